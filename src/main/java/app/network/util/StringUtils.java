/*
 * Shared string helpers: blank checks that treat whitespace-only text as empty, and regex checks
 * for 11-digit mobile numbers, email addresses and passwords. It also parses numbers, falling back
 * to 0, and builds chat account names and passwords from a user uid. Many public methods are
 * aliases that delegate to a single implementation. Behavior changes therefore belong in isEmpty,
 * isMobileNumber, isEmail, toInt, toLong, personalJid, companyJid and jpushPassword.
 */
package app.network.util;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字符串工具：判空、格式校验、数字转换，以及由用户uid得出的聊天账号
 */
public class StringUtils {

    /**
     * 聊天账号（jid）：个人为"xxrc_user_"加uid，企业为"xxrc_company_"加uid（聊天页按"_user_"、"_company_"取回uid）。
     * 聊天密码（jpd）由uid得出，与个人账号同形，注册与登录用同一规则
     */
    public static final String PERSONAL_JID_PREFIX = "xxrc_user_";
    public static final String COMPANY_JID_PREFIX = "xxrc_company_";

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more. Callers trim the input before
     * matching.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    // 6-16位，不含空白及非ASCII字符
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,16}$");

    // ---------------------------------------------------------------- 判空

    /**
     * null、空串或只含空白
     */
    public static boolean isEmpty(String str) {
        // trim strips every character up to U+0020, so tabs and newlines also count as blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * null、空白字符串、空集合、空Map都视为空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return isEmpty(obj.toString());
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Any other object, including numbers such as 0, is never empty here; isTimeEmpty is the
        // check that treats zero as empty.
        return false;
    }

    public static boolean isNull(Object obj) {
        return isEmpty(obj);
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }

    public static boolean isBlank(String str) {
        return isEmpty(str);
    }

    /**
     * 时间值为空：null、空串或0
     */
    public static boolean isTimeEmpty(Object time) {
        if (isEmpty(time)) {
            return true;
        }
        if (time instanceof Number) {
            // Numbers compare through longValue, so Long 0 and Integer 0 both count as empty.
            return ((Number) time).longValue() == 0;
        }
        // A string is empty only when it is exactly "0" after trimming; "00" and "0.0" are not.
        return "0".equals(time.toString().trim());
    }

    // ---------------------------------------------------------------- 格式校验

    public static boolean isMobileNumber(String phone) {
        // The trimmed text is what gets matched, so " 13812345678 " passes.
        return !isEmpty(phone) && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return isMobileNumber(phone);
    }

    public static boolean isValidMobile(String phone) {
        return isMobileNumber(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isMobileNumber(phone);
    }

    public static boolean isEmail(String email) {
        return !isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isValidEmail(String email) {
        return isEmail(email);
    }

    public static boolean isValidPassword(String password) {
        // Unlike the other checks, the password is not trimmed, so any space makes it fail.
        return password != null && PASSWORD.matcher(password).matches();
    }

    // ---------------------------------------------------------------- 数字转换，无法转换时为0

    public static int toInt(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            // Overflowing or non-integer text, such as "3000000000" or "12.5", throws
            // NumberFormatException and yields 0. A real "0" therefore can't be told apart from
            // invalid input.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long toLong(String str) {
        if (isEmpty(str)) {
            return 0L;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static int parseInt(String str) {
        return toInt(str);
    }

    public static long parseLong(String str) {
        return toLong(str);
    }

    /**
     * 以秒计的时间字符串转为数字
     */
    public static long formatDatetime(String datetime) {
        // Only parses and does no formatting: "86400" becomes 86400L and bad input becomes 0.
        return toLong(datetime);
    }

    /**
     * 当前时间（毫秒）的字符串，用作临时文件名
     */
    public static String getTimestamp() {
        // Millisecond wall-clock time, so two calls in the same millisecond return the same
        // string.
        return String.valueOf(System.currentTimeMillis());
    }

    // ---------------------------------------------------------------- 聊天账号

    public static String personalJid(String uid) {
        // Plain concatenation: uid "42" gives "xxrc_user_42", and a null uid gives
        // "xxrc_user_null".
        return PERSONAL_JID_PREFIX + uid;
    }

    public static String companyJid(String uid) {
        return COMPANY_JID_PREFIX + uid;
    }

    /**
     * 聊天密码（未做MD5）
     */
    public static String jpushPassword(String uid) {
        // Returns exactly the same string as personalJid(uid).
        return PERSONAL_JID_PREFIX + uid;
    }

    /**
     * toChatUserName, uidToJid and getUsername all give the personal account name.
     */
    public static String toChatUserName(String uid) {
        return personalJid(uid);
    }

    public static String uidToJid(String uid) {
        return personalJid(uid);
    }

    public static String getUsername(String uid) {
        return personalJid(uid);
    }

    /**
     * toImUsername, toJid and getJid give the company form, not the personal one.
     */
    public static String toImUsername(String uid) {
        return companyJid(uid);
    }

    public static String toJid(String uid) {
        return companyJid(uid);
    }

    public static String getJid(String uid) {
        return companyJid(uid);
    }

    /**
     * toJpd, getPassword, toChatPassword and toImPassword all return jpushPassword(uid).
     */
    public static String toJpd(String uid) {
        return jpushPassword(uid);
    }

    public static String getPassword(String uid) {
        return jpushPassword(uid);
    }

    public static String toChatPassword(String uid) {
        return jpushPassword(uid);
    }

    public static String toImPassword(String uid) {
        return jpushPassword(uid);
    }
}
