/*
 * Reflection helpers that read a bean property through its getter and list the field names of an
 * object's class and every superclass. getFieldNames handles the object's own class. It hands the
 * rest of the hierarchy to collectFieldNames, which recurses until getSuperclass returns null past
 * Object.
 */
package so.contacts.hub.basefunction.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReflectUtils {
	/**
	 * 根据字段名获取value的值
	 */
	public static Object getPropertyValue(String fieldName, Object object) {
		Object value = null;
		try {
			// Builds a getter name, so "name" gives getName; "is" getters are not tried. Any
			// failure, including a missing public getter, returns null.
			fieldName = "get" + fieldName.substring(0, 1).toUpperCase()
					+ fieldName.substring(1);
			Method method = object.getClass().getMethod(fieldName);
			value = method.invoke(object);
		} catch (Exception e) {

		}
		return value;
	}

	public static List<String> getFieldNames(Object obj) {
		List<String> list = new ArrayList<String>();
		if (obj == null) {
			return list;
		}
		Class<?> clz = obj.getClass();
		// getDeclaredFields includes private and static fields, and names shadowed in a superclass
		// appear again.
		Field[] fields = clz.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			list.add(fields[i].getName());
		}
		clz = clz.getSuperclass();
		if (clz != null) {
			list = collectFieldNames(list, clz);
		}
		return list;
	}

	public static List<String> collectFieldNames(List<String> list, Class clz) {
		Field[] fields = clz.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			list.add(fields[i].getName());
		}
		clz = clz.getSuperclass();
		if (clz != null) {
			list = collectFieldNames(list, clz);
		}
		return list;
	}
}
