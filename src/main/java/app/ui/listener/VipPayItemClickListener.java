/*
 * Starts a VIP purchase when a price row is tapped. If the action is allowed, it stores the tapped
 * DataEntity on the activity and opens a payment dialog with WeChat Pay preselected and the
 * entity's price, pay type and discount text. When the user picks a method, the dialog's callback
 * starts an Alipay or WeChat Pay order with the entity's key and its value as a string.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.dialog.PayConfirmDialog;
import app.network.util.AppUtils;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.ui.activity.VipRechargeActivity;

public class VipPayItemClickListener implements AdapterView.OnItemClickListener {

    public final VipRechargeActivity vipRechargeActivity;

    public VipPayItemClickListener(VipRechargeActivity activity) {
        vipRechargeActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When the action check fails the tap is ignored and no dialog appears.
        if (AppUtils.isActionAllowed(VipRechargeActivity.getContext(vipRechargeActivity))) {
            // The selection is kept on the activity, and the dialog callback reads it back from
            // there when the user confirms, not from a local copy.
            VipRechargeActivity.setSelectedEntity(vipRechargeActivity, (DataEntity) parent.getItemAtPosition(position));
            PayConfirmDialog payDialog = new PayConfirmDialog(VipRechargeActivity.getContext(vipRechargeActivity));
            payDialog.builder();
            payDialog.setCancelable(true);
            payDialog.setCanceledOnTouchOutside(true);
            payDialog.selectWxPay(true);
            // String.valueOf turns the entity's value into the amount text, so a value of 30 shows
            // as "30".
            payDialog.setMoney(String.valueOf(VipRechargeActivity.getSelectedEntity(vipRechargeActivity).getVal()));
            payDialog.setContentHint(VipRechargeActivity.getSelectedEntity(vipRechargeActivity).getPaytype());
            payDialog.setDiscountContent(VipRechargeActivity.getSelectedEntity(vipRechargeActivity).getDiscountContent());
            payDialog.setListener((type) -> {
                // Once a method is chosen, list taps are detached so a further tap cannot open a
                // second order while this one runs.
                VipRechargeActivity.getListView(vipRechargeActivity).setOnItemClickListener(null);
                // Type is matched against the literals "alipay" and "wxpay"; any other value, null
                // included, shows an error toast and starts no payment.
                if ("alipay".equals(type)) {
                    Toast.makeText(VipRechargeActivity.getContext(vipRechargeActivity), "正在获取订单信息……", Toast.LENGTH_SHORT).show();
                    VipRechargeActivity.startAliPay(vipRechargeActivity, VipRechargeActivity.getSelectedEntity(vipRechargeActivity).getKey(), String.valueOf(VipRechargeActivity.getSelectedEntity(vipRechargeActivity).getVal()));
                } else if ("wxpay".equals(type)) {
                    Toast.makeText(VipRechargeActivity.getContext(vipRechargeActivity), "正在获取订单信息……", Toast.LENGTH_SHORT).show();
                    VipRechargeActivity.startWxPay(vipRechargeActivity, VipRechargeActivity.getSelectedEntity(vipRechargeActivity).getKey(), String.valueOf(VipRechargeActivity.getSelectedEntity(vipRechargeActivity).getVal()));
                } else {
                    Toast.makeText(VipRechargeActivity.getContext(vipRechargeActivity), "参数错误", Toast.LENGTH_SHORT).show();
                }
            });
            // Both outcomes, confirm or cancel, are decided inside the dialog; cancelling by
            // touching outside never reaches the callback above.
            payDialog.show();

        }
    }
}
