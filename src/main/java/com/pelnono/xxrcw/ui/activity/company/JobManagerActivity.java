/*
 * Shows a company's posted jobs in a paged, swipe-to-refresh list with two tabs, in use (state 1)
 * and expired (state 2), and lets the user open a job, select rows in an edit mode, and share one
 * job. requestJobs posts a JSON query built from state, page and pageSize to the enterprise center
 * path, and hands the response to a JobManagerListCallback constructed with this activity.
 * Selection lives in three places that the select-all, inverse, toggle and reset methods update
 * together: checkedStates by row position, the ListView's checked items, and the selectedItems
 * list. The static helpers at the end take the activity as a parameter and read or write its
 * fields or call its methods, giving code that holds an instance access to its state.
 */
package com.pelnono.xxrcw.ui.activity.company;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.network.util.AreaDatabase;
import app.network.util.DebugLog;
import app.network.util.AppUtils;
import app.network.util.JsonPoster;
import app.constants.ControllerPaths;
import app.constants.ExtraKeys;
import app.image2.AppPrefs;
import app.ui.widget.SharePopup;
import app.company.callback.JobManagerItemActionListener;
import app.company.callback.JobManagerItemLongClickListener;
import app.company.callback.JobManagerListCallback;
import app.company.callback.JobManagerRefreshTask;
import app.ui.adapter.JobCollectionAdapter;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.base.BaseActivity;
import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.GeneralEntity;
import com.pelnono.xxrcw.ui.activity.JobActivity;

import java.util.ArrayList;
import java.util.List;

public class JobManagerActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener , SharePopup.ShareListener {
	/**
	 * Zero-based page index sent as the request's "start" field; tab switches, the empty-view
	 * button and pull-to-refresh reset it to 0.
	 */
	public int page = 0;
	public int pageSize = 10; //加载的数据条数
    /**
     * Rows backing the list; the same list object is passed to the adapter in initViews, and
     * positions in checkedStates index into it.
     */
    public List<CollectionEntity.JobManagerItemEntity> mData = new ArrayList<>(); //全部的数据
    public List<CollectionEntity.JobManagerItemEntity> selectedItems = new ArrayList<>();  //被选中的项目

    /**
     * Keyed by list position, not by item; SparseBooleanArray.get returns false for positions
     * never stored, so they count as unselected.
     */
    public SparseBooleanArray checkedStates = new SparseBooleanArray(); //保存listView的item选中的状态
    public JobCollectionAdapter adapter;
    public ListView listView;
    public RelativeLayout editBar; //编辑工具栏
    public Button usingButton; //使用中状态按钮
    public Button overButton; //已过期状态按钮
    public TextView selectCountView;
    public CheckBox selectAllBox;
    public LinearLayout emptyView; //空数据提示
    /**
     * Set by setAllChecked.
     */
    public boolean allSelected = true; //标识全选状态
    public int usingState = 1; //正在使用中职位管理
    public int overState = 2; //所有已过期的职位管理
    public int currentTab = usingState; //当前显示的tab
	/**
	 * Value actually sent as "state" in requestJobs; the tab handlers keep it at 1 or 2 in step
	 * with currentTab.
	 */
	public int state = 1;
    public SwipeRefreshLayout refreshLayout;
    /**
     * When false, an unchecked select-all box is treated as a side effect of a single-row toggle,
     * and the listener does not clear every selection.
     */
    public boolean selectAllPending=true;
    /**
     * Row whose details onShare formats; must be set through setSelectedItem before onShare runs.
     */
    public CollectionEntity.JobManagerItemEntity selectedItem; //当前点击的项目实体

    /**
     * Fires both on user taps and on the setChecked calls in setAllChecked and toggleItem, so
     * selectAllPending decides whether an uncheck means "clear all".
     */
    public CompoundButton.OnCheckedChangeListener selectAllListener = (buttonView, isChecked) -> {
		if (AppUtils.isActionAllowed(mContext)) {
			//选中
			if (isChecked) {
				setAllChecked(true);
				selectAllPending = true;
			} else if (selectAllPending) //取消全选
			{
				setAllChecked(false);
			}
		}
	};

