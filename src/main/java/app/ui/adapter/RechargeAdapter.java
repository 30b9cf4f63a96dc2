/*
 * Lists DataEntity rows as item_vip_recharge_layout cells. Each cell shows the entry's key as the
 * title, its remark as the subtitle and its value followed by 元. The list is null until
 * setDataList is called, and getCount, getItem and getItemId treat a null or empty list as having
 * no rows.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.R;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<DataEntity> dataList;

    public RechargeAdapter(Context c){
        this.context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getDataList returns the field, which is still null at this point, so the adapter starts
        // empty.
        this.dataList = getDataList();
    }

    /**
     * 条目视图
     */
    class RechargeViewHolder{
        TextView item_title;
        TextView subTitleView;
        TextView valueView;
    }

    public List<DataEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataEntity> newdata) {
        // Holds the caller's list by reference; no notify call is made here.
        this.dataList = newdata;
    }

    @Override
    public int getCount() {
        if (dataList != null && dataList.size() > 0)
            return dataList.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list. In that case getCount is 0, so a list view asks
        // getView for no positions.
        if (dataList != null && dataList.size() > 0)
            return dataList.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        if (dataList != null && dataList.size() > 0)
            return (long) position;
        else
            return (long) 0;
    }

    /**
     * One holder field shared by every call and rebound at the start of each getView; it is read
     * only inside getView.
     */
    private RechargeViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        DataEntity ditem = (DataEntity) getItem(position);
        if (null == convertView) {
            holder = new RechargeViewHolder();
            convertView = inflater.inflate(R.layout.item_vip_recharge_layout, container, false);
            holder.item_title = (TextView) convertView.findViewById(R.id.item_title);
            holder.subTitleView = convertView.findViewById(R.id.item_sub_title);
            holder.valueView = (TextView) convertView.findViewById(R.id.item_value);
            convertView.setTag(holder);
        } else {
            holder = (RechargeViewHolder) convertView.getTag();
        }
        holder.item_title.setText(ditem.getKey());
        // A value of 30 becomes "30元".
        holder.valueView.setText(String.format("%s元", ditem.getVal()));
        holder.subTitleView.setText(ditem.getRemark());
        return convertView;
    }
}
