/*
 * Turns the raw Alipay result string into a PayResult. The string is split into brace-wrapped
 * fields; a numeric status is read from the first, and key=value pairs from the third are copied
 * into extras. The status is then mapped to the app's status and code values. A parsing exception
 * is logged and leaves whatever was already read.
 */
package com.lorlero.depend.payment.alipay;

import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.payment.PayResult;

public class AlipayResultParser {
	public static PayResult parseResult(String result) {
		PayResult payResult = new PayResult();

		// Null or empty input yields status -1 and code -1 without any parsing.
		if (TextUtils.isEmpty(result)) {
            payResult.resultStatus = -1;
            payResult.resultCode = -1;
        } else {
			// Kept when the field count is not 3 or 4 or the status cannot be parsed, which maps
			// to status -1 and code -99.
			int resultStatus = 4000;
            String memo = null;
            String strRet = null;
            try {
                // ';'-separated fields wrapped in braces; the third holds '&'-joined key="value" pairs
                String[] resArray = result.split(";");
                if (resArray != null && (resArray.length == 3 || resArray.length == 4)) {
                    // Takes the text after the first '{' and drops the last character, so a field
                    // ending in {9000} gives 9000.
                    resultStatus = Integer.parseInt(resArray[0].substring(resArray[0].indexOf("{") + 1, resArray[0].length() - 1));
                    memo = resArray[2].substring(resArray[2].indexOf("{") + 1, resArray[2].length() - 1);
                    strRet = memo;
                    if (strRet != null && strRet.length()>0) {
                        String[] ret = strRet.split("\\&");
                        if (ret != null && ret.length > 0) {
                            for (int i = 0; i < ret.length; i++) {
                                String[] res = ret[i].split("\\=", 2);
                                String key = res[0];
                                // Strips the first and last character of each value, so "abc"
                                // becomes abc. A pair without '=' throws here, ending the loop,
                                // but the parsed status and extras already added are kept.
                                String value = res[1].substring(1, res[1].length() - 1);
                                payResult.extras.put(key, value);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.error("AliConfig", "catch Exception throw by parseAlipayResult! ", e);
            }

			// Maps 9000 to 0, 8000 to 2 and 6001 to -2, leaving the code at 0; every other status
			// gives -1 with code -1, -4 or -99. The success flag stays false.
			switch (resultStatus) {
			case 9000:
				payResult.resultStatus = 0;
				break;
			case 8000:
				payResult.resultStatus = 2;
				break;
			case 6001:
				payResult.resultStatus = -2;
				break;
			case 6002:
                payResult.resultStatus = -1;
                payResult.resultCode = -1;
				break;
			case 4000:		//交易失败
				payResult.resultStatus = -1;
				payResult.resultCode = -99;
				break;
			case 4001:		//订单支付失败
				payResult.resultStatus = -1;
				payResult.resultCode = -4;
				break;
			default:
				payResult.resultStatus = -1;
                payResult.resultCode = -99;
                break;
            }
        }

        return payResult;
    }
}
