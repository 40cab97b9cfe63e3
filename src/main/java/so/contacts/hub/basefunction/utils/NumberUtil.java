/*
 * Parses and formats numbers. The parse helpers turn null, empty or unparsable text into zero
 * instead of throwing, while the BigDecimal helpers throw on bad input.
 */
package so.contacts.hub.basefunction.utils;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import so.contacts.hub.R;

public class NumberUtil {
	public static double toDouble(String s) {
		// Null, empty or unparsable input all give 0; the exception is only printed.
		double e = 0f;
		if(!TextUtils.isEmpty(s)) {
			try {
				e = Double.parseDouble(s);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return e;
	}
	
	public static int differenceAtLeastOne(int x, int y) {
		int difference = x - y;
		// Clamps the result to at least 1: (7, 3) gives 4, while (3, 3) and (2, 5) both give 1.
		return difference <= 0 ? 1 : difference; 
	}
	
	public static String formatDistance(Context context, int dist) {  
        String resultString;
        // 1234 becomes "1.23" in the km format, while 999 stays in the metre format.
        if(dist >= 1000) {  
            float distance = (float)dist / 1000.0F;  
            DecimalFormat decimalformat = new DecimalFormat("#0.00");  
            resultString = context.getResources().getString(R.string.distance_km_format, decimalformat.format(distance));  
            return resultString;  
        }  
        resultString = context.getResources().getString(R.string.distance_m_format,dist);
        return resultString;
    }
	
	public static String roundToScale(String number, int scale) {
		BigDecimal b = new BigDecimal(number);
		// Rounds half up and then passes through double, so trailing zeros are lost: ("2.345", 2)
		// gives "2.35" and ("2.50", 2) gives "2.5".
		double result = b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
		return result + "";
	}
	
	public static BigDecimal multiplyDecimal(String number1, String number2) {
		BigDecimal t = new BigDecimal(number1).multiply(new BigDecimal(number2));
		return t;
	}
	
	public static float toFloat(String s) {
		float x = 0f;
		if(!TextUtils.isEmpty(s)) {
			try {
				x = Float.parseFloat(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return x;
	}
	
	public static long toLong(String s) {
		long l = 0;
		if (!TextUtils.isEmpty(s)) {
			try {
				l = Long.parseLong(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return l;
	}
	
	public static int toInt(String s) {
		int i = 0;
		// isDigitsOnly rejects signs, so "-5" gives 0; a digit string too large for int still
		// fails parseInt and also gives 0.
		if(!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
			try {
				i = Integer.parseInt(s);
			} catch(NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return i;
	}
}
