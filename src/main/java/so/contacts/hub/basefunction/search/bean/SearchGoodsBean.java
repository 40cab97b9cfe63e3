/*
 * Carries one goods entry in search results as a SourceItemObject subclass, holding price,
 * activity, comment and vendor data mostly in public fields that callers read and write directly.
 * The two private fields, is_within_range and op_tag, have getters but no setters, so they keep 0
 * and null unless something such as deserialization or reflection fills them.
 */
package so.contacts.hub.basefunction.search.bean;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.basefunction.search.item.SourceItemObject;
import so.contacts.hub.services.open.bean.Tag;

public class SearchGoodsBean extends SourceItemObject implements Serializable {
	private static final long serialVersionUID = 1L;
	public long id;
	public long cpid;
	public long appid;
	public String icon;
	public String desc;
	public double fav_price;
	public double price;
	public String price_unit;
	public long num;
	/**
	 * Starts at -1 rather than 0, so a count that was never filled in can be told apart from a
	 * real count of zero.
	 */
	public long sold_count = -1;
	public String trade_url;
	/**
	 * 活动URL
	 */
	public String entry_url;
	public String category;
	public int status;
	public String cpname;
	public String appname;
	/**
	 * 图片描述信息，使用json格式存储，示例"[{"title":"","link":"http://www.baidu.com",
	 * "big_pic":"http:\/\/img0.bdstatic.com\/img\/image\/200981310624590.jpg",
	 * "small_pic":"http:\/\/img0.bdstatic.com\/img\/image\/200981310624590.jpg"}]"
	 */
	public String detail_images;
	/**
	 * 产品推荐语
	 */
	public String promotion_msg;
	/**
	 * 评论数
	 */
	public int comment_count;
	
	/**
	 * String form of the comment count, kept beside the int comment_count; nothing in the class
	 * keeps the two in step.
	 */
	public String commentCount;

	/**
	 * 平均分
	 */
	
	public float commentScore;
	/**
	 * 活动价=活动折扣百分率 * 折扣前价格 手机展示该金额 所有手机上最终显示的是活动价格，注意这个和折扣百分率是两个含义 注意：必须是活动折扣前价格的百分率
	 */
	public double activity_price;

	public String recommend_icon;
	
	/**
	 * 活动开始时间，精确到秒
	 */
	public long start_time;
	
	/**
	 * 活动结束时间，精确到秒
	 */
	public long end_time;
	
	/**
	 * 服务器当前时间  申明：面向虚拟的商品
	 */
	public long server_time;
	
	/**
	 * 是否限时 1:商品限时 0:非限时
	 */
	public int is_seckill;
	
	/**
	 * 运营文案，展示在限时商品上方
	 */
	public String operation_msg;
	
	public String operation_tag;

	/**
	 * 是否在配送范围 1 是 0否
	 */
	private int is_within_range; 
	
	/**
	 * Returned as the stored list itself by getOp_tag, so a caller that changes the returned list
	 * changes this item.
	 */
	private List<Tag> op_tag;
	
	/**
	 * 活动活动期数
	 */
	public long activityId;

	/**
	 * 商品的上/下线状态
	 * 
	 */
	public List<String> package_status;
	
	public int getIs_within_range() {
		return is_within_range;
	}
	
	public List<Tag> getOp_tag() {
		return op_tag;
	}
	
	/**
	 * Prints only some fields and quotes the strings. It leaves out commentCount, commentScore,
	 * recommend_icon, server_time, is_seckill, operation_tag, is_within_range, op_tag, activityId
	 * and package_status, so two items can print the same and still differ.
	 */
	@Override
	public String toString() {
		return "SearchGoodsBean{" +
				"id=" + id +
				", cpid=" + cpid +
				", appid=" + appid +
				", icon='" + icon + '\'' +
				", desc='" + desc + '\'' +
				", fav_price=" + fav_price +
				", price=" + price +
				", price_unit='" + price_unit + '\'' +
				", num=" + num +
				", sold_count=" + sold_count +
				", trade_url='" + trade_url + '\'' +
				", entry_url='" + entry_url + '\'' +
				", category='" + category + '\'' +
				", status=" + status +
				", cpname='" + cpname + '\'' +
				", appname='" + appname + '\'' +
				", detail_images='" + detail_images + '\'' +
				", promotion_msg='" + promotion_msg + '\'' +
				", comment_count=" + comment_count +
				", activity_price=" + activity_price +
				", start_time=" + start_time +
				", end_time=" + end_time +
				", operation_msg='" + operation_msg + '\'' +
				'}';
	}
	
}
