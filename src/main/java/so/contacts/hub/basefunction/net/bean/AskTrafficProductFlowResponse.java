/*
 * Response body for a traffic product query. It inherits the status fields and isSuccess from
 * BaseResponseData and exposes the nested product bean through getData.
 */
package so.contacts.hub.basefunction.net.bean;

import cn.jiajixin.nuwa.Hack;

public class AskTrafficProductFlowResponse extends BaseResponseData {
    private static final long serialVersionUID = 1L;
    private String msg;
    private TrafficProductResponseBean data;

    public AskTrafficProductFlowResponse() {
        Class<Hack> hack = Hack.class;
    }

    public TrafficProductResponseBean getData() {
        return data;
    }
}
