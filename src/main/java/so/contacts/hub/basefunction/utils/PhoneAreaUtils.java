package so.contacts.hub.basefunction.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Looks up where a mobile number is registered in the phone area file. The file starts with an
 * IndexHeader (offset of the records, number of index entries), then the IndexEntry table sorted
 * by range; an entry's flags give the number of its record. Records are CsvRows "province,city,
 * operator". The key of a number is its first seven digits.
 */
public class PhoneAreaUtils {

	private static PhoneAreaUtils instance;

	public static synchronized PhoneAreaUtils getInstance() {
		if (instance == null) {
			instance = new PhoneAreaUtils();
		}
		return instance;
	}

	private CsvRow find(String phone, Context context) {
		String digits = phone == null ? "" : phone.replaceAll("\\D", "");
		if (digits.startsWith("86") && digits.length() == 13) {
			digits = digits.substring(2);
		}
		File file = new File(context.getFilesDir(), "tel_area.dat");
		if (digits.length() < 7 || !file.exists()) {
			return null;
		}
		long key = Long.parseLong(digits.substring(0, 7));
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, "r");
			IndexHeader header = new IndexHeader(this);
			header.readFrom(raf);
			IndexEntry entry = new IndexEntry(this);
			int low = 0, high = header.count - 1;
			while (low <= high) {
				int mid = (low + high) >>> 1;
				raf.seek(8 + (long) mid * entry.getRecordSize());
				entry.readFrom(raf);
				int cmp = entry.compareOffset(key);
				if (cmp == 0) {
					raf.seek(header.start);
					CsvRow row = new CsvRow(this);
					for (int i = 0; i <= entry.flags; i++) {
						row.load(raf);
					}
					return row;
				} else if (cmp < 0) {
					high = mid - 1;
				} else {
					low = mid + 1;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
				}
			}
		}
		return null;
	}

	/** "province city", or "" when the number is not found. */
	public String getArea(String phone, Context context) {
		CsvRow row = find(phone, context);
		if (row == null || row.getPart(0) == null) {
			return "";
		}
		String province = row.getPart(0), city = row.getPart(1);
		return TextUtils.isEmpty(city) || city.equals(province) ? province : province + " " + city;
	}

	public String getPhoneArea(String phone, Context context) {
		return getArea(phone, context);
	}

	public String getOperator(String phone, Context context) {
		CsvRow row = find(phone, context);
		String operator = row == null ? null : row.getPart(2);
		return operator == null ? "" : operator;
	}
}
