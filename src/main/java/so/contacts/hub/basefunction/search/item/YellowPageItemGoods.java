/*
 * Wraps a SearchGoodsBean as a search result item, exposing its name, icon, trade URL and category
 * through the YelloPageItem getters and answering the rest with 0, false or null. The bean is kept
 * by reference, so getData hands back the same object the item was built with.
 */
package so.contacts.hub.basefunction.search.item;

import android.graphics.Bitmap;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.basefunction.search.bean.SearchGoodsBean;

/**
 * 搜刮宝贝数据源item
 */
public class YellowPageItemGoods extends YelloPageItem<SearchGoodsBean> {
	private SearchGoodsBean mBusiness;

	public YellowPageItemGoods(SearchGoodsBean result) {
		mBusiness = result;
		Class<Hack> c = Hack.class;
	}

	@Override
	public int getAvgPrice() {
		return 0;
	}

	@Override
	public float getAvg_rating() {
		return 0;
	}

	@Override
	public String getName() {
		return mBusiness.getName();
	}

	@Override
	public String getRegion() {
		return null;
	}

	@Override
	public String getAddress() {
		return null;
	}

	@Override
	public List<String> getNumbers() {
		return null;
	}

	@Override
	public int getDataType() {
		// Type code 11 marks goods items; the cinema, group-buy and movie items return 5, 9 and 3.
		return 11;
	}

	@Override
	public String getPhotoUrl() {
		return mBusiness.icon;
	}

	@Override
	public String getBusinessUrl() {
		// Among these item classes only goods return a non-null business URL, read from the bean's
		// trade_url field.
		return mBusiness.trade_url;
	}

	@Override
	public SearchGoodsBean getData() {
		return mBusiness;
	}

	@Override
	public boolean hasCoupon() {
		return false;
	}

	@Override
	public boolean isSeleted() {
		return false;
	}

	@Override
	public String getCategorie() {
		return mBusiness.category;
	}

	@Override
	public double getDistance() {
		return 0;
	}

	@Override
	public String getItemId() {
		return null;
	}

	@Override
	public Object getTag() {
		return null;
	}

	@Override
	public boolean hasDeal() {
		return false;
	}

	@Override
	public void setTag(Object obj) {
	}

	@Override
	public Bitmap getLogoBitmap() {
		return null;
	}
}
