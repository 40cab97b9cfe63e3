/*
 * Wraps a BaiduBusiness record as a yellow-page list item and maps its fields onto the accessors
 * the list reads. Most accessors read the wrapped record directly. getLogoBitmap downloads and
 * decodes the photo over HTTP, blocking the calling thread. getRegion joins up to two region
 * strings. A separate tag object can be attached with setTag and read back with getTag.
 */
package so.contacts.hub.basefunction.search.item;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.search.bean.BaiduBusiness;

/**
 * 用在列表中，点评的item类
 */
public class YellowPageItemDianping extends YelloPageItem<BaiduBusiness>{
	private static final long serialVersionUID = 1L;
	BaiduBusiness mBusiness;
	Object mObject;
	
	public YellowPageItemDianping(BaiduBusiness bs){
		mBusiness = bs;
	}
	
	@Override
	public String getName() {
		return mBusiness.getName();
	}

	@Override
	public BaiduBusiness getData() {
		return mBusiness;
	}

	@Override
	public Bitmap getLogoBitmap() {
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream input = null;
		// A missing or empty photo URL yields null without opening any connection.
		if (mBusiness.photo_url == null || mBusiness.photo_url.equals("")) {
			return null;
		}
		try {
			URL url = new URL(mBusiness.photo_url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			input = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
		} catch (Exception e) {
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}

	@Override
	public String getCategorie() {
		// Only the first category is shown, and an empty list gives "".
		if( mBusiness.categories.size()>0 ){
			return mBusiness.categories.get(0);
		}else{
			return "";
		}
	}

	@Override
	public String getRegion() {
		int maxLoop = mBusiness.regions.size();
		// At most two regions are joined, with no separator: ["A","B","C"] gives "AB", one region
		// gives just that region, and none gives "".
		maxLoop = ( maxLoop > 2 ? 2 : maxLoop );
		String str = "";
		for( int i=0; i<maxLoop; i++ ){
			str += mBusiness.regions.get(i);
		}
		return str;
	}

	@Override
	public float getAvg_rating() {
		return 0;
	}

	@Override
	public boolean isSeleted() {
		return mBusiness.isSelected();
	}

	@Override
	public String getItemId() {
		return String.valueOf(mBusiness.business_id);
	}

	@Override
	public double getDistance() {
		// A negative distance is reported as 0, so -1 becomes 0.
		return mBusiness.distance < 0 ? 0 : mBusiness.distance;
	}

	public String getRawName() {
		return mBusiness.getName();
	}

	@Override
	public boolean hasDeal() {
		// has_deal is an int flag, and only the value 1 counts as having a deal.
		return mBusiness.has_deal==1 ? true : false;
	}

	@Override
	public boolean hasCoupon() {
		return false;
	}

	@Override
	public int getDataType() {
		return 9;
	}

	@Override
	public String getAddress() {
		return mBusiness.address;
	}

	@Override
	public int getAvgPrice() {
		return 0;
	}

	@Override
	public List<String> getNumbers() {
		List<String> numbers = new ArrayList<String>();
		// The list always holds exactly one entry, the telephone field, even when that field is
		// null or empty.
		numbers.add(mBusiness.telephone);
		return numbers;
	}

	@Override
	public String getPhotoUrl() {
		return mBusiness.photo_url;
	}

	@Override
	public void setTag(Object object) {
		// The tag is stored on this item, not on the wrapped business.
		mObject = object;
	}

	@Override
	public Object getTag() {
		return mObject;
	}

	@Override
	public String getBusinessUrl() {
		return "";
	}
}
