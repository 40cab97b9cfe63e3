/*
 * Parcelable order draft holding text fields, city, quantity, coupon ids, status and two string
 * maps, plus a static reflection helper that flattens an object's fields into a sorted map. The
 * public constructor fills defaults, and the creator-only constructor rebuilds an instance from a
 * Parcel in the same order writeToParcel writes it.
 */
package so.contacts.hub.services.movie.core;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.utils.AppInfoUtils;

public class OrderEntity implements Parcelable {
	public static final Creator<OrderEntity> CREATOR = new OrderEntityCreator();

	private String title;
	private String subtitle;
	private String remark;
	private String address;
	private String city;
	private int quantity;
	private List<Long> couponIds;
	private int pageIndex;

	private Map<String, String> extras;
	private Map<String, String> attributes;

	private int status;
	@SuppressLint("UseSparseArrays")
	public OrderEntity() {
		title = "";
		subtitle = "";
		remark = "";
		address = "";
		// city comes from AppInfoUtils.getCity with the application context, so that context must
		// exist before an OrderEntity is created.
		city = AppInfoUtils.getCity(ContactsApp.getAppContext());
		couponIds = new ArrayList<Long>(1);
		pageIndex = 0;
		extras = new HashMap<String, String>();
		attributes = new HashMap<String, String>();
	}

	/**
	 * Reads must follow writeToParcel's order exactly: five strings, the coupon list, quantity,
	 * status, then the two maps. Reordering either side shifts every later field. pageIndex is not
	 * parceled, so a rebuilt instance has 0.
	 */
	private OrderEntity(Parcel source) {
		title = source.readString();
		subtitle = source.readString();
		remark = source.readString();
		address = source.readString();
		city = source.readString();
		couponIds = source.readArrayList(getClass().getClassLoader());
		quantity = source.readInt();
		status = source.readInt();
		extras = source.readHashMap(getClass().getClassLoader());
		attributes = source.readHashMap(getClass().getClassLoader());
	}

	// entry point for OrderEntityCreator
	OrderEntity(Parcel source, OrderEntityCreator creator) {
		this(source);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeString(remark);
		dest.writeString(address);
		dest.writeString(city);
		dest.writeList(couponIds);
		dest.writeInt(quantity);
		dest.writeInt(status);
		dest.writeMap(extras);
		dest.writeMap(attributes);
	}

	/**
	 * Reads only clazz's own declared fields, not inherited ones, from o after setAccessible. Null
	 * values are skipped and the rest are stored by toString in a TreeMap, so keys come out sorted
	 * by field name. A field that cannot be read is printed and skipped.
	 */
	public static Map<String , String> fieldsToMap(Object o , Class clazz){
		Field[] fields = clazz.getDeclaredFields() ;
		Map<String , String> values = new TreeMap<String, String>() ;
		for(Field field : fields) {
			try {
				field.setAccessible(true);
				if(field.get(o) != null){
					values.put(field.getName(), field.get(o).toString()) ;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return values ;
	}
}
