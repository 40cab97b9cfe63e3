/*
 * A request bean whose setParams adds nothing, so the request map stays unchanged.
 */
package so.contacts.hub.basefunction.net.bean;

import java.util.Map;

public class NoParamsRequest extends BaseRequestBean {
    @Override
    protected void setParams(Map<String, String> request){
    }
}
