/*
 * Turns an object's declared fields into string name/value pairs, either appended to a
 * NameValuePair list or put into a map. The map variant also reads the direct superclass's fields
 * and leaves out a field named photo. String fields are concatenated, so a null String becomes the
 * text null. int and Integer fields become decimal text, or empty when null. Date fields go
 * through DateUtil.getYYYYMMDD, and every other type gets an empty value.
 */
package com.lantelin.sc.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReflectUtil {

	/**
	 * Reads only fields declared on the object's own class, not inherited ones; a null object adds
	 * nothing to the list.
	 */
	public static void reflect(Object obj, ArrayList<NameValuePair> list) {

		if (obj == null)
			return;
		Class<? extends Object> classType = obj.getClass();

		Field field[] = classType.getDeclaredFields();
		for (int i = 0; i < field.length; i++) {

			// Lets private fields be read; an IllegalAccessException from get is caught below and
			// leaves the value empty.
			field[i].setAccessible(true);
			String name = field[i].getName();
			String value = "";
			try {
				// Types are matched by name, so a field of another type, such as long or Boolean,
				// still adds a pair, with an empty value.
				if (field[i].getType().getName()
						.equals(String.class.getName())) {
					value = field[i].get(obj) + "";

				} else if (field[i].getType().getName()
						.equals(Integer.class.getName())
						|| field[i].getType().getName().equals("int")) {
					// get returns the boxed value for both int and Integer fields; a null Integer
					// keeps the empty value.
					value = field[i].get(obj) != null ? field[i].get(obj) + "" : "";

				} else if (field[i].getType().getName()
						.equals(Date.class.getName())
						|| field[i].getType().getName().equals("Date")) {
					value = DateUtil.getYYYYMMDD(((Date) field[i].get(obj))
							);

				}
			} catch (IllegalArgumentException e) {
				// 取值失败时保持空字符串
			} catch (IllegalAccessException e) {
				// 取值失败时保持空字符串
			}
			list.add(new BasicNameValuePair(name + "", value + ""));

		}
	}

	public static void reflect(Object obj, Map<String, String> map) {
		if (obj == null)
			return;

		Class<?> classTypeParent = obj.getClass().getSuperclass();
		Class<? extends Object> classType = obj.getClass();

		Field[] fieldParent = classTypeParent.getDeclaredFields();// 获得父类的所有成员变量
		Field[] fieldCurrent = classType.getDeclaredFields();// 获得子类的所有成员变量
		Field field[] = null;

		if (fieldParent != null) {
			// Parent fields come first, so if the subclass declares a field with the same name,
			// its later put overwrites the parent's entry.
			field = new Field[fieldCurrent.length + fieldParent.length];
			System.arraycopy(fieldParent, 0, field, 0, fieldParent.length);
			System.arraycopy(fieldCurrent, 0, field, fieldParent.length,
					fieldCurrent.length);
		} else {
			field = fieldCurrent;
		}

		for (int i = 0; i < field.length; i++) {

			field[i].setAccessible(true);
			String name = field[i].getName();
			// A field named photo gets no map entry at all.
			if("photo".equals(name)){
				//过滤图片
			}else{
				String value = "";
				try {
					if (field[i].getType().getName()
							.equals(String.class.getName())) {
						value = field[i].get(obj) + "";
	
					} else if (field[i].getType().getName()
							.equals(Integer.class.getName())
							|| field[i].getType().getName().equals("int")) {
						value = field[i].get(obj) != null ? field[i].get(obj) + "" : "";
	
					} else if (field[i].getType().getName()
							.equals(Date.class.getName())
							|| field[i].getType().getName().equals("Date")) {
						value = DateUtil.getYYYYMMDD(((Date) field[i].get(obj))
								);
	
					}
				} catch (IllegalArgumentException e) {
					// 取值失败时保持空字符串
				} catch (IllegalAccessException e) {
					// 取值失败时保持空字符串
				}
	
				map.put(name + "", value + "");
			}

		}
	}

}
