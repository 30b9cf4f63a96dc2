/*
 * Submits the edited company description when AppUtils allows the action. Empty input, or input
 * equal to the activity's stored description, shows a toast and stops. Otherwise the text is
 * converted to HTML and posted with the uid to the enterprise center path, and the plain text is
 * handed to the response callback.
 */
package app.company.callback;

import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.widget.Toast;

import app.constants.ControllerPaths;
import app.network.util.AppUtils;
import app.network.util.JsonPoster;
import app.network.util.StringUtils;
import app.image2.AppPrefs;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.ui.activity.company.ModifyDescriptionActivity;

public class ModifyDescriptionClickListener implements View.OnClickListener {
    /**
     * The Activity.
     */
    public final ModifyDescriptionActivity activity;

    public ModifyDescriptionClickListener(ModifyDescriptionActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isActionAllowed(ModifyDescriptionActivity.getContext(activity))) {
            String descriptionString = ModifyDescriptionActivity.getDescriptionInput(activity).getText().toString().trim();
            if (StringUtils.isEmpty(descriptionString)) {
                Toast.makeText(ModifyDescriptionActivity.getContext(activity), "企业简介不能为空", Toast.LENGTH_SHORT).show();
            } else if (descriptionString.equals(ModifyDescriptionActivity.getDescription(activity))) {
                Toast.makeText(ModifyDescriptionActivity.getContext(activity), "您没有修改任何内容，不需要提交！", Toast.LENGTH_SHORT).show();
            } else {
                JSONObject params = new JSONObject();
                params.put("datatype", "doEnterpriseDescription");
                params.put("uid", AppPrefs.getUid());
                //这里转化为Html格式
                String htmlB = Html.toHtml(new SpannableString(descriptionString));
                params.put("description", htmlB);
                // The plain, unconverted text goes to the callback, which posts it back to the
                // info screen on success.
                JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, params.toJSONString(), new ModifyDescriptionResponseCallback(this, descriptionString));
            }
        }
    }
}
