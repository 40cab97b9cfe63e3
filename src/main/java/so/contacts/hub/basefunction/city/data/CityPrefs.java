/*
 * Reads and writes the city choice in the private preferences file "yellow_page_city_select". The
 * target city name and a boolean flag live in that file, and the selected city goes through
 * PreferenceStore under the same file name. Saving a target city that differs from the stored one
 * first clears saved cinema county data, so cinema area filters don't carry over to a new city.
 * The located city comes from AddressManager rather than from preferences, and a separate helper
 * trims a localized city suffix from names.
 */
package so.contacts.hub.basefunction.city.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.storage.prefs.PreferenceStore;
import so.contacts.hub.services.movie.util.CinemaUtils;

/**
 * 城市信息存储类
 */
public final class CityPrefs {

    /**
     * 获取定位城市|已选择城市
     */
    public static String getTargetCityName() {
        SharedPreferences p = ContactsApp.getAppContext()
                .getSharedPreferences("yellow_page_city_select", Context.MODE_PRIVATE);
        // Returns an empty string when nothing has been saved, so callers can compare with equals
        // without a null check.
        return p.getString("target_city_name", "");
    }

    /**
     * Removes at most one trailing suffix, trying the two localized strings in order and stopping
     * at the first match. Names of two characters or fewer are returned untouched, so a short name
     * is never cut down to nothing. A null name throws on endsWith.
     */
    public static String stripCitySuffix(String cityName) {
        String[] cityns = new String[] { ContactsApp.getAppContext().getString(R.string.city),
                ContactsApp.getAppContext().getString(R.string.ContactsApp_city_postfix2), };
        for (int i = 0; i < cityns.length; i++) {
            String subfix = cityns[i];
            if (cityName.endsWith(subfix) && cityName.length() > 2) {
                cityName =
                        cityName.substring(0, cityName.length() -
                                subfix.length());
                break;
            }
        }
        return cityName;
    }

    /**
     * 存储定位城市 | 已选城市名
     */

    public static void saveTargetCity(Context context, String value) {
        if (null != context) {

            // Also triggers the clear when value is null, because the stored value is never null
            // and equals(null) is false.
            if (!getTargetCityName().equals(value)) {
                // 切换城市后清除已保存的影院地区数据
                CinemaUtils.clearSavedCounties();
            }

            SharedPreferences p = context.getSharedPreferences(
                    "yellow_page_city_select", Context.MODE_PRIVATE);

            // Null and empty values are both stored as an empty string, which keeps
            // getTargetCityName free of nulls.
            if (!TextUtils.isEmpty(value)) {
                p.edit().putString(
                        "target_city_name",
                        value).commit();
            } else {
                p.edit().putString(
                        "target_city_name",
                        "").commit();
            }
        }
    }

    /**
     * 设置完全切换到我们的城市
     */
    public static void setChooseWegCity(Context context, boolean is) {
        if (null != context) {
            SharedPreferences p = context.getSharedPreferences(
                    "yellow_page_city_select", Context.MODE_PRIVATE);
            p.edit()
                    .putBoolean("is_choose_weg_city", is)
                    .commit();
        }
    }

    /**
     * 是否完全切换到我们的城市
     */
    public static boolean isChooseWegCity(Context context) {
        // Without a context the flag reads as false.
        if (null != context) {
            SharedPreferences p = context.getSharedPreferences(
                    "yellow_page_city_select",
                    Context.MODE_PRIVATE);
            return p.getBoolean("is_choose_weg_city", false);
        } else {
            return false;
        }
    }

    /**
     * 获取定位城市
     */
    public static String getLocationCity() {
        String city = AddressManager.getInstance().getCityName();

        return city;
    }

    public static void saveSelectedCity(String cityName) {
        PreferenceStore.getInstance().saveValue(false,
                "yellow_page_city_select",
                "yellow_page_selected_city",
                cityName);
    }
}
