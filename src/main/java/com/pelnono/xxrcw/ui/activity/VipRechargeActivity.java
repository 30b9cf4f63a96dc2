/*
 * Runs a VIP purchase for a company account through Alipay or WeChat Pay. onCreate fills the
 * package list, loads the current VIP status from the server and wires tab switching. A chosen
 * package is kept in selectedEntity, then startAliPayment or startWxPayment asks the server for an
 * order, launches the payment SDK and stores the order id. The outcome reaches recordPayment from
 * PayHandler for Alipay or from the wxPayResultAction event for WeChat, and on success it reports
 * the payment and reloads the VIP status. Static accessors expose the views, lists and payment
 * entry points to helper listener classes.
 */
package com.pelnono.xxrcw.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.OptionLists;
import app.network.util.RsaSigner;
import app.constants.ActionConstants;
import app.constants.ControllerPaths;
import app.config.AppConfig;
import app.image2.AppPrefs;
import app.ui.adapter.RechargeAdapter;
import app.ui.listener.VipInfoResultListener;
import app.ui.listener.VipPayItemClickListener;
import app.ui.listener.VipPaymentAliCallback;
import app.ui.listener.VipRechargeWxCallback;
import app.ui.listener.VipRechargeWxReceiver;
import app.ui.listener.VipTabListener;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.PayResult;
import com.pelnono.xxrcw.entity.PaymentAliEntity;
import com.pelnono.xxrcw.entity.PaymentWxEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 *  公司-VIP充值界面
 */
public class VipRechargeActivity extends BaseActivity  {
    /**
     * Created while the activity is constructed on the main thread, so Alipay results posted from
     * the payment thread are handled on the main thread.
     */
    public Handler mHandler = new PayHandler();// 支付回调
    public AdapterView.OnItemClickListener itemClickListener = new VipPayItemClickListener(this);
    /**
     * Package picked by the user. recordPayment reads its key, type code, months and price, so it
     * must be set before any payment completes.
     */
    public DataEntity selectedEntity;
    public ImageView vipImage;
    public TextView vipCompanyName;
    public ImageView vipTypeImage;
    public TextView vipDateTime;
    public ListView listview;
    /**
     * Server-side id of the last started payment: out_trade_no for Alipay, prepayid for WeChat. It
     * is sent as productid when the payment is recorded.
     */
    public String orderId = "";
    public String lastOrderNo = "";

