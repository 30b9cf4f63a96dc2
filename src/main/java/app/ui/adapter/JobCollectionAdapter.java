/*
 * Binds job entries to checkbox rows, showing name, hit count, date range and audit state, and
 * forwards six per-row action taps to one JobActionListener. getView inflates or reuses a row,
 * puts its views in the shared holder field, fills them from the entry at that position, then
 * applies the adapter-wide clickable and checkable flags. Selection state lives in a
 * SparseBooleanArray owned by the caller and keyed by position. A flag change shows only on rows
 * bound afterwards.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.network.util.OptionLists;
import app.network.util.DateUtils;
import app.network.util.AppUtils;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.CollectionEntity;

import java.util.List;

public class JobCollectionAdapter extends BaseAdapter {
	public Context mContext;
	/**
	 * Holder of the row most recently bound by getView; it is replaced on every call, so the apply
	 * methods act on that row only.
	 */
	public JobItemHolder holder;
	public List<CollectionEntity.JobManagerItemEntity> data;
	public boolean clickable=true;

	public boolean checkable=false;
	/**
	 * Positions never set read as false.
	 */
	public SparseBooleanArray checkedItems;
	public JobActionListener listener;
	public JobCollectionAdapter(Context context, List<CollectionEntity.JobManagerItemEntity> items, SparseBooleanArray checkeds) {
		data = items;
		mContext = context;
		checkedItems = checkeds;
	}

	/**
	 * 是否可以点击
	 */
	public boolean isClickable() {
		return clickable;
	}
	/**
	 * Needs getView to have set holder first; before any bind holder is null.
	 */
	public final void applyClickable(){
		if (clickable) {
			holder.refreshText.setClickable(true);
			holder.publishText.setClickable(true);
			holder.refreshText.setClickable(true);
			holder.editText.setClickable(true);
			holder.shieldText.setClickable(true);
			holder.deleteText.setClickable(true);
			holder.contactText.setClickable(true);
		} else {
			holder.refreshText.setClickable(false);
			holder.publishText.setClickable(false);
			holder.refreshText.setClickable(false);
			holder.editText.setClickable(false);
			holder.shieldText.setClickable(false);
			holder.deleteText.setClickable(false);
			holder.contactText.setClickable(false);
		}
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden box takes no space in the row.
	 */
	public final void applyCheckVisibility() {
		if (checkable)holder.selectBox.setVisibility(View.VISIBLE);
		else holder.selectBox.setVisibility(View.GONE);
	}

	/**
	 * 设置item是否可以点击
	 * （启用事件交互）
	 */
	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public void setCheckable(boolean b) {
		checkable = b;
	}

	@Override
	public int getCount() {
		if (data != null && data.size() > 0) {
			return data.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (data != null && data.size() > 0) {
			return data.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items are inserted or removed.
		if (data != null && data.size() > 0) {
			return position;
		} else {
			return 0;
		}
	}

	@Override
	public View getView(final int position, View convert, ViewGroup parent) {

		View myView = null;
		// With no convert view, inflate the row and look up each view once into the tag; a
		// recycled row reuses its tagged holder.
		if (convert == null) {
			holder = new JobItemHolder();
			myView = View.inflate(mContext, R.layout.layout_list_checkbox_item, null);
			holder.conText=(TextView)myView.findViewById(R.id.c_job_con);
			holder.nameText = (TextView) myView.findViewById(R.id.c_job_name);
			holder.lookedText = (TextView) myView.findViewById(R.id.c_job_looked);
			holder.stateText = (TextView) myView.findViewById(R.id.c_job_state);
			holder.timeText = (TextView) myView.findViewById(R.id.c_job_lostTime);
			holder.refreshText = (TextView) myView.findViewById(R.id.item_onrefresh);
			holder.editText = (TextView) myView.findViewById(R.id.item_edit);
			holder.shieldText = (TextView) myView.findViewById(R.id.item_shield);
			holder.deleteText = (TextView) myView.findViewById(R.id.c_job_del);
			holder.selectBox = (CheckBox) myView.findViewById(R.id.chb_select_way_point);
			holder.publishText = (TextView) myView.findViewById(R.id.c_job_pub);
			holder.contactText = (TextView) myView.findViewById(R.id.c_job_con);

			myView.setTag(holder);
		} else {
			myView = convert;
			holder = (JobItemHolder) myView.getTag();
		}
		// Each listener lambda captures this entity, so taps on a recycled row report the entry it
		// was last bound to.
		final CollectionEntity.JobManagerItemEntity entity = data.get(position);

		holder.conText.setText(String.format("%s",entity.getCon()));
		holder.nameText.setText(entity.getName());
		holder.lookedText.setText(String.format("浏览量：%s", entity.getJobhits()));
		// sdate and edate must be numeric strings, since Long.parseLong throws
		// NumberFormatException otherwise.
		String stime = DateUtils.formatTimestamp(Long.parseLong(entity.getSdate()), "yyyy-MM-dd");
		String etime = DateUtils.formatTimestamp(Long.parseLong(entity.getEdate()), "yyyy-MM-dd");
		holder.timeText.setText(String.format("%s至%s", stime, etime));
		holder.stateText.setText(AppUtils.findLabelForCode(entity.getState(), OptionLists.auditStatusOptions()));
		// listener is read at tap time, so one set after binding still gets events; with none set,
		// taps do nothing.
		holder.refreshText.setOnClickListener((View v)->{
			if (listener != null) listener.onRefresh(v,entity);
		});
		holder.editText.setOnClickListener((View v)->{
			if (listener != null)listener.onEdit(v,entity);
		});
		holder.shieldText.setOnClickListener((View v)->{
			if (listener != null)listener.onShield(v,entity);
		});
		holder.deleteText.setOnClickListener((View v)->{
			if (listener != null)listener.onDelete(v,entity);
		});
		holder.publishText.setOnClickListener((View v)->{
			if (listener != null)listener.onPublish(v,entity);
		});
		holder.contactText.setOnClickListener((View v)->{
			if (listener != null)listener.onContact(v,entity);
		});
		// Reapplied on every bind so a recycled row drops the flag state of its earlier binding.
		applyClickable();
		applyCheckVisibility();
		// Reset from the shared array on every bind, or a recycled row would show the previous
		// position's check.
		holder.selectBox.setChecked(checkedItems.get(position));
		return myView;
	}

	public void setListener(JobActionListener listener) {
		// Once a non-null listener is stored, later calls are ignored.
		if (this.listener == null)this.listener = listener;
	}

	public interface JobActionListener{
		void  onDelete(View v,CollectionEntity.JobManagerItemEntity entity);
		void onPublish(View v,CollectionEntity.JobManagerItemEntity entity);
		void onContact(View v,CollectionEntity.JobManagerItemEntity entity);
		void onShield(View v,CollectionEntity.JobManagerItemEntity entity);
		void onRefresh(View v,CollectionEntity.JobManagerItemEntity entity);
		void onEdit(View v,CollectionEntity.JobManagerItemEntity entity);
	}

	public class JobItemHolder {

		public TextView nameText;

		public TextView lookedText;
		public TextView stateText;
		public TextView timeText;
		public TextView refreshText;
		public TextView editText;
		public TextView shieldText;
		public TextView deleteText;
		public TextView publishText;
		public TextView contactText;
		public TextView conText;

		public CheckBox selectBox;
		
	}
}
