/*
 * Keeps the user's account details, company and resume fields, logo and unread-message state in
 * one static SharedPreferences store. initPreferences must run first: every getter and setter
 * checks the shared prefs field, and while it is null the setters do nothing and the getters
 * return null, false or 0. Each setter writes one key through edit().apply(), so the new value is
 * seen by later getters at once while the disk write happens in the background. resetAll
 * overwrites the stored values with empty strings, 0 or -1 rather than removing the keys.
 */
package app.image2;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    /**
     * Stays null until initPreferences runs, and every method below uses that null as its "not
     * ready" case. Because it is public and static, any code can replace it, and all later reads
     * and writes then go to the new store.
     */
    public static SharedPreferences prefs;
    /**
     * Key names are joined from fixed parts, so the stored key is the full string, for example
     * XXRC_UID_CONSTKEY. Renaming any key here leaves values saved under the old name unreadable.
     */
    private static final String CERTI_NAME_EXTRA = "XXRC"+"_"+"CERTI_NAME_CONSTKEY";
    private static final String CERTI_URL_EXTRA = "XXRC"+"_"+"CERTI_URL_CONSTKEY";
    private static final String UUID_KEY_EXTRA = "XXRC"+"_"+"UID"+"_"+"CONSTKEY";
    private static final String NICKNAME_KEY_EXTRA = "XXRC"+"_"+"NICKNAME"+"_"+"CONSTKEY";
    private static final String SIGNTYPE_KEY_EXTRA = "XXRC"+"_"+"SIGNTYPE"+"_"+"CONSTKEY";
    private static final String PWD_KEY_EXTRA = "XXRC"+"_"+"PWD"+"_"+"CONSTKEY";
    private static final String JID_KEY_EXTRA = "XXRC"+"_"+"JID"+"_"+"CONSTKEY";
    private static final String JPD_KEY_EXTRA = "XXRC"+"_"+"JPD"+"_"+"CONSTKEY";
    private static final String PHONE_KEY_EXTRA = "XXRC"+"_"+"Phone"+"_"+"CONSTKEY";
    private static final String USERTYPEC_KEY_EXTRA = "XXRC"+"_"+"USERTYPE"+"_"+"CONSTKEY";
    private static final String HEADIMG_NAME_EXTRA = "XXRC"+"_"+"HEADIMG_NAME"+"_"+"CONSTKEY";
    private static final String HEADIMG_URL_EXTRA = "XXRC"+"_"+"HEADIMG_URL"+"_"+"CONSTKEY";

    /**
     * These keys have no prefix; changing them also orphans values already saved.
     */
    private static final String COMPANYREMARK_KEY = "COMPANYREMARK_CONSTKEY";
    private static final String COMPANYLINEMAIL_KEY = "COMPANYLINEMAIL_CONSTKEY";
    private static final String COMPANYLINKMAN_KEY = "COMPANYLINKMAN_CONSTKEY";
    private static final String COMPANYLINKADDRESS_KEY = "COMPANYLINKADDRESS_CONSTKEY";

    private static final String PERSONALRESUME_HIDE_STATE = "PERSONAL_RESUME_HIDE_STATE";
    private static final String PERSONALRESUME_JOB_STATE = "PERSONAL_JOBSTATE";
    private static final String PERSONALRESUME_SEX = "PERSONAL_RESUME_SEX";
    private static final String PERSONALRESUME_PUBLIC_STATE = "PERSONAL_RESUME_PUBLIC_STATE";

    private static final String HS_UNREAD_MESSAGE_STATE = "HS_UNREAD_MESSAGE_STATE";
    private static final String UNREAD_MESSAGE_COUNT = "UNREAD_MESSAGE_COUNT";

    private static final String LOGO = "LOGOLOGOLOGO";

    // Init
    public static void initPreferences(Context context, String packgeName) {
        // The file is named by the packgeName argument, so calling this again with a different
        // name sends every later read and write to a different file. MODE_PRIVATE limits the file
        // to this app.
        prefs = context.getSharedPreferences(packgeName, Context.MODE_PRIVATE);
    }

    public static void setUnreadMessageState(boolean flag){
        if (prefs != null){
            prefs.edit().putBoolean(HS_UNREAD_MESSAGE_STATE, flag).apply();
        }
    }

    /**
     * Returns false both when prefs is not set up and when the flag was never written.
     */
    public static boolean hasUnreadMessage(){
        if (prefs != null) return prefs.getBoolean(HS_UNREAD_MESSAGE_STATE, false);
        return false;
    }

    public static void setUnreadMessageCount(int count){
        if (prefs != null){
            prefs.edit().putInt(UNREAD_MESSAGE_COUNT, count).apply();
        }
    }

    /**
     * Returns 0 when the count was never written or prefs is not set up.
     */
    public static int getUnreadMessageCount(){
        if (prefs != null) return prefs.getInt(UNREAD_MESSAGE_COUNT, 0);
        return 0;
    }

    /**
     * Reads the current count and writes back the sum: with 3 stored and count 2, 5 is written. A
     * negative count lowers the total, and nothing stops it going below zero here.
     */
    public static void addUnreadMessageCount(int count){
        if (prefs != null){
            int c = getUnreadMessageCount();
            prefs.edit().putInt(UNREAD_MESSAGE_COUNT, c+count).apply();
        }
    }

    public static void reduceUnreadMessageCount(int count){
        if (prefs != null){
            int c = getUnreadMessageCount();
            // Clamps at zero: with 5 stored and count 3, 2 is written; with 3 stored and count 5,
            // 0 is written instead of -2.
            if (c >= count){
                prefs.edit().putInt(UNREAD_MESSAGE_COUNT, c-count).apply();
            }else {
                prefs.edit().putInt(UNREAD_MESSAGE_COUNT, 0).apply();
            }

        }
    }

    public static void setLogo(String jpg){
        if (prefs != null){
            prefs.edit().putString(LOGO, jpg).apply();
        }
    }

    public static String getLogo(){
        // Returns null when no logo was stored; after resetAll it returns an empty string instead.
        if (prefs != null) return prefs.getString(LOGO, null);
        return null;
    }

    // Job State
    public static void setPersonalJobState(String integrity){
        if (prefs != null){
            prefs.edit().putString(PERSONALRESUME_JOB_STATE, integrity).apply();
        }
    }

    // Hide Resume
    public static void setPersonalResumeHideState(String jpg){
        if (prefs != null){
            prefs.edit().putString(PERSONALRESUME_HIDE_STATE, jpg).apply();
        }
    }
    // Public Resume
    public static void setPersonalResumePublicState(String state){
        if (prefs != null){
            prefs.edit().putString(PERSONALRESUME_PUBLIC_STATE, state).apply();
        }
    }

    // Sex
    public static void setPersonalResumeSex(String jpg){
        if (prefs != null){
            prefs.edit().putString(PERSONALRESUME_SEX, jpg).apply();
        }
    }

    public static String getPersonalResumeSex(){
        // Returns null when never set and an empty string after resetAll, so callers should treat
        // both as unset.
        if (prefs != null) return prefs.getString(PERSONALRESUME_SEX, null);
        return null;
    }

    // Company Address
    public static void setCompanyLinkAddress(String address){
        if (prefs != null){
            prefs.edit().putString(COMPANYLINKADDRESS_KEY, address).apply();
        }
    }

    public static String getCompanyLinkAddress(){
        if (prefs != null) return prefs.getString(COMPANYLINKADDRESS_KEY, null);
        return null;
    }

    // Company Man
    public static void setCompanyLinkMan(String man){
        if (prefs != null){
            prefs.edit().putString(COMPANYLINKMAN_KEY, man).apply();
        }
    }

    public static String getCompanyLinkMan(){
        if (prefs != null) return prefs.getString(COMPANYLINKMAN_KEY, null);
        return null;
    }
    // Company Mail
    public static void setCompanyLineMail(String mail){
        if (prefs != null){
            prefs.edit().putString(COMPANYLINEMAIL_KEY, mail).apply();
        }
    }

    public static String getCompanyLineMail(){
        if (prefs != null) return prefs.getString(COMPANYLINEMAIL_KEY, null);
        return null;
    }
    // Company Remark
    public static void setCompanyRemark(String remark){
        if (prefs != null){
            prefs.edit().putString(COMPANYREMARK_KEY, remark).apply();
        }
    }

    public static String getCompanyRemark(){
        if (prefs != null) return prefs.getString(COMPANYREMARK_KEY, null);
        return null;
    }

    // User Type
    public static void setUserType(int type){
        if (prefs != null){
            prefs.edit().putInt(USERTYPEC_KEY_EXTRA, type).apply();
        }
    }

    public static int getUserType(){
        // Defaults to 0 when never written, while resetAll writes -1, so -1 marks a store that was
        // reset and 0 one that never held a type.
        if (prefs != null) return prefs.getInt(USERTYPEC_KEY_EXTRA, 0);
        return 0;
    }
    // Phone
    public static void setPhone(String phone){
        if (prefs != null){
            prefs.edit().putString(PHONE_KEY_EXTRA, phone).apply();
        }
    }

    public static String getPhone(){
        if (prefs != null) return prefs.getString(PHONE_KEY_EXTRA, null);
        return null;
    }

    // Headimg Name
    public static void setHeadImgName(String name){
        if (prefs != null){
            prefs.edit().putString(HEADIMG_NAME_EXTRA, name).apply();
        }
    }

    public static String getHeadImgName(){
        if (prefs != null) return prefs.getString(HEADIMG_NAME_EXTRA, null);
        return null;
    }
    // Headimg Url
    public static void setHeadImgUrl(String url){
        if (prefs != null){
            prefs.edit().putString(HEADIMG_URL_EXTRA, url).apply();
        }
    }

    public static String getHeadImgUrl(){
        if (prefs != null) return prefs.getString(HEADIMG_URL_EXTRA, null);
        return null;
    }

    // UID
    public static void setUid(String uuid){
        if (prefs != null){
            prefs.edit().putString(UUID_KEY_EXTRA, uuid).apply();
        }
    }

    public static String getUid(){
        if (prefs != null) return prefs.getString(UUID_KEY_EXTRA, null);
        return null;
    }

    // NICKNAME
    public static void setNickname(String nickname){
        if (prefs != null){
            prefs.edit().putString(NICKNAME_KEY_EXTRA, nickname).apply();
        }
    }

    public static String getNickname(){
        if (prefs != null) return prefs.getString(NICKNAME_KEY_EXTRA, null);
        return null;
    }

    // SIGNTYPE
    public static void setSignType(String signType){
        if (prefs != null){
            prefs.edit().putString(SIGNTYPE_KEY_EXTRA, signType).apply();
        }
    }

    public static String getSignType(){
        if (prefs != null) return prefs.getString(SIGNTYPE_KEY_EXTRA, null);
        return null;
    }

    // PWD
    public static void setPwd(String pwd){
        if (prefs != null){
            prefs.edit().putString(PWD_KEY_EXTRA, pwd).apply();
        }
    }

    // JID
    public static void setJid(String jid){
        if (prefs != null){
            prefs.edit().putString(JID_KEY_EXTRA, jid).apply();
        }
    }

    public static String getJid(){
        if (prefs != null) return prefs.getString(JID_KEY_EXTRA, null);
        return null;
    }

    // JPD
    public static void setJpd(String jid){
        if (prefs != null){
            prefs.edit().putString(JPD_KEY_EXTRA, jid).apply();
        }
    }

    public static String getJpd(){
        if (prefs != null) return prefs.getString(JPD_KEY_EXTRA, null);
        return null;
    }

    // Certi Url
    public static void setCertiUrl(String url){
        if (prefs != null){
            prefs.edit().putString(CERTI_URL_EXTRA, url).apply();
        }
    }

    public static String getCertiUrl(){
        // Same guard as the other getters: null when prefs is not set up or the URL was never
        // stored.
        if (prefs != null){
            return prefs.getString(CERTI_URL_EXTRA, null);
        }
        return null;
    }

    // Certi Name
    public static void setCertiName(String name){
        if (prefs != null){
            prefs.edit().putString(CERTI_NAME_EXTRA, name).apply();
        }
    }

    public static String getCertiName(){
        if (prefs != null){
            return prefs.getString(CERTI_NAME_EXTRA, null);
        }
        return null;
    }

    /**
     * Calls 21 setters, each doing its own edit and apply, so the reset is not one atomic write;
     * if prefs is null every call does nothing. The unread-message flag from setUnreadMessageState
     * is not among the values reset.
     */
    public static void resetAll(){
        setJpd("");
        setJid("");
        setPhone("");
        setHeadImgName("");
        setHeadImgUrl("");
        // -1 is used here rather than 0, so a reset store can be told apart from one where no user
        // type was ever saved.
        setUserType(-1);
        setNickname("");
        setSignType("");
        setUid("");
        setPwd("");
        setCertiUrl("");
        setCertiName("");
        // Sets the count straight to 0 rather than going through reduceUnreadMessageCount.
        setUnreadMessageCount(0);
        setLogo("");
        setPersonalJobState("");
        setPersonalResumeHideState("");
        setCompanyRemark("");
        setCompanyLineMail("");
        setCompanyLinkMan("");
        setCompanyLinkAddress("");
        setPersonalResumeSex("");
    }

}
