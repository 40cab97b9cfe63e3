package so.contacts.hub.services.open.resp;

import java.util.List;

import so.contacts.hub.services.open.bean.CarBrand;

/**
 * 获取车品牌列表
 */
public class CarBrandResp extends BaseResp {
	/**
	 * Brand list from the response body; code and msg come from BaseResp.
	 */
	private List<CarBrand> data;

	public List<CarBrand> getData() {
		return data;
	}

	@Override
	public String toString() {
		return "GoodsCommentResp [data=" + data + ", code=" + code + ", msg="
				+ msg + "]";
	}

}
