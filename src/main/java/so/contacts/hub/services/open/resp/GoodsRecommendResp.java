/*
 * Stands apart from BaseResp and holds its own string ret_code, server_time, message and
 * GoodsRecommend payload.
 */
package so.contacts.hub.services.open.resp;

import android.text.TextUtils;

import java.io.Serializable;

import so.contacts.hub.basefunction.utils.MarkKeepField;
import so.contacts.hub.services.open.bean.GoodsRecommend;

public class GoodsRecommendResp implements Serializable, MarkKeepField {

	private static final long serialVersionUID = 1L;

	private long server_time;
	private String ret_code;
	private String msg;
	private GoodsRecommend data;

	public GoodsRecommend getData() {
		return data;
	}

	public long getServer_time() {
		return server_time;
	}

	public boolean isSuccess() {
		// Success means a non-empty ret_code that is exactly "0000" or "0"; null, empty or a code
		// such as "00" gives false.
		if (!TextUtils.isEmpty(ret_code)
				&& (ret_code.equals("0000") 
						|| ret_code.equals("0"))) {
			return true;
		}
		return false;
	}

}
