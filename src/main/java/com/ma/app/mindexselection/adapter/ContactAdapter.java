/*
 * Binds each ContactEntity to a row with its name and an avatar, then reports row taps back
 * through ContactClickListener. The avatar is the entity's own image resource when it is non-zero.
 * Otherwise it is a text avatar built by AvatarUtil from one character of the name. The data list
 * is shared with whoever created the adapter, and setDatas only replaces the reference.
 */
package com.ma.app.mindexselection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.xxrcw.R;
import com.ma.app.mindexselection.model.ContactEntity;
import com.ma.app.mindexselection.utils.AvatarUtil;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {
    public List<ContactEntity> mDatas;
    public LayoutInflater mInflater;
    public Context mContext;
    public ContactClickListener listener;


    public interface  ContactClickListener {
        void onContactClick(ContactEntity contactEntity);
    }


    public ContactAdapter(Context context, List<ContactEntity> datas, ContactClickListener listener) {
        mContext = context;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are shown.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Returns this for chaining. It calls no notify method, so rows refresh only when the caller
     * triggers one.
     */
    public ContactAdapter setDatas(List<ContactEntity> datas) {
        mDatas = datas;
        return this;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContactViewHolder viewHolder = new ContactViewHolder(mInflater.inflate(R.layout.item_contact_list, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, final int position) {
        final ContactEntity contactEntity = mDatas.get(position);
        final String name = mDatas.get(position).getName();
        holder.content.setText(name);
        if(contactEntity.getImageResId() != 0){
            holder.image.setImageResource(contactEntity.getImageResId());
        }else {
            // 取名字（括号前部分）的最后一个字作为头像文字
            String imgTxt = "";
            if(name.trim().contains("【")){
                // Uses the last character before the first "【". The prefix is not trimmed again,
                // so "Ann 【x】" yields a space.
                imgTxt = (name.trim().split("【")[0]).substring(((name.trim().split("【")[0]).length())-1,(name.trim().split("【")[0]).length());
            }else if(name.trim().contains("(")){
                // The parenthesis is escaped because split takes a regex. "Ann(Work)" gives "Ann",
                // so the avatar text is "n".
                imgTxt = (name.trim().split("\\(")[0]).substring(((name.trim().split("\\(")[0]).length())-1,(name.trim().split("\\(")[0]).length());
            }else{
                imgTxt =  name.trim().substring(name.trim().length()-1);
            }
            holder.image.setImageBitmap(AvatarUtil.createTextAvatar(mContext, imgTxt));
        }
        holder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound, not the holder's current
                // position.
                listener.onContactClick(mDatas.get(position));
            }
        });

    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView content;
        public ImageView image;
        public View layoutView;

        /**
         * Finds the three views once per inflated row, so later binds reuse them without new
         * lookups.
         */
        public ContactViewHolder(View view) {
            super(view);
            content = (TextView) view.findViewById(R.id.itam_contact_list_name);
            image = (ImageView) view.findViewById(R.id.itam_contact_list_icon);
            layoutView = view.findViewById(R.id.itam_contact_list_layout);
        }
    }

}
