/*
 * Holds a footer row for search results: a name, a type code and a parameter object, all set at
 * construction and replaceable through setters afterwards. Unlike the header item it is mutable
 * and carries extra data, but like it, it wraps no bean, so getData returns null and the inherited
 * getters return 0, false or null.
 */
package so.contacts.hub.basefunction.search.item;

import android.graphics.Bitmap;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

/**
 * 尾部数据源item
 */
public class YellowPageItemTail extends YelloPageItem<SourceItemObject> {
	private String name = "";
	private int dataType = 0;
	// 参数，附加关键字等
	private Object paramData = null;

	public YellowPageItemTail(String name, int dataType, Object paramData) {
		this.name = name;
		this.dataType = dataType;
		this.paramData = paramData;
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

	/**
	 * This and setDataType change what getName and getDataType report on later calls; nothing else
	 * in the item depends on them.
	 */
	public void setName(String paramStr) {
		name = paramStr;
	}

	public void setDataType(int paramInt) {
		dataType = paramInt;
	}

	/**
	 * Returned as stored, typed as Object, so callers must cast it back to whatever type was
	 * passed in; a wrong cast fails at runtime with ClassCastException.
	 */
	public Object getParamData() {
		return paramData;
	}

	public void setParamData(Object paramData) {
		this.paramData = paramData;
	}

}
