/*
 * Shows a company's detail page: it reads the company entity from the launching intent, posts a
 * base-info request for that id, and on a success code fills the header views, builds the banner
 * pages and creates the two tab fragments. The banner ViewPager gets one ImageView per returned
 * photo, or a single default image, and a runnable is posted on a Handler after five seconds.
 * Fragments live in the fragments list, indexed like the tabs, and are switched by hiding the
 * current one and then adding or showing the target, tagged with its index so they can be found
 * again after recreation. The share popup calls back onShare, which sends a WeChat share through
 * JShare. Static accessors expose the pager, tab index and fragment switching to outside code.
 */
package com.pelnono.xxrcw.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.constants.ServerUrls;
import app.network.util.AppUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.network.util.OptionLists;
import app.network.util.StringUtils;
import app.ui.adapter.ViewPagerAdapter;
import app.ui.listener.CompanyBannerRunnable;
import app.ui.listener.CompanyInfoCallback;
import app.ui.listener.CompanyTabListener;
import app.image2.DisplayUtils;
import app.image2.ImageOptions;
import app.ui.picker2.CarouselPageTransformer;
import app.ui.widget.SharePopup;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelnono.library.widget.CircleImageView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.CompanyEntity;
import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.view.NoScrollViewPager;
import com.pelnono.xxrcw.ui.activity.fragment.CompanyContentFragment;
import com.pelnono.xxrcw.ui.activity.fragment.CompanyJobsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Registered as the SharePopup listener in onCreate, so the popup's choice arrives in onShare as a
 * request code.
 */
public class CompanyActivity extends BaseActivity implements SharePopup.ShareListener {

    public NoScrollViewPager viewPager;

    /**
     * Created in initViewPager, which runs only after a successful response, so it stays null
     * until then; r is the banner runnable it posts.
     */
    public Handler handler;
    /**
     * list 轮播图的 View 集合
     * photoUrls 网络图片的地址
     */
    public List<View> list = new ArrayList<>();
    /**
     * Filled with full URLs from the response photo list; loadCompanyInfo turns each one into an
     * ImageView in list.
     */
    public List<String> photoUrls = new ArrayList<>();
    public Runnable r;
    /**
     * Kept from onCreate so that initFragments, which runs later inside the network callback, can
     * tell a fresh start from a recreation.
     */
    public Bundle savedInstanceState;

    /**
     * currentFragment 当前显示的布局
     * fragments 布局的集合
     * companyId 企业的id
     * companyName 企业名称
     * companyContent 企业信息的内容
     */
    public Fragment currentFragment = new Fragment();
    public FragmentManager fragmentManager;
    /**
     * The index matches the tab index: 0 is the jobs fragment and 1 is the content fragment.
     * currentFragment starts as an empty placeholder Fragment until switchFragment or
     * restoreFragments assigns one from this list.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts at 0 and is read and changed through the static getTabIndex, setTabIndex and
     * incrementTabIndex helpers.
     */
    public int tabIndex = 0;
    public String companyId;
    public String companyName;
    /**
     * Taken from the response and passed into the content fragment, so it must be set before
     * initFragments runs.
     */
    public String companyContent;
    /**
     * Read in onCreate before the request, because the response handler uses its widthPixels to
     * size the banner bitmaps.
     */
    public DisplayMetrics dm;
    public String upperActivity;

    public CircleImageView logoView;
    public TextView nameView;
    public TextView scaleView;
    public TextView natureView;
    public TextView industryView;
    public TextView addressView;

    @Override
    public void onCreate(final Bundle saved_instance_state) {
        super.onCreate(saved_instance_state);

        savedInstanceState = saved_instance_state;

        setContentView(R.layout.activity_company);

        // The launching intent must carry a GeneralEntity.CompanyEntity under
        // ExtraKeys.companyKey; it is cast without a type check.
        Bundle bd = getIntent().getExtras();
        assert bd != null;
        GeneralEntity.CompanyEntity entity = (GeneralEntity.CompanyEntity) bd
                .getSerializable(ExtraKeys.companyKey);
        this.companyId = entity.getCid();
        this.companyName = entity.getCname();
        this.upperActivity = entity.getUpperActivity();

        // The popup is final so the click lambda below can capture it; its selection reaches
        // onShare through setListener(this).
        final SharePopup sharePopup = new SharePopup(this, R.layout.share_selector_view);
        sharePopup.setListener(this);

        setHeader(true, true, entity.getCname(), true, "", ExtraKeys.imgShareKey, "");

        rightImageView1.setOnClickListener(v -> {

                    DebugLog.logError("notification", "分享赵赵大夫舒服！");
                    sharePopup.show();
        });

        dm = mContext.getResources().getDisplayMetrics();

        // Views are looked up before the request so the response handler can fill them.
        initViews();

        // With an empty id no request is sent, so the header stays unfilled, no fragments are
        // created and the banner and its handler are never set up.
        if (!StringUtils.isEmpty(this.companyId)) {
            // The image cache must exist before the response handler calls
            // imageCache.displayImage.
            initImageCache();
            loadCompanyInfo();
        }
    }

