/*
 * Drives the "mine" screen for a company account: it fills a header and a set of menu buttons,
 * then refreshes them from the server each time the fragment resumes. The header is first drawn
 * from values cached in AppPrefs, then replaced by `applyCompanyInfo` once a company-info answer
 * arrives, which also writes those values back to AppPrefs. Network results and most clicks go to
 * separate callback and listener objects constructed with `this`; the public fields and static
 * context accessors are what those objects can reach. A scan result arriving on the LiveEventBus
 * QR action is posted to the server through `scanQRCode`, independent of whether the view exists.
 */
package com.pelnono.xxrcw.ui.activity.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.arch.lifecycle.Observer;

import app.constants.ActionConstants;
import app.constants.ControllerPaths;
import app.constants.ServerUrls;
import app.home.callback.CompanyActionClickListener;
import app.home.callback.CompanyCertificationClickListener;
import app.home.callback.CompanyDialogClickListener;
import app.home.callback.CompanyFragmentResponseHandler;
import app.home.callback.CompanyInfoLoadCallback;
import app.home.callback.CompanyInvitationClickListener;
import app.home.callback.EditCompanyInfoClickListener;
import app.home.callback.LookedMeResumesClickListener;
import app.home.callback.PostJobClickListener;
import app.home.callback.UnreadCountCallback;
import app.image2.AppPrefs;
import app.image2.ImageOptions;
import app.network.util.StringUtils;
import app.network.util.JsonPoster;


import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.view.button.IconButton;
import com.pelnono.library.view.button.MenuItemButton_Horizontal;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseFragment;
import com.pelnono.xxrcw.entity.CompanyEntity;
import com.pelnono.xxrcw.ui.activity.MainActivity;
import com.pelnono.xxrcw.ui.activity.QRActivity;
import com.pelnono.xxrcw.ui.activity.SettingActivity;
import com.pelnono.xxrcw.ui.activity.VipRechargeActivity;
import com.pelnono.xxrcw.ui.activity.WeChatCaptureActivity;
import com.pelnono.xxrcw.ui.activity.company.CompanyCollectionActivity;
import com.pelnono.xxrcw.ui.activity.company.JobManagerActivity;
import com.pelnono.xxrcw.ui.activity.company.ReceivedResumeActivity;

/**
 * 我的（企业用户）
 */
public class CompanyFragment extends BaseFragment {

    /**
     * View fields stay null until `onCreateView` runs `initViews`; every method that writes to
     * them must run after that.
     */
    public View rootView;
    public ImageView logoImage;
    public TextView nameText;
    public TextView jobCountText;
    public TextView resumeCountText;
    public TextView invitationCountText;
    public TextView collectionCountText;

    public IconButton postJobButton;
    public IconButton jobManagerButton;
    public IconButton applyResumeButton;
    public IconButton invitationButton;

    public MenuItemButton_Horizontal companyInfoItem;
    public MenuItemButton_Horizontal certificationItem;
    public MenuItemButton_Horizontal lookedMeItem;
    public MenuItemButton_Horizontal collectionItem;
    public MenuItemButton_Horizontal vipItem;
    public MenuItemButton_Horizontal versionItem;
    public MenuItemButton_Horizontal settingItem;
    public MenuItemButton_Horizontal exitItem;

    /**
     * Held here and exposed through `getDialog`/`setDialog`, so a dialog created by one listener
     * can be reached by another that holds this fragment.
     */
    public Dialog dialog;

    // 扫一扫的结果
    public Observer<String> scanObserver = content -> scanQRCode(content);

    /**
     * Each static accessor takes the fragment as a parameter: `getContext` returns `mContext`,
     * `getHostContext` returns `hostActivity`, `getAppContext` returns the application context,
     * and `getActivityContext` returns `getActivity()`, which is null while the fragment is
     * detached.
     */
    public static Context getContext(CompanyFragment fragment) {
        return fragment.mContext;
    }

    public static Context getHostContext(CompanyFragment fragment) {
        return fragment.hostActivity;
    }

    public static Context getAppContext(CompanyFragment fragment) {
        return fragment.mContext.getApplicationContext();
    }

    public static Context getActivityContext(CompanyFragment fragment) {
        return fragment.getActivity();
    }

