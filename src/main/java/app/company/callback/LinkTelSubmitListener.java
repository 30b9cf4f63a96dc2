/*
 * Validates and submits a new linkman telephone number on click. The checks run in order, and the
 * first failure shows a toast and stops: empty number, invalid mobile format, no code obtained
 * yet, empty code, wrong code, and a number differing from activity.telephone. After that, if
 * AppUtils allows the action, a fastjson body is posted and LinkTelResponseCallback receives the
 * new number.
 */
package app.company.callback;

import android.view.View;
import android.widget.Toast;

import app.constants.ControllerPaths;
import app.network.util.AppUtils;
import app.network.util.JsonPoster;
import app.network.util.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.ui.activity.company.ModifyLinkTelActivity;

public class LinkTelSubmitListener implements View.OnClickListener {
    public final ModifyLinkTelActivity activity;

    public LinkTelSubmitListener(ModifyLinkTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String newTel = activity.getTargetTelInput().getText().toString().trim();
        String verifyCode = activity.getCodeInput().getText().toString().trim();
        if (StringUtils.isEmpty(newTel)) {
            Toast.makeText(activity.getContext(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!StringUtils.isValidMobile(newTel)) {
            Toast.makeText(activity.getContext(), "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // While activity.verifyCode still equals "xx", the user is told to obtain a code first,
        // whatever was typed.
        if (activity.verifyCode.equals("xx")) {
            Toast.makeText(activity.getContext(), "请先获取验证码", Toast.LENGTH_SHORT).show();
        } else {
            String originCode = activity.verifyCode;
            if (StringUtils.isEmpty(verifyCode)) {
                Toast.makeText(activity.getContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
            } else if (!originCode.equals(verifyCode)) {
                Toast.makeText(activity.getContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
            } else {
                String originTel = activity.telephone;
                // Rejects a typed number that differs from activity.telephone even when the code
                // matches.
                if (!newTel.equals(originTel)) {
                    Toast.makeText(activity.getContext(), "手机号码已更改，请重新获取验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (AppUtils.isActionAllowed(activity.getContext())) {
                    // The success toast appears before the request is sent; the real outcome
                    // arrives later in LinkTelResponseCallback.
                    Toast.makeText(activity.getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    JSONObject json = new JSONObject();
                    json.put("datatype", "doEnterpriseLinkmanTelephone");
                    json.put("uid", activity.getUid());
                    json.put("tel", newTel);
                    JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, json.toJSONString(), new LinkTelResponseCallback(this,newTel));
                }
            }
        }
    }


}
