/*
 * Format checks for user input: a regex for mobile numbers and, for ID numbers, a digit pattern
 * plus a strict birth-date check and the weighted check character.
 */
package com.garraro.wlj.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 数据格式校验
 */
public class DataCheckUtil {

    /**
     * Eleven digits starting with 1 and a second digit from 3 to 9, e.g. 13812345678 matches and
     * 12812345678 does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 11位手机号
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 身份证号：18位（出生日期有效且校验码正确）或15位旧号码
     */
    public static boolean CheckIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Trimmed and upper-cased so that surrounding spaces and a lowercase x as the check
        // character still pass.
        String id = idCard.trim().toUpperCase(Locale.ROOT);
        if (id.matches("\\d{15}")) {
            // Old numbers hold the birth date as yyMMdd at digits 6-11, so "19" is prefixed to
            // form yyyyMMdd.
            return isDate("19" + id.substring(6, 12));
        }
        if (!id.matches("\\d{17}[\\dX]") || !isDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Each of the first 17 digits times its weight is summed, and the sum mod 11 indexes the
        // check characters; a remainder of 2 requires 'X'.
        return ID_CHECK_CODES[sum % 11] == id.charAt(17);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Non-lenient, so a day like 19990230 fails instead of rolling into March; a date after
        // now also fails.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date.getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
