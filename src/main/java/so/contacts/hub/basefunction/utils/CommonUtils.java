/*
 * Static helpers used across the app: phone-number spacing and masking, date labels, color and
 * unit conversion, string cleanup, camera launch, and reading or writing ClickParam extras. Most
 * methods stand alone. requestTabData is the network entry point: it sends the locally stored tab
 * data version and hands the response to TabDataCallback, which saves new tabs and a new version
 * for the next request. mainHandler is shared static state for posting work to the UI thread.
 */
package so.contacts.hub.basefunction.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.lorlero.depend.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.location.bean.LocationInfo;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.listener.ResultCallback;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;

public class CommonUtils {

	public static boolean isListEmpty(List<?> list) {
		boolean result = false;
		if (list == null || list.size() < 1) {
			result = true;
		}
		return result;
	}

	/**
	 * Reformats the number as it is typed. At length 4 a space goes after the third character
	 * ("1381" becomes "138 1"), and at length 9 after the eighth ("138 12345" becomes "138 1234
	 * 5"). The cursor then moves to the end. Other lengths, or a space already at that spot, leave
	 * the field as it is.
	 */
	public static void applyPhoneFormat(String phone, EditText et) {
		if (!TextUtils.isEmpty(phone)) {
			int phoneLength = phone.length();
			if (phoneLength == 4) {
				if (!phone.substring(3).equals(" ")) {
					String newPhone = phone.substring(0, 3) + " "
							+ phone.substring(3);
					et.setText(newPhone);
					et.setSelection(newPhone.length());
				}
			} else if (phoneLength == 9) {
				if (!phone.substring(8).equals(" ")) {
					String newPhone = phone.substring(0, 8) + " "
							+ phone.substring(8);
					et.setText(newPhone);
					et.setSelection(newPhone.length());
				}
			}
		}
	}

	/**
	 * A null param or empty tags do nothing, so an existing tag value is never overwritten with an
	 * empty one.
	 */
	public static void setEventTags(ClickParam param, String eventTags) {
		if (param != null && !TextUtils.isEmpty(eventTags)) {
			param.putExtra("extra_key_event_tags", eventTags);
		}
	}

	/**
	 * Never returns null: a missing param or extra gives "".
	 */
	public static String getEventTags(ClickParam param) {
		String result = "";
		if (param != null) {
			String eventTags = param
					.getStringExtra("extra_key_event_tags");
			if (eventTags != null) {
				result = eventTags;
			}
		}
		return result;
	}
	
	/** The entry the page was opened from, as the caller put it into the click params. */
	public static String getEntryStr(ClickParam param) {
		String entry = param == null ? null : param.getStringExtra("extra_entry_str");
		return entry == null ? "" : entry;
	}
	
	/**
	 * imageUri goes in as EXTRA_OUTPUT, so the camera writes the photo there and the caller gets
	 * the result in onActivityResult under reqCode. Without mounted external storage only a short
	 * toast is shown, and any exception while starting the capture shows a long toast.
	 */
	public static void openCamera(Activity activity,Uri imageUri,int reqCode){
		try {
			if (Environment.getExternalStorageState().equals(
	                Environment.MEDIA_MOUNTED))
	        {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				activity.startActivityForResult(intent, reqCode);
	        } else
	        {
	            Toast.makeText(activity,
	            		activity.getResources().getString(
									R.string.feedback_inputproblem_picture_no_sdcard_msg), 
							Toast.LENGTH_SHORT).show();
	            return;
	        }
			
		} catch (Exception e) {
			ToastUtil.showLongToast(activity, R.string.feedback_inputproblem_picture_no_capction_msg);
		}
	}
	
	/**
	 * Bound to the main looper, so anything posted through it runs on the UI thread, whichever
	 * thread posts it.
	 */
	public static Handler mainHandler = new Handler(Looper.getMainLooper());
	
	public static String maskPhone(String phone) {
		// Each 3+4+4 digit run keeps its first three and last four digits: "13812345678" becomes
		// "138****5678".
		return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
	}

