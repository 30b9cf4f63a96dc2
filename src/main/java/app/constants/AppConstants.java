package app.constants;

/**
 * 个人中心列表页用到的常量，取自ServerUrls
 */
public class AppConstants {
    public static String periodToday = ServerUrls.periodToday;
    public static String periodWeek = ServerUrls.periodWeek;
    public static String periodMonth = ServerUrls.periodMonth;
    public static String periodMore = ServerUrls.periodMore;

    public static String companyUploadUrl = ServerUrls.companyUploadUrl;

    // 列表项类型：职位收藏、谁看过我（JobListAdapter按此区分）
    public static String collectionJobsDatatype = ServerUrls.presetValueA;
    public static String lookedMeCompanyDatatype = ServerUrls.presetValueC;

    // 浏览记录列表项类型：浏览过的职位、浏览过的企业（BrowseRecordsListAdapter按此区分）
    public static String positionRecordDatatype = "POSITION_RECORD";
    public static String companyRecordDatatype = "COMPANY_RECORD";
}
