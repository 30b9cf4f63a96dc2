/*
 * Validates identity card numbers of 15 or 18 characters. isValidIdNumber chooses the check by
 * length. Both checks require digits, first two digits listed in AREA_CODES, and a birth date that
 * survives a parse-and-format round trip. The 18-character check also recomputes the final check
 * character from the first 17 digits through toDigits, weightedSum and checkCodeFor, and compares
 * it ignoring case. All methods are static.
 */
package app.chat.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;

@SuppressLint("NewApi")
public class IdCardValidator {
    // 地区代码
    public static String[] AREA_CODES = { "11", "12", "13", "14", "15", "21", "22", "23", "31",
            "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45",
            "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91" };

    // 加权公式中的权重
    public static int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

    /**
     * 求取加权和的方法
     */
    public static int weightedSum(int[] c) {
        int s = 0;
        // An array whose length is not the 17 weights yields 0, which checkCodeFor maps to "1".
        if (WEIGHTS.length != c.length) {
            return s;
        }

        // Only pairs with i == j add to the sum, so the result equals the sum of c[i] *
        // WEIGHTS[i].
        for (int i = 0; i < c.length; i++) {
            for (int j = 0; j < WEIGHTS.length; j++) {
                if (i == j) {
                    s += c[i] * WEIGHTS[j];
                }
            }
        }

        return s;
    }

    /**
     * 校验码映射表
     */
    public static String checkCodeFor(int i) {
        String s = null;
        // For example, a sum of 189 gives 189 % 11 = 2, which maps to "x". A negative input leaves
        // a negative remainder that matches no case, so the method returns null.
        switch (i % 11) {
            case 0:
                s = "1";
                break;
            case 1:
                s = "0";
                break;
            case 2:
                s = "x";
                break;
            case 3:
                s = "9";
                break;
            case 4:
                s = "8";
                break;
            case 5:
                s = "7";
                break;
            case 6:
                s = "6";
                break;
            case 7:
                s = "5";
                break;
            case 8:
                s = "4";
                break;
            case 9:
                s = "3";
                break;
            case 10:
                s = "2";
                break;
        }
        return s;
    }

    /**
     * 整型数组表示的身份证号码
     */
    public static int[] toDigits(char[] a) {
        int k = 0;
        int[] d = new int[a.length];

        for (char c : a) {
            // Each character becomes one int. A non-digit makes Integer.parseInt throw
            // NumberFormatException, so callers check for digits first.
            d[k++] = Integer.parseInt(String.valueOf(c));
        }

        return d;
    }

    /**
     * 验证地区代码的方法
     */
    public static boolean isValidAreaCode(String s) {
        // An exact string match against each listed two-character code. A null argument simply
        // never matches.
        for (String areaCode : AREA_CODES) {
            if (areaCode.equals(s)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 验证字符串是否为数字的方法
     */
    public static boolean isDigitsOnly(String s) {
        // The "*" also accepts zero characters, so an empty string passes; the callers check
        // length before this.
        return s.matches("^[0-9]*$");
    }

    /**
     * 身份证号验证方法
     */
    public static boolean isValidIdNumber(final String s) {
        boolean b = false;
        // Null or empty input is rejected before any length check.
        if (s == null || "".equals(s)) {
            return b;
        }

        // Any length other than 15, such as 17 or 19, goes to isValid18DigitId, which rejects
        // everything that is not 18 characters.
        if (s.length() == 15) {
            b = isValid15DigitId(s);
        } else {
            b = isValid18DigitId(s);
        }

        return b;
    }

    /**
     * 验证15位身份证号
     *
     * 1、验证地区代码是否有效
     * 2、验证6至11位的日期是否有效
     */
    public static boolean isValid15DigitId(String s) {
        if (s == null) {
            return false;
        }

        // 长度验证
        if (s.length() != 15) {
            return false;
        }

        // 非数字验证
        if (!isDigitsOnly(s)) {
            return false;
        }

        // 地区验证
        boolean isValidAreaCode = isValidAreaCode(s.substring(0, 2));
        if (!isValidAreaCode) {
            return false;
        }

        // 日期验证
        int start = 6;
        // The birth date sits at indices 6 to 11 in yyMMdd form.
        String substring = s.substring(start, start + 6);
        // yyMMdd
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyMMdd");
        String format = substring;
        try {
            // SimpleDateFormat is lenient by default, so "990231" parses and rolls over to March
            // 3. Formatting gives "990303", which differs from the input, so the equality check
            // below returns false.
            format = myFmt2.format(myFmt2.parse(substring));
        } catch (ParseException e) {
            return false;
        }

        if (!format.equals(substring)) {
            return false;
        }

        return true;
    }

    /**
     * 18位身份证号验证方法
     *
     * 第十八位数字(校验码)的计算方法为：
     *
     * 1.将前面的身份证号码17位数分别乘以不同的系数。从第一位到第十七位的系数分别为：7－9－10－5－8－4－2－1－6－3－7－9－10－5－8－4－2
     *
     * 2.将这17位数字和系数相乘的结果相加。
     *
     * 3.用加出来和除以11，得出余数。
     *
     * 4.余数只可能有0－1－2－3－4－5－6－7－8－9－10这11个数字。其分别对应的最后一位身份证的号码为1－0－X－9－8－7－6－5－4－3－2。
     *
     * 5.如果余数是2，身份证的第18位就是X。如果余数是10，身份证的最后一位号码就是2。
     */
    public static boolean isValid18DigitId(String s) {
        if (s == null) {
            return false;
        }

        // 长度验证
        if (s.length() != 18) {
            return false;
        }

        // 17位数字验证（最后的校验码不参与计算）
        String valueToProcess = s.substring(0, 17);
        // Only the first 17 characters must be digits; the 18th may be a digit or an x in either
        // case.
        if (!isDigitsOnly(valueToProcess)) {
            return false;
        }

        // 地区验证
        boolean isValidAreaCode = isValidAreaCode(s.substring(0, 2));

        if (!isValidAreaCode) {
            return false;
        }

        // 日期验证
        int start = 6;
        // The birth date sits at indices 6 to 13 in yyyyMMdd form. For example, "20230230" rolls
        // over to "20230302" and is rejected.
        String substring = s.substring(start, start + 8);

        SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMdd");
        String format = substring;
        try {
            format = myFmt.format(myFmt.parse(substring));
        } catch (ParseException e) {
            return false;
        }

        if (!format.equals(substring)) {
            return false;
        }

        // 取出第18位的校验码，与计算结果不区分大小写比较
        String testCheckCode = s.substring(17, 18);
        // 校验码验证
        int weightedSum = weightedSum(toDigits(valueToProcess.toCharArray()));
        // The remainder of the weighted sum modulo 11 picks the expected character, for example
        // remainder 10 gives "2".
        String checkCode = checkCodeFor(weightedSum);
        if (checkCode == null) {
            return false;
        }

        // Ignoring case lets an input ending in "X" match the computed "x".
        if (!testCheckCode.equalsIgnoreCase(checkCode)) {
            return false;
        }

        return true;
    }
}
