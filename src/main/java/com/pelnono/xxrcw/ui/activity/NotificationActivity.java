/*
 * Shows announcements in a paged list and opens one on tap. onCreate builds the list view and
 * adapter, then getData posts the current page. The reply goes to NotificationResponseListener,
 * which is given this activity and can reach the list, the list view, the page and the adapter
 * through the static getters. onLoad resets the page to 1 for pull-to-refresh or advances it for
 * load-more before posting again. A tap opens the notice either in an external viewer or in
 * NotificationContentActivity, depending on the stored open mode.
 */
package com.pelnono.xxrcw.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.image2.SettingUtil;
import app.network.util.DateUtils;
import app.network.util.JsonPoster;
import app.ui.adapter.ViewHolderAdapter;
import app.ui.listener.NotificationResponseListener;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.jmessage.view.SimpleListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告通知
 */
public class NotificationActivity extends BaseActivity implements SimpleListView.OnLoadListener, AdapterView.OnItemClickListener {
    /**
     * 公告列表
     */
    public NoticeAdapter noticeAdapter;
    /**
     * 公告数据
     */
    public List<HomeItemEntity.NoticeEntity> noticeList;
    /**
     * 公告列表
     */
    public SimpleListView listView;
    /**
     * One-based page number, sent as "page"; pull-to-refresh sets it back to 1.
     */
    public int page = 1;
    /**
     * Captured at construction as the activity itself and used to build the in-app intent.
     */
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        initViews();
        getData();
    }

    public final void getData(){
        JSONObject jo = new JSONObject();
        // The nid list goes as one comma-separated string and size as the string "10", while page
        // is sent as a number.
        jo.put("nid","51,52,87");
        jo.put("page",page);
        jo.put("size","10");
        JsonPoster.postJson("noticeController/doNoticeList",jo.toString(),new NotificationResponseListener(this));
    }

    public final void initViews() {
        setHeader(true, false, "公告通知", false, "", "", "");
        listView = (SimpleListView) findViewById(R.id.notification_listview);
        noticeList = new ArrayList<>();
        noticeAdapter = new NoticeAdapter(this);
        listView.setAdapter(noticeAdapter);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(this);
    }

    public static class NoticeAdapter extends ViewHolderAdapter<HomeItemEntity.NoticeEntity> {

        public NoticeAdapter(Activity context) {
            super(context);
        }

        @Override
        public void bindView(int position, int itemType, HomeItemEntity.NoticeEntity item, ViewHolder holder, boolean highlight) {
            holder.findView(R.id.notification_title, TextView.class).setText(item.getTitle());
            // The timestamp is formatted as yyyy-MM-dd after the label text.
            holder.findView(R.id.notification_time, TextView.class).setText("更新时间：" + DateUtils.formatTimestampString(item.getDate_time(), "yyyy-MM-dd"));
            holder.findView(R.id.notification_brows, TextView.class).setText("浏览量：" + item.getHit());
        }

        @Override
        public int getLayoutId(int position) {
            return R.layout.item_notification;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes noticeList directly, so that list must hold the notices in the order
        // the list view shows them.
        HomeItemEntity.NoticeEntity noticeEntity = noticeList.get(position);
        // Open mode 1 sends a VIEW intent for a URL built from the notice id; any other value
        // opens NotificationContentActivity in the app.
        if (SettingUtil.getOpenMode()==1){
            String url = String.format("https://m.jobsite.example/index.php?type=news_ios&id=%s", noticeEntity.getId());
            Intent intent= new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }else {
            Intent intent = new Intent(context, NotificationContentActivity.class);
            // The id goes as a string extra under "noticId".
            intent.putExtra("noticId", noticeEntity.getId() + "");
            startActivity(intent);
        }
    }

    @Override
    public void onLoad(boolean pullToRefresh) {
        // For example, at page 3 a load-more requests page 4, while a pull requests page 1.
        if (pullToRefresh)
            page = 1;
        else page++;
        getData();
    }

    public static List getNoticeList(NotificationActivity activity) {
        return activity.noticeList;
    }

    public static SimpleListView getListView(NotificationActivity activity) {
        return activity.listView;
    }

    public static int getPage(NotificationActivity activity) {
        return activity.page;
    }

    public static NoticeAdapter getNoticeAdapter(NotificationActivity activity) {
        return activity.noticeAdapter;
    }
}
