/*
 * Holds a header row for search results: only a display name and a type code given at
 * construction, with no wrapped data, so getData returns null and the other getters return 0,
 * false or null.
 */
package so.contacts.hub.basefunction.search.item;

import android.graphics.Bitmap;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

/**
 * 头部数据源item
 */
public class YellowPageItemHead extends YelloPageItem<SourceItemObject> {
	/**
	 * The "" and 0 defaults are always replaced by the constructor, which stores name and type as
	 * given, null included.
	 */
	private String name = "";
	private int dataType = 0;

	public YellowPageItemHead(String name, int dataType) {
		this.name = name;
		this.dataType = dataType;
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
		return name;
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
	public List getNumbers() {
		return null;
	}

	@Override
	public int getDataType() {
		// Returns whatever code the constructor received rather than a constant, so a header can
		// share a code such as 3 or 5 with a data item.
		return dataType;
	}

	@Override
	public String getPhotoUrl() {
		return null;
	}

	@Override
	public String getBusinessUrl() {
		return null;
	}

	@Override
	public SourceItemObject getData() {
		return null;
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
}
