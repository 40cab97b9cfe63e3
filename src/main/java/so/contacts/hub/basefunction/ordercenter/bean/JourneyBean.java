/*
 * Serializable bean whose public fields describe one order-related journey entry; it has no logic
 * of its own, and its constructor only takes a reference to the Hack class.
 */
package so.contacts.hub.basefunction.ordercenter.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

public class JourneyBean implements Serializable {

    public String subject;

    public String orderNo;

    public String goodsIcon;

    public int afterDays;

    public String cpName;

    public String statusDesc;

    public String timeDesc;

    public JourneyBean() {
        // Reference to the Nuwa Hack class
        Class<Hack> hackClass = Hack.class;
    }

}
