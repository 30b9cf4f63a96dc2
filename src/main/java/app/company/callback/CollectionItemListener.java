/*
 * Reacts to the invite and cancel buttons on a row of the company's collected-résumé list. Invite
 * copies the row's candidate and the signed-in company's stored contact details into an
 * InvitMsgeEntity and opens InvitActivity with it. Cancel asks for confirmation and then posts a
 * cancelCollection request to the enterprise center path. On a success reply it removes the row
 * from host.items, refreshes host.adapter and lowers the shown total. Each button returns early
 * when AppUtils.isActionAllowed is false.
 */
package app.company.callback;

import android.support.v4.content.ContextCompat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.config.AppConfig;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.dialog.AlertDialogBuilder;
import app.image2.AppPrefs;
import app.image2.ToastUtils;
import app.network.util.AppUtils;
import app.network.util.DebugLog;
import app.network.util.HighlightUtils;
import app.network.util.JsonPoster;
import app.network.util.StringUtils;
import app.ui.adapter.ResumeListAdapter;

import com.google.gson.Gson;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.InvitMsgeEntity;
import com.pelnono.xxrcw.entity.ListGroupEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.InvitActivity;
import com.pelnono.xxrcw.ui.activity.company.CompanyCollectionActivity;

public class CollectionItemListener implements ResumeListAdapter.OnItemChildClickListener {
    /**
     * The collection screen. Its context, items, adapter, total and totalText are read and changed
     * directly.
     */
    final CompanyCollectionActivity host;

    public CollectionItemListener(CompanyCollectionActivity host) {
        this.host = host;
    }


    @Override
    public void onInviteClick(View v, int position, ListGroupEntity.ItemBeanEntity item) {
        // The toast shows on every tap, even when the check below then stops the invite.
        Toast.makeText(host.mContext, "面试邀请：" + item.getItem_title(), Toast.LENGTH_SHORT).show();
        if (!AppUtils.isActionAllowed(host.mContext))
            return;
        Intent intent = new Intent(host.mContext, InvitActivity.class);
        Bundle bundle = new Bundle();
        InvitMsgeEntity dqItem = new InvitMsgeEntity();
        dqItem.setUplevelActivity(ExtraKeys.resumePreviewActivityKey);
        dqItem.setInvitObjNickname(item.getItem_title());
        // The candidate's jid is built from the numeric uid by StringUtils.uidToJid, while the
        // inviting side's jid, nickname and uid come from AppPrefs.
        dqItem.setInvitObjJid(StringUtils.uidToJid(String.valueOf(item.getUid())));
        dqItem.setInvitObjUid(String.valueOf(item.getUid()));
        dqItem.setInvitPartyJid(AppPrefs.getJid());
        dqItem.setInvitPartyNickname(AppPrefs.getNickname());
        dqItem.setInvitPartyUid(AppPrefs.getUid());
        dqItem.setLinkman(AppPrefs.getCompanyLinkMan());
        dqItem.setLinktel(AppPrefs.getCompanyLineMail());
        dqItem.setAddress(AppPrefs.getCompanyLinkAddress());
        dqItem.setRemark(AppPrefs.getCompanyRemark());
        // The entity travels as a Serializable extra under serializableKey, so the receiving
        // activity must read that same key.
        bundle.putSerializable(ExtraKeys.serializableKey, dqItem);
        intent.putExtras(bundle);
        host.startActivity(intent);
    }

    @Override
    public void onCancelClick(View v, final int position, ListGroupEntity.ItemBeanEntity item) {
        if (!AppUtils.isActionAllowed(host.mContext))
            return;
        AlertDialogBuilder dialog = new AlertDialogBuilder(host.mContext);
        dialog.builder();
        dialog.setMessage(HighlightUtils.highlight(
                "您确定要删除这条记录吗",
                "删除",
                host.getResources().getString(R.string.textcolor_alert_dialog_delete_btn)));
        dialog.setCancelable(true);
        // The entry is taken from host.items by position at the moment the dialog opens, but the
        // request body below is still built from the item argument.
        final ListGroupEntity.ItemBeanEntity deletedItem = host.items.get(position);
        dialog.setPositiveButton("删除",
                ContextCompat.getColor(host.mContext, R.color.textcolor_alert_dialog_delete_btn), v1 -> {
                    // This is a fastjson JSONObject, whose put throws no checked exception, so no
                    // try block is needed here.
                    JSONObject json = new JSONObject();
                    json.put("servlet_type", "Commine");
                    json.put("datatype", "collectionresume");
                    json.put("cid", AppPrefs.getUid());
                    json.put("uid", item.getUid());
                    json.put("name", item.getItem_title());
                    json.put("edu", item.getResume_edu_code());
                    json.put("exp", item.getResume_exp_code());
                    json.put("action", "cancelCollection");
                    DebugLog.logError("collection", "collection::::" + item.toString());
                    DebugLog.logError("collection", "collection::::" + json.toString());
                    JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, json.toString(), result -> {
                        DebugLog.logError("collection", "Result:" + result);
                        // StringResponseTypeToken carries the full BaseBean<String> type, so Gson
                        // reads the response entity as a plain string.
                        BaseBean<String> res = new Gson().fromJson(result, new StringResponseTypeToken(this).getType());
                        // Success needs code 0 and an entity text containing 成功. Any other text,
                        // or a nonzero code, only becomes a toast and leaves the list and total as
                        // they were.
                        if (res.getCode() == 0) {
                            if (res.getResponseEntity().contains("成功")) {
                                Toast.makeText(host.mContext, res.getResponseEntity(), Toast.LENGTH_SHORT).show();
                                // The entry leaves mContainAdapter before mAdapter is notified, so
                                // the adapter reads the shorter list. The item captured when the
                                // button was tapped is looked up again, since the list may have
                                // changed before the answer arrived.
                                int current = host.items.indexOf(deletedItem);
                                if (current >= 0) {
                                    host.items.remove(current);
                                    host.adapter.notifyDataSetChanged();
                                    host.adapter.notifyItemRemoved(current);
                                    // The range call rebinds the rows from the removed index
                                    // onward, since each of them moved up one position.
                                    host.adapter.notifyItemRangeChanged(current, host.adapter.getItemCount());
                                }
                                // The total drops even when the entry was no longer in the list,
                                // and this guard stops it going below zero. For example, total 3
                                // becomes 2, the text reads 您一共收藏了2份简历, and 2 is passed for
                                // highlighting in AppConfig.colorRed.
                                if (host.total > 0) {
                                    host.total--;
                                    String str = String.format("您一共收藏了%s份简历", String.valueOf(host.total));
                                    host.totalText.setText(HighlightUtils.highlightWithColorInt(str, host.total, AppConfig.colorRed));
                                }
                            } else
                                Toast.makeText(host.mContext, res.getResponseEntity(), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(host.mContext, res.getMsg(), Toast.LENGTH_SHORT).show();

                    });
                });
        // Cancelling sends no request and only shows a toast.
        dialog.setNegativeButton("取消", v12 -> ToastUtils.show(host.mContext, "取消"));
        dialog.show();
    }
}
