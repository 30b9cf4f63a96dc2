/*
 * Static helpers used across screens: salary-range text, lookups between labels and integer codes
 * in DataEntity option lists from OptionLists, login and user-type checks that compare AppPrefs
 * values with ServerUrls sign types, two time-based throttles, date formatting, and soft-keyboard
 * control. The only shared state is the two timestamp fields, which isActionAllowed and
 * isRefreshAllowed read and update. Numeric strings are parsed with Integer.parseInt, so
 * non-numeric input throws NumberFormatException, while empty input counts as 0.
 */
package app.network.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.config.AppConfig;
import app.constants.ServerUrls;
import app.image2.AppPrefs;
import app.image2.DisplayUtils;

import com.pelnono.library.entity.DataEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class AppUtils {
    /**
     * Milliseconds of the last call isActionAllowed let through; it starts at 0, so the first call
     * passes.
     */
    public static long lastActionTime;
    /**
     * Same role for isRefreshAllowed.
     */
    public static long lastRefreshTime;

    /**
     * Empty strings become 0, then three rules run in order and a later match overwrites an
     * earlier one. For example ("3000","5000") gives "3000 - 5000 元/月" and ("","5000") gives
     * "5000元以下/月". ("3000","200000000") first matches the range rule but ends as "3000元以上/月". Both
     * values 0, or equal positive values up to 100000000, keep "面议/月".
     */
    public static String formatSalaryRange(String lower, String upper) {
        int max = StringUtils.isEmpty(upper) ? 0 : Integer.parseInt(upper);
        int min = StringUtils.isEmpty(lower) ? 0 : Integer.parseInt(lower);
        String result = "面议/月";

        if(min == 0 && max != 0) {
            result = String.format("%s元以下/月", max);
        }

        if(min > 0 && min != max) {
            result = String.format("%s - %s 元/月", min, max);
        }

        if(min > 0 && max > 100000000) {
            result = String.format("%s元以上/月", min);
        }

        return result;
    }

    /**
     * Applies the same ordered rules as formatSalaryRange to values that are already ints.
     */
    public static String formatSalaryValue(int min, int max) {
        String result = "面议/月";

        if(min == 0 && max != 0) {
            result = String.format("%s元以下/月", max);
        }

        if(min > 0 && min != max) {
            result = String.format("%s - %s 元/月", min, max);
        }

        if(min > 0 && max > 100000000) {
            result = String.format("%s元以上/月", min);
        }

        return result;
    }

    /**
     * Returns the val of the first entry whose key equals label, or -1 when none does. On API 19
     * and up Objects.equals accepts a null label; below that a null label throws
     * NullPointerException.
     */
    public static int findCodeForLabel(String label, List<DataEntity> data) {
        int res = -1;

        for(DataEntity e : data) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Objects.equals(e.getKey(), label)) {
                    res = e.getVal();
                    break;
                }
            } else {
                if (label.equals(e.getKey())) {
                    res = e.getVal();
                    break;
                }
            }
        }

        return res;
    }

    /**
     * Returns the first matching key, or "" when no entry has this value.
     */
    public static String findLabelForCode(int code, List<DataEntity> data) {
        String res = "";

        for(DataEntity e : data) {
            if(e.getVal() == code) {
                res = e.getKey();
                break;
            }
        }

        return res;
    }

    /**
     * Empty text or a value of 0 or less yields "不限" without searching; a positive code with no
     * matching entry yields "".
     */
    public static String findLabelForText(String code, List<DataEntity> data) {
        int c = StringUtils.isEmpty(code) ? 0 : Integer.parseInt(code);
        String res = "";

        if(c > 0) {
            for(DataEntity e : data) {
                if(e.getVal() == c) {
                    res = e.getKey();
                    break;
                }
            }
        } else {
            res = "不限";
        }

        return res;
    }

    /**
     * Unlike findLabelForText, code 0 is searched like any other, so empty text matches an entry
     * whose value is 0.
     */
    public static String findLabelForTextOrEmpty(String code, List<DataEntity> data) {
        int c = StringUtils.isEmpty(code) ? 0 : Integer.parseInt(code);
        String res = "";

        for(DataEntity e : data) {
            if(e.getVal() == c) {
                res = e.getKey();
                break;
            }
        }

        return res;
    }

    /**
     * Behaves the same as findLabelForCode.
     */
    public static String findLabelForCodeOrEmpty(int c, List<DataEntity> data) {
        String res = "";

        for(DataEntity e : data) {
            if(e.getVal() == c) {
                res = e.getKey();
                break;
            }
        }

        return res;
    }

    /**
     * Codes "0" through "3" are looked up in the marital status options, and a code missing from
     * that list gives "". Any other non-empty text is returned unchanged, and empty input gives
     * "未知".
     */
    public static String getDictLabel(String code) {
        String label = "未知";

        if(!StringUtils.isEmpty(code)) {
            if("0".equals(code) || "1".equals(code) || "2".equals(code) || "3".equals(code)) {
                return findLabelForCode(Integer.parseInt(code), OptionLists.maritalStatusOptions(true));
            } else {
                return code;
            }
        }

        return label;
    }

    /**
     * Accepts either the digit or the Chinese label; anything else, including null, maps to 0.
     */
    public static Integer parseMaritalStatus(String val) {
        if("1".equals(val) || "未婚".equals(val)) {
            return 1;
        }

        if("2".equals(val) || "已婚".equals(val)) {
            return 2;
        }

        if("3".equals(val) || "离异".equals(val)) {
            return 3;
        }

        return 0;
    }

    // Maps each character of the input to the keys of all options whose value starts with it, comma-separated.
    public static String toKeysString(String keys) {
        // The option list is loaded before the empty check. Each input character is compared with
        // the first character of every option's value string, so one character can add several
        // keys. If two options' values start with 'a', input "a" gives "key1,key2".
        List<DataEntity> items = OptionLists.welfareOptions(false);
        StringBuilder builder = new StringBuilder();

        if(DisplayUtils.isEmpty(keys))
            return "";

        for(int i = 0; i < keys.length(); i++) {
            for(DataEntity e: items) {
                if(keys.charAt(i) == e.getValString().charAt(0)) {
                    // A comma is added before every key except the first, so the result has no
                    // leading or trailing separator.
                    String key = builder.toString().length() == 0 ? e.getKey() :
                            String.format(",%s", e.getKey());
                    builder.append(key);
                }
            }
        }

        return builder.toString();
    }

    public static String formatDate(Date date, String format) {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads; Locale.CHINA fixes month and day names whatever the device locale.
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * The keyboard is closed for the window that anchor is attached to, so the anchor must be
     * attached to a window.
     */
    public static void hideKeyboard(Context context, View anchor) {
        ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(anchor.getWindowToken(), 0);
    }

    /**
     * On API 19 and up this is null-safe; on older versions a null a throws NullPointerException.
     */
    public static boolean equals(Object a, Object b) {
        if(Build.VERSION.SDK_INT >= 19) {
            return Objects.equals(a, b);
        } else {
            return a.equals(b);
        }
    }

    public static boolean isUserTypeOne() {
        // Without a uid the user counts as logged out, so the stored sign type is ignored and
        // false is returned.
        if(!StringUtils.isEmpty(AppPrefs.getUid())) {
            return equals(ServerUrls.companySignType, AppPrefs.getSignType());
        }

        return false;
    }


    public static boolean isLoggedIn() {
        return !StringUtils.isEmpty(AppPrefs.getUid());
    }

    public static boolean isUserTypeTwo() {
        // Same check as isUserTypeOne, compared against personalSignType.
        if(!StringUtils.isEmpty(AppPrefs.getUid())) {
            return equals(ServerUrls.personalSignType, AppPrefs.getSignType());
        }

        return false;
    }

    // Allows the action only if the throttle interval has passed since the last allowed one.
    public static boolean isActionAllowed(Context context) {
        long now = System.currentTimeMillis();
        // With the 1000 ms default, calls at t=5000 and t=6000 refuse the second, and t=6001 is
        // allowed and moves the mark to 6001. Refused calls leave the mark alone, so repeated taps
        // do not extend the wait.
        boolean allow = now - lastActionTime > AppConfig.throttleIntervalMs ;

        if(allow) {
            lastActionTime = now;
        }

        return allow;
    }

    public static boolean isRefreshAllowed(Context context) {
        long now = System.currentTimeMillis();
        // Fixed at one minute rather than taken from AppConfig.
        boolean allow = now - lastRefreshTime > 60_000;

        if(allow) {
            lastRefreshTime = now;
        }

        return allow;
    }

    public static void focusAndShowKeyboard(Context context, EditText field) {
        InputMethodManager manager;
        // Focus comes first because showSoftInput targets this view as the input receiver;
        // SHOW_IMPLICIT marks the request as not explicitly made by the user.
        field.requestFocus();
        manager = ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE));

        manager.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
    }
}
