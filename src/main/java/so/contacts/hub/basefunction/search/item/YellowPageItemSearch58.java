/*
 * Wraps a Search58Item as a yellow-page list item. Besides returning the item itself, only two
 * accessors read it: its title serves as the name and its URL as the business URL. The other
 * accessors return fixed empty values (null, 0, false or ""), and getDataType reports 28.
 */
package so.contacts.hub.basefunction.search.item;

import android.graphics.Bitmap;

import java.util.List;

import so.contacts.hub.basefunction.search.bean.Search58Item;

public class YellowPageItemSearch58 extends YelloPageItem<Search58Item> {

	private static final long	serialVersionUID	= 1L;
	private Search58Item mBusiness;
	
	public YellowPageItemSearch58(Search58Item bs) {
		mBusiness = bs;
	}

	@Override
	public String getName() {
		return mBusiness.getTitle();
	}

	@Override
	public Search58Item getData() {
		return mBusiness;
	}

	@Override
	public Bitmap getLogoBitmap() {
		return null;
	}

	@Override
	public String getCategorie() {
		return null;
	}

	@Override
	public String getRegion() {
		return null;
	}

	@Override
	public float getAvg_rating() {
		return 0;
	}

	@Override
	public boolean isSeleted() {
		// Always unselected, because no selection state is read from the wrapped item.
		return false;
	}

	@Override
	public String getItemId() {
		return null;
	}

	@Override
	public double getDistance() {
		return 0;
	}

	@Override
	public boolean hasDeal() {
		return false;
	}

	@Override
	public boolean hasCoupon() {
		return false;
	}

	@Override
	public int getDataType() {
		return 28;
	}

	@Override
	public String getAddress() {
		return null;
	}

	@Override
	public int getAvgPrice() {
		return 0;
	}

	@Override
	public List<String> getNumbers() {
		// Callers get null here rather than an empty list, so they must check before iterating.
		return null;
	}

	@Override
	public String getPhotoUrl() {
		// Returns an empty string, unlike the null returned by the other fixed text accessors
		// here.
		return "";
	}

	@Override
	public void setTag(Object object) {

	}

	@Override
	public Object getTag() {
		return null;
	}

	@Override
	public String getBusinessUrl() {
		// Taken from the wrapped item's URL.
		return mBusiness.getUrl();
	}

}
