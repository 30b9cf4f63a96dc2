/*
 * Holds relative paths of server controllers and, in the nested classes, method names. No path
 * starts with a slash, so appending one to a base that ends in a slash, such as
 * ServerUrls.baseUrl, gives a single separator. Every field is static but not final.
 */
package app.constants;

public class ControllerPaths {
    //personalcenter
    public static String personalCenterPath = "PersonalCenterController/main/android";
    public static String enterpriseCenterPath = "EnterpriseCenterController/main/android";

    public static String loginPath = "LoginController/main/android";
    public static String jobManagerPath = "JobManagerController/main/android";
    /**
     * Suffix forms differ between paths: a slash before android in loginPath, a dot here and in
     * the two update paths, and none for others. Copy each string exactly rather than rebuilding
     * it from a pattern.
     */
    public static String registPath = "RegistController/main.android";

    public static String resumeMainPath = "ResumeController/main_2";
    public static String queryBasicInfPath = "ResumeController/queryBasicInf";
    public static String queryResumeExpectsPath = "ResumeController/queryResumeExpectsList";
    public static String queryResumeWorkExpPath = "ResumeController/queryResumeWorkExpList";
    public static String queryResumeSkillPath = "ResumeController/queryResumeSkillList";

    public static String updateResumeBaseInfoPath = "ResumeController/updateResumeBaseInfo.android";
    public static String updateResumeLinkInfoPath = "ResumeController/updateResumeLinkinfo.android";

    public static String commitResumeEditorPath = "ResumeController/doCommitPersonalResumeEditor/android";

    public static String updateJobStatePath = "ResumeController/updateJobState";
    public static String updateResumeStatePath = "ResumeController/updateResumeState";

    public static String verificationPath = "VerificationController/main";
    public static String cancellationPath = "CancellationController/main";

    public static String feedBackPath = "FeedBackController/main";

    /**
     * These two begin with a lower-case controller name; keep the case as written.
     */
    public static String advertisePath = "advertiseController/main";
    public static String configurationPath = "configurationController/main";

    public static String synchronizePath = "SynchronizeController/main.reader";
    public static String noticePath = "noticeController/main";

    public static String qrScanCodePath = "QRScanCodeController/main";

    /**
     * The nested classes hold method names, not paths; values such as getIndexResulesList must be
     * kept exactly as spelled.
     */
    public static class MessageMethods{
        public static String baseInfoMethod = "baseinfo";
        public static String unreadMessageMethod = "getUnReadMessage";
    }

    public static class IndexMethods {
        public static String indexResultsMethod = "getIndexResulesList";
    }

    public static class PersonMethods {
        public static String personBaseInfoMethod = "getPersonBaseInfo";
        public static String resumeBaseInfoMethod = "resumebaseinfo";

        public static String queryJobHuntingMethod = "queryJobHuntingAtIndelController";
        public static String interviewUnreadMethod = "getInterviewInvitationJobs_unread";
    }

    public static class ProfileMethods {
        public static String updatePersonalPhotoMethod = "updatePersonalPhoto";
        public static String updateCompanyLogoMethod = "updateCompanyLogo";
        public static String uploadCompanyLicenseImgMethod = "uploadCompanyLicenseImg";
    }

}
