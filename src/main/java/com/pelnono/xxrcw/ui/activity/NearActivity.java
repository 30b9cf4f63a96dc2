/*
 * Lists nearby candidates or nearby jobs around the device's current position, chosen by
 * AppUtils.isUserTypeOne. onCreate starts a location client that reports a fix every second. The
 * first fix fills lat and lng and triggers loadNearData, which posts one page request and appends
 * the parsed rows to the shared data object behind the adapter. onLoadDone then updates the
 * adapter and stops the refresh spinner. Pull-to-refresh resets the page and both lists and
 * reloads after a second, and the static helpers at the end expose hasMore, the page counter and
 * loading to other classes.
 */
package com.pelnono.xxrcw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import app.config.AppConfig;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.constants.ServerUrls;
import app.dialog.AlertDialogBuilder;
import app.image2.AppPrefs;
import app.image2.DisplayUtils;
import app.network.util.AppUtils;
import app.network.util.JsonPoster;
import app.network.util.StringUtils;
import app.ui.adapter.HomeAdapter;
import app.ui.listener.NearJobCallback;
import app.ui.listener.NearPeopleCallback;
import app.ui.listener.NearScrollListener;
import app.ui.widget.DividerItemDecoration;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClientOption;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人才或工作
 */

public class NearActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in startLocation and stopped in onDestroy; the listener is kept in a field so the
     * same instance can be unregistered there.
     */
    public LocationClient locationClient = null;
    public LocationListener locationListener = new LocationListener();


    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public HomeAdapter nearAdapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Holds both result lists; the adapter is built over this same object, so rows appended by the
     * callbacks show up after a notify.
     */
    public HomeItemEntity data = new HomeItemEntity();
    public boolean loading;
    public int startCount = 0;
    public int loadThreshold = startCount + 520;
    public Handler handler = new Handler();
    /**
     * Stays false until a page comes back with at least pageSize rows.
     */
    public boolean hasMore = false;
    /**
     * Zero-based page index sent as "page"; onRefresh resets it to 0 and nextPage advances it.
     */
    public int page = 0;
    /**
     * Also the full-page test: a reply of 10 rows sets hasMore, and a reply of 7 clears it.
     */
    public int pageSize = 10;
    /**
     * These stay empty strings until the first location callback. No request is sent before that.
     */
    public String lat = "", lng = "";
    /**
     * Set by loadNearData before each request; requestNearJobs reads both, while requestNearPeople
     * posts with its own constants.
     */
    public String path = "";
    public String datatype = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near);

        // The location fix arrives asynchronously through locationListener. The first load goes
        // out here if a fix has already come, else with the first fix.
        startLocation();
        initViews();
        if (!StringUtils.isEmpty(lat)) loadNearData();
    }

    public final void initViews() {
        // The same user-type test picks the title here, the request in loadNearData, and the list
        // and target screen in the click handler, so the three stay aligned.
        setHeader(true, false, (AppUtils.isUserTypeOne() ? "附近的人才" : "附近的工作"), false, "", "", "");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewN);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayoutN);
        nearAdapter = new HomeAdapter(this, data);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.blueLight, R.color.btn_cm_bg_pressed, R.color.white);
        swipeRefresh.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(nearAdapter);

        // Both lists exist before any request or refresh runs, so the callbacks can addAll and
        // onRefresh can clear them without null checks.
        data.setNearPeolist(new ArrayList<HomeItemEntity.NearPeoEntity>());
        data.setNearJoblist(new ArrayList<HomeItemEntity.NearJobEntity>());
        // The divider's left inset is AppConfig.maxCount in dp, converted to pixels for this
        // screen.
        int mLeft = DisplayUtils.dpToPx((Context) this, AppConfig.maxCount);
        int color = android.support.v4.content.ContextCompat.getColor(this, R.color.home_item_divider_color);
        DividerItemDecoration decoration = new DividerItemDecoration(this, 0, mLeft, color);
        decoration.setDrawLastItem(false);
        recyclerView.addItemDecoration(decoration);

        // scrollListener is declared further down, but as a field initialiser it is already set
        // when this runs.
        recyclerView.addOnScrollListener(scrollListener);

        // Clicks are ignored when AppUtils.isActionAllowed refuses; otherwise position indexes the
        // list matching the user type, the same list loadNearData fills for that type.
        nearAdapter.setOnItemClickListener((view, position) -> {
            if (!AppUtils.isActionAllowed(mContext))
                return;

            if (AppUtils.isUserTypeOne()) {
                HomeItemEntity.NearPeoEntity e = data.getNearPeolist().get(position);
                // Copies the row into a PersonalResumeEntity and passes it to ResumeActivity as a
                // Serializable extra under ExtraKeys.resumeKey.
                HomeItemEntity.PersonalResumeEntity entity = new HomeItemEntity.PersonalResumeEntity();
                entity.setUid(e.getUid());
                entity.setBirthday(e.getBirthday());
                entity.setEdu(e.getEdu());
                entity.setExp(e.getExp());
                entity.setExpect_lastupdate(e.getExpect_lastupdate());
                entity.setExpect_name(e.getExpect_name());
                entity.setJob1(e.getJob1());
                entity.setJob1_son(e.getJob1_son());
                entity.setJobstate(e.getJobstate());
                entity.setLat(e.getLat());
                entity.setLng(e.getLng());
                entity.setName(e.getName());
                entity.setPhoto(e.getPhoto());
                entity.setSalary(e.getSalary());
                entity.setSex(e.getSex());

                Intent intent = new Intent(this, ResumeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ExtraKeys.resumeKey, entity);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                HomeItemEntity.NearJobEntity e = data.getNearJoblist().get(position);

                // The job screen gets the posting's uid as cid and the signed-in user's uid from
                // AppPrefs as uid.
                GeneralEntity.JobEntity job = new GeneralEntity.JobEntity();
                job.setCid(String.valueOf(e.getUid()));
                job.setUid(AppPrefs.getUid());
                job.setJobid(String.valueOf(e.getId()));
                job.setJobsonid(String.valueOf(e.getJob1_son()));
                job.setJobDetailJobname(e.getName());
                job.setJobDetailSalary("");
                // An empty salary becomes 0, so "" gives 0 and "3000" gives 3000; a non-numeric
                // string makes Integer.parseInt throw NumberFormatException.
                job.setJobMinSal(StringUtils.isEmpty(e.getMin_salary()) ? 0 : Integer.parseInt(e.getMin_salary()));
                job.setJobMaxSal(StringUtils.isEmpty(e.getMax_salary()) ? 0 : Integer.parseInt(e.getMax_salary()));
                job.setJobDetailLastupdate(e.getLastupdate());
                job.setJobDetailBrowse(String.valueOf(e.getJobhits()));
                job.setJobDetailApply(String.valueOf(e.getApplied()));
                job.setJobDetailRequirType(String.valueOf(e.getType()));
                job.setJobDetailRequirSex(String.valueOf(e.getSex()));
                job.setJobDetailRequirAge(String.valueOf(e.getAge()));
                job.setJobDetailRequirEdu(String.valueOf(e.getEdu()));
                job.setJobDetailRequirExp(String.valueOf(e.getExp()));
                job.setJobDetailRequirCityid(String.valueOf(e.getCityid()));
                job.setJobDetailRequirCityName(e.getCityname());
                job.setJobDetailCompanyLogo(e.getLogo());
                job.setJobDetailCompanyName(e.getComname());
                job.setJobDetailCompanyNature(String.valueOf(e.getPr()));
                job.setJobDetailCompanyScale(String.valueOf(e.getMun()));
                job.setJobDetailWelfare(e.getWelfare());
                job.setJobDetailJobDescription(e.getDescription());
                job.setLinkAddress(e.getAddress());
                job.setLinkmail(e.getLinkmail());
                job.setLinkman(e.getLinkman());
                job.setLinktel(e.getLinktel());
                job.setUpperActivity(ExtraKeys.mainActivityKey);

                Intent toIntent = new Intent(this, JobActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(ExtraKeys.serializableKey, job);
                toIntent.putExtras(bundle);
                startActivity(toIntent);
            }
        });
    }

    public RecyclerView.OnScrollListener scrollListener = new NearScrollListener(this);

    /**
     * Both branches record path and datatype before posting, and the user type decides which list
     * the reply fills.
     */
    public final void loadNearData() {
        if (AppUtils.isUserTypeOne()) {
            path = ControllerPaths.enterpriseCenterPath;
            datatype = "getIndexResulesNearList";
            requestNearPeople();
        } else {
            path = "JobManagerController/main";
            datatype = "nearJob";
            requestNearJobs();
        }
    }

    public final void requestNearJobs() {
        JSONObject jo = new JSONObject();
        jo.put("datatype",datatype);
        jo.put("page",page);
        jo.put("size",pageSize);
        jo.put("lat", lat);
        jo.put("lng", lng);
        JsonPoster.postJson(path, jo.toString(),json -> {

            // The generic type for Gson comes from a NearJobCallback instance's getType, so the
            // reply parses as a BaseBean wrapping a list of NearJobEntity.
            BaseBean<List<HomeItemEntity.NearJobEntity>> entitys = new Gson().fromJson(json,new NearJobCallback(NearActivity.this).getType());
            List<HomeItemEntity.NearJobEntity> listEntitys = entitys.getResponseEntity();
            if ( listEntitys != null && listEntitys.size() > 0) {
                hasMore = listEntitys.size() >= pageSize;

                // Rows are appended, never replaced; only onRefresh clears the list.
                data.getNearJoblist().addAll(listEntitys);
                // Tags the data as job rows with ServerUrls.typeCodeThree; the people path uses
                // typeCodeFour.
                data.setDatatype(ServerUrls.typeCodeThree);
            } else if (data.getNearJoblist().isEmpty()) {
                AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
                builder.builder();
                builder.setTitle("系统提示");
                builder.setMsg("附近暂时没有工作哦\n去首页查看吧");
                builder.setNegativeButton("返回首页", v -> {
                    finish();
                });
                builder.show();
            } else {
                // An empty later page ends the list; the rows already loaded stay.
                hasMore = false;
            }
            // This runs on every branch, so the refresh spinner always stops.
            onLoadDone();
        });
    }

    public final void onLoadDone() {
        // The adapter is told loading is complete exactly when no further page is expected.
        nearAdapter.setLoadCompleted(!hasMore);
        nearAdapter.notifyDataSetChanged();
        swipeRefresh.setRefreshing(false);
        nearAdapter.notifyItemRemoved(nearAdapter.getItemCount());
    }

    public final void requestNearPeople() {
        JSONObject jo = new JSONObject();
        // Unlike the job request, the datatype and path come from ControllerPaths constants, not
        // from the datatype and path fields.
        jo.put("datatype",ControllerPaths.IndexMethods.indexResultsMethod);
        jo.put("page",page);
        jo.put("size",pageSize);
        jo.put("lat", lat);
        jo.put("lng", lng);
        JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, jo.toString(),json -> {
            BaseBean<List<HomeItemEntity.NearPeoEntity>> entitys = new Gson().fromJson(json,new NearPeopleCallback(NearActivity.this).getType());
            List<HomeItemEntity.NearPeoEntity> listEntitys = entitys.getResponseEntity();
            if (listEntitys != null && listEntitys.size() > 0) {
                hasMore = listEntitys.size() >= pageSize;

                data.getNearPeolist().addAll(listEntitys);
                data.setDatatype(ServerUrls.typeCodeFour);
            } else if (data.getNearPeolist().isEmpty()) {
                AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
                builder.builder();
                builder.setTitle("系统提示");
                builder.setMsg("附近暂时没有查找到相关人才！\n去首页查看吧");
                builder.setNegativeButton("返回首页", v -> {
                    finish();
                });
                builder.show();
            } else {
                // An empty later page ends the list; the rows already loaded stay.
                hasMore = false;
            }
            onLoadDone();
        });
    }

    /**
     * 开启定位
     */
    public final void startLocation() {
        // Built with the application context; the registered listener receives every fix.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();                        //创建LocationClientOption对象
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");                        //设置坐标类型
        // A 1000 ms scan span asks for a new fix every second; each fix overwrites lat and lng,
        // but only the first starts a load.
        option.setScanSpan(1000);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        // Wi-Fi cache timeout of 300000 ms, that is five minutes.
        option.setWifiCacheTimeOut(300000);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    public class LocationListener extends BDAbstractLocationListener {
        /**
         * 定位请求回调函数
         * @param location  定位结果
         */
        @Override
        public void onReceiveLocation(com.baidu.location.BDLocation location) {
                        // Computed before lat is overwritten, so it is true only while no position
                        // has been stored yet.
                        boolean firstFix = StringUtils.isEmpty(lat);
                        // Coordinates are kept as strings and sent that way in the request body;
                        // for example, a latitude of 30.5 becomes "30.5".
                        lat = location.getLatitude()+"";
                        lng = location.getLongitude()+"";
                        // If a fix arrives before initViews has built the adapter, no load starts
                        // here; onCreate's check after initViews sends it instead.
                        if (firstFix && nearAdapter != null) loadNearData();
            location.getRadius();
            location.getCoorType();
            location.getLocType();
        }
    }

    @Override
    public void onDestroy() {
        // Relies on startLocation having run in onCreate, since locationClient is used here
        // without a null check.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Resets to the first page and empties both lists before reloading, so the reply is not
        // appended to stale rows.
        page = 0;
        data.getNearPeolist().clear();
        data.getNearJoblist().clear();
        nearAdapter.notifyDataSetChanged();
        recyclerView.removeAllViews();
        recyclerView.invalidate();

        // The reload is posted 1000 ms later through the handler; the toast shows when the request
        // is sent, not when its reply arrives.
        handler.postDelayed(() -> {
            loadNearData();
            Toast.makeText(this, "数据已更新", Toast.LENGTH_SHORT).show();
        }, 1000);
    }

    /**
     * Storing a non-empty lat here makes the location listener treat its next fix as not the
     * first, so that fix starts no load.
     */
    public static String setLat(NearActivity activity, String value) {
        return activity.lat = value;
    }

    public static String setLng(NearActivity activity, String value) {
        return activity.lng = value;
    }

    public static HomeAdapter getNearAdapter(NearActivity activity) {
        return activity.nearAdapter;
    }

    public static boolean isHasMore(NearActivity activity) {
        return activity.hasMore;
    }

    /**
     * Post-increment: with page at 0 it returns 0 and leaves page at 1.
     */
    public static int nextPage(NearActivity activity) {
        return activity.page++;
    }

    /**
     * Loads with the current page, user type and location, as onCreate and onRefresh do.
     */
    public static void triggerLoad(NearActivity activity) {
        activity.loadNearData();
    }
}