    /**
     * Clears selectedItems first and again after checking the box, because
     * selectAllBox.setChecked(true) can re-enter this method through the listener; without the
     * second clear, addAll would list every row twice. Example: three rows, box unchecked →
     * listener runs setAllChecked(true) and fills three items, then the outer call clears and
     * refills, leaving a count of "3".
     */
    public final void setAllChecked(boolean checked) {
        selectedItems.clear(); //清空
        allSelected = checked;
        //全选
        if (allSelected) {
			selectAllBox.setChecked(true);
			selectedItems.clear();
			setItemsChecked(true);
            selectedItems.addAll(mData);  //全部加入被选状态
        }  //取消全选
        else if (selectAllPending) {
			selectAllBox.setChecked(false);
			setItemsChecked(false);
            selectedItems.clear(); //清空全部被选状态
        }
        adapter.notifyDataSetChanged();
        selectCountView.setText(String.format("%s", selectedItems.size()));
    }

    //设置item的选中状态
    public final void setItemsChecked(boolean isChecked) {
        for (int i = 0; i < mData.size(); i++) {
            checkedStates.put(i, isChecked);
            listView.setItemChecked(i, isChecked);
        }
    }

    /**
     * Fields of the JSON body are read at call time, so callers set state, page and pageSize
     * before calling.
     */
    public final void requestJobs() {
    	JSONObject json=new JSONObject();
		json.put("servlet_type","Commine");
		json.put("datatype","doGetEnterprisesJoblist");
		json.put("state",state);
		json.put("uid",AppPrefs.getUid());
		json.put("start",page);
		json.put("length",pageSize);
		Log.e("jobmanager","state:"+state+" page:"+page);
		JsonPoster.postJson(ControllerPaths.enterpriseCenterPath, json.toString(),new JobManagerListCallback(this));
    }


    /**
     * Leaves edit mode: hides the bottom bar, makes rows clickable again instead of checkable, and
     * drops every selection.
     */
    public final void resetEditMode() {
        setItemsChecked(false);
        editBar.setVisibility(View.GONE);
        adapter.setCheckable(false);
        adapter.setClickable(true);
        selectedItems.clear();
		adapter.notifyDataSetChanged();
    }

