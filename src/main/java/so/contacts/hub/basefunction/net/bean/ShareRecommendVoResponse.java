/*
 * Reply envelope for a share recommendation, holding a return code, a message and one
 * ShareRecommendVo. Fields are private behind getters and setters, so a reflective JSON library
 * can still fill them.
 */
package so.contacts.hub.basefunction.net.bean;

import java.io.Serializable;

public class ShareRecommendVoResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private String ret_code;
	private String msg;
	private ShareRecommendVo data;

	public String getRet_code() {
		return ret_code;
	}

	public void setRet_code(String ret_code) {
		this.ret_code = ret_code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public ShareRecommendVo getData() {
		return data;
	}

	public void setData(ShareRecommendVo data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Embeds data through its own toString, which ShareRecommendVo does not override.
		return "ShareRecommendVoResponse{" + "ret_code='" + ret_code + '\'' + ", msg='" + msg + '\'' + ", data=" + data + '}';
	}
}
