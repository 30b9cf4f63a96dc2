/*
 * Lists the interview-invitation records stored in the local ActiveAndroid database for one uid
 * and cid pair, one row per job, in a swipe-menu list. onCreate reads a serialized
 * ParamInvitEntity from the intent, queries the records, hands them to MessageListAdapter, sorts
 * and refreshes, then installs the menu creator and click listener. Those two classes act back on
 * this screen through the static accessors, which expose the adapter and the list and forward
 * refresh and delete calls.
 */
package com.pelnono.xxrcw.ui.activity;

import android.os.Bundle;

import app.constants.ExtraKeys;
import app.network.util.DebugLog;
import app.network.util.StringUtils;
import app.ui.adapter.MessageListAdapter;
import app.ui.listener.InvitationRecordMenuCreator;
import app.ui.listener.InvitationRecordMenuListener;

import com.pelnono.library.swipemenu.SwipeMenuCreator;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.pelnono.library.swipemenu.SwipeMenuListView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.db.entity.InvitationRecordEntity;
import com.pelnono.xxrcw.entity.SwipeMenuListModel;
import com.pelnono.xxrcw.entity.serializable.ParamInvitEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 面试邀请记录列表
 */
public class InvitationRecordActivity extends BaseActivity {
    //列表适配器
    public MessageListAdapter listAdapter ;
    //数据源
    public List<SwipeMenuListModel> menuItems ;
    //菜单点击事件
    public SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new InvitationRecordMenuListener(this);
    public SwipeMenuCreator menuCreator = new InvitationRecordMenuCreator(this);
    /**
     * Remembered by queryInvitations and reused by deleteInvitation, so a delete only targets the
     * pair last queried.
     */
    public String uid,cid ;
    /**
     * 刷新列表
     */
    public final void sortAndRefresh() {
        // Sorts in place by SwipeMenuListModel's own ordering, then tells the adapter to redraw.
        Collections.sort(menuItems);
        listAdapter.notifyDataSetChanged();
    }
    /**
     * 查询面试邀请记录
     * @return  List<SwipeMenuListModel>
     */
    public final List<SwipeMenuListModel> queryInvitations(String uid,String cid){
        this.uid = uid ;
        this.cid = cid ;
        List<SwipeMenuListModel> listModels = new ArrayList<>();
        // groupBy jobid collapses all records of one job into a single row, so each job appears
        // once; which record's columns represent that group is left to the database.
        List<InvitationRecordEntity> entities = new Select().from(InvitationRecordEntity.class).where("cid=? and uid=?",cid,uid).groupBy("jobid").execute();
        if(entities!=null&&entities.size()>0){
            for (InvitationRecordEntity recordEntity : entities){
                DebugLog.logError("list",recordEntity.toString());
                SwipeMenuListModel model = new SwipeMenuListModel();
                // The salary fills the content slot and the job name the title.
                model.setContent(recordEntity.getSalary());
                model.setTitle(recordEntity.getJobname());
                model.setDatetime(StringUtils.formatDatetime(recordEntity.getDatetime()));
                model.setInTop(0);
                // The jobid is kept in groupidstr; deleting by jobid removes every record of that
                // job, matching the grouping.
                model.setGroupidstr(recordEntity.getJobid());
                // Set from the current time in seconds for every row, with none marked as on top.
                model.setInTopTime( System.currentTimeMillis()/ 1000);
                listModels.add(model);
            }
        }else {
            // A null or empty query result yields an empty list, so the adapter never receives
            // null.
            listModels=new ArrayList<>();
        }
        return listModels;

    }
    /**
     * 移除面试邀请记录
     * @param jobid id
     */
    public final void deleteInvitation(String jobid){
        // Removes all records of this job under the remembered uid and cid; the in-memory list and
        // the adapter are not changed here.
        new Delete().from(InvitationRecordEntity.class).where("uid=? and cid=? and jobid=?",uid,cid,jobid).execute();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_record);
        /**
         * 获取跳转参数实体
         */
        Bundle bundle = getIntent().getExtras();
        // A launch without extras fails here with NullPointerException.
        ParamInvitEntity entity = (ParamInvitEntity)Objects.requireNonNull(bundle).getSerializable(ExtraKeys.serializableKey);
        /*
         * 标题栏
         */
        setHeader(true,true,String.format("%s 的面试邀请记录",entity.getTitle()),false,"","","");
        SwipeMenuListView swipeList = (SwipeMenuListView) findViewById(R.id.listview);
        swipeList.setScrollContainer(true);
        // The query runs before the adapter is built, so the adapter starts with the loaded rows.
        menuItems = queryInvitations(entity.getUid(),entity.getCid());
        listAdapter = new MessageListAdapter(mContext);
        listAdapter.setMessages(menuItems);
        swipeList.setAdapter(listAdapter);
        sortAndRefresh();//刷新数据
        swipeList.setMenuCreator(menuCreator);
        swipeList.setOnMenuItemClickListener(menuItemClickListener);
    }


    /**
     * Static accessors used by the swipe menu creator and listener.
     */
    public static MessageListAdapter getAdapter(InvitationRecordActivity a) { return a.listAdapter; }
    public static List<SwipeMenuListModel> getRecordList(InvitationRecordActivity a) { return a.menuItems; }
    /**
     * refresh and deleteRecord forward to sortAndRefresh and deleteInvitation.
     */
    public static void refresh(InvitationRecordActivity a) { a.sortAndRefresh(); }
    public static void deleteRecord(InvitationRecordActivity a, String jobid) { a.deleteInvitation(jobid); }
    public static android.content.Context getContext(InvitationRecordActivity a) { return a.mContext; }
}
