/*
 * Holds app-wide settings as mutable statics (display colors, text sizes, paging counts, a session
 * id, the action throttle interval, storage paths) and fills in the server URLs kept in
 * ServerUrls. configureServerUrls writes all the URL fields it touches in three independent
 * groups: the base and version-query URLs, the file-upload URLs and the image-upload URLs. Each
 * group is pointed either at the given ip and port or at the fixed remote host. Because the values
 * are plain static fields, readers see whatever the last call wrote, so the method has to run
 * before code such as JsonPoster builds request URLs from ServerUrls.baseUrl.
 */
package app.config;

import android.os.Environment;

import app.constants.ServerUrls;

public class AppConfig {
	public static String colorRed = "#EE0000";
	public static String colorGray = "#656565";
	public static String colorBlue = "#3391e0";

	public static float textSizeSmall = 12f;
	public static float textSizeMedium = 14f;
	public static float textSizeLarge = 14f;

	public static int maxCount = 5;
	public static int pageSize = 10;

	public static String sessionId = "";

	/**
	 * Minimum gap read by AppUtils.isActionAllowed; the comparison there is strict, so an action
	 * exactly 1000 ms after the last allowed one is still refused.
	 */
	public static long throttleIntervalMs = 1_000L;

	/**
	 * Computed once when the class loads, from the external storage root; the trailing slash lets
	 * a file name be appended directly.
	 */
	public static String downloadDir = (Environment.getExternalStorageDirectory() + "/download/");

	public static String appCode = "jobapp";

	public static String imageCacheDir = "jobapp_imageloader_cache";

	public static boolean useLocalServer = false;

	// Each flag chooses between the given host/port and the default remote server for its group of URLs.
	public static void configureServerUrls(String ip, int port, boolean localServer,
										   boolean localImageServer, boolean localUploadServer) {
		// Only the base-URL flag is recorded here, so useLocalServer says nothing about where the
		// upload or image groups point.
		AppConfig.useLocalServer = localServer;

		if(localServer) {
			// The trailing slash matters because JsonPoster joins relative paths straight onto
			// baseUrl with no separator; %s also renders the int port as plain decimal text.
			ServerUrls.baseUrl = String.format("http://%s:%s/WebService/", ip, port);
			// The value ends in "code=" so a caller can append the code parameter's value
			// directly.
			ServerUrls.emptyText = String.format("http://%s:%s/WebService/versionController" +
                    "/querySpecifiedAppVersionInformation?code=", ip, port);
		} else {
			ServerUrls.baseUrl = "http://www.jobapp.example:8008/WebService/";
			ServerUrls.emptyText = "http://www.jobapp.example:8008/WebService/versionController" +
                    "/querySpecifiedAppVersionInformation?code=";
		}

		// The upload group follows its own flag, so uploads can stay remote while the base URL is
		// local, or the other way round.
		if(localUploadServer) {
			ServerUrls.companyUploadUrl = String.format("http://%s:%s/WebService/uploads/company", ip, port);
			ServerUrls.resumeUploadUrl = String.format("http://%s:%s/WebService/uploads/resume", ip, port);
			ServerUrls.licenseUploadUrl = String.format("http://%s:%s/WebService/uploads/license", ip, port);
		} else {
			ServerUrls.companyUploadUrl = "http://www.jobapp.example:8008/WebService/uploads/company";
			ServerUrls.resumeUploadUrl = "http://www.jobapp.example:8008/WebService/uploads/resume";
			ServerUrls.licenseUploadUrl = "http://www.jobapp.example:8008/WebService/uploads/license";
		}

		// The four image-upload URLs share one flag and change together, independent of the other
		// two groups.
		if(localImageServer) {
			ServerUrls.personalImgUploadUrl = String.format(
					"http://%s:%s/WebService/ImageUploadController/uploadPersonalImg", ip, port);

			ServerUrls.companyLogoUploadUrl = String.format(
					"http://%s:%s/WebService/ImageUploadController/uploadCompanyLogoImg", ip, port);

			ServerUrls.companyLicenseUploadUrl = String.format(
					"http://%s:%s/WebService/ImageUploadController/uploadCompanyLicenseImg", ip, port);
            ServerUrls.feedBackImageUploadUrl = String.format(
                    "http://%s:%s/WebService/ImageUploadController/uploadFeedBackImage", ip, port);

		} else {
			ServerUrls.personalImgUploadUrl =
					"http://www.jobapp.example:8008/WebService/ImageUploadController/uploadPersonalImg";

			ServerUrls.companyLogoUploadUrl =
					"http://www.jobapp.example:8008/WebService/ImageUploadController/uploadCompanyLogoImg";

			ServerUrls.companyLicenseUploadUrl =
					"http://www.jobapp.example:8008/WebService/ImageUploadController/uploadCompanyLicenseImg";

            ServerUrls.feedBackImageUploadUrl =
                    "http://www.jobapp.example:8008/WebService/ImageUploadController/uploadFeedBackImage";

		}
	}
}
