package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;

/**
 * This class has no setters and no constructor that fills fields, so values only arrive through
 * field-level deserialization. Getter names differ from field names: getImgUrl reads image_url,
 * getMainTitle reads title, getTitlecolor reads title_color.
 */
public class ActiviteBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private long start_time;
	private long end_time;
	private long close_time;
	private long open_time;// 轮播图打开时批处理时间

	private String title;// 轮播图的标题信息
	private String title_color;// 轮播图标题显示颜色
	private String subtitle;// 轮播图的子标题信息
	private String image_url;// 轮播图的图片url连接

	private ClickAction click_action;// 大图的点击事件

	private int sort;// 轮播图的顺序 小到大

	/**
	 * 大图的点击事件
	 * 
	 * @return
	 */
	public ClickAction getClick_action() {
		return click_action;
	}

	/**
	 * 批处理时间
	 * 
	 * @return
	 */
	public long getClose_time() {
		return close_time;
	}

	/**
	 * 活动日结束时间
	 * 
	 * @return
	 */
	public long getEnd_time() {
		return end_time;
	}

	/**
	 * 轮播图的图片url连接
	 * 
	 * @return
	 */
	public String getImgUrl() {
		return image_url;
	}

	/**
	 * 轮播图的标题信息
	 * 
	 * @return
	 */
	public String getMainTitle() {
		return title;
	}

	/**
	 * 轮播图打开时批处理时间
	 * 
	 * @return
	 */
	public long getOpen_time() {
		return open_time;
	}

	/**
	 * 轮播图的顺序 小到大
	 * 
	 * @return
	 */

	public int getSort() {
		return sort;
	}

	/**
	 * 轮播图开始展示时间
	 * 
	 * @return
	 */
	public long getStart_time() {
		return start_time;
	}

	/**
	 * 轮播图的子标题信息
	 * 
	 * @return
	 */
	public String getSubTitle() {
		return subtitle;
	}

	/**
	 * 轮播图标题显示颜色
	 * 
	 * @return
	 */
	public String getTitlecolor() {
		return title_color;
	}

}
