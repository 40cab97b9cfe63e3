/*
 * Serializable holder for a phone-fee product reply: an account type string plus a list of
 * PhoneFeeProductInfo entries, with plain getters and setters.
 */
package so.contacts.hub.basefunction.net.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class ChargeTelephoneProductResponseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String acc_type;
    private List<PhoneFeeProductInfo> phone_feee_list;

    public ChargeTelephoneProductResponseBean() {
        Class<Hack> hack = Hack.class;
    }

    public String getAcc_type() {
        return acc_type;
    }

    /**
     * getList and setList read and write phone_feee_list; the accessor names do not follow the
     * field name, so search for the field when tracing uses.
     */
    public List<PhoneFeeProductInfo> getList() {
        return phone_feee_list;
    }

    public void setAcc_type(String acc_type) {
        this.acc_type = acc_type;
    }

    public void setList(List<PhoneFeeProductInfo> phone_feee_list) {
        this.phone_feee_list = phone_feee_list;
    }
}
