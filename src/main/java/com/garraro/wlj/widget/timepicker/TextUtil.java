/*
 * Null or zero length counts as empty; a string of only spaces counts as not empty.
 */
package com.garraro.wlj.widget.timepicker;

/**
 * 字符串判空
 */
public class TextUtil {

    /**
     * null和空串都算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
