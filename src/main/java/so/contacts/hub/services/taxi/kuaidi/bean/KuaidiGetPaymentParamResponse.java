/*
 * Reply holding the payment string, which stays null when the reply lacks it.
 */
package so.contacts.hub.services.taxi.kuaidi.bean;

import java.io.Serializable;

public class KuaidiGetPaymentParamResponse extends KuaidiBaseResponse implements Serializable {
    private String pay_string;

    public String getPay_string() {
        return pay_string;
    }
}
