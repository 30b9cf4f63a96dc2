/*
 * Hides the middle of phone numbers and the local part of email addresses for display. Input that
 * is too short or lacks a usable '@' is returned unchanged.
 */
package app.network.util;

/**
 * 手机号、邮箱脱敏显示
 */
public class MaskUtils {

    /**
     * 13812345678 -> 138****5678
     */
    public static String maskPhone(String phone) {
        // Inputs shorter than 7 characters come back as is; otherwise the first 3 and last 4
        // characters are kept around "****".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String maskTel(String tel) {
        return maskPhone(tel);
    }

    /**
     * abcdef@mail.com -> ab****@mail.com
     */
    public static String maskEmail(String email) {
        if (email == null) {
            return null;
        }
        int at = email.indexOf('@');
        // With no '@', or with '@' at index 0, the address is left untouched.
        if (at <= 0) {
            return email;
        }
        String name = email.substring(0, at);
        String keep = name.length() > 2 ? name.substring(0, 2) : name.substring(0, 1);
        return keep + "****" + email.substring(at);
    }
}