	public static String getDateLabel(String targetDate) {
		// Today is formatted as yyyy-MM-dd and compared with targetDate. A difference of 0, 1 or 2
		// days picks the today, tomorrow or day-after label, and any other difference keeps this
		// default.
		String result = "其他";
		Date curDate = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String curDateStrYYmmdd = formatter.format(curDate);
		long intervalDays = DateUtils.daysBetweenDates(curDateStrYYmmdd,targetDate);
		if (intervalDays == 0) {
			result = "今天";
		} else if (intervalDays == 1) {
			result = "明天";
		} else if (intervalDays == 2) {
			result = "后天";
		}
		return result;
	}
	
	/**
	 * Masks from start through end inclusive and stops at the end of the string: ("abcdef", 1, 3)
	 * gives "a***ef". A string no longer than start is returned unchanged.
	 */
	public static String maskChars(String o, int start, int end) {
		if (!TextUtils.isEmpty(o) && o.length() > start) {
			char[] chars = o.toCharArray();
			for (int i = start; i <= end && i != chars.length; i++) {
				chars[i] = '*';
			}
			o = new String(chars);
		}
		return o;
	}
	
	public static int parseColorOrDefault(String color, int def) {
		// A missing or unparsable color falls back to def.
		int currentColor = -1;
		// A flag is used instead of a sentinel because -1 is itself a valid color, opaque white,
		// which parseColor can return.
		boolean parsed = false;
		
		if( !TextUtils.isEmpty(color) ){
    		try {
    			currentColor = Color.parseColor(color);
    			parsed = true;
    		} catch (Exception e) {
				AppLogger.warn("Utils", "parseCurrentColor color is not valid.", e);
			}
    	}
		
		if( !parsed ){
			currentColor = def;
		}
		
		return currentColor;
	}
	
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest for positive values: 10.3dp at density
		// 2.0 is 20.6, which becomes 21.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}

	/**
	 * null and "" count as equal; any other pair uses ordinary equals.
	 */
	public static boolean isEqualOrBothEmpty(String str1, String str2) {
		if (TextUtils.isEmpty(str1)) {
			return TextUtils.isEmpty(str2);
		} else
			return str1.equals(str2);
	}

	public static String formatPhoneNumber(String phone) {
		// 格式化号码，手机号码分组，用“ ”分开
		String result = "";
		if (TextUtils.isEmpty(phone)) {
			result = "";
		} else {
			// Spaces are removed first, so the result is the same whether or not the input was
			// already grouped.
			String newPhone = phone.replace(" ", "");
			int len = newPhone.length();
			// Groups as 3-4-4: "138" becomes "138 ", "13812" becomes "138 12", "1381234" becomes
			// "138 1234 ", and longer input becomes "138 1234 5678". Under three digits nothing is
			// added.
			if (len >= 3) {
				if (len == 3) {
					newPhone = newPhone + " ";
				} else if (len < 7) {
					newPhone = newPhone.substring(0, 3) + " "
							+ newPhone.substring(3);
				} else if (len == 7) {
					newPhone = newPhone.substring(0, 3) + " "
							+ newPhone.substring(3) + " ";
				} else {
					newPhone = newPhone.substring(0, 3) + " "
							+ newPhone.substring(3, 7) + " "
							+ newPhone.substring(7);
				}
			}
			result = newPhone;
		}
		return result;
	}

	/**
	 * 根据位置信息得到街道地址：地址包含街道时，取街道及其后面的部分
	 */
	public static String getStreetAddress(LocationInfo location) {
		if (location == null) {
			return "";
		}
		// The street is split on as literal text (Pattern.quote), and the text after its last
		// occurrence is appended: address "North City Elm Road 5" with street "Elm Road" gives
		// "Elm Road 5". When the address ends with the street, split drops the empty tail, one
		// part remains, and only the street is returned.
		if (!TextUtils.isEmpty(location.address) && location.address.contains(location.street)) {
			String[] parts = location.address.split(Pattern.quote(location.street));
			if (parts.length < 2) {
				return location.street;
			}
			return location.street + parts[parts.length - 1];
		}
		return location.street;
	}

