/*
 * Mutable payment outcome: success flag, numeric status and code, a memo, and string extras that
 * start as an empty map.
 */
package com.lorlero.depend.payment;

import java.util.HashMap;
import java.util.Map;

public class PayResult {
    public boolean success = false;
    public int resultStatus;
    public int resultCode;
    public String memo;
    public Map<String, String> extras = new HashMap<String, String>();
}
