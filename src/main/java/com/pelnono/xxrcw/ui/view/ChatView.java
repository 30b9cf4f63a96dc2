package com.pelnono.xxrcw.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.base.app.ui.adapter.ChatAdapter;
import common.base.app.ui.view.ListPostRunnable;

import cn.jpush.im.android.api.model.Conversation;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.ChatActivity;

/**
 * Header and message list of the chat screen. initViews must run after the layout is inflated,
 * because every view field stays null until then.
 */
public class ChatView extends RelativeLayout {
	public ImageView backButton;
	public ImageView rightButton;
	public DropDownListView listView;
	public TextView titleView;
	public Conversation conversation;

	/**
	 * Only the single-argument constructor sets this. The XML constructors leave it null.
	 */
	public Context mContext;

	public ChatView(Context context) {
		super(context);
		mContext = context;
	}

	public ChatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initViews(float density, int densityDpi) {
		backButton = (ImageView) findViewById(R.id.xxrc_header_back);
		rightButton = (ImageView) findViewById(R.id.xxrc_head_img_r1);
		titleView = (TextView) findViewById(R.id.xxrc_header_title);

		// The title width cap grows with the density bucket. The +0.5f rounds to the nearest
		// pixel. For example, at 240 dpi with density 1.5, 190*1.5+0.5 = 285.5, which gives 285
		// px.
		if (densityDpi <= 160) {
			titleView.setMaxWidth((int) (180 * density + 0.5f));
		} else if (densityDpi <= 240) {
			titleView.setMaxWidth((int) (190 * density + 0.5f));
		} else {
			titleView.setMaxWidth((int) (200 * density + 0.5f));

		}

		listView = (DropDownListView) findViewById(R.id.lv_chat);


	}

	public void setListeners(ChatActivity listener) {
		backButton.setOnClickListener(listener);
		rightButton.setOnClickListener(listener);
	}

	public DropDownListView getChatListView() {
		return listView;
	}

	public void setChatListAdapter(ChatAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public DropDownListView getListView() {
		return listView;
	}

	public void hideRightButton() {
		rightButton.setVisibility(GONE);
	}

	public void showRightButton() {
		rightButton.setVisibility(VISIBLE);
	}

	public void setChatTitle(int resId) {
		titleView.setText(resId);
	}

	public void setChatTitle(String chatTitle) {
		titleView.setText(chatTitle);
	}

	public void setTitle(String chatTitle) {
		titleView.setText(chatTitle);
	}

	public void setToPosition(int position) {
		listView.smoothScrollToPosition(position);
	}

	public void clearListFocus() {
		listView.clearFocus();
		// The runnable is posted so it runs after the current message, once the focus change has
		// been handled.
		listView.post(new ListPostRunnable(this));
	}

	public void setConversation(Conversation conv) {
		conversation = conv;
	}

	public void setTitleText(String text, int personNum) {
		titleView.setText(text);
	}

	public void setTitleResource(int resId, int personNum) {
		titleView.setText(resId);
	}

	public void refresh() {
	}
}