	/**
	 * 请求tab数据，携带本地缓存的数据版本号
	 */
	public static void requestTabData(ResultCallback callback) {
		// The version defaults to 0 when none is saved. TabDataCallback writes the server's
		// version back under this same file and key once it receives non-empty tab data.
		long dataVersion = PreferenceStore.getInstance().getLong("shared_prefs_yellow_page",
				"key_get_tab_data_version", 0L);
		RequestParams params = new RequestParams();
		params.setParam("data_version", String.valueOf(dataVersion));
		HttpClientFactory.getDefault().getParamsAsync(ApiUrls.GET_TABS_URL, params,
				new TabDataCallback(callback));
	}

	/**
	 * 去掉小数末尾多余的0以及末尾的小数点
	 */
	public static String stripTrailingZeros(String number) {
		// Only numbers with a decimal point change: "12.500" becomes "12.5" and "3.00" becomes
		// "3", while "100" keeps its zeros.
		if (number.contains(".")) {
			while (number.endsWith("0")) {
				number = number.substring(0, number.length() - 1);
			}
			if (number.endsWith(".")) {
				number = number.substring(0, number.length() - 1);
			}
		}
		return number;
	}
	
	/**
	 * 去除后缀
	 */
	public static String stripSuffix(String name) {
		if (TextUtils.isEmpty(name)) {
			return "";
		}
		
		String nameCopy = new String(name);
		
		// The suffix is read from string resources on each call. When the name ends with it, the
		// final character of name is cut off.
		String suffix = ContactsApp.getAppContext().getString(R.string.str_suffix); 
		if (TextUtils.isEmpty(nameCopy) == false && nameCopy.endsWith(suffix)) {
			String copy = new String(name);
			int index = copy.length() - 1;
			return name.substring(0, index);
		}
		return nameCopy;
	}

	/**
	 * 判断字符串是否是空白字符：<br>
	 * 空白字符包括：空格、\t、\n、\r
	 * 
	 * @param string
	 *            需要判断的字符串
	 * @return 如果字符串为null或长度为0或为空白字符，返回true
	 */
	public static boolean isBlank(String string) {
		return TextUtils.isEmpty(string) || TextUtils.isEmpty(string.trim())
				|| TextUtils.isEmpty(string.replace("\n", "").trim());
	}
	
	/**
	 * A string with no invalid character, including null and empty, is returned unchanged after
	 * one scan. Otherwise the builder is created at the first invalid character, filled with
	 * everything before it, and then given each later valid character. For example, a, the control
	 * character 0x01, then b gives "ab".
	 */
	public static String removeInvalidChars(String string) {
		String result = string;
		if( containsInvalidChar(result) ){
			StringBuilder buf = null;

			int n = string.length();
			for (int i = 0; i < n; ++i) {

				char c = string.charAt(i);

				if (isValidXmlChar(c)) {
					if (buf != null) {
						buf.append(c);
					}
				} else {
					if (buf == null) {
						buf = new StringBuilder(string.length());
						for (int j = 0; j < i; ++j) {
							buf.append(string.charAt(j));
						}
					}
				}
			}
			if (buf == null) {
				result = "";
			} else if (buf.length() != n) {
				result = buf.toString();
			}
		}
		return result;
	}
	
	private static boolean containsInvalidChar(String string){
		boolean result = false;
		if( !TextUtils.isEmpty(string) ){
			for (int i = 0, n = string.length(); i < n; ++i) {
				if( !isValidXmlChar(string.charAt(i)) ){
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Accepts NUL, tab, line feed, carriage return, 0x20 to 0xD7FF and 0xE000 to 0xFFFD. Any other
	 * char value counts as invalid.
	 */
	private static boolean isValidXmlChar(char c) {
		return c == 0x0 || c == 0x9 || c == 0xA || c == 0xD || c >= 0x20 && c <= 0xD7FF
				|| c >= 0xE000 && c <= 0xFFFD || c >= 0x10000 && c <= 0x10ffff;
	}
}
