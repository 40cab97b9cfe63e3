/*
 * Wraps the system TelephonyManager to read the line number, subscriber id and SIM state. Static
 * helpers pull an amount out of SMS text and persist one ChargeInfo per SIM slot. Slot data lives
 * in the "c_setting" SharedPreferences file, keyed by the slot index as a string, with code,
 * message and extra joined by "¤". saveTrafficInfo writes that form and loadTrafficInfo splits it
 * back.
 */
package so.contacts.hub.basefunction.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.services.charge.telephone.traffic.ui.ChargeInfo;

public class PhoneInfo {
	
	private TelephonyManager telephonyManager = null;
	
	public PhoneInfo(Context context) {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}
	}	
	
	public String getPhoneNumber() {
		// Returns "" only when the service lookup gave null; otherwise it returns whatever
		// TelephonyManager returns.
		return telephonyManager == null ? "" : telephonyManager.getLine1Number();
	}
	
	public String getSubscriberId() {
		return telephonyManager == null ? "" : telephonyManager.getSubscriberId();
	}
	
	public boolean isSimReady() {
		boolean result = false;
		
		// Only SIM_STATE_READY yields true; every other state, listed here or not, leaves false.
		switch (telephonyManager.getSimState()) {
	        case TelephonyManager.SIM_STATE_ABSENT:        result = false; break;
	        case TelephonyManager.SIM_STATE_NETWORK_LOCKED:result = false; break;
	        case TelephonyManager.SIM_STATE_PIN_REQUIRED:  result = false; break;
	        case TelephonyManager.SIM_STATE_PUK_REQUIRED:  result = false; break;
	        case TelephonyManager.SIM_STATE_READY:         result = true;  break;
	        case TelephonyManager.SIM_STATE_UNKNOWN:       result = false; break;
		}
		
		return result;
	}
	
	public static String extractValue(int pos, String content) {
		final String tuan = ContactsApp.getAppContext().getResources().getString(R.string.sms_tuan);
		final String yuan = ContactsApp.getAppContext().getResources().getString(R.string.sms_yuan);
		final String jiao = ContactsApp.getAppContext().getResources().getString(R.string.sms_jiao);
		
		// Finds the number just before the next sms_tuan string at or after pos. It accepts that
		// number only if a sms_yuan or sms_jiao string occurs between pos and the character just
		// before the number.
		if(pos >= content.length()) {
			return "";
		} else {
			int i = content.indexOf(tuan, pos);
			if(i >= 0) {
				int k = i - 1;
				// Walks back over digits and dots; k ends on the first other character, or at pos
				// - 1 when the number starts at pos.
				for(; k >= pos ; k--) {
					char ch = content.charAt(k);
					if(!Character.isDigit(ch) && ch != '.') break;
				}
				
				boolean unitFound = false;				
				int y = k;
				// Widens the window leftward from k down to pos; when the number starts at pos the
				// loop never runs and the match is rejected.
				while(y > pos) {
					y--;
					if(content.substring(y, k + 1).indexOf(yuan) >= 0 || content.substring(y, k + 1).indexOf(jiao) >= 0) {
						unitFound = true;
						break;
					}
				}
				
				if(unitFound == false)
					return extractValue(i + 1, content);
				
				try {
					// An empty or malformed number such as "1.2.3" fails here and the search moves
					// on; a valid one is printed with one decimal, e.g. "3" gives "3.0". Each
					// retry starts past the matched marker, so the recursion ends.
					float number = Float.parseFloat(content.substring(k + 1, i));
					return String.format("%.1f", number);
				} catch (Exception ex) {
					return extractValue(i + 1, content);
				}				
			} else return "";
		}
	}	
	
	/**
	 * 加载上次获取流量的指定卡槽的数据
	 */
	public static ChargeInfo loadTrafficInfo(Context ctx, int indexSubid) {
		ChargeInfo ci = null;
		SharedPreferences sp = ctx.getSharedPreferences("c_setting", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		//没有读取到内容
		String value = sp.getString(String.valueOf(indexSubid), "");
		if(TextUtils.isEmpty(value)) {
			return ci;
		}
		
		//解析内容
		String[] info = value.split("¤");
		if(info != null) {
			if(info.length < 3) {
				// Writing null removes the key, so a malformed entry is read back only once.
				sp.edit().putString(String.valueOf(indexSubid), null).commit();
			} else {
				ci = new ChargeInfo();
				ci.code = info[0];
				ci.message = info[1];
				ci.extra = info[2];
			}
		}
		
		return ci;
	}
	
	/**保存上次获取流量的指定卡槽的数据*/
	public static void saveTrafficInfo(Context ctx, ChargeInfo value, int indexSubid) {
		//有效性检测
		if ((indexSubid != 1 && indexSubid != 2) || (value == null)) {
			return;
		}
		
		SharedPreferences sp =ctx.getSharedPreferences("c_setting", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		
		// An empty extra never replaces a stored entry whose extra is non-empty.
		if(TextUtils.isEmpty(value.extra)) {//新数据无效时，如果SP中已有该卡槽的有效数据，则不覆盖
			ChargeInfo ci = loadTrafficInfo(ctx, indexSubid);
			if(ci != null && !TextUtils.isEmpty(ci.extra)) {//SP中已经有制定卡槽的数据，直接返回
				return;
			}
		}
		
		StringBuffer sb = new StringBuffer();
		// Null fields are appended as the text "null".
		sb.append(value.code).append("¤").append(value.message).append("¤").append(value.extra) ;
		sp.edit().putString(String.valueOf(indexSubid), sb.toString()).commit();
	}
}
