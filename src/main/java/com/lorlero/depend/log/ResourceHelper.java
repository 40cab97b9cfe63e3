/*
 * Looks up resource IDs by name through reflection on the generated R classes of the context's
 * package, and reads string text through those IDs. Reflection failures are caught and printed,
 * giving 0 for an ID and an empty string for text, so a missing name does not throw to the caller.
 */
package com.lorlero.depend.log;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

public class ResourceHelper {
    public static int getDrawableResId(Context context, String id) {
        int result = 0;
        String packageName = context.getPackageName();
        try {
            // Assumes the R classes live under the context's package name; otherwise the class
            // lookup fails and 0 is returned.
            Class<?> clazz = Class.forName(packageName + ".R$drawable");
            Object instance = clazz.newInstance();
            Field field = clazz.getDeclaredField(id);
            // R fields are static, so the created instance only serves as the receiver that getInt
            // takes.
            result = field.getInt(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static String getString(Context context, String name) {
        String result = "";
        int resId = getStringResId(context, name);
        // An ID of 0 marks a failed lookup, and the result then stays empty.
        if (resId > 0) {
            Resources resources = context.getResources();
            result = resources.getString(resId);
        }
        return result;
    }

    public static int getStringResId(Context context, String id) {
        int result = 0;
        String packageName = context.getPackageName();
        try {
            Class<?> clazz = Class.forName(packageName + ".R$string");
            Object instance = clazz.newInstance();
            Field field = clazz.getDeclaredField(id);
            result = field.getInt(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