    public final void loadCompanyInfo() {

        // Example body: for companyId "42" this posts {"uid":"42","datatype":baseInfoMethod} to
        // the enterprise center path.
        JSONObject jObj = new JSONObject();
        jObj.put("uid", companyId);
        jObj.put("datatype", ControllerPaths.MessageMethods.baseInfoMethod);

        JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, jObj.toString(), response -> {

            DebugLog.logError("company", "companyinfo:" + jObj.toJSONString());
            DebugLog.logError("company", "companyinfo:" + response);

            // The Gson target type comes from CompanyInfoCallback. Code 0 counts as success; any
            // other code shows the server message as a toast.
            BaseBean<CompanyEntity.CompanyInfo> baseBean = new Gson().fromJson(response, new CompanyInfoCallback(this).getType());

            if (baseBean.getCode() == 0) {

                CompanyEntity.CompanyInfo ce = baseBean.getResponseEntity();

                companyContent = ce.getContent();

                // Fragments are created only here, after companyContent is set, because the
                // content fragment receives it as an argument.
                initFragments(savedInstanceState);

                nameView.setText(companyName);
                // Logo and photo URLs are the upload base URL, a slash and the returned file name,
                // so a logo named "a.png" becomes companyUploadUrl + "/a.png".
                Glide.with(mContext).load(String.format("%s/%s", ServerUrls.companyUploadUrl, ce.getLogo())).apply(ImageOptions.getInstance().getCircleOptions(R.mipmap.icon_default)).into(logoView);
                // mun, pr and hy hold codes that are turned into labels by looking them up in the
                // size, type and industry option lists.
                scaleView.setText(AppUtils.findLabelForCodeOrEmpty(ce.getMun(), OptionLists.companySizeOptions()));
                natureView.setText(AppUtils.findLabelForCodeOrEmpty(ce.getPr(), OptionLists.companyTypeOptions()));
                industryView.setText(AppUtils.findLabelForCodeOrEmpty(ce.getHy(), OptionLists.industryOptions()));
                addressView.setText(ce.getAddress());

                /**
                 * 加载网络图片
                 */
                List<CompanyEntity.CompanyInfo.PhotolistBean> photoList = ce.getPhotolist();
                if (photoList != null && photoList.size() > 0) {
                    for (CompanyEntity.CompanyInfo.PhotolistBean urlStrs : photoList) {
                        DebugLog.logError("pic", "url:" + String.format("%s/%s", ServerUrls.companyUploadUrl, urlStrs.getPhoto()));
                        photoUrls.add(String.format("%s/%s", ServerUrls.companyUploadUrl, urlStrs.getPhoto()));
                    }
                }
                /**
                 * 有网络图片时，加载网络图片
                 */
                if (photoUrls.size() > 0) {
                    int screenWidth = dm.widthPixels;
                    // Cached bitmaps are stretched to the full screen width and a 170dp banner
                    // height; a null bitmap falls back to the default header drawable.
                    int screenHeight = DisplayUtils.dpToPx(mContext, 170f);
                    for (String url : photoUrls) {

                        ImageView imageView = new ImageView(mContext);

                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        Bitmap img = imageCache.displayImage(imageView, url);
                        if (img == null) {
                            imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.img_bg_company_header));
                        } else {
                            img = Bitmap.createScaledBitmap(img, screenWidth, screenHeight, true);
                            imageView.setImageBitmap(img);
                        }

                        /**
                         * 往list中存入网络图片
                         */
                        list.add(imageView);
                    }
                    /**
                     * 无网络图片时，加载默认图片
                     */
                } else {
                    // Without photos the banner still gets one page, so list is never empty when
                    // initViewPager builds the adapter.
                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.img_bg_company_header));
                    list.add(imageView);
                }

                // The pager is built only after list is filled, since the adapter receives that
                // list here.
                initViewPager();

            } else {
                Toast.makeText(mContext, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public void onShare(int shareRequestCode) {

        ShareParams shareParams = new ShareParams();

        shareParams.setShareType(3);
        // The title, text and URL embed the company name or id; the URL carries companyId as its
        // id query parameter.
        shareParams.setText(String.format("%s信息简介,内容包括：企业简介,招聘的职位等信息", this.companyName));
        shareParams.setTitle(String.format("%s信息简介", this.companyName));
        shareParams.setUrl(String.format("m.talent.example/company.php?id=%s", this.companyId));
        // Codes 1, 2 and 3 pick the WeChat friend, moments and favorites platforms, and any other
        // code sends nothing. Each share also requires AppUtils.isActionAllowed to return true,
        // and no result listener is passed.
        switch (shareRequestCode) {

            case 1:    // 线上分享好友

                DebugLog.logError("notification", "分享给朋友");
                if (AppUtils.isActionAllowed(mContext)) {

                    JShareInterface.share(Wechat.Name, shareParams, null);
                }

                break;

            case 2:    // 线上分享朋友圈

                DebugLog.logError("notification", "分享到朋友圈");
                if (AppUtils.isActionAllowed(mContext)) {

                    JShareInterface.share(WechatMoments.Name, shareParams, null);
                }

                break;

            case 3:    // 线上分享收藏夹

                DebugLog.logError("notification", "分享到收藏");
                if (AppUtils.isActionAllowed(mContext)) {

                    JShareInterface.share(WechatFavorite.Name, shareParams, null);
                }

                break;
        }

    }

    public final void initViews() {
        logoView = (CircleImageView) findViewById(R.id.company_detail_logo);
        nameView = (TextView) findViewById(R.id.company_detail_name);
        scaleView = (TextView) findViewById(R.id.company_detail_mun);
        natureView = (TextView) findViewById(R.id.company_detail_pr);
        industryView = (TextView) findViewById(R.id.company_detail_hy);
        addressView = (TextView) findViewById(R.id.company_detail_address);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // The first tab is selected before the listener is added, so this selection is not
        // reported to CompanyTabListener.
        Objects.requireNonNull(tabLayout.getTabAt(0)).select();

        tabLayout.addOnTabSelectedListener(new CompanyTabListener(this));
    }

    public final void initViewPager() {

        viewPager = (NoScrollViewPager) findViewById(R.id.in_viewpager);

        viewPager.setAdapter(new ViewPagerAdapter(list));
        viewPager.setNoScroll(true);
        viewPager.setFocusable(false);
        viewPager.setPageTransformer(true, new CarouselPageTransformer());

        // Only one post is made here, after 5000 ms; the runnable receives this activity and can
        // reach handler, r and viewPager through their public fields.
        handler = new Handler();

        r = new CompanyBannerRunnable(this);

        handler.postDelayed(r, 5000);
    }

    public final void restoreFragments() {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Index 0 is shown and every other added fragment hidden, so exactly one fragment is
        // visible after the commit.
        for (int i = 0; i < fragments.size(); i++) {
            if (i == 0) {
                transaction.show(fragments.get(i));
            } else if (fragments.get(i).isAdded()) {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
        // Keeping currentFragment on index 0 lets the next switchFragment hide the fragment that
        // is actually visible.
        currentFragment = fragments.get(0);
    }

    public final void switchFragment(int index) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A fragment that is not yet in the manager is added to the company_detail_fragment
        // container with its index as tag ("0" or "1"); later calls only show it. In both branches
        // the previous fragment is hidden first.
        if (!fragments.get(index).isAdded()) {

            transaction.hide(currentFragment);
            transaction.add(R.id.company_detail_fragment, fragments.get(index), index + "");

        } else {

            transaction.hide(currentFragment);
            transaction.show(fragments.get(index));
        }

        // currentFragment must point at the fragment this transaction makes visible, so that the
        // next switch hides the right one.
        currentFragment = fragments.get(index);

        transaction.commit();
    }

    public final void initFragments(Bundle instanceState) {
        fragmentManager = getSupportFragmentManager();
        // A non-null bundle means the activity is being recreated and the manager may still hold
        // the earlier fragments, which are reused rather than added a second time.
        if (instanceState != null) {

            fragments.clear();

            // These tags must match the ones given in switchFragment (the index as a string, "0"
            // and "1"). A fragment that was never added under its tag is not found here and is
            // created again.
            Fragment jobsFragment = fragmentManager.findFragmentByTag("0");
            Fragment contentFragment = fragmentManager.findFragmentByTag("1");
            fragments.add(jobsFragment != null ? jobsFragment : CompanyJobsFragment.newInstance(this.companyId));
            fragments.add(contentFragment != null ? contentFragment : CompanyContentFragment.newInstance(this.companyId, this.companyContent));

            restoreFragments();
        } else {

            // On a fresh start both fragments are created, but only the jobs fragment is added
            // now; the content fragment is added on its first switch.
            fragments.add(CompanyJobsFragment.newInstance(this.companyId));
            fragments.add(CompanyContentFragment.newInstance(this.companyId, this.companyContent));

            switchFragment(0);
        }
    }

    /**
     * Static accessors give code that holds a CompanyActivity reference access to the pager, the
     * tab index and fragment switching.
     */
    public static NoScrollViewPager getViewPager(CompanyActivity activity) {
        return activity.viewPager;
    }

    public static int getTabIndex(CompanyActivity activity) {
        return activity.tabIndex;
    }

    public static void setTabIndex(CompanyActivity activity, int index) {
        activity.tabIndex = index;
    }

    public static void incrementTabIndex(CompanyActivity activity) {
        activity.tabIndex++;
    }

    /**
     * Delegates to switchFragment, so index must be a valid position in fragments, which is 0 or 1
     * once initFragments has run.
     */
    public static void switchTab(CompanyActivity activity, int index) {
        activity.switchFragment(index);
    }

}
