/*
 * Collects server addresses, a local download directory, and shared string and int values. The
 * upload URLs and baseUrl share one host, port and WebService root, but each is written out in
 * full. Changing baseUrl therefore does not move the upload or uploads endpoints, so update them
 * all together.
 */
package app.constants;

import android.os.Environment;

public class ServerUrls {

    public static String licenseUploadUrl = "http://www.jobsite.example:8009/WebService/uploads/license";
    public static String personalImgUploadUrl = "http://www.jobsite.example:8009/WebService/ImageUploadController/uploadPersonalImg";
    public static String companyLogoUploadUrl = "http://www.jobsite.example:8009/WebService/ImageUploadController/uploadCompanyLogoImg";
    public static String companyLicenseUploadUrl = "http://www.jobsite.example:8009/WebService/ImageUploadController/uploadCompanyLicenseImg";
    public static String feedBackImageUploadUrl = "http://www.jobsite.example:8009/WebService/ImageUploadController/uploadFeedBackImage";

    public static String baseUrl = "http://www.jobsite.example:8009/WebService/";
    public static String companyUploadUrl = "http://www.jobsite.example:8009/WebService/uploads/company";
    public static String resumeUploadUrl = "http://www.jobsite.example:8009/WebService/uploads/resume";


    /**
     * Computed once, when the class is first loaded, from the external storage directory plus
     * /download/; the trailing slash lets a file name be appended directly.
     */
    public static String downloadDir = Environment.getExternalStorageDirectory() + "/download/";

    public static String emptyText = "";

    public static int typeCodeOne = 1;
    public static int typeCodeTwo = 2;
    public static int typeCodeThree = 3;
    public static int typeCodeFour = 4;

    public static String presetValueA = "123456U";
    public static String presetValueB = "23456I";
    public static String presetValueC = "34567I";
    public static String presetValueD = "E5RTYUHWDV";
    public static String presetValueE = "263278841234YY";
    public static String presetValueF = "SSDSDXY";

    public static String periodToday = "TODAY";
    public static String periodWeek = "WEEK";
    public static String periodMonth = "MONTH";
    public static String periodMore = "MORE";

    public static String companySignType = "company_sign";
    public static String personalSignType = "personal_sign";

    public static String certImageType = "IMAGETYPE_CERT";
}
