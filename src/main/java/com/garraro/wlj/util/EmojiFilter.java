/*
 * Walks the string by code point and returns true at the first one in the emoji ranges; null and
 * empty strings give false.
 */
package com.garraro.wlj.util;

/**
 * 表情符号检测
 */
public class EmojiFilter {

    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            // A code point above U+FFFF spans two chars, e.g. U+1F600 is a surrogate pair, so i
            // advances by 2 and the low surrogate is never tested on its own.
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        return codePoint >= 0x1F000                             // 表情、符号与象形文字
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号、装饰符号
                || (codePoint >= 0x2300 && codePoint <= 0x23FF) // 杂项技术符号
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // 箭头与几何符号
                || codePoint == 0x200D || codePoint == 0xFE0F   // 组合符、变体选择符
                || codePoint == 0x203C || codePoint == 0x2049;
    }
}
