/*
 * Typed access to SharedPreferences. setParam picks the put method from the runtime type of the
 * value, and getParam picks the get method from the type of the default, so a value must be read
 * back with a default of the type it was stored with. The short overloads use the shared default
 * file and the name overloads a caller-chosen file; all of them go through the Context versions.
 */
package com.garraro.wlj.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * SharedPreferences工具类。默认文件与推送模块共用("dong_push")；
 * 按默认值的类型读取，按值的类型保存，其他对象以JSON文本保存。
 */
public class SPUtils {

    /** 默认保存文件，推送token也由推送模块从这里读取 */
    public static final String FILE_NAME = "dong_push";

    public static void setParam(String key, Object object) {
        setParam(ContextUtil.getContext(), FILE_NAME, key, object);
    }

    public static Object getParam(String key, Object defaultObject) {
        return getParam(ContextUtil.getContext(), FILE_NAME, key, defaultObject);
    }

    /**
     * 按名称分组保存，name为文件名，key为组内的键(如用户id)
     */
    public static void setParam(String name, String key, Object object) {
        setParam(ContextUtil.getContext(), name, key, object);
    }

    public static Object getParam(String name, String key, Object defaultObject) {
        return getParam(ContextUtil.getContext(), name, key, defaultObject);
    }

    public static void setParam(Context context, String fileName, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        // String and the boxed primitives are stored natively and null removes the key. Anything
        // else, such as a list, is stored as JSON text and must be read back with a String
        // default.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            editor.remove(key);
        } else {
            editor.putString(key, JSON.toJSONString(object));
        }
        // apply() writes to disk asynchronously, but later reads see the new value at once.
        editor.apply();
    }

    public static Object getParam(Context context, String fileName, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // String or null defaults read a string; any other default type is passed as its
        // toString() text. Reading a key stored as a different type makes SharedPreferences throw
        // ClassCastException.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
