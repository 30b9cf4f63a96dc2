/*
 * Backs a grid of EmojiItem cells. getView inflates layout_app_item only when no recycled view is
 * given, and keeps the icon and label views in an AppViewHolder stored as the view's tag. It then
 * fills those views from the item at that position. Each bound cell gets a new
 * AttachMenuClickListener for its item, which turns a tap into an attach event.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.emoji.model.EmojiItem;

import com.pelnono.xxrcw.R;

import java.util.ArrayList;

public class AppGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<EmojiItem> mApps = new ArrayList<EmojiItem>();

    public AppGridAdapter(Context context, ArrayList<EmojiItem> data) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        if (null != data) {
            // A null list keeps the empty default, so getCount returns 0. A given list is held by
            // reference, so later changes the caller makes to it show up here.
            this.mApps = data;
        }
    }

    class AppViewHolder {
        ImageView iconView;
        TextView nameView;
    }

    @Override
    public int getCount() {
        return mApps.size();
    }

    @Override
    public Object getItem(int position) {
        return mApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder holder;
        if (null == convertView) {
            holder = new AppViewHolder();
            convertView = inflater.inflate(R.layout.layout_app_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder in the tag, so the findViewById lookups
            // are skipped.
            holder = (AppViewHolder) convertView.getTag();
        }
        EmojiItem appInfo = mApps.get(position);
        if (null != appInfo) {
            holder.iconView.setBackgroundResource(appInfo.getIcon());
            holder.nameView.setText(appInfo.getText());
            // Each bind replaces the cell's previous listener, so a recycled cell always answers
            // for the item it now shows.
            convertView.setOnClickListener(new AttachMenuClickListener(this, appInfo));
        }
        return convertView;
    }
}
