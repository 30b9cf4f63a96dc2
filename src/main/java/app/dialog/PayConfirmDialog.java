/*
 * Builds a full-width payment confirmation dialog at the bottom of the screen, where the user
 * picks the wxpay or alipay option and confirms an amount. builder inflates the layout, keeps its
 * views, and routes the close button, both payment rows and the pay button to this object's
 * onClick. The setters that follow fill in the amount, hint and discount text. selectedPayType
 * holds the current choice, and the pay button dismisses the dialog and hands that value to the
 * PayListener.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnono.xxrcw.R;

/**
 *充值对话框
 */
public class PayConfirmDialog implements View.OnClickListener {
    public Context context;
    /**
     * Must be set before the pay button is pressed, since onClick calls it directly.
     */
    public PayListener listener;
    public Dialog dialog;
    public TextView recharge_money_val;
    public TextView recharge_money_discount;
    public TextView recharge_content_hint;
    public RelativeLayout recharge_pay_tools_wxpay;
    public RelativeLayout recharge_pay_tools_alipay;
    public Button recharge_pay;
    public String wxPayType = "wxpay";
    public String aliPayType = "alipay";
    /**
     * Starts as wxpay even though builder marks neither row as selected. The rows show a highlight
     * only after a row click or a call to selectWxPay.
     */
    public String selectedPayType = wxPayType;


    public interface PayListener {
        void onPaySelected(String payType);
    }

    /**
     * Stores only the first listener; later calls leave it unchanged.
     */
    public void setListener(PayListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public PayConfirmDialog(Context context) {
        this.context = context;
    }

    /**
     * Must run before every other method, because it creates all the views and the dialog. The
     * window is pinned to the bottom centre with zero offsets and matches the parent width, and
     * the content's minimum width is the display width.
     */
    @SuppressLint("NewApi")
    public PayConfirmDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_paymeng_comfirmation, null);
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);

        recharge_money_val = (TextView) view.findViewById(R.id.recharge_money_val);
        recharge_content_hint = (TextView) view.findViewById(R.id.recharge_content_hint);
        recharge_money_discount = (TextView) view.findViewById(R.id.recharge_money_discount);
        recharge_pay_tools_wxpay = (RelativeLayout) view.findViewById(R.id.recharge_pay_tools_wxpay);
        recharge_pay_tools_alipay = (RelativeLayout) view.findViewById(R.id.recharge_pay_tools_alipay);
        recharge_pay = (Button) view.findViewById(R.id.recharge_pay);

        view.findViewById(R.id.close_btn).setOnClickListener(this);
        recharge_pay_tools_wxpay.setOnClickListener(this);
        recharge_pay_tools_alipay.setOnClickListener(this);
        recharge_pay.setOnClickListener(this);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    public PayConfirmDialog setContentHint(String hint){
        this.recharge_content_hint.setText(hint);
        return this;
    }


    /**
     * Writes the amount in two places: alone in the amount field, and inside the button label. For
     * example, "30.00" gives the label "立即支付 30.00".
     */
    public PayConfirmDialog setMoney(String money){
        recharge_money_val.setText(money);
        recharge_pay.setText(String.format("立即支付 %s",money));
        return this;
    }



    @Override
    public void onClick(View v) {
        // The view id decides the action. Pay dismisses first and then reports the choice. Each
        // row click highlights that row, clears the other and updates selectedPayType. Close only
        // dismisses, without calling the listener.
        int i = v.getId();
        if (i == R.id.recharge_pay) {
            dialog.dismiss();
            listener.onPaySelected(selectedPayType);
        } else if (i == R.id.recharge_pay_tools_wxpay) {
            recharge_pay_tools_wxpay.setSelected(true);
            recharge_pay_tools_alipay.setSelected(false);
            selectedPayType = wxPayType;
        } else if (i == R.id.recharge_pay_tools_alipay) {
            recharge_pay_tools_wxpay.setSelected(false);
            recharge_pay_tools_alipay.setSelected(true);
            selectedPayType = aliPayType;
        } else if (i == R.id.close_btn) {
            dialog.dismiss();
        }

    }

    public PayConfirmDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public PayConfirmDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public PayConfirmDialog setDiscountContent(String discount) {
        // Null or empty text hides the discount line and leaves its previous text in place; any
        // other text shows the line with the new text.
        recharge_money_discount.setVisibility(TextUtils.isEmpty(discount) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(discount)) {
            recharge_money_discount.setText(discount);
        }

        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * true selects the wxpay row and false the alipay row, keeping the highlight and
     * selectedPayType in step the same way a row click does.
     */
    public PayConfirmDialog selectWxPay(boolean isSelect){
        if (isSelect){
            recharge_pay_tools_wxpay.setSelected(true);
            recharge_pay_tools_alipay.setSelected(false);
            selectedPayType = wxPayType;
        }else{
            recharge_pay_tools_wxpay.setSelected(false);
            recharge_pay_tools_alipay.setSelected(true);
            selectedPayType = aliPayType;
        }
        return this;
    }
}
