/*
 * Adapts a cinema record from the movie service's list response to the YelloPageItem getters used
 * for search results. Name, address and photo come straight from the wrapped record, distance is
 * worked out on each call from AddressManager's location, and the other getters return a fixed 0,
 * false or null.
 */
package so.contacts.hub.basefunction.search.item;

import android.graphics.Bitmap;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.utils.MapUtil;
import so.contacts.hub.services.movie.resp.CinemaListResp;

public class YellowPageItemCinema extends YelloPageItem<CinemaListResp.Cinema> {
	/**
	 * Every data-backed getter reads this, so a null passed to the constructor fails only when one
	 * of them is called.
	 */
	private CinemaListResp.Cinema mBusiness;

	public YellowPageItemCinema(CinemaListResp.Cinema result) {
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
		return mBusiness.getCinemaname();
	}

	@Override
	public String getRegion() {
		return null;
	}

	@Override
	public String getAddress() {
		return mBusiness.getAddress();
	}

	@Override
	public List<String> getNumbers() {
		return null;
	}

	@Override
	public int getDataType() {
		// Fixed type code; the sibling item classes return 3, 9 and 11, so this value alone tells
		// a cinema item apart from them.
		return 5;
	}

	@Override
	public String getPhotoUrl() {
		return mBusiness.getLogo();
	}

	@Override
	public String getBusinessUrl() {
		return null;
	}

	@Override
	public CinemaListResp.Cinema getData() {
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
		// Not cached, so each call follows the coordinates AddressManager's OrDefault getters give
		// at that moment; longitude goes before latitude, in the COMMON coordinate system.
		double distance = mBusiness.calculateDistance(AddressManager.getInstance().getLongitudeOrDefault(), AddressManager.getInstance().getLatitudeOrDefault(), MapUtil.CoordSys.COMMON);
		return distance;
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
