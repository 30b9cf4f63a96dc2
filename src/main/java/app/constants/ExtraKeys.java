/*
 * Holds the key strings used to store and read data, plus three int values. No two key values are
 * equal, so two keys never overwrite each other in the same container. Keys are matched by exact,
 * case-sensitive text, so always pass the constant rather than retyping its value; imgShareKey's
 * value, for example, is img_sahre. All fields are static but not final.
 */
package app.constants;

/**
 * 存取数据的key
 *
 */

public class ExtraKeys {
    public static String mainActivityKey = "mainactivity";
    public static String collectionActivityKey = "collectionactivity";
    public static String jobActivityKey = "jobactivity";
    public static String resumePreviewActivityKey = "resume_preview_activity";
    public static String chatActivityFlag = "FLAG_activity_chatactivity";
    public static String invitDetailFlag = "FLAG_activity_invitdetail";
    public static String whoLookMeFlag = "FLAG_activity_wholookme";
    public static String recResumeDetailFlag = "FLAG_activity_recresumedetail";
    //bundle
    public static String boolBundleFlag = "FLAG_Boolean_bundle";
    //serializable
    public static String serializableKey = "serializable";
    public static String flagSerializableKey = "flag_serializable_key";
    public static String flagBundleKey = "flag_bundle_key";
    public static String resumeKey = "resume";
    public static String companyKey = "company";
    public static String mainFragmentSerializableKey = "main_fragment_serializable";
    //int
    public static int defaultIntValue = 0;
    public static int intOne = 1;
    public static int intThree = 3;

    //img
    public static String imgCollectionKey = "img_collection";
    public static String imgShareKey = "img_sahre";
    public static String imgAddKey = "img_add";
    public static String imgMoreKey = "img_more";
    public static String imgUserKey = "img_user";

    public static String browserOpenFlag = "FLAG_Browser_open";

    /*login*/
    public static String loginSerializableKey = "login_serializable";
    public static String mianLoginFlag = "mianlogin";
    public static String reloginFlag = "relogin";
    public static String loginSignTypeKey = "loginsigntype";

    public static String imgSearchKey = "img_search";
    public static String imgReportKey = "img_report";
    public static String imgUserIconKey = "img_user_icon";

    /*service*/
    public static String serviceActionKey = "service_action";
}
