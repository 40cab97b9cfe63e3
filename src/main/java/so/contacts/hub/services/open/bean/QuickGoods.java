/*
 * Describes one goods entry in a quick-order result: names, prices, merchant info, buy-count
 * limits, tags and a click action, with an optional GoodsSku. Availability comes from the
 * is_available value through available(). customDisable is a separate flag with its own setter,
 * and neither flag affects the other. getUniqueId combines the goods id with the SKU id when a SKU
 * is present.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.utils.MarkKeepField;

public class QuickGoods implements Serializable,MarkKeepField{
	
	public static final int GOODS_AVAILABLE = 1;
	public static final int GOODS_NOT_AVAILABLE = 0;
	
	private int goods_id;
	private String goods_name;
	private String reason;
	private String commentCount;//评论数量
	private String cp_icon;//商家logo
	private float price;//原价
	private float favPrice;//优惠价
	private String price_unit;//计价单位
	private String show_name;//显示名称
	private String op_tag;//运营标记
	private int is_available;//0 不可用 1 可用
	/**
	 * May be null; getUniqueId then falls back to the goods id alone.
	 */
	private GoodsSku sku;
	private String cp_name;
    private int min_buy_count;
    private int max_buy_count;
    private int is_select_count;
    private int old_sort;
    private String operation_msg;
    private String favourable_rate;
    private int is_fine = 0; // 0 不是 1 是
    private ClickAction click_action;


	/**
	 * Only GOODS_AVAILABLE (1) counts as available; 0 or any other value gives false.
	 */
	public boolean available(){
		return is_available == GOODS_AVAILABLE ? true:false;
	}

    public ClickAction getClick_action() {
        return click_action;
    }

    public String getCommentCount() {
		return commentCount;
	}

	public String getCp_icon() {
		return cp_icon;
	}

	public String getCp_name() {
        return cp_name;
    }

    public float getFavPrice() {
		return favPrice;
	}

    public String getFavourable_rate() {
        return favourable_rate;
    }

	public int getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public int getIs_select_count() {
        return is_select_count;
    }

	public int getMax_buy_count() {
        return max_buy_count;
    }

	public int getMin_buy_count() {
        return min_buy_count;
    }

    public int getOld_sort() {
        return old_sort;
    }

    public String getOp_tag() {
		return op_tag;
	}

    public String getOperation_msg() {
        return operation_msg;
    }

	public float getPrice() {
		return price;
	}

	public String getPrice_unit() {
		return price_unit;
	}

	public String getReason() {
		return reason;
	}

	public String getShow_name() {
		return show_name;
	}

	public GoodsSku getSku() {
		return sku;
	}
	
	/**
	 * Joins the goods id and SKU id with a "_" separator, so goods 12 with SKU 34 gives "12_34".
	 * Without a SKU, the goods id alone is used.
	 */
	public String getUniqueId(){
		// A SKU whose id was never set contributes its default 0, e.g. "12_0".
		String id = String.valueOf(goods_id);
		if(sku != null){
			id += "_" + String.valueOf(sku.getId());
		}
		return id;
	}

    public boolean isFine() {
        // Only exactly 1 counts; the field defaults to 0.
        return is_fine == 1;
    }

	public boolean isSupportSelectCount(){
        // Only exactly 1 enables count selection; min_buy_count and max_buy_count are not
        // consulted here.
        return is_select_count == 1;
    }

	public void setIs_available(int is_available) {
		this.is_available = is_available;
	}

	public void setOld_sort(int old_sort) {
        this.old_sort = old_sort;
    }

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setShow_name(String show_name) {
		this.show_name = show_name;
	}

	/**
	 * Independent of is_available: available() does not read this flag, so callers needing both
	 * must check both.
	 */
	private boolean customDisable = false;

	public boolean isCustomDisable() {
		return customDisable;
	}

	public void setCustomDisable(boolean customDisable) {
		this.customDisable = customDisable;
	}
}
