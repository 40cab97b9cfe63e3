/*
 * Wraps a MovieBean as a search result item, reading the movie name and logo from it, and also
 * carries a city value that callers set separately. The type code is fixed at 3; the remaining
 * getters return 0, false or null.
 */
package so.contacts.hub.basefunction.search.item;

import android.graphics.Bitmap;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.services.movie.resp.MovieBean;

public class YellowPageItemMovie extends YelloPageItem<MovieBean>{

	private MovieBean mBusiness;
	/**
	 * Not set by the constructor, so getCity returns null until setCity is called; none of the
	 * YelloPageItem getters read it.
	 */
	private String city;
	
	public YellowPageItemMovie(MovieBean movieBean) {
		mBusiness = movieBean;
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
		return mBusiness.getMoviename();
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
		return 3;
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
	public MovieBean getData() {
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
	
	public String getCity() {
		return city;
	}

	/**
	 * Overwrites any earlier value with no check, so passing null puts getCity back to its initial
	 * null.
	 */
	public void setCity(String cloudCityId) {
		this.city = cloudCityId;
	}

}
