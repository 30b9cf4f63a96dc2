/*
 * Shows a WeChat Pay result screen: the launching intent, and any later one, is handed to the
 * WeChat API, which calls back onResp on this activity. onResp writes the raw response fields to
 * the text view. For pay responses it also shows a toast and posts true or false on the
 * LiveEventBus pay-result channel, then closes the activity.
 */
package com.pelnono.xxrcw.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import app.config.AppConfig;
import app.constants.ActionConstants;
import app.network.util.DebugLog;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;

public class WXPayEntryActivity extends BaseActivity  implements IWXAPIEventHandler {


    /**
     * Holds the activity itself and is used as the Toast context in onResp.
     */
    public Context context = this;

    public TextView resultText;
    public IWXAPI wxApi;//微信支付
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //处理微信客户端的响应
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result);
        resultText = (TextView) findViewById(R.id.wxpayresult);
        setHeader(true, true, "支付结果", false, "", "", "");

        // Built with AppConfig.sessionId as the app id; onNewIntent reuses this instance, so it
        // must be set here first.
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.sessionId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


        // Stores the new intent so later getIntent calls return it rather than the launching one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);

    }
    @Override
    public void onReq(BaseReq baseReq) {

    }
    @Override
    public void onResp(BaseResp baseResp) {
        String msg = "payresp:" + baseResp.toString()
                + "\n\npayresp:" + "errCode:" + baseResp.errCode
                + "\n\npayresp:" + "errStr:" + baseResp.errStr
                + "\n\npayresp:" + "openId:" + baseResp.openId
                + "\n\npayresp:" + "transaction:" + baseResp.transaction + "\n\n";
        resultText.setText(msg);
        // Only pay commands post a result; other response types just show the text and finish.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            DebugLog.logError("pay","payResult:"+baseResp.errCode);
            if (baseResp.errCode == 0) {//支付成功
                LiveEventBus.get(ActionConstants.wxPayResultAction, Boolean.class).post(true);
                Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
            } else {
                // Example: errCode -2 shows the cancel toast and posts false; codes other than 0,
                // -1 and -2 post nothing, so subscribers receive no result.
                if (-1 == baseResp.errCode) {
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    LiveEventBus.get(ActionConstants.wxPayResultAction, Boolean.class).post(false);

                } else if (-2 == baseResp.errCode) { //用户取消支付
                    Toast.makeText(context, "已取消支付", Toast.LENGTH_SHORT).show();
                    LiveEventBus.get(ActionConstants.wxPayResultAction, Boolean.class).post(false);
                }

            }
        }

        // Runs for every response type, closing the screen once the response is handled.
        finish();
    }


}
