/*
 * Serializable holder for a floating item: start and end times, a title, an image URL and the
 * ClickAction run when it is clicked.
 */
package so.contacts.hub.basefunction.homepage.firstpage.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;

/**
 * 悬浮窗信息
 */
public class FloatInfo implements Serializable {
	
	/** 开始时间 */
	public long start_time;
	/** 结束时间 */
	public long end_time;
	/** 标题 */
	public String float_name;
	/** 图片url */
	public String float_img;
	/** 点击动作 */
	public ClickAction click_action;
	
	public FloatInfo() {
		Class<Hack> hackClass = Hack.class;
	}
}
