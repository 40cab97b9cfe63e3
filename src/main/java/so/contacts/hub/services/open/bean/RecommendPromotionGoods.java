/*
 * Recommended promotion section: a title and its RecommendPromotionGood list, with a check on
 * whether it has enough goods to display.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐促销商品
 * 
 */
public class RecommendPromotionGoods implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 显示的商品
	 */
	private List<RecommendPromotionGood> goods_list;
	/**
	 * 标题
	 */
	private String title;

	public List<RecommendPromotionGood> getGoods_list() {
		return goods_list;
	}

	public String getTitle() {
		return title;
	}
	/**
	 * 是否可以显示推荐栏目（至少5个商品）
	 * @return
	 */
	public boolean showView()
	{
		// Same rule as HomeCommentStream.showView with the limit written inline: null or fewer
		// than five goods gives false.
		if(null != goods_list && goods_list.size() >= 5)
		{
			return true;
		}
		return false;
	}
}
