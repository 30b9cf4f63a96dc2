/*
 * Shows a search screen with a text box, a cloud of fixed hot words and the saved search history
 * for the current uid, stored in a local table through ActiveAndroid queries. Pressing the search
 * button with typed text, tapping a hot word and tapping a history row all end in doSearch.
 * doSearch posts the keyword on the event bus to either the discover or the home listeners,
 * records the keyword in history if it is new, and closes the screen. The trash icon deletes that
 * uid's history rows and clears the shown list.
 */
package com.pelnono.xxrcw.ui.activity;

import android.support.v4.content.ContextCompat;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.network.util.StringUtils;
import app.network.util.AppUtils;
import app.constants.ActionConstants;
import app.constants.ExtraKeys;
import app.config.AppConfig;
import app.image2.AppPrefs;
import app.ui.listener.SearchEditorActionListener;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.library.view.FlowLayout;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.db.entity.SearchRecordEntity;
import com.pelnono.xxrcw.entity.liveevent.SearchEntity;

import java.util.List;

/**
 * 名称：搜索页
 */
public class SearchActivity extends BaseActivity {
    public EditText editText_search;
    public FlowLayout flowLayout;
    public LinearLayout LL_;
    public LinearLayout searchhistorycontainer;
    /**
     * Fixed hot words; addHotTags turns each one into a clickable chip, in the order listed.
     */
    public String[] tags = new String[]{"保安", "业务精英", "人事专员", "导购员", "行政专员", "电梯学徒", "QC(质检)", "舞蹈演员", "司机", "计调员", "客户经理",
            "电工"};// 热词
    public TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);
    public View.OnClickListener backClickListener = v -> {
        // 隐藏软键盘
        AppUtils.hideKeyboard(mContext, v);
        if (AppUtils.isActionAllowed(mContext)) {
            finish();
        }
    };
    /**
     * doSearch targets the discover fragment only when this equals ExtraKeys.intOne, and otherwise
     * targets the home fragment.
     */
    public int flag = 0; // 标记从哪个页面跳过来的
    /**
     * Fixed when the activity is constructed; history reads, the duplicate check and deletion all
     * filter on this value, which is "0" when the stored uid is empty.
     */
    public String uid = StringUtils.isEmpty(AppPrefs.getUid()) ? "0" : AppPrefs.getUid();// 当前登陆用户的uid

    /**
     * Static entry to doSearch for code that holds only the activity reference.
     */
    public static void search(SearchActivity activity, String keyword) {
        activity.doSearch(keyword);
    }

    //去搜索并保存搜索记录
    public final void doSearch(String dataStr) {
        //发通知，首页跟发现去请求数据
        SearchEntity entity = new SearchEntity();
        entity.setSearch_charSequence(dataStr);
        if (ExtraKeys.intOne == flag) {
            LiveEventBus.get(ActionConstants.searchDiscoverFragmentAction, SearchEntity.class).post(entity);
        } else {
            LiveEventBus.get(ActionConstants.searchHomeFragmentAction, SearchEntity.class).post(entity);
        }
        // The event is posted and the keyword saved before finish is called.
        saveHistory(dataStr);
        finish();
    }

    /**
     * 功能：保存搜索历史记录<br>
     *
     * @param obj 搜索的关键字
     */
    public void saveHistory(String obj) {
        // 存数据库，去重，若搜索的字段在数据库中没有，就保存
        List<SearchRecordEntity> list = new Select().from(SearchRecordEntity.class)
                .where("uid=? and record=?", uid, obj)
                .orderBy(" datetime desc ")
                .execute();
        // A keyword already stored for this uid is not inserted again and keeps its original
        // timestamp, so repeating a search does not move it up the list.
        if (null == list || 0 == list.size()) {
            SearchRecordEntity entity = new SearchRecordEntity();
            // Uses the same empty-to-"0" rule as the uid field, so the saved row matches later
            // queries.
            if (!StringUtils.isEmpty(AppPrefs.getUid()))
                entity.setUid(AppPrefs.getUid());
            else
                entity.setUid(String.valueOf(0));
            // Timestamp in Unix seconds as a string, e.g. 1500000000123 ms is stored as
            // "1500000000".
            entity.setDatetime(String.valueOf(System.currentTimeMillis() / 1000));
            entity.setRecord(obj);
            entity.save();
        }
    }

    // 初始化热门词汇，通过java代码
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void addHotTags(String... tags) {
        // One params object is shared by every chip; the margins and padding are raw pixel values.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        margin.setMargins(25, 10, 10, 25);
        for (String tag : tags) {
            TextView hot_tags = new TextView(mContext);
            hot_tags.setText(tag);
            hot_tags.setTextColor(ContextCompat.getColor(mContext, R.color.welfare_tag_textcolor));
            hot_tags.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_corners_bgcolor_welfare));
            hot_tags.setTextSize(AppConfig.textSizeMedium);
            hot_tags.setPadding(25, 10, 25, 10);
            // Tapping a chip fills the box with the word and searches for it at once.
            hot_tags.setOnClickListener(v -> {
                AppUtils.hideKeyboard(mContext, v);// 隐藏软键盘
                editText_search.setText(tag);// 点击之后将热词放入edtext里面
                doSearch(tag);
            });
            flowLayout.addView(hot_tags, margin);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // 获取上一个页面跳转传递过来的信息
        Intent intent = getIntent();
        // Origin flag passed under serializableKey; 0 when absent.
        flag = intent.getIntExtra(ExtraKeys.serializableKey, 0);
        findViewById(R.id.xxrc_header_back).setOnClickListener(backClickListener);
        findViewById(R.id.xxrc_header_title_left).setOnClickListener(backClickListener);
        // 搜索框
        editText_search = (EditText) findViewById(R.id.xxrc_header_title);
        // 请求edtext获得焦点并弹出软盘
        AppUtils.focusAndShowKeyboard(mContext, editText_search);
        // 对搜索框设置监听
        editText_search.setOnEditorActionListener(editorActionListener);
        // 搜索按钮
        commitButton = (Button) findViewById(R.id.xxrc_header_commit_btn);
        // 热词TagCloud
        flowLayout = (FlowLayout) findViewById(R.id.hotsearchLayout);
        LL_ = (LinearLayout) findViewById(R.id.searchRootLyout);
        searchhistorycontainer = (LinearLayout) findViewById(R.id.searchrecordcontainer);
        // 搜索按钮
        commitButton.setOnClickListener(v -> {
            AppUtils.hideKeyboard(mContext, v);
            if (AppUtils.isActionAllowed(mContext)) {
                String dataStr = editText_search.getText().toString().trim();// 查询的关键字
                if (!StringUtils.isEmpty(dataStr)) {
                    doSearch(dataStr);
                } else {
                    Toast.makeText(mContext, "请输入要搜索的关键字，再点击搜索按钮进行搜索！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 搜索记录的垃圾箱的点击事件
        findViewById(R.id.searchrecorddel).setOnClickListener(v -> {
            // Deletes only the current uid's rows, then empties the container so the screen
            // matches the table without a reload.
            new Delete().from(SearchRecordEntity.class)
                    .where("uid=?", uid)
                    .execute();
            searchhistorycontainer.removeAllViews();
            searchhistorycontainer.invalidate();
        });
        // 初始化热词,通过java代码
        addHotTags(tags);
        // 加载历史搜索
        loadHistory();
    }

    public static Context getContext(SearchActivity activity) {
        return activity.mContext;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final TextView createHistoryView(LinearLayout container, SearchRecordEntity search) {
        TextView view = new TextView(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setText(search.getRecord());
        view.setTextColor(ContextCompat.getColor(mContext, R.color.history_search_item_textcolor));
        view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_item_water_effect));
        view.setTextSize(AppConfig.textSizeLarge);
        view.setPadding(50, 25, 25, 25);
        // A history row behaves like a hot-word chip: it fills the box and searches.
        view.setOnClickListener(v -> {
            AppUtils.hideKeyboard(mContext, v);// 隐藏软键盘
            editText_search.setText(search.getRecord());// 将历史记录放入edtext里面
            doSearch(search.getRecord());
        });
        return view;
    }

    /**
     * Lists this uid's records newest first by datetime; nothing is added when the query returns
     * null or an empty list.
     */
    public final void loadHistory() {
        List<SearchRecordEntity> list = new Select().from(SearchRecordEntity.class).where("uid=?", uid)
                .orderBy(" datetime desc ").execute();
        if (null != list && list.size() > 0) {
            for (SearchRecordEntity temp : list) {
                searchhistorycontainer.addView(createHistoryView(searchhistorycontainer, temp));
            }
            searchhistorycontainer.invalidate();
        }
    }
}
