/*
 * Text checks by precompiled patterns, plus list joining. Each check uses find(), so one matching
 * character anywhere in the string is enough.
 */
package com.garraro.wlj.util;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * Covers only the basic CJK ideograph block.
     */
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");
    /** 字母、数字、汉字、空白和间隔号之外的字符都算特殊字符 */
    private static final Pattern SPECIAL = Pattern.compile("[^\\p{L}\\p{N}\\s·]");
    private static final Pattern LETTER = Pattern.compile("[a-zA-Z]");
    private static final Pattern DIGIT = Pattern.compile("[0-9]");

    /**
     * 用分隔符把列表连成一个字符串
     */
    public static String listToString(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // The separator goes only between items: ["a", "b", "c"] with "," gives "a,b,c", and
            // an empty list gives "".
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    public static boolean isContainChinese(String str) {
        return CHINESE.matcher(str).find();
    }

    public static boolean isContainSpecial(String str) {
        return SPECIAL.matcher(str).find();
    }

    /**
     * 是否同时包含字母和数字
     */
    public static boolean isContainAll(String str) {
        // Only ASCII letters and digits count: "abc1" is true, while "abc" and "123" are false.
        return LETTER.matcher(str).find() && DIGIT.matcher(str).find();
    }
}
