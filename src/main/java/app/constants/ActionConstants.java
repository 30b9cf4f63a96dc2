/*
 * Holds string identifiers for actions, in blocks separated by blank lines. Every value starts
 * with ACTION_ followed by an upper-case phrase, and no two values are equal. The fields are
 * static but not final, so they are not compile-time constants, cannot be used as switch case
 * labels, and can be reassigned by any code.
 */
package app.constants;

public class ActionConstants {
    //编辑用户资料
    public static String modifyHeadImgAction = "ACTION_MODIFY_HEADIMG";

    /**
     * Sender and receiver must use the same constant, since matching is by exact, case-sensitive
     * text.
     */
    public static String searchHomeFragmentAction = "ACTION_SEARCH_HOMEFRAGMENT";
    public static String searchDiscoverFragmentAction = "ACTION_SEARCH_DISCOVERFRAGMENT";

    public static String qrCodeScanningAction = "ACTION_QR_CODE_SCANNING";

    public static String registAccountAction = "ACTION_REGIST_ACCOUNT";
    public static String forgetPasswordAction = "ACTION_FORGET_PASSWORD";
    public static String agreementStateAction = "ACTION_AGREEMENT_STATE";

    /**
     * The modify and add blocks pair up by topic (job intent, work experience, education and
     * professional skill), and each entry has its own distinct value.
     */
    public static String modifyPersonalBaseInfoAction = "ACTION_MODIFY_PERSONAL_BASEINFOMATION";
    public static String modifyPersonalLinkInfoAction = "ACTION_MODIFY_PERSONAL_LINKINFO";
    public static String modifyJobIntentAction = "ACTION_MODIFY_JOBINTENT";
    public static String modifyWorkExperienceAction = "ACTION_MODIFY_WORKEXPERIENCE";
    public static String modifyEducationExpAction = "ACTION_MODIFY_EDUCATIONEXP";
    public static String modifyProSkillAction = "ACTION_MODIFY_PROSKILL";

    public static String addJobIntentionAction = "ACTION_ADD_JOBINTENTION";
    public static String addWorkExperienceAction = "ACTION_ADD_WORKEXPERIENCE";
    public static String addEducationExpAction = "ACTION_ADD_EDUCATIONEXP";
    public static String addProSkillAction = "ACTION_ADD_PROSKILL";
    public static String addInvitationInvitViewAction = "ACTION_ADD_INVITATION_INVITVIEW";

    public static String jobManagerAction = "ACTION_JOB_MANAGER";
    public static String wxPayResultAction = "ACTION_WXPAY_RESULT";

    /**
     * The three company refresh actions are separate values, so a receiver must match each one it
     * handles.
     */
    public static String refreshCompanyInfAction = "ACTION_REFRESH_COMPANY_INF";
    public static String refreshCompanyTelephoneAction = "ACTION_REFRESH_COMPANY_TELEPHONE";
    public static String refreshCompanyDescriptionAction = "ACTION_REFRESH_COMPANY_DESCRIPTION";

    public static String doRefreshInterviewListDataAction = "ACTION_DO_REFRESH_INTERVIEW_LIST_DATA";

    public static String doModifyTelephoneAction = "ACTION_DO_MODIFY_TELEPHONE";
    public static String doModifyEmailAction = "ACTION_DO_MODIFY_EMAIL";

}
