/*
 * Wraps a group-buy deal found by search as a result item, taking its title as the name and its
 * small image URL as the photo. Distance is the only value that is adjusted; apart from getData,
 * every other getter returns a fixed 0, false or null.
 */
package so.contacts.hub.basefunction.search.item;

import android.graphics.Bitmap;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.basefunction.operate.cms.bean.GroupBuyGoodsInfoBySearch;

/**
 * 团购数据源item
 */
public class YellowPageItemGroupBuy extends YelloPageItem<GroupBuyGoodsInfoBySearch> {
	private GroupBuyGoodsInfoBySearch mBusiness;

	public YellowPageItemGroupBuy(GroupBuyGoodsInfoBySearch result) {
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
		return mBusiness.title;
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
		// Type code 9 sets group-buy items apart from the siblings (cinema 5, goods 11, movie 3).
		return 9;
	}

	@Override
	public String getPhotoUrl() {
		return mBusiness.smallImageUrl;
	}

	@Override
	public String getBusinessUrl() {
		return null;
	}

	@Override
	public GroupBuyGoodsInfoBySearch getData() {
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
		return null;
	}

	@Override
	public double getDistance() {
		// Negative distances are clamped to zero, so a stored -1 reports 0 while 350.5 passes
		// through unchanged; unlike the cinema item, this uses the value stored in the bean rather
		// than the current location.
		return mBusiness.distance < 0 ? 0 : mBusiness.distance;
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