    public Context getCurrentContext() {
        return mContext;
    }

    public Context getViewContext() {
        // Only usable after `onCreateView` has assigned `rootView`; before that it throws a
        // NullPointerException.
        return rootView.getContext();
    }

    /**
     * Screen width in pixels; the logout dialog takes 80% of it.
     */
    public int getIdValue() {
        return screenWidth;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `observeForever` is not tied to a lifecycle, so the observer stays registered until
        // `onDestroy` removes it; registering in `onCreate` instead of `onCreateView` means scans
        // are received even while no view exists, which works because `scanQRCode` touches no
        // views.
        LiveEventBus.get(ActionConstants.qrCodeScanningAction, String.class).observeForever(scanObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_company, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests are sent on every resume, so counts and badges update after returning from
        // any screen opened from here.
        loadCompanyInfo();
        loadUnreadCount();
    }

    @Override
    public void onDestroy() {
        // Without this removal the bus would keep a reference to the destroyed fragment and keep
        // posting scans on its behalf.
        LiveEventBus.get(ActionConstants.qrCodeScanningAction, String.class).removeObserver(scanObserver);
        super.onDestroy();
    }

    public final void initViews(View view) {
        logoImage = view.findViewById(R.id.company_mine_logo);
        nameText = view.findViewById(R.id.company_mine_name);
        jobCountText = view.findViewById(R.id.company_mine_job_count);
        resumeCountText = view.findViewById(R.id.company_mine_resume_count);
        invitationCountText = view.findViewById(R.id.company_mine_invitation_count);
        collectionCountText = view.findViewById(R.id.company_mine_collection_count);
        // Cached name and head image show immediately; `applyCompanyInfo` overwrites them when the
        // server answers.
        nameText.setText(AppPrefs.getNickname());
        Glide.with(mContext)
                .load(AppPrefs.getHeadImgUrl())
                .apply(ImageOptions.getInstance().getCircleOptions())
                .into(logoImage);

        view.findViewById(R.id.company_mine_scan).setOnClickListener(v -> openActivity(WeChatCaptureActivity.class));
        view.findViewById(R.id.company_mine_qr).setOnClickListener(v -> openActivity(QRActivity.class));

        postJobButton = view.findViewById(R.id.company_mine_post_job);
        postJobButton.setTitleText("发布职位");
        postJobButton.setViewOnlickListener(new PostJobClickListener(this));
        jobManagerButton = view.findViewById(R.id.company_mine_job_manager);
        jobManagerButton.setTitleText("职位管理");
        jobManagerButton.setViewOnlickListener(v -> openActivity(JobManagerActivity.class));
        applyResumeButton = view.findViewById(R.id.company_mine_apply_resume);
        applyResumeButton.setTitleText("收到简历");
        // The badge is cleared locally before opening the list; the next `loadUnreadCount` result
        // decides whether it comes back.
        applyResumeButton.setViewOnlickListener(v -> {
            applyResumeButton.hideRedHint();
            openActivity(ReceivedResumeActivity.class);
        });
        invitationButton = view.findViewById(R.id.company_mine_invitation);
        invitationButton.setTitleText("面试邀请");
        invitationButton.setViewOnlickListener(new CompanyInvitationClickListener(this));

        companyInfoItem = view.findViewById(R.id.company_mine_info);

        companyInfoItem.setTitleText("企业资料");
        companyInfoItem.setViewOnlickListener(new EditCompanyInfoClickListener(this, companyInfoItem));
        certificationItem = view.findViewById(R.id.company_mine_certification);
        certificationItem.setTitleText("企业认证");
        certificationItem.setViewOnlickListener(new CompanyCertificationClickListener(this, certificationItem));
        lookedMeItem = view.findViewById(R.id.company_mine_looked_me);
        lookedMeItem.setTitleText("谁看过我");
        lookedMeItem.setViewOnlickListener(new LookedMeResumesClickListener(this, lookedMeItem));
        collectionItem = view.findViewById(R.id.company_mine_collection);
        collectionItem.setTitleText("人才收藏");
        collectionItem.setViewOnlickListener(v -> openActivity(CompanyCollectionActivity.class));
        vipItem = view.findViewById(R.id.company_mine_vip);
        vipItem.setTitleText("会员充值");
        vipItem.setViewOnlickListener(v -> openActivity(VipRechargeActivity.class));
        versionItem = view.findViewById(R.id.company_mine_version);
        versionItem.setTitleText("检查更新");
        versionItem.setViewOnlickListener(new CompanyActionClickListener(this, versionItem));
        settingItem = view.findViewById(R.id.company_mine_setting);
        settingItem.setTitleText("设置");
        settingItem.setViewOnlickListener(v -> openActivity(SettingActivity.class));
        exitItem = view.findViewById(R.id.company_mine_exit);
        exitItem.setTitleText("退出登录");
        exitItem.setViewOnlickListener(new CompanyDialogClickListener(this, exitItem));
    }

    /**
     * 加载企业信息
     */
    public final void loadCompanyInfo() {
        // Both loads post to `enterpriseCenterPath`; only the `datatype` value tells the server
        // which answer to return.
        JSONObject params = new JSONObject();
        params.put("uid", AppPrefs.getUid());
        params.put("datatype", ControllerPaths.MessageMethods.baseInfoMethod);
        JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, params.toJSONString(), new CompanyInfoLoadCallback(this));
    }