	/**
	 * A tap either opens the job detail screen or, in edit mode (adapter not clickable), toggles
	 * that row's selection.
	 */
	public final void setupItemClick() {
		listView.setOnItemClickListener((parent, view, position, id) -> {
			if (AppUtils.isActionAllowed(mContext)) {
				if (adapter.isClickable()) {
					Toast.makeText(JobManagerActivity.this,"点击事件",Toast.LENGTH_SHORT).show();
					adapter.getItem(position);
					// Copies the row into a JobEntity field by field, converting numeric values to
					// strings, and passes it to JobActivity as a serializable extra.
					CollectionEntity.JobManagerItemEntity entity= (CollectionEntity.JobManagerItemEntity) adapter.getItem(position);
					GeneralEntity.JobEntity jobEntity = new GeneralEntity.JobEntity();
					jobEntity.setCid(String.valueOf(entity.getUid()));
					jobEntity.setUid(AppPrefs.getUid());
					jobEntity.setJobid(String.valueOf(entity.getId()));
					jobEntity.setJobsonid(String.valueOf(entity.getJob1_son()));
					jobEntity.setJobDetailJobname(entity.getName());
					jobEntity.setJobDetailSalary("");
					jobEntity.setJobMinSal(entity.getMin_salary());
					jobEntity.setJobMaxSal(entity.getMax_salary());
					jobEntity.setJobDetailLastupdate(entity.getLastupdate());
					jobEntity.setJobDetailBrowse(String.valueOf(entity.getJobhits()));
					jobEntity.setJobDetailApply(String.valueOf(entity.getApplied()));
					jobEntity.setJobDetailRequirType(String.valueOf(entity.getType()));
					jobEntity.setJobDetailRequirSex(String.valueOf(entity.getSex()));
					jobEntity.setJobDetailRequirAge(String.valueOf(entity.getAge()));
					jobEntity.setJobDetailRequirEdu(String.valueOf(entity.getEdu()));
					jobEntity.setJobDetailRequirExp(String.valueOf(entity.getExp()));
					jobEntity.setJobDetailRequirCityid(String.valueOf(entity.getCityid()));
					// The city name is looked up by city id in AreaDatabase rather than taken from
					// the row.
					jobEntity.setJobDetailRequirCityName(AreaDatabase.queryAreaById(this,String.valueOf(entity.getCityid())).getAreaName());
					jobEntity.setJobDetailCompanyLogo(entity.getLogo());
					jobEntity.setJobDetailCompanyName(entity.getComname());
					jobEntity.setJobDetailCompanyNature(String.valueOf(entity.getNature()));
					jobEntity.setJobDetailCompanyScale(String.valueOf(entity.getScale()));
					jobEntity.setJobDetailWelfare(entity.getWelfare());
					jobEntity.setJobDetailJobDescription(entity.getDescription());
					jobEntity.setLinkAddress(entity.getAddress());
					jobEntity.setLinkmail(entity.getLinkmail());
					jobEntity.setLinkman(entity.getLinkman());
					jobEntity.setLinktel(entity.getLinktel());
					jobEntity.setUpperActivity(ExtraKeys.mainActivityKey);
					Intent intent = new Intent(JobManagerActivity.this, JobActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable(ExtraKeys.serializableKey, jobEntity);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				//单项编辑
				else {
					// Keeps the uncheck of the select-all box that toggleItem may cause from
					// clearing the other selected rows.
					selectAllPending = false;//单项取消选中时不清空全部选中项
					toggleItem(view, position);
				}
			}
		});
	}

    /**
     * item选中取消操作的封装
     */
    public final void toggleItem(View view, int position) {
        // 在每次获取点击的item时将对于的checkbox状态改变，同时修改map的值。
        JobCollectionAdapter.JobItemHolder viewHolder = (JobCollectionAdapter.JobItemHolder) view.getTag();
        // Relies on the row view's tag being a JobItemHolder set by the adapter; the holder's
        // checkbox is the source of the new state.
        viewHolder.selectBox.toggle();
        listView.setItemChecked(position, viewHolder.selectBox.isChecked());
        checkedStates.put(position, viewHolder.selectBox.isChecked());
        //添加或移除数据
        if (viewHolder.selectBox.isChecked()) {
            selectedItems.add(mData.get(position));
        } else {
            selectedItems.remove(mData.get(position));
        }
        adapter.notifyDataSetChanged();
        //如果全部选中了，则标记全选按钮为选中
        if (selectedItems.size() == adapter.getCount()) {
            selectAllBox.setChecked(true);
        } else {
            selectAllBox.setChecked(false);
            selectCountView.setText(String.format("%s", selectedItems.size()));
        }
    }

    /**
     * Must run before initRefreshLayout and requestJobs, since it assigns the widgets and adapter
     * the other methods dereference.
     */
    public final void initViews() {
		listView = (ListView) findViewById(R.id.listview);
        //bottom bar
        editBar = (RelativeLayout) findViewById(R.id.ll_edit_bar);
        emptyView = (LinearLayout) findViewById(R.id.viewempty);
        emptyView.setVisibility(View.GONE);
        findViewById(R.id.ll_cancel).setOnClickListener(this);
        findViewById(R.id.ll_delete).setOnClickListener(this);
        findViewById(R.id.ll_inverse).setOnClickListener(this);
        findViewById(R.id.ll_select_all).setOnClickListener(this);
		findViewById(R.id.ll_refresh).setOnClickListener(this);
		findViewById(R.id.refresh_bt).setOnClickListener(this);
		findViewById(R.id.delete_bt).setOnClickListener(this);
        selectAllBox = (CheckBox) findViewById(R.id.chb_select_all_bt);
        selectCountView = (TextView) findViewById(R.id.tv_select_counts);
		// Empty-state retry: restarts from page 0, leaves edit mode, then requests after 500 ms on
		// a Handler created on this thread.
		findViewById(R.id.buttonEmpty).setOnClickListener(v -> {
			if (AppUtils.isActionAllowed(mContext) ){
				page = 0;
				resetEditMode();
				new Handler().postDelayed(()->{
					requestJobs();
				},500);
			}
		});
        selectAllBox.setOnCheckedChangeListener(selectAllListener);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE); //多选模式
        adapter = new JobCollectionAdapter(JobManagerActivity.this, mData, checkedStates);
        adapter.setListener(adapterListener);
        listView.setAdapter(adapter);
        ColorDrawable sage = new ColorDrawable(getResources().getColor(R.color.gray));
        listView.setDivider(sage);
        listView.setDividerHeight(20);
        setupItemClick();
        setupItemLongClick();
        //top bar
        usingButton = (Button) findViewById(R.id.c_job_using);
        // Tapping the tab already shown does nothing; otherwise it leaves edit mode, removes the
        // other tab's background (resource 0) and greys its text, then loads page 0 of state 1.
        usingButton.setOnClickListener(v -> {
			if (currentTab ==usingState){
				return;   //防止重复请求
			}    resetEditMode();  //退出编辑模式

			overButton.setBackgroundResource(0);
			overButton.setTextColor(0xFF555555);

			// View.setBackground exists only from API 16, so older devices keep their current
			// background.
			if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN) {
				v.setBackground(getResources().getDrawable(R.drawable.layerlist_jobmanager2));
			}
			usingButton.setTextColor(Color.parseColor("#0277D8"));
			currentTab = usingState;
			state = 1;
			page = 0;
			requestJobs();  //加载数据
		});
		overButton = (Button) findViewById(R.id.c_job_over);
		// Mirror of the in-use tab handler, switching to state 2.
		overButton.setOnClickListener(v -> {
			if (currentTab == overState) {
				return; //防止重复请求
			}        resetEditMode();  //退出编辑模式

			usingButton.setBackgroundResource(0);
			usingButton.setTextColor(0xFF555555);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				v.setBackground(getResources().getDrawable(R.drawable.layerlist_jobmanager2));
			}
			overButton.setTextColor(Color.parseColor("#0277D8"));
			currentTab = overState;  //更新标识
			state = 2;
			page = 0;
			requestJobs();
		});
    }

    /*
	长按监听事件
	 */
	public final void setupItemLongClick(){
		listView.setOnItemLongClickListener(
				new JobManagerItemLongClickListener(JobManagerActivity.this));
	}

	/**
	 * Initialized with this activity while the instance's fields are being set up, before onCreate
	 * runs; it is attached to the adapter in initViews.
	 */
	public JobCollectionAdapter.JobActionListener adapterListener = new JobManagerItemActionListener(JobManagerActivity.this);

    @Override
    public void onRefresh() {
		// Restores the default page size and first page, then runs JobManagerRefreshTask after
		// 1800 ms.
		pageSize = 10;
        page = 0;  //归零
        new Handler().postDelayed(new JobManagerRefreshTask(JobManagerActivity.this), 1800);
    }

    /**
     * 反选
     */
    public final void inverse() {
        selectedItems.clear();
        for (int i = 0; i < mData.size(); i++) {
            if (checkedStates.get(i)) {
                checkedStates.put(i, false);
            } else {
                checkedStates.put(i, true);
                selectedItems.add(mData.get(i));
            }
            listView.setItemChecked(i, checkedStates.get(i));
        }
        adapter.notifyDataSetChanged();
        selectCountView.setText(String.format("%s", selectedItems.size()));
    }

	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		// Reloads only when request code 257 returns result code 258 with the extra "result" equal
		// to "successful"; calling equals on the literal keeps a missing extra from throwing.
		if (257==requestCode){
			if (258==resultCode){
				String state=data.getStringExtra("result");
				if ("successful".equals(state)){
					pageSize=0;
					requestJobs();
				}
			}
		}
	}

    @Override
    public void onBackPressed() {
		// A visible edit bar means edit mode, so Back first leaves edit mode and only a second
		// press closes the screen.
		if (editBar.getVisibility() == View.VISIBLE) {
			resetEditMode(); //退出编辑模式
		} else {
			super.onBackPressed();  //正常的点击返回
		}
    }

	@Override
	public void onClick(View view) {
		// Each action runs only when AppUtils.isActionAllowed permits it.
		switch (view.getId()) {
			case R.id.ll_cancel:
				if (AppUtils.isActionAllowed(mContext)) {
					resetEditMode();
				}
				break;
			case R.id.ll_delete:  //删除
				if (AppUtils.isActionAllowed(mContext)) {
					Toast.makeText(this, "删除", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.ll_inverse:
				if (AppUtils.isActionAllowed(mContext)) {
					inverse();
				}
				break;
			case R.id.ll_select_all:
				if (AppUtils.isActionAllowed(mContext)) {
					setAllChecked(true);
				}
				break;
			case R.id.refresh_bt:
				if (AppUtils.isActionAllowed(mContext)) {
					Toast.makeText(this, "刷新", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.ll_refresh:
				if (AppUtils.isActionAllowed(mContext)) {
					Toast.makeText(this, "刷新", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.delete_bt:
				if (AppUtils.isActionAllowed(mContext)) {
					Toast.makeText(this, "删除", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_manager);
		setHeader(true, false, "职位管理", false, "", "", "");
		initViews();
		initRefreshLayout();
		requestJobs();
	}

    /**
     * The refresh spinner cycles through the four listed colors; pull gestures call onRefresh.
     */
    public final void initRefreshLayout() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeResources(
				R.color.colorPrimary,
				R.color.blueLight,
				R.color.btn_cm_bg_pressed,
				R.color.white);
        refreshLayout.setOnRefreshListener(this);
    }

    /*
    设置空数据的显示与隐藏
     */
    public final void setEmptyVisible(boolean visible) {
        if (visible){
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

	@Override
	public void onShare(int platformIndex) {
		ShareParams params = new ShareParams();
		params.setShareType(3);
		String shareText = "%s招聘%s招聘信息简介,内容包括：工资待遇,基本要求,职位描述,工作地点等招聘信息";
		String shareTitle = "%s正在招聘[%s]职位";
		params.setText(String.format(shareText,selectedItem.getComname(), selectedItem.getName()));
		params.setTitle(String.format(shareTitle,selectedItem.getComname(), selectedItem.getName()));
		params.setUrl(String.format("m.recruit.example/job.php?id=%s", selectedItem.getId()));

		switch (platformIndex) {
			case 1: //分享到好友
				DebugLog.logError("notification","分享给朋友");
				if (AppUtils.isActionAllowed(mContext)) {
					JShareInterface.share(Wechat.Name, params, null);
				}
				break;
			case 2: //分享到朋友圈
				DebugLog.logError("notification","分享到朋友圈");
				if (AppUtils.isActionAllowed(mContext)) {
					JShareInterface.share(WechatMoments.Name, params, null);
				}
				break;
			case 3: //分享到收藏
				DebugLog.logError("notification","分享到收藏");
				if (AppUtils.isActionAllowed(mContext)) {
					JShareInterface.share(WechatFavorite.Name, params, null);
				}
				break;
		}
	}

	/**
	 * Each setter stores the value on the given instance and returns the same value it was passed.
	 */
	public static CollectionEntity.JobManagerItemEntity setSelectedItem(JobManagerActivity selfInstance,CollectionEntity.JobManagerItemEntity selectedItem) {
		selfInstance.selectedItem = selectedItem;
		return selectedItem;
	}

	public static int setPage(JobManagerActivity selfInstance,int page) {
        selfInstance.page = page;
		return page;
	}

	public static int getPage(JobManagerActivity selfInstance) {
        return selfInstance.page;
	}

	public static Context getContext(JobManagerActivity selfInstance) {
        return selfInstance.mContext;
	}

	public static RelativeLayout getEditBar(JobManagerActivity selfInstance) {
        return selfInstance.editBar;
	}


	public static JobCollectionAdapter getAdapter(JobManagerActivity selfInstance) {
        return selfInstance.adapter;
	}

	public static List getData(JobManagerActivity selfInstance) {
        return selfInstance.mData;
	}

	/**
	 * Runs requestJobs with the page, state and pageSize currently stored on the instance.
	 */
	public static void reloadJobs(JobManagerActivity selfInstance) {
        selfInstance.requestJobs();
	}


	public static void setEmptyState(JobManagerActivity selfInstance,boolean introduceEmpty) {
		selfInstance.setEmptyVisible(introduceEmpty);
	}


	/**
	 * Same toggle as a direct toggleItem call, so the row's view must carry a JobItemHolder tag.
	 */
	public static void toggleItemView(JobManagerActivity selfInstance,View view, int position) {
        selfInstance.toggleItem( view, position);
	}

	public static SwipeRefreshLayout getRefreshLayout(JobManagerActivity selfInstance) {
        return selfInstance.refreshLayout;
	}
}
