/*
 * Serializable pair of a data key and a long data version, with constants for the user orders and
 * user coupons keys.
 */
package so.contacts.hub.basefunction.account.user.bean;

import android.text.TextUtils;

import java.io.Serializable;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class MergeDataInfo implements Serializable, MarkKeepField {

    public static final String KEY_USER_ORDERS = "USER_ORDERS";
    public static final String KEY_USER_COUPONS = "USER_COUPONS";

    private String key;
    private long data_version;

    public long getData_version() {
        return this.data_version;
    }

    public String getKey() {
        return this.key;
    }

    /**
     * True only when both keys are non-empty and equal, so a null or empty key never matches, even
     * against an empty stored key.
     */
    public boolean isKey(String key) {
        return TextUtils.isEmpty(key) || TextUtils.isEmpty(this.key) ? false : key.equals(this.key);
    }
}