    /**
     * These values are sent as paytype to PayController/main and choose the payment name written
     * into the note.
     */
    public final int wechatPayType = 0;
    public final int alipayPayType = 1;
    public List<DataEntity> vipLevels;
    public List<DataEntity> rechargeOptions;
    public RechargeAdapter adapter;
    public IWXAPI wxApi;
    /**
     * Each result path sets this just before calling recordPayment, which posts only when it is
     * true.
     */
    public boolean paySuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_recharge);
        initWxApi();

        // WeChat results arrive as a Boolean event, and observing with this activity as owner ties
        // the subscription to its lifecycle. On success and failure alike the list click listener
        // is attached again so another package can be chosen.
        LiveEventBus.get(ActionConstants.wxPayResultAction, Boolean.class).observe(this, b -> {
            if(b){
                DebugLog.logError("pay","payresult:支付成功啦");
                paySuccess = true;
                recordPayment(wechatPayType);
            } else {
                paySuccess = false;
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            }
            listview.setOnItemClickListener(itemClickListener);
        });
        // Both option lists come from OptionLists, and initTabs puts vipLevels into the adapter
        // first.
        vipLevels = OptionLists.vipPackageOptions();
        rechargeOptions = OptionLists.adPackageOptions();
        setHeader(true, false, "升级VIP", false, "", "", "");
        vipImage = (ImageView)findViewById(R.id.cc_vip_img);
        vipCompanyName = (TextView)findViewById(R.id.cc_vip_comname);
        vipTypeImage = (ImageView)findViewById(R.id.cc_vip_type);
        vipDateTime = (TextView)findViewById(R.id.cc_vip_datetime);
        listview = (ListView)findViewById(R.id.listview);
        adapter = new RechargeAdapter(mContext);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(itemClickListener);
        loadVipInfo();
        initTabs();
    }

    /**
     * Asks the enterprise center for the user's base info, and VipInfoResultListener handles the
     * reply. Called at start and after each recorded payment.
     */
    public final void loadVipInfo() {
        JSONObject json = new JSONObject();
        json.put("uid", AppPrefs.getUid());
        json.put("datatype", ControllerPaths.MessageMethods.baseInfoMethod);
        JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, json.toString(), new VipInfoResultListener(this));
    }

    public final void initTabs() {
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The first tab is selected before the listener is added, so VipTabListener does not fire
        // for the initial state. This throws if the layout has no tabs.
        Objects.requireNonNull(tabLayout.getTabAt(0)).select();
        // A null or empty vipLevels leaves the adapter unchanged.
        if (vipLevels != null && vipLevels.size() > 0) {
            adapter.setDataList(vipLevels);
            adapter.notifyDataSetChanged();
        }
        tabLayout.addOnTabSelectedListener(new VipTabListener(this));
    }

    /**
     * Sets up the WeChat API and re-registers with WeChat through VipRechargeWxReceiver whenever
     * WeChat broadcasts its refresh action.
     */
    public final void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        //动态监听微信启动广播进行注册到微信
        registerReceiver(new VipRechargeWxReceiver(this), new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Reports a finished payment to PayController/main. For example, a package with key K paid by
     * WeChat gives the paynote K[微信支付-T], where T is DateUtils.formatDateAfterDays(0, ...) in the
     * yyyy-MM-dd HH:mm:ss pattern. Nothing is posted when paySuccess is false. After the server
     * answers, a company-info refresh event is broadcast and the VIP info is reloaded.
     */
    public final void recordPayment(int paytype) {
        DebugLog.logError("vippayresult", "isPaySuccessful:::" + paySuccess);
        String pm = paytype == wechatPayType?"微信支付":"支付宝支付";
        String paynote = String.format("%s[%s-%s]", selectedEntity.getKey(), pm, DateUtils.formatDateAfterDays(0, "yyyy-MM-dd HH:mm:ss"));
        if(paySuccess) {
            DebugLog.logError("pay", "支付成功，调取用户最新会员状态");
            JSONObject json = new JSONObject();
            json.put("datatype", "vip");
            json.put("uid", AppPrefs.getUid());
            json.put("usertype", selectedEntity.getPaytypecode());
            json.put("vipmonth", selectedEntity.getVipmonth());
            json.put("salary", selectedEntity.getVal());
            json.put("paynote", paynote);
            json.put("paytype", paytype);
            json.put("productid", orderId);
            DebugLog.logError("vippayresult", "json:" + json.toJSONString());
            JsonPoster.postJson("PayController/main", json.toString(), result -> {
                DebugLog.logError("vippayresult", "payresult::::" + result);
                LiveEventBus.get(ActionConstants.refreshCompanyInfAction, Boolean.class).post(true);
                loadVipInfo();
            });
        }
    }

    /**
     * Shows msg in a dialog with a confirm button and no dismiss callback.
     */
    public static void showMessage(Context context, String msg) {
        showMessageDialog(context, msg, null);
    }

    public static void showMessageDialog(Context context, String msg, DialogInterface.OnDismissListener onDismissListener) {
        // AlertDialog.Builder.setOnDismissListener needs API 17, so older devices show no dialog
        // at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismissListener)
                .show();
    }

    // 支付宝支付
    public final void startAliPayment(String description, String money) {
        // Asks the server for an Alipay order for the given title and amount. The reply carries
        // the order fields and signing keys, and the order string is built and signed here on the
        // client.
        JSONObject json = new JSONObject();
        json.put("title", description);
        // With AppConfig.useLocalServer set, every order is charged 0.01 whatever package was
        // chosen.
        if(AppConfig.useLocalServer) {
            money = "0.01";
        }
        json.put("val", money);
        JsonPoster.postJson("PayController/initAliPaymentOrderNo", json.toString(), response -> {
            DebugLog.logError("pay", "paySign:" + response);
            // 传参数首先会有商品相关的参数，然后还有对应用户的参数、还有对应business_params参数描述、还有系统公共参数、最后是签名参数；
            // 会有获取签名的过程、然后通过调用openapi的alipay.trade.app.pay方法，完成支付请求；
            BaseBean<PaymentAliEntity> parse = new com.google.gson.Gson().fromJson(response, new VipPaymentAliCallback(this).getType());
            PaymentAliEntity pMsg = parse.getResponseEntity();
            PaymentAliEntity.SignBean signBean = pMsg.getSign();
            // The order id is stored before the key check, so it is kept even when signing stops
            // early.
            orderId = pMsg.getOrderinfo().getOut_trade_no();
            // Stops with an error dialog unless there is an app id and at least one of the two
            // keys.
            if (TextUtils.isEmpty(signBean.getAppid()) || (TextUtils.isEmpty(signBean.getRsa2()) && TextUtils.isEmpty(signBean.getRsa1()))) {
                showMessage(mContext, getString(R.string.error_missing_appid_rsa_private));
                return;
            }
            // A non-empty RSA2 key selects RSA2 signing. Otherwise the RSA1 key is used and
            // sign_type is RSA.
            boolean rsa2 = (signBean.getRsa2().length() > 0);
            Map<String, String> params = buildAliOrderParam(signBean.getAppid(), rsa2, buildAliOrderJson(pMsg.getOrderinfo()));
            String orderParam = buildQueryString(params);
            String sign = buildSignParam(params, rsa2?signBean.getRsa2():signBean.getRsa1(), rsa2);
            // Final order string: the URL-encoded parameters in map order, then &sign= followed by
            // the signature over the sorted, unencoded parameters.
            final String orderInfo = orderParam + "&" + sign;
            Runnable payRunnable = () -> {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(VipRechargeActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                // PayHandler acts only on what = 1, and the payV2 result map travels in obj.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        });
    }

    /**
     * Copies the server's order fields into the JSON that becomes biz_content.
     */
    public JSONObject buildAliOrderJson(PaymentAliEntity.OrderinfoBean pMsg) {
        JSONObject json = new JSONObject();
        json.put("timeout_express", pMsg.getTimeout_express());
        json.put("product_code", pMsg.getProduct_code());
        json.put("total_amount", pMsg.getTotal_amount());
        json.put("subject", pMsg.getSubject());
        json.put("body", pMsg.getBody());
        json.put("out_trade_no", pMsg.getOut_trade_no());
        return json;
    }

    /**
     * Builds the sign parameter: the keys are sorted, joined as key=value with & using raw values,
     * signed by RsaSigner, and the signature is URL-encoded. For the seven keys from
     * buildAliOrderParam the sorted order is app_id, biz_content, charset, method, sign_type,
     * timestamp, version. params must not be empty, since the last key is read at index size - 1.
     */
    public String buildSignParam(Map<String, String> params, String rsaKey, boolean rsa2) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        int len = keys.size() - 1;
        String key;
        for (int i = 0; i < len; ++i) {
            key = keys.get(i);
            sb.append(buildParam(key, params.get(key), false));
            sb.append("&");
        }
        key = keys.get(len);
        sb.append(buildParam(key, params.get(key), false));
        String content = sb.toString();
        String oriSign = RsaSigner.sign(content, rsaKey, rsa2);
        // If encoding fails, the sign value is left empty.
        String encodedSign = "";
        try {
            encodedSign = URLEncoder.encode(oriSign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "sign=" + encodedSign;
    }

    /**
     * Seven fixed request parameters. HashMap keeps no order, which matters only for
     * buildQueryString, because buildSignParam sorts the keys.
     */
    public Map<String, String> buildAliOrderParam(String appId, boolean rsa2, JSONObject pMsg) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("app_id", appId);
        keyValues.put("biz_content", pMsg.toJSONString());
        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        keyValues.put("timestamp", "2016-07-29 16:55:53");
        keyValues.put("version", "1.0");
        return keyValues;
    }
    /**
     * build the order query string
     */
    public String buildQueryString(Map<String, String> params) {
        // Joins parameters the same way as buildSignParam, but without sorting and with each value
        // URL-encoded. It also requires a non-empty map.
        List<String> keys = new ArrayList<>(params.keySet());
        StringBuilder sb = new StringBuilder();
        int len = keys.size() - 1;
        String key;
        for (int i = 0; i < len; ++i) {
            key = keys.get(i);
            sb.append(buildParam(key, params.get(key), true));
            sb.append("&");
        }
        key = keys.get(len);
        sb.append(buildParam(key, params.get(key), true));
        return sb.toString();
    }

    /**
     * Formats key=value. With isEncoding the value is URL-encoded as UTF-8, and the raw value is
     * used if encoding throws.
     */
    public final String buildParam(String key, String value, boolean isEncoding) {
        StringBuilder sb= new StringBuilder();
        sb.append(key);
        sb.append("=");
        if (isEncoding) {
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }

    // 微信支付
    public final void startWxPayment(String description, String money) {
        // Asks the server for a WeChat prepay order, copies its fields into a PayReq and hands it
        // to WeChat. The result comes back later through the wxPayResultAction event observed in
        // onCreate.
        JSONObject json = new JSONObject();
        json.put("title", description);
        if(AppConfig.useLocalServer) {
            money = "0.01";
        }
        json.put("val", money);
        json.put("uid", AppPrefs.getUid());
        JsonPoster.postJson("PayController/initWxPaymentOrderNo", json.toString(), response -> {
            DebugLog.logError("pay", "paySign:" + response);
            BaseBean<PaymentWxEntity> parse = new com.google.gson.Gson().fromJson(response, new VipRechargeWxCallback(this).getType());
            PayReq request = new PayReq();
            // The prepay id also serves as the order id sent when the payment is recorded.
            orderId = parse.getResponseEntity().getPrepayid();
            request.appId = parse.getResponseEntity().getAppid();
            request.partnerId = parse.getResponseEntity().getPartnerid();
            request.prepayId = parse.getResponseEntity().getPrepayid();
            request.packageValue = parse.getResponseEntity().getPackageX();
            request.nonceStr = parse.getResponseEntity().getNoncestr();
            request.timeStamp = parse.getResponseEntity().getTimestamp();
            request.sign = parse.getResponseEntity().getSign();
            request.extData = "app data";
            wxApi.sendReq(request);
        });
    }

    /**
     * Receives the Alipay result map on the main thread and turns its resultStatus into paySuccess
     * before the payment is recorded.
     */
    @SuppressLint("HandlerLeak")
    private class PayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (1 == msg.what) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    paySuccess = true;
                    DebugLog.logError("payresult", "payResult:" + payResult);
                    Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    recordPayment(alipayPayType);
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    paySuccess = false;
                    Toast.makeText(mContext, "已取消支付", Toast.LENGTH_SHORT).show();
                }
                // Runs for success and failure alike, so the list accepts clicks again.
                listview.setOnItemClickListener(itemClickListener);
            }
        }
    };

    /**
     * These static accessors give other classes the views, lists, WeChat API and selection of a
     * given activity, and the later ones start payments on it.
     */
    public static TextView getVipCompanyName(VipRechargeActivity activity) {
        return activity.vipCompanyName;
    }

    public static ImageView getVipImage(VipRechargeActivity activity) {
        return activity.vipImage;
    }

    public static ImageView getVipTypeImage(VipRechargeActivity activity) {
        return activity.vipTypeImage;
    }

    public static TextView getVipDateTime(VipRechargeActivity activity) {
        return activity.vipDateTime;
    }

    public static ListView getListView(VipRechargeActivity activity) {
        return activity.listview;
    }

    public static RechargeAdapter getAdapter(VipRechargeActivity activity) {
        return activity.adapter;
    }

    public static List<DataEntity> getVipLevels(VipRechargeActivity activity) {
        return activity.vipLevels;
    }

    public static List<DataEntity> getRechargeOptions(VipRechargeActivity activity) {
        return activity.rechargeOptions;
    }

    public static IWXAPI getWxApi(VipRechargeActivity activity) {
        return activity.wxApi;
    }

    public static DataEntity getSelectedEntity(VipRechargeActivity activity) {
        return activity.selectedEntity;
    }

    public static void setSelectedEntity(VipRechargeActivity activity, DataEntity entity) {
        activity.selectedEntity = entity;
    }

    public static void startAliPay(VipRechargeActivity activity, String description, String money) {
        activity.startAliPayment(description, money);
    }

    public static void startWxPay(VipRechargeActivity activity, String description, String money) {
        activity.startWxPayment(description, money);
    }

    /**
     * Returns the mContext field inherited from BaseActivity.
     */
    public static Context getContext(VipRechargeActivity activity) {
        return activity.mContext;
    }
}
