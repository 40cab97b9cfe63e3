/*
 * Holds one water, electricity or gas charge history record as public fields; the fixed
 * serialVersionUID keeps its serialized form stable while the fields stay unchanged.
 */
package so.contacts.hub.services.charge.water.electricity.gas.bean;

import java.io.Serializable;

public class WEGHistoryBean implements Serializable {
	
	private static final long serialVersionUID = 1L;

    public String id;
    public String order_no;
    public int status_code;
    public String c_time;
    public String account;
    public String company;
    public String yearmonth;
    public String sale_price;
    public String mark_price ;
    public String status_des;
    public String pro_id;
    public int weg_type;
    public String pay_type;
}
