/*
 * Holds one page of a goods list reply: the id of the tag currently shown, the sort options, the
 * goods entries and a cp list. Each list is stored and returned by reference without copying, and
 * each stays null until its setter is called.
 */
package so.contacts.hub.services.open.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;
import java.util.List;

public class GoodsListInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private long current_tag_id;
	
	private List<SortBean> sort_list;
	
	private List<GoodsBean> goods_list;
	
	private List<CpInfo> cp_list;

	public GoodsListInfo() {
		Class<Hack> c = Hack.class;
	}

	public List<CpInfo> getCp_list() {
		return cp_list;
	}

	public long getCurrent_tag_id() {
		return current_tag_id;
	}

	public List<GoodsBean> getGoods_list() {
		return goods_list;
	}

	public List<SortBean> getSort_list() {
		return sort_list;
	}

	public void setCp_list(List<CpInfo> cp_list) {
		this.cp_list = cp_list;
	}

	public void setCurrent_tag_id(long current_tag_id) {
		this.current_tag_id = current_tag_id;
	}

	public void setGoods_list(List<GoodsBean> goods_list) {
		this.goods_list = goods_list;
	}

	public void setSort_list(List<SortBean> sort_list) {
		this.sort_list = sort_list;
	}
}
