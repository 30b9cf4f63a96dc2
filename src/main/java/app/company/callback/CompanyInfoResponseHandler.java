/*
 * Fills the company info edit screen from the server's reply. The reply's data object is copied
 * into the activity's infoJson under the field names the screen uses, and the same values are
 * shown in the form's views. Option codes are shown as text looked up in the activity's option
 * lists, and the city id is looked up in the area database. Any JSON error stops the work at that
 * point and is only printed.
 */
package app.company.callback;

import android.text.Html;

import app.network.util.AreaDatabase;
import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.OptionLists;
import app.network.util.StringUtils;
import app.image2.AppPrefs;

import com.pelnono.xxrcw.entity.AreaEntity;
import com.pelnono.xxrcw.ui.activity.company.CompanyInfoEditActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyInfoResponseHandler implements JsonPoster.ResultCallback {
    /**
     * The Activity.
     */
    public final CompanyInfoEditActivity activity;

    public CompanyInfoResponseHandler(CompanyInfoEditActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onResult(String string) {
        DebugLog.logError("notification", string);
        try {
            JSONObject jsonObjectTwo = new JSONObject(string);
            // getJSONObject and get throw when data or a key is absent, so one missing field
            // leaves all later fields and every view unset.
            JSONObject result = jsonObjectTwo.getJSONObject("data");
            // Both nickname and name take the server's name field.
            activity.infoJson.put("nickname", result.get("name"));
            activity.infoJson.put("nature", result.get("pr"));
            activity.infoJson.put("scale", result.get("mun"));
            activity.infoJson.put("industry", result.get("hy"));
            activity.infoJson.put("urbanarea", result.get("cityid"));
            activity.infoJson.put("name", result.get("name"));
            activity.infoJson.put("linkman", result.get("linkman"));
            activity.infoJson.put("mobile", result.get("linktel"));
            activity.infoJson.put("linkphone", result.get("linkphone"));
            activity.infoJson.put("email", result.get("linkmail"));
            activity.infoJson.put("registeredcapital", result.get("money"));
            // sdate is divided by 1000 before use and formatted as yyyy-MM-dd; for example,
            // 1500000000000 becomes 1500000000. optLong gives 0 when sdate is missing.
            activity.infoJson.put("foundingtime", DateUtils.formatTimestamp(result.optLong("sdate") / 1000, "yyyy-MM-dd"));
            activity.infoJson.put("postalcode", result.get("zip"));
            activity.infoJson.put("address", result.get("address"));
            activity.infoJson.put("companyprofile", result.get("content"));
            activity.infoJson.put("uid", result.get("uid"));
            // Fixed datatype value that is not taken from the reply.
            activity.infoJson.put("datatype", "doEditEnterpriseInfomationExamine");
            // The code fields repeat the raw pr, mun, hy and cityid values that also fill nature,
            // scale, industry and urbanarea.
            activity.infoJson.put("naturecode", result.get("pr"));
            activity.infoJson.put("scalecode", result.get("mun"));
            activity.infoJson.put("industrycode", result.get("hy"));
            activity.infoJson.put("urbanareacode", result.get("cityid"));
            activity.infoJson.put("sdate", result.optLong("sdate") / 1000);

            // An empty name falls back to the nickname saved in AppPrefs.
            if (StringUtils.isEmpty(result.getString("name"))) {
                CompanyInfoEditActivity.getCompanyNameEdit(activity).setText(AppPrefs.getNickname());
            } else {
                CompanyInfoEditActivity.getCompanyNameEdit(activity).setText(result.getString("name"));
            }
            // optInt gives 0 for an absent or non-numeric code; the code is then looked up in the
            // activity's matching option list to get the text to show.
            CompanyInfoEditActivity.getProvinceText(activity).setText(OptionLists.findKeyByValue(result.optInt("pr"), CompanyInfoEditActivity.getProvinceList(activity)));
            CompanyInfoEditActivity.getEmployeeCountText(activity).setText(OptionLists.findKeyByValue(result.optInt("mun"), CompanyInfoEditActivity.getEmployeeCountList(activity)));
            CompanyInfoEditActivity.getEstablishDateText(activity).setText(DateUtils.formatTimestamp(result.optLong("sdate") / 1000, "yyyy-MM-dd"));
            CompanyInfoEditActivity.getCapitalEdit(activity).setText(result.optString("money"));
            CompanyInfoEditActivity.getZipEdit(activity).setText(result.optString("zip"));
            CompanyInfoEditActivity.getIndustryText(activity).setText(OptionLists.findKeyByValue(result.optInt("hy"), CompanyInfoEditActivity.getIndustryList(activity)));
            CompanyInfoEditActivity.getAddressEdit(activity).setText(result.optString("address"));
            // The profile content is rendered as HTML rather than shown as plain text.
            CompanyInfoEditActivity.getDescriptionText(activity).setText(Html.fromHtml(result.optString("content")));
            // The city view shows the name of the area row found for cityid.
            AreaEntity area = AreaDatabase.queryAreaById(CompanyInfoEditActivity.getContext(activity),result.optString("cityid"));
            CompanyInfoEditActivity.getCityText(activity).setText(area.getAreaName());
            CompanyInfoEditActivity.getContactEdit(activity).setText(result.optString("linkman"));
            // The phone view gets linktel, the same value stored under mobile.
            CompanyInfoEditActivity.getPhoneText(activity).setText(result.optString("linktel"));
            CompanyInfoEditActivity.getTelEdit(activity).setText(result.optString("linkphone"));
            CompanyInfoEditActivity.getMailEdit(activity).setText(result.optString("linkmail"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
