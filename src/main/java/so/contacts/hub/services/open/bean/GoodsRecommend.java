/*
 * Holds one home-service recommendation: a remark text and the ClickAction to run for it. It has
 * getters only, so both fields stay null unless filled by means that write private fields, such as
 * Java deserialization.
 */
package so.contacts.hub.services.open.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;

/**
 * 推荐到家服务
 *
 */
public class GoodsRecommend implements Serializable {
    
	private static final long serialVersionUID = 1L;
	
	//推荐语
	private String recommend_remark;
	
	private ClickAction click_action;

	public GoodsRecommend() {
		Class<Hack> c = Hack.class;
	}

	public ClickAction getClick_action() {
		return click_action;
	}

	public String getRecommend_remark() {
		return recommend_remark;
	}
	
}
