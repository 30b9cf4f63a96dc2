/*
 * Hosts three tab fragments in one container and switches among them by hiding the current one and
 * adding or showing the target. onCreate must assign fragmentManager before initData, which builds
 * the fragment list (third tab chosen by account type), reuses fragments restored by their index
 * tags, starts user-info sync, checks for an update and finally builds the bottom bar.
 * showFragment, selectTab, switchTab and replaceFragment all share the fragments list and
 * currentFragment. A back press within two seconds of the previous one sends the user to the home
 * screen and kills the process.
 */
package com.pelnono.xxrcw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.updater.core.UpdateManager;
import com.platform.library.widget.tab.Badge;
import com.platform.library.widget.tab.BottomTabItem;
import com.platform.app.common.constant.AppConfig;
import com.platform.app.common.util.AppInfo;
import com.platform.app.common.util.AppVersionStore;
import com.platform.app.common.util.AccountTypeUtil;
import com.platform.app.listener.MainTabSelectedListener;
import com.platform.app.listener.MainNavigationListener;
import com.platform.app.listener.MainHeaderActionListener;
import com.platform.app.update.version.callback.VersionUpdateCallback;

import com.pelnono.library.widget.bottomnavigation.BottomNavigationBar;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.service.SynchronizeUserInfoService;
import com.pelnono.xxrcw.ui.activity.fragment.ChoiseFragment;
import com.pelnono.xxrcw.ui.activity.fragment.CompanyCenterFragment;
import com.pelnono.xxrcw.ui.activity.fragment.DiscoverFragment;
import com.pelnono.xxrcw.ui.activity.fragment.IndexFragment;
import com.pelnono.xxrcw.ui.activity.fragment.PersonalFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    public BottomNavigationBar  bottomNavigationBar;
    public FragmentManager      fragmentManager;
    /**
     * Starting tab, taken from the "index" intent extra (default 0); it must be 0 to 2 because
     * fragments always holds three entries and showFragment indexes it directly.
     */
    public int                  currentIndex     = 0;
    /**
     * Order matches the bar items: 0 home, 1 discover, 2 mine; each position also serves as that
     * fragment's tag.
     */
    public List<Fragment>       fragments        = new ArrayList<Fragment>();
    /**
     * Placeholder that is never added, so the first showFragment call has a non-null fragment to
     * hide.
     */
    public Fragment             currentFragment  = new Fragment();
    public Badge                badge;
    public BottomNavigationBar.OnTabSelectedListener onTabSelectedListener = new MainTabSelectedListener(this);
    public BaseActivity.OnNavigationListener navigationListener = new MainNavigationListener(this);
    public BaseActivity.OnHeaderActionListener headerActionListener = new MainHeaderActionListener(this);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initWindowMode();
        initBaseComponents();

        // Must be set before initData, whose restore branch calls fragmentManager without the null
        // check that showFragment has.
        fragmentManager = this.getSupportFragmentManager();

        initData(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and returns true, so the activity is never finished by the default back
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            {
                handleExit();

                return true;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 处理退出逻辑
     */
    public long lastBackPressTime = 0L;
    private void handleExit() {
        // Two-second window: a press at t=10000 ms stores that time; a second press at 11500
        // (difference 1500) exits, while one at 12500 (difference 2500) shows the toast again.
        // Because lastBackPressTime starts at 0, the first press always shows the toast.
        if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
            Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", 0).show();

            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Opens the launcher's home screen as a new task, then ends this process outright
            // rather than finishing activities.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * 切换 Fragment
     */
    public static void switchTab(MainActivity activity, int index) {
        activity.showFragment(index);
    }


    /**
     * 切换到指定标签并刷新底部导航
     */
    public void selectTab(int position) {
        showFragment(position);
        // Resets the bar's selection and rebuilds it so the highlighted tab matches the fragment
        // just shown.
        bottomNavigationBar.setFirstSelectedPosition(position).initialise();
    }

    /**
     * 显示fragment
     *
     * @param index 索引
     */
    private void showFragment(int index) {
        if (fragmentManager == null) {
            fragmentManager = this.getSupportFragmentManager();
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // First display adds the fragment with its index as tag, the same tag initData looks up
        // after recreation; later displays only show it.
        if (!fragments.get(index).isAdded()) {
            transaction.hide(currentFragment)
                .add(R.id.main_container, fragments.get(index), "" + index);
        } else {
            transaction.hide(currentFragment)
                .show(fragments.get(index));
        }

        // Updated before commit so the next call hides this fragment; commit itself only schedules
        // the transaction.
        currentFragment = fragments.get(index);

        transaction.commit();
    }

    /**
     * 初始化BottomNavigation
     */
    private void initBottomNavigation() {
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.nav_view);
        // Built here but not attached to any tab in this method; getBadge hands it out.
        badge = new Badge()
                .setBorderWidth(4)
                .setBackgroundColorRes(R.color.colorAccent)
                .setAnimationDuration(200)
                .setText("3")
                .setHideOnSelect(true);

        bottomNavigationBar.setMode(1).setBackgroundStyle(1);
        bottomNavigationBar
                            .setActiveColor(R.color.tab_main_item_color_pressed)
                            .setInactiveColor(R.color.tab_main_item_color_normal)
                            .setBarBackgroundColor(R.color.ui_tab_item_background);

        // Three items in the same order as fragments; labels are empty, the pressed mipmap is the
        // active icon and the normal one the inactive icon.
        bottomNavigationBar
                .addItem(new BottomTabItem(R
                    .mipmap.icon_tab_home_pressed, "")
                    .setInactiveIcon(ContextCompat.getDrawable(mContext, R.mipmap.icon_tab_home_normal)))
                .addItem(new BottomTabItem(R.mipmap.icon_tab_discover_pressed, "")
                    .setInactiveIcon(ContextCompat.getDrawable(mContext, R.mipmap.icon_tab_discover_normal)))
                .addItem(new BottomTabItem(R.mipmap.icon_tab_mine_pressed, "")
                    .setInactiveIcon(ContextCompat.getDrawable(mContext, R.mipmap.icon_tab_mine_normal)))
                .setFirstSelectedPosition(currentIndex)
                .initialise();

        bottomNavigationBar.setTabSelectedListener(onTabSelectedListener);
        // Called directly with the starting index so the first tab goes through the same listener
        // as a user tap.
        onTabSelectedListener.onTabSelected(currentIndex);
    }

    /**
     * 初始化组件
     */
    public void initData(Bundle savedInstanceState) {
        currentIndex = getIntent().getIntExtra("index", 0);

        fragments.clear();
        fragments = new ArrayList<Fragment>();

        IndexFragment fragment = IndexFragment.newInstance("home", "");
        fragments.add(fragment);
        fragments.add(DiscoverFragment.newInstance("info", ""));
        // Company accounts are checked first, then personal ones; anything else gets
        // ChoiseFragment as the third tab.
        if (AccountTypeUtil.isCompanyUser()) {
            // 企业用户
            fragments.add(CompanyCenterFragment.newInstance("mine", ""));
        } else if (AccountTypeUtil.isPersonalUser()) {
            // 个人用户
            fragments.add(PersonalFragment.newInstance("mine", ""));
        } else {
            // 游客
            fragments.add(ChoiseFragment.newInstance("mine", ""));
        }
        // After recreation the manager already holds fragments tagged "0" to "2"; swapping them
        // into the list makes isAdded true in showFragment, so they are shown instead of added
        // twice, and hiding them all leaves only the current one visible.
        if (savedInstanceState != null) {
            // 恢复时沿用已添加的 Fragment，先全部隐藏，由 showFragment 显示当前页
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment restored = fragmentManager.findFragmentByTag("" + i);
                if (restored != null) {
                    fragments.set(i, restored);
                    transaction.hide(restored);
                }
            }
            transaction.commit();
        }

        // 同步用户信息
        syncUserInfo();
        // 检查版本更新
        checkUpdate();
        // 初始化 BottomNavigationBar
        initBottomNavigation();
    }

    public void syncUserInfo() {
        // Sync service runs only for logged-in users.
        if (AccountTypeUtil.isLoggedIn()) {
            Intent appIntent = new Intent(mContext, SynchronizeUserInfoService.class);
            appIntent.putExtra(AppConfig.SERVICE_ACTION_KEY, "SYNC_USER_INFORMATION");
            startService(appIntent);
        }
    }

    public static Badge getBadge(MainActivity activity) {
        return activity.badge;
    }

    public void replaceFragment(int position, Fragment fragment) {
        // Slot is replaced before showing, so showFragment adds the new fragment under the
        // position's tag.
        fragments.set(position, fragment);

        showFragment(position);
    }

    private void checkUpdate() {
        int nowVercode = AppInfo.getVersionCode(mContext);
        int appversion = AppVersionStore.getLatestVersion();

        // Example: installed version code 12 and stored latest 13 starts checkVersion(13); equal
        // or lower values do nothing.
        if (appversion > nowVercode) {
            //检测版本更新
            checkVersion(appversion);
        }
    }

    /**
     * 检测版本更新
     */
    private void checkVersion(int appversion) {
        Toast.makeText(mContext, "检测版本信息", Toast.LENGTH_SHORT).show();

        // Download URL is the prefix with the version number appended, e.g. version 13 gives
        // prefix + "13"; the update is requested as forced.
        String apkPath = AppConfig.UPDATE_URL_PREFIX + appversion;
        UpdateManager.with(mContext)
                     .setUpdateUrl(apkPath)
                     .setWidthRatio(0.9f)
                     .setCallback(new VersionUpdateCallback())
                     .setForceUpdate(true)
                     .update();
    }
}
