/*
 * Adds the viewed resume to the logged-in user's collection. A tap, if allowed and logged in,
 * posts a collectionresume request to the enterprise center path and parses the reply with Gson as
 * a BaseBean of String. On code 0 the server's text is toasted. When that text contains the
 * success phrase, the collect icon is switched and a local CollectionResumeEntity is saved with
 * the resume's display details.
 */
package app.ui.listener;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import app.constants.ControllerPaths;
import app.constants.ServerUrls;
import app.image2.AppPrefs;
import app.network.util.AppUtils;
import app.network.util.BirthdayUtils;
import app.network.util.DateUtils;
import app.network.util.JsonPoster;
import app.network.util.OptionLists;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.db.entity.CollectionResumeEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.ResumeActivity;

public class ResumeCollectClickListener implements View.OnClickListener {
    public final ResumeActivity activity;

    public ResumeCollectClickListener(ResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(ResumeActivity.getContext(activity))) {
            if (AppUtils.isLoggedIn()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("servlet_type", "Commine");
                jsonObject.put("datatype", "collectionresume");
                // cid is the current user's uid from AppPrefs and uid belongs to the resume owner,
                // so together they say who collects whom.
                jsonObject.put("cid", AppPrefs.getUid());
                jsonObject.put("uid", ResumeActivity.getUid(activity));
                jsonObject.put("name", ResumeActivity.getPersonName(activity));
                jsonObject.put("edu", ResumeActivity.getEduCode(activity));
                jsonObject.put("exp", ResumeActivity.getExpYears(activity));
                jsonObject.put("action", "collection");
                JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, jsonObject.toString(), response -> {
                    Gson gsonHelper = new Gson();
                    // ResumeCollectTypeToken supplies the generic BaseBean<String> type that Gson
                    // needs to fill getResponseEntity as a string.
                    BaseBean<String> collect_result = gsonHelper.fromJson(response, new ResumeCollectTypeToken(this).getType());

                    if (collect_result.getCode() == 0) {
                        Toast.makeText(ResumeActivity.getContext(activity), collect_result.getResponseEntity(), Toast.LENGTH_SHORT).show();
                        // Only a reply containing this phrase updates the icon and the local
                        // record. Other code-0 replies are only toasted.
                        if (collect_result.getResponseEntity().contains("收藏成功")) {
                            ResumeActivity.getCollectButton(activity).setImageDrawable(ContextCompat.getDrawable(ResumeActivity.getContext(activity), R.mipmap.icon_collectioned));

                            CollectionResumeEntity entity = new CollectionResumeEntity();
                            entity.setUid(String.valueOf(ResumeActivity.getUid(activity)));
                            entity.setCid(AppPrefs.getUid());
                            entity.setNickname(ResumeActivity.getPersonName(activity));
                            // The icon is stored as a full URL: the resume upload base, a slash,
                            // then the photo path.
                            entity.setIcon(String.format("%s/%s", ServerUrls.resumeUploadUrl, ResumeActivity.getPhotoPath(activity)));
                            // Sex, education and experience codes are turned into labels through
                            // the option lists, so the saved entity holds display text instead of
                            // codes.
                            entity.setSex(AppUtils.findLabelForCode(ResumeActivity.getSexCode(activity), OptionLists.genderOptions(true)));
                            // The age is computed from the parsed birthday and saved with the
                            // suffix 岁; for example, 28 becomes 28岁.
                            int age = BirthdayUtils.getAge(BirthdayUtils.parse(ResumeActivity.getBirthday(activity)));
                            entity.setAge(String.format("%s岁", age));
                            entity.setEdu(AppUtils.findLabelForCode(ResumeActivity.getEduCode(activity), OptionLists.educationOptions(true)));
                            entity.setExp(AppUtils.findLabelForCode(ResumeActivity.getExpYears(activity), OptionLists.workExperienceOptions(true)));
                            entity.setJobname(ResumeActivity.getJobName(activity));
                            entity.setSalary(ResumeActivity.getSalaryText(activity));
                            // Milliseconds are cut to whole seconds before formatting; for
                            // example, 12345 ms becomes 12 s. The pattern keeps minute precision.
                            entity.setDatetime(DateUtils.formatTimestamp((System.currentTimeMillis() / 1000), "yyyy-MM-dd HH:mm"));
                            entity.save();
                        }
                    } else {
                        Toast.makeText(ResumeActivity.getContext(activity), collect_result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Users who are not logged in only get a toast asking them to log in first.
                Toast.makeText(ResumeActivity.getContext(activity), "请先登录", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
