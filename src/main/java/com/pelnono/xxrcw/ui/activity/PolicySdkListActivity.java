/*
 * Builds a static disclosure screen listing third-party SDKs and the device permissions the app
 * requests. onCreate sets the layout and header, then fills one LinearLayout in order: an intro
 * paragraph, seven SDK rows through addSimpleItem, and eleven permission rows through
 * addDetailedItem. The "key_show" intent flag decides whether the agree/refuse bar appears, and
 * every click handler here only calls finish(). readPolicyHtml reads an HTML asset into one
 * string.
 */
package com.pelnono.xxrcw.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.network.util.LogUtil;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PolicySdkListActivity extends BaseActivity {
    /**
     * Set from the "key_show" extra in onCreate; it defaults to false when the extra is missing.
     */
    public boolean showAgreement = false;
    /**
     * Inflates one SDK row and appends it to listview, filling name, company, purpose and
     * permissions from content[0] to content[3]. Fewer than four strings throws
     * ArrayIndexOutOfBoundsException; strings past the fourth are ignored.
     */
    private @NonNull
    View addSimpleItem(@NonNull ViewGroup listview, @NonNull String...content){
        // Inflating with attachToRoot false lets the row take its layout params from listview; the
        // explicit addView below then attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_policy_sdk_item,listview,false);
        TextView name = (TextView) view.findViewById(R.id.tv1);
        TextView company = (TextView) view.findViewById(R.id.tv2);
        TextView purpose = (TextView) view.findViewById(R.id.tv3);
        TextView authority = (TextView) view.findViewById(R.id.tv4);
        name.setText(content[0]);
        company.setText(content[1]);
        purpose.setText(content[2]);
        authority.setText(content[3]);
        listview.addView(view);
        return view;
    }

    /**
     * Inflates a permission row with up to five fields. Only content[0] is required; the nested
     * length checks set the fields in order, so passing two strings fills power and purpose and
     * leaves the other three TextViews with their layout defaults. An empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    private @NonNull
    View addDetailedItem(@NonNull ViewGroup listview, @NonNull String...content){
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_policy_sdk_item2,listview,false);
        TextView power = (TextView) view.findViewById(R.id.tv1);
        TextView purpose = (TextView) view.findViewById(R.id.tv2);
        TextView necessity = (TextView) view.findViewById(R.id.tv3);
        TextView operation = (TextView) view.findViewById(R.id.tv4);
        TextView effect = (TextView) view.findViewById(R.id.tv5);
        power.setText(content[0]);
        if(content.length>1) {
            purpose.setText(content[1]);
            if(content.length>2) {
                necessity.setText(content[2]);
                if(content.length>3) {
                    operation.setText(content[3]);
                    if(content.length>4){
                        effect.setText(content[4]);
                    }
                }

            }

        }
        // Rows appear in the order of the calls, so the order of the add calls in onCreate sets
        // the order on screen.
        listview.addView(view);
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_sdk);
        showAgreement = getIntent().getBooleanExtra("key_show",false);
        initHeader(true,true,"示例招聘平台APP权限说明");
        // Both branches resolve the same color resource; only the lookup API differs by API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initStatusBarColor(ContextCompat.getColor(mContext, R.color.app_main_color));
        } else {
            initStatusBarColor(getResources().getColor(R.color.app_main_color));
        }


        // The cast requires R.id.listview to be a LinearLayout in activity_policy_sdk, or a
        // ClassCastException follows.
        ViewGroup listview = (LinearLayout)findViewById(R.id.listview);
        // The intro paragraph has no layout inflation, so it takes default TextView styling and
        // sits above all item rows.
        TextView pubText = new TextView(mContext);
        pubText.setText("　　我们提供部分功能和/或服务时需要使用第三方SDK（或API）技术，这些第三方SDK（或API）可能会收集或使用您的部分个人信息/设备权限（具体见下列列表）。我们会对相关SDK（或API）进行严格的安全检测，并采取技术手段，努力确保其按照本政策以及其他任何相关的保密和安全措施来处理个人信息。另外，对我们与之共享用户信息的公司、组织和个人，我们也会与其签署协议来规范对于用户信息的使用。");
        listview.addView(pubText);
        // Each SDK row passes exactly four strings: name, provider, purpose and the data
        // collected.
        addSimpleItem(listview,"Bugly","腾讯","统计bug，保证质量","设备信息（IMEI号、操作系统版本、设备型号等）、网络状态、存储权限等");
        addSimpleItem(listview,"支付宝支付","阿里","线上支付","设备信息（IMEI号、操作系统版本）、网络状态等");
        addSimpleItem(listview,"微信支付","腾讯","线上支付","设备信息（IMEI号、操作系统版本等）、网络状态等");
        addSimpleItem(listview,"极光推送","深圳市和讯华谷信息技术有限公司","push通知，推送通知","设备信息（IMEI号、操作系统版本、设备型号）、存储权限、网络状态等");
        addSimpleItem(listview,"友盟统计","北京锐讯灵通科技有限公司","统计信息","设备信息（IMEI号、操作系统版本、设备型号）、网络状态等");
        addSimpleItem(listview,"GSON","Google","数据解析","无");
        addSimpleItem(listview,"fastjson","阿里巴巴","数据解析","无");

        // Each permission row passes five strings: permission, description, whether it is
        // required, use, and effect if denied.
        addDetailedItem(listview,"存储","存储/读写设备文件信息","必须","保存用户信息，包括但不限于账户，密码，id，Token等","没有该权限，应用不能正常保存登录信息等，影响用户体验");
        addDetailedItem(listview,"电话","直接拨打电话的权限","非必须","查看简历/工作时直接拨打电话联系对方","没有该权限，用户不能直接跳转到的拨打电话界面，需要手动使用系统拨号功能进行拨号");
        addDetailedItem(listview,"悬浮窗","系统弹窗权限","必须","退出，下线，拨打电话，投递简历，删除等操作需要用户进行确认操作的系统弹出框","必要权限，如果没有该权限，部分功能不能正常使用，如退出等，删除等不能正常弹出提示框进行下一步操作，容易形成系统界面卡死的假象");
        addDetailedItem(listview,"位置信息","获取用户位置信息","非必须","推送用户位置附近的职位或者人才信息","没有改权限，进入相关界面不显示相应的附近数据");
        addDetailedItem(listview,"相机/相册","读取系统相册图库，调用系统相机","非必须","上传头像，上传证件照片，资质照片","没有权限，系统不能读取相册，不能上传头像，证件，资质等图片，不影响数据的浏览");
        addDetailedItem(listview,"麦克风","读取麦克风权限","非必须","语音聊天需要","无");
        addDetailedItem(listview,"网络权限","连接互联网权限","必须","连接互联网","连接互联网");
        addDetailedItem(listview,"读取设备状态","读取设备状态，网络，IMEI等状态","必须","数据统计，以便做个性化分析，信息推送等","统计，信息分发，推送");
        addDetailedItem(listview,"安装权限","安装应用","无","APP版本更新功能需要","接收系统版本更新，如果应用市场没有及时发布新版本，用户可通过APP内置检测新版本功能直接更新到最新版本，本功能需要设备的安装权限，我们承诺不会给您推送安装第三方应用");
        addDetailedItem(listview,"卸载权限","读取用户设备安装的软件列表信息","无","APP版本更新功能需要","当系统发布的新版本与旧版本冲突的时候，用来检测设备是否安装了旧版本 APP，为了给您提供更优质的服务，此时需要卸载旧版本，我们依然会在取得您的同意后执行旧版本卸载。");
        addDetailedItem(listview,"手机状态","读取应用安装列表","无","微信分享","微信分享用来校验手机是否安装有微信客户端。");
        listview.invalidate();

        // Without the flag the agreement buttons are GONE, so they take no layout space.
        if(showAgreement){
            findViewById(R.id.btn_agreement_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_agreement_layout).setVisibility(View.GONE);
        }

        // The agree and refuse buttons do the same thing: each closes the screen and returns no
        // result.
        findViewById(R.id.btn_agreement_agree).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        findViewById(R.id.btn_agreement_refuse).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The header back arrow and the left title both close the screen as well.
        findViewById(R.id.xxrc_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.xxrc_header_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Concatenates the asset's lines with no separator, because readLine strips line terminators.
     * If opening or reading fails, the exception is only printed, and whatever was read so far is
     * returned, possibly an empty string.
     */
    private String readPolicyHtml(){
        StringBuilder sb = new StringBuilder();

        //使用IO流读取html文件
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                mContext.getAssets().open("SDK.html")))) {
            String line="";
            while((line=bf.readLine())!=null){
                sb.append(line);
                // Logs every line at error level under the "agree" tag, so a large asset produces
                // one log entry per line.
                LogUtil.e("agree","line:"+line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }



        return sb.toString();
    }
}