    /**
     * 未读的应聘简历数
     */
    public final void loadUnreadCount() {
        JSONObject params = new JSONObject();
        params.put("uid", AppPrefs.getUid());
        params.put("datatype", ControllerPaths.MessageMethods.unreadMessageMethod);
        JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, params.toJSONString(), new UnreadCountCallback(this));
    }

    /**
     * A failed answer carries no entity; the header then keeps what it shows.
     */
    public void applyCompanyInfo(CompanyEntity.CompanyInfo info) {
        if (info == null) {
            return;
        }
        // the company's details the other screens read (membership, licence, interview contact)
        AppPrefs.setNickname(info.getName());
        AppPrefs.setUserType(info.getUsertype());
        // The stored URL is the upload base and the logo file name joined by a slash; the bare
        // file name is saved separately on the next line.
        AppPrefs.setHeadImgUrl(String.format("%s/%s", ServerUrls.companyUploadUrl, info.getLogo()));
        AppPrefs.setHeadImgName(info.getLogo());
        AppPrefs.setCertiUrl(String.format("%s/%s", ServerUrls.licenseUploadUrl, info.getLicensepic()));
        AppPrefs.setCertiName(info.getLicensepic());
        AppPrefs.setCompanyLinkAddress(info.getAddress());
        AppPrefs.setCompanyLinkMan(info.getLinkman());
        AppPrefs.setCompanyLineMail(info.getLinkmail());
        AppPrefs.setCompanyRemark(info.getRemark());
        nameText.setText(info.getName());
        // Counts are turned into text with `String.valueOf`, so numeric zero shows as "0".
        jobCountText.setText(String.valueOf(info.getJob()));
        resumeCountText.setText(String.valueOf(info.getResum()));
        invitationCountText.setText(String.valueOf(info.getInvt()));
        collectionCountText.setText(String.valueOf(info.getFav()));
        // With an empty logo name the image drawn in `initViews` from the cached URL stays in
        // place.
        if (!StringUtils.isEmpty(info.getLogo())) {
            Glide.with(mContext)
                    .load(String.format("%s/%s", ServerUrls.companyUploadUrl, info.getLogo()))
                    .apply(ImageOptions.getInstance().getCircleOptions())
                    .into(logoImage);
        }
    }

    /**
     * 检查版本更新
     */
    public void refreshVersion() {
        // The `instanceof` test also covers a detached fragment, where `getActivity()` is null and
        // nothing happens.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).checkAppVersion();
        }
    }

    /**
     * 提交扫一扫得到的二维码内容
     */
    public final void scanQRCode(String content) {
        JSONObject params = new JSONObject();
        // Unlike the other requests, `datatype` here is a literal, and the content is posted to
        // the separate `qrScanCodePath`.
        params.put("datatype", "scanQRCode");
        params.put("uid", AppPrefs.getUid());
        params.put("content", content);
        JsonPoster.postJson(ControllerPaths.qrScanCodePath, params.toJSONString(), new CompanyFragmentResponseHandler(this));
    }
}
