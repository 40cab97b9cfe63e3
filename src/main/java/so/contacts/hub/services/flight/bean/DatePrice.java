/*
 * Serializable pair of a date and its price, both kept as public strings.
 */
package so.contacts.hub.services.flight.bean;

import java.io.Serializable;

/**
 * 日期及对应价格
 */
public class DatePrice implements Serializable {

    private static final long serialVersionUID = 1L;
    public String date;
    public String price;
}
