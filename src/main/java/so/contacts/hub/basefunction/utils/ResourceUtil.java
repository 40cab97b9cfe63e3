/*
 * Resolves drawable ids by name, with a fallback image. Also copies field values between objects
 * by matching field names through reflection.
 */
package so.contacts.hub.basefunction.utils;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Field;

import so.contacts.hub.R;

public class ResourceUtil {
	/**
	 * 根据图片路径获取Id
	 * 
	 * @param imgPath
	 * @param context
	 * @return
	 */
	public static int getDrawableId(String imgPath, Context context) {
		int resid = 0;
		if (!TextUtils.isEmpty(imgPath)) {
			resid = context.getResources().getIdentifier(imgPath, "drawable",
					context.getPackageName());
		}
		// getIdentifier returns 0 for an unknown name, so both an empty path and an unknown one
		// fall back to transblock_still.
		if (resid <= 0) {
			resid = R.drawable.transblock_still;
		}
		return resid;
	}
	/**
	 * 利用反射机制,通过同名变量复制数据
	 * 
	 * @param originalObj
	 * @param targetObj
	 */
	public static void copyFields(Object originalObj, Object targetObj) {
		Class<?> originalClazz = originalObj.getClass();
		// Only fields declared on each class itself are used, not inherited ones.
		Field[] originalFields = originalClazz.getDeclaredFields();
		Field[] targetFields = targetObj.getClass().getDeclaredFields();
		for (Field originalField : originalFields) {
			try {
				originalField.setAccessible(true);
				// Null source values are skipped, so the target keeps its own value.
				if (originalField.get(originalObj) != null) {
					for (Field targetField : targetFields) {
						targetField.setAccessible(true);
						// Names match ignoring underscores and case, e.g. user_name copies into
						// userName; a failing set is printed and the loop goes on to the next
						// field.
						if (targetField.getName().replaceAll("_", "")
								.equalsIgnoreCase(originalField.getName().replaceAll("_", ""))) {
							targetField.set(targetObj, originalField.get(originalObj));
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
