/*
 * Common base for response beans: the status code, the error text, the user id, the interval
 * values and the action codes that the replies share.
 */
package so.contacts.hub.basefunction.net.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class BaseResponseData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String ret_code;
    public String error_remark;
    public long user_id;
    public int push_m_s; // 推送的心跳时间间隔
    public int active_m_s;
    public List<String> next_code;
    public String current_action_code;

    public BaseResponseData() {
        Class<Hack> hack = Hack.class;
    }

    /**
     * The constant is on the left, so a null ret_code yields false instead of throwing. Only the
     * exact string matches, so "0" or " 0000" count as failure.
     */
    public boolean isSuccess() {
        return "0000".equals(ret_code);
    }
}
