/*
 * Holds one goods item as shown in a listing: ids, provider name, three prices, sales count,
 * links, a promotion window, descriptive text, tags and optional SKUs. It is plain state with
 * accessors and no logic of its own. The only field given a non-default start value is sold_count,
 * which begins at -1. Several fields, such as click_action, package_status, is_within_range, the
 * comment fields and op_tag, have getters but no setters in this class.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;

public class GoodsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;

    private long cpid;

    private ClickAction click_action;

    private String icon;

    /**
     * Discounted price as a double, held alongside price and activity_price; nothing here ties the
     * three together, and CreateOrderConfig keeps its own favPrice as a float.
     */
    private double fav_price;

    private double price;

    private String price_unit;

    /**
     * Starting at -1 lets readers tell a count that was never filled apart from a real count of 0.
     */
    private long sold_count = -1;

    private String trade_url;

    private String entry_url;

    private String cpname;

    private String promotion_msg;

    /**
     * Start and end of the promotion window as longs; the class does not fix their unit and does
     * not check that start_time comes before end_time.
     */
    private long start_time;

    private long end_time;

    private double activity_price;

    private String name;

    private String goods_desc;

    private String operation_msg;

    private String operation_tag;

    private int is_support_cart;

    /**套餐名*/
    private List<String> package_status;

    /**配送级别：1=》可以全国配送*/
    private int is_within_range;

    public int getIs_within_range() {
		return is_within_range;
	}

	public List<String> getPackage_status() {
        return package_status;
    }

    /**
     * Returns the stored list itself, which stays null until setSku runs or the field is otherwise
     * filled.
     */
    public List<GoodsSku> getSku() {

        return sku;
    }

    public void setSku(List<GoodsSku> sku) {
        this.sku = sku;
    }

    private List<GoodsSku> sku;

    /*******VIP 价格tag****/
    private String recommend_icon;

    private float commentScore;

    /**
     * The comment count is a String, unlike the float score, so callers must parse it before using
     * it as a number.
     */
    private String commentCount;

    public ClickAction getClick_action() {
        return click_action;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public float getCommentScore() {
        return commentScore;
    }

    public double getFav_price() {
        return fav_price;
    }

    public void setFav_price(double fav_price) {
        this.fav_price = fav_price;
    }


    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(String price_unit) {
        this.price_unit = price_unit;
    }



    public long getSold_count() {
        return sold_count;
    }

    public void setSold_count(long sold_count) {
        this.sold_count = sold_count;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTrade_url() {
        return trade_url;
    }

    public void setTrade_url(String trade_url) {
        this.trade_url = trade_url;
    }

    public String getEntry_url() {
        return entry_url;
    }

    public void setEntry_url(String entry_url) {
        this.entry_url = entry_url;
    }

    public String getCpname() {
        return cpname;
    }

    public void setCpname(String cpname) {
        this.cpname = cpname;
    }

    public String getPromotion_msg() {
        return promotion_msg;
    }

    public void setPromotion_msg(String promotion_msg) {
        this.promotion_msg = promotion_msg;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public double getActivity_price() {
        return activity_price;
    }

    public void setActivity_price(double activity_price) {
        this.activity_price = activity_price;
    }

    /**
     * Despite its boolean-style name, this returns the raw int flag, so callers compare the value
     * themselves.
     */
    public int is_support_cart() {
        return is_support_cart;
    }

    public void setIs_support_cart(int is_support_cart) {
        this.is_support_cart = is_support_cart;
    }


    public long getCpid() {
        return cpid;
    }

    public void setCpid(long cpid) {
        this.cpid = cpid;
    }

    public String getRecommend_icon() {
        return recommend_icon;
    }

    public void setRecommend_icon(String recommend_icon) {
        this.recommend_icon = recommend_icon;
    }


    // 来源活动
    private long activityId;

    /**
     * Operation tags; this class offers a getter but no setter, so the list stays null unless the
     * field is filled some other way.
     */
    private List<Tag> op_tag;

    @Override
    public String toString() {
        // Leaves out click_action, package_status, is_within_range, recommend_icon, the comment
        // fields, is_seckill, activityId and op_tag, so two beans with equal strings may still
        // differ.
        return "GoodsBean{" +
                "id=" + id +
                ", cpid=" + cpid +
                ", icon='" + icon + '\'' +
                ", fav_price=" + fav_price +
                ", price=" + price +
                ", price_unit='" + price_unit + '\'' +
                ", sold_count=" + sold_count +
                ", trade_url='" + trade_url + '\'' +
                ", entry_url='" + entry_url + '\'' +
                ", cpname='" + cpname + '\'' +
                ", promotion_msg='" + promotion_msg + '\'' +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", activity_price=" + activity_price +
                ", name='" + name + '\'' +
                ", goods_desc='" + goods_desc + '\'' +
                ", operation_msg='" + operation_msg + '\'' +
                ", operation_tag='" + operation_tag + '\'' +
                ", is_support_cart=" + is_support_cart +
                ", sku=" + sku +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public String getOperation_msg() {
        return operation_msg;
    }

    public void setOperation_msg(String operation_msg) {
        this.operation_msg = operation_msg;
    }

    public String getOperation_tag() {
        return operation_tag;
    }

    public void setOperation_tag(String operation_tag) {
        this.operation_tag = operation_tag;
    }

    public int getIs_seckill() {
        return is_seckill;
    }

    public void setIs_seckill(int is_seckill) {
        this.is_seckill = is_seckill;
    }

    /**
     * Flash-sale flag kept as an int; its getter returns it unchanged, and it is not part of
     * toString.
     */
    private int is_seckill;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }


    public List<Tag> getOp_tag() {
        return op_tag;
    }
}
