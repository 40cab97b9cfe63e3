/*
 * Looks up contact display names for phone numbers through the Android PhoneLookup filter URI.
 * getNameByNumber and getNamesByNumbers both build the filtered URI and pass it to
 * queryDisplayName. queryDisplayName returns an empty string when no row matches or when the query
 * throws. The batch method skips the query for the device's own line number and labels it with a
 * fixed string resource instead.
 */
package so.contacts.hub.services.charge.telephone.traffic.bean;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;

import cn.jiajixin.nuwa.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.contacts.hub.basefunction.utils.PhoneUtils;

/**
 * 根据电话找联系人姓名
 */

public class ContactNameLookup {

	private static ContactNameLookup instance = null;

	public static final String[] CONTACT_PROJECTION = new String[] {
			PhoneLookup._ID, PhoneLookup.DISPLAY_NAME };

	private ContactNameLookup() {
		// 引用Nuwa的Hack类，防止类被预校验
		Class<Hack> hackClass = Hack.class;
	}

	private String queryDisplayName(Context context, Uri contactUri) {

		Cursor c = null;
		String displayName = "";
		try {
			c = context.getContentResolver().query(contactUri,
					CONTACT_PROJECTION, null, null, null);
			// Only the first matching row is read; a null cursor or a cursor with no rows leaves
			// the empty string.
			if (c != null && c.moveToFirst()) {

				int index = c
						.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
				displayName = c.getString(index);

			}

		} catch (Exception ex) {
			displayName = "";
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return displayName;

	}

	public static ContactNameLookup getInstance() {

		if (null == instance) {
			instance = new ContactNameLookup();
		}

		return instance;

	}

	/**
	 * 返回联系人名字
	 */

	public String getNameByNumber(Context context, String number) {

		Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(number));

		return queryDisplayName(context, lookupUri);

	}

	/**
	 * 返回号码到联系人名字的映射
	 */

	public Map<String, String> getNamesByNumbers(Context context,
			List<Object> numbers) {

		String myPhoneNum = PhoneUtils.getLine1PhoneNumber(context);

		Map<String, String> contactNames = new HashMap<String, String>();
		// The list is cast without a check, so every element must be a non-null String. A repeated
		// number simply writes the same key again.
		for (String phone : (List<String>) (List<?>) numbers) {

			// The numbers are compared exactly as text, so the device's own number matches only if
			// it is written in the same form as PhoneUtils returns it.
			if (phone.equals(myPhoneNum)) {
				contactNames.put(phone, context.getString(2131559270));
				continue;
			}

			Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
					Uri.encode(phone));

			contactNames.put(phone, queryDisplayName(context, lookupUri));

		}

		return contactNames;

	}

}
