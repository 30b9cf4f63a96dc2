/*
 * Submits an interview invitation from the invitation screen. A click first checks five required
 * fields in order and stops with a toast at the first blank one. Otherwise it copies the contact
 * fields into the activity's invitation object, builds a JSON request from that object and posts
 * it. On a success code, the callback builds extras for a chat invitation message, saves a local
 * invitation record, registers and sends the chat invite, and closes the screen after a delay. On
 * any other code it shows the server's message.
 */
package app.ui.listener;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import app.chat.util.ChatRegistrar;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.StringUtils;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.image2.AppPrefs;

import com.google.gson.Gson;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.db.entity.InvitationRecordEntity;
import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.InvitActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class InvitSubmitListener implements View.OnClickListener {

    public final InvitActivity activity;

    public InvitSubmitListener(InvitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Fields are checked in screen order: job, date, contact name, contact phone, interview
        // address. Each value is trimmed, so text made only of spaces counts as blank. The remark
        // is never checked.
        if (StringUtils.isEmpty(InvitActivity.getJobInfoView(activity).getText().toString().trim())) {
            Toast.makeText(InvitActivity.getContext(activity), "请选择你要邀请的职位信息", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(InvitActivity.getDateView(activity).getText().toString().trim())) {
            Toast.makeText(InvitActivity.getContext(activity), "请选择面试时间", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(InvitActivity.getContactNameView(activity).getText().toString().trim())) {
            Toast.makeText(InvitActivity.getContext(activity), "请输入面试联系人名称", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(InvitActivity.getContactPhoneView(activity).getText().toString().trim())) {
            Toast.makeText(InvitActivity.getContext(activity), "请输入面试联系电话", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(InvitActivity.getInterviewAddressView(activity).getText().toString().trim())) {
            Toast.makeText(InvitActivity.getContext(activity), "请输入面试联系地址", Toast.LENGTH_SHORT).show();
        } else {
            // Linkman, phone, address and remark are copied from their views, so what is on the
            // screen is sent.
            InvitActivity.getInvitation(activity).setLinkman(InvitActivity.getContactNameView(activity).getText().toString().trim());
            InvitActivity.getInvitation(activity).setLinktel(InvitActivity.getContactPhoneView(activity).getText().toString().trim());
            InvitActivity.getInvitation(activity).setAddress(InvitActivity.getInterviewAddressView(activity).getText().toString().trim());
            InvitActivity.getInvitation(activity).setRemark(InvitActivity.getRemarkView(activity).getText().toString().trim());//备注信息
            DebugLog.logError("invit", "commit:" + InvitActivity.getInvitation(activity).toString());
            // Built with fastjson from the invitation object after the contact fields were
            // refreshed above. Date and time come from the values the time picker stored on the
            // invitation, not from the views.
            JSONObject jo = new JSONObject();
            jo.put("datatype", "invitation");
            jo.put("cid", InvitActivity.getInvitation(activity).getInvitPartyUid());//邀请方id
            jo.put("cname", InvitActivity.getInvitation(activity).getInvitPartyNickname());//邀请方（企业名称）
            jo.put("uid", InvitActivity.getInvitation(activity).getInvitObjUid());//被邀请人（求职者）
            jo.put("uname", InvitActivity.getInvitation(activity).getInvitObjNickname());//被邀请人姓名
            jo.put("uemail", InvitActivity.getInvitation(activity).getInvitObjEmail());//邮箱
            jo.put("jobid", InvitActivity.getInvitation(activity).getInvitJobid());// 邀请职位ID
            jo.put("jobname", InvitActivity.getInvitation(activity).getInvitJobName());//职位名称
            jo.put("salary", InvitActivity.getInvitation(activity).getInvitJobSalary());//薪资
            jo.put("date", InvitActivity.getInvitation(activity).getDate());//面试时间（选择的日期）
            jo.put("time", InvitActivity.getInvitation(activity).getTiime());//面试时间（选择的时分）
            jo.put("linkman", InvitActivity.getInvitation(activity).getLinkman());//联系人
            jo.put("linktel", InvitActivity.getInvitation(activity).getLinktel());//联系人电话
            jo.put("address", InvitActivity.getInvitation(activity).getAddress());//面试地址
            jo.put("remark", InvitActivity.getInvitation(activity).getRemark());//备注
            // The invitation id is sent as it is. When it is empty, the callback below takes the
            // id from the server response for the chat extras instead.
            jo.put("id", InvitActivity.getInvitation(activity).getId());
            DebugLog.logError("invit", "commit:" + jo.toString());
            // The lambda receives the raw response string once the post completes, and every later
            // step depends on that response.
            JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, jo.toString(), result -> {
                DebugLog.logError("invt", "result:" + result);
                // The TypeToken subclass supplies the full generic type, so Gson fills
                // getResponseEntity() as an InvitResultEntity; the cast used for "invtid" below
                // relies on this.
                Type type = new InvitResultCallback(this).getType();
                BaseBean bean = new Gson().fromJson(result, type);
                // A code of 0 means success. Any other code only shows the server's message and
                // leaves the screen open for another try.
                if (bean.getCode() == 0) {
                    // Extras for the chat invitation message. A blank job name becomes "", a blank
                    // job id becomes "0" and a blank salary becomes "面议/月", so those keys hold a
                    // default rather than a blank.
                    Map<String, String> extra = new HashMap<>();
                    extra.put("name", InvitActivity.getUserName(activity));
                    extra.put("imgurl", InvitActivity.getUserAvatar(activity));
                    extra.put("msgfromnick", AppPrefs.getNickname());
                    extra.put("type", "invtUser");
                    extra.put("jobname", StringUtils.isEmpty(InvitActivity.getInvitation(activity).getInvitJobName()) ? "" : InvitActivity.getInvitation(activity).getInvitJobName());
                    extra.put("jobid", StringUtils.isEmpty(InvitActivity.getInvitation(activity).getInvitJobid()) ? "0" : InvitActivity.getInvitation(activity).getInvitJobid());
                    extra.put("salary", StringUtils.isEmpty(InvitActivity.getInvitation(activity).getInvitJobSalary()) ? "面议/月" : InvitActivity.getInvitation(activity).getInvitJobSalary());
                    // Date and time are joined with a single space, so the stored date followed by
                    // a time of 14:30 reads as the date, one space, then 14:30. The record below
                    // saves the same string.
                    extra.put("invt_time", String.format("%s %s", InvitActivity.getInvitation(activity).getDate(), InvitActivity.getInvitation(activity).getTiime()));
                    extra.put("address", StringUtils.isEmpty(InvitActivity.getInvitation(activity).getAddress()) ? "" : InvitActivity.getInvitation(activity).getAddress());
                    // When the invitation has no id yet, the id returned by the server is used, so
                    // the chat message carries that id.
                    extra.put("invtid", StringUtils.isEmpty(InvitActivity.getInvitation(activity).getId()) ? String.valueOf(((GeneralEntity.InvitResultEntity) bean.getResponseEntity()).getId()) : InvitActivity.getInvitation(activity).getId());
                    // "cname" here is the current user's nickname from preferences, while the
                    // request above sent the invitation's party nickname under the same key.
                    extra.put("cname", AppPrefs.getNickname());
                    extra.put("uname", InvitActivity.getInvitation(activity).getInvitObjNickname());
                    extra.put("uid", InvitActivity.getInvitation(activity).getInvitObjUid());
                    extra.put("cid", InvitActivity.getInvitation(activity).getInvitPartyUid());
                    // Local copy of the invitation kept in the database, using the same defaults
                    // for job id, job name and salary as the extras.
                    InvitationRecordEntity entity = new InvitationRecordEntity();
                    entity.setUid(InvitActivity.getInvitation(activity).getInvitObjUid());
                    entity.setCid(InvitActivity.getInvitation(activity).getInvitPartyUid());
                    //数据库保存 邀请记录
                    entity.setJobid(StringUtils.isEmpty(InvitActivity.getInvitation(activity).getInvitJobid()) ? "0" : InvitActivity.getInvitation(activity).getInvitJobid());
                    entity.setInvitationtime(String.format("%s %s", InvitActivity.getInvitation(activity).getDate(), InvitActivity.getInvitation(activity).getTiime()));
                    // Saved as whole seconds: 1700000000123 ms divided by 1000 gives "1700000000",
                    // because integer division drops the fraction.
                    entity.setDatetime(String.format("%s", System.currentTimeMillis() / 1000));
                    entity.setJobname(!StringUtils.isEmpty(InvitActivity.getInvitation(activity).getInvitJobName()) ? InvitActivity.getInvitation(activity).getInvitJobName() : "");
                    entity.setSalary(StringUtils.isEmpty(InvitActivity.getInvitation(activity).getInvitJobSalary()) ? "面议/月" : InvitActivity.getInvitation(activity).getInvitJobSalary());
                    entity.save();
                    // The last argument is true only when getUplevelActivity() equals the chat
                    // activity flag, and false otherwise. Objects.equals also handles a null flag
                    // without throwing.
                    if (Objects.equals(InvitActivity.getInvitation(activity).getUplevelActivity(), ExtraKeys.chatActivityFlag)) {
                        ChatRegistrar.registerAndInvite(InvitActivity.getContext(activity), InvitActivity.getInvitation(activity).getInvitObjUid(), extra, true);
                    } else {
                        ChatRegistrar.registerAndInvite(InvitActivity.getContext(activity), InvitActivity.getInvitation(activity).getInvitObjUid(), extra, false);
                    }
                    // The screen closes 1500 ms later instead of at once, through a Handler bound
                    // to the thread that runs this callback.
                    new Handler().postDelayed(() -> activity.finish(), 1500);

                } else {
                    Toast.makeText(InvitActivity.getContext(activity), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
