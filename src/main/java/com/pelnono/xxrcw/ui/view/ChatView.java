/*
 * Wraps a chat screen's layout. After inflation, initViews binds the header buttons, the title and
 * the message list. Later calls set the title, adapter, listeners, hint bar and scroll position on
 * those views. Apart from the constructors and setConversation, each method dereferences views
 * that initViews fills, so initViews must run first.
 */
package com.pelnono.xxrcw.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.adapter.ChatItemViews;
import common.base.app.ui.view.ListPostRunnable;

import cn.jpush.im.android.api.model.Conversation;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.ChatActivity;

public class ChatView extends RelativeLayout {
	public ImageView backButton;
	public ImageView rightButton;
	public DropDownListView listView;
	public TextView titleView;
	public Conversation conversation;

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

	/**
	 * Title max width grows with the density bucket: 180dp up to 160 dpi, 190dp up to 240 dpi,
	 * otherwise 200dp, converted to pixels with rounding; density 1.5 at 240 dpi gives
	 * (int)(190*1.5+0.5) = 285 px.
	 */
	public void initViews(float density, int densityDpi) {
		backButton = (ImageView) findViewById(R.id.xxrc_header_back);
		rightButton = (ImageView) findViewById(R.id.xxrc_head_img_r1);
		titleView = (TextView) findViewById(R.id.xxrc_header_title);

		if (densityDpi <= 160) {
			titleView.setMaxWidth((int) (180 * density + 0.5f));
		} else if (densityDpi <= 240) {
			titleView.setMaxWidth((int) (190 * density + 0.5f));
		} else {
			titleView.setMaxWidth((int) (200 * density + 0.5f));

		}

		listView = (DropDownListView) findViewById(R.id.lv_chat);


	}

	/**
	 * The one activity handles clicks on the back button, the right button and the hint-bar
	 * button, so it must tell them apart by view.
	 */
	public void setListeners(ChatActivity listener) {
		backButton.setOnClickListener(listener);
		rightButton.setOnClickListener(listener);
		findViewById(R.id.chat_header_hint_btn).setOnClickListener(listener);
	}

	public DropDownListView getChatListView() {
		return listView;
	}

	public void setChatListAdapter(ChatItemViews adapter) {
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
		// Focus is cleared first, then the runnable is posted so it runs on the UI thread after
		// the current work.
		listView.post(new ListPostRunnable(this));
	}

	public void setConversation(Conversation conv) {
		conversation = conv;
	}

	/**
	 * personNum is ignored; only the text is set.
	 */
	public void setTitleText(String text, int personNum) {
		titleView.setText(text);
	}

	public void setTitleResource(int resId, int personNum) {
		titleView.setText(resId);
	}

	public void refresh() {
	}

	/**
	 * 列表停到最新一条
	 */
	public void refreshList() {
		listView.post(new ListPostRunnable(this));
	}

	/**
	 * 已不在群里：标题栏不再打开群信息
	 */
	public void resetTitle() {
		hideRightButton();
	}

	/**
	 * 标题下的提示条：提示文字（按钮旁的TextView）与按钮文字
	 */
	public void setHints(String hint, String buttonText) {
		// The hint goes into the first TextView in the button's parent other than the button
		// itself. The button is excluded explicitly because a button is also a TextView. If no
		// such sibling exists, only the button text changes.
		TextView button = (TextView) findViewById(R.id.chat_header_hint_btn);
		button.setText(buttonText);
		ViewGroup bar = (ViewGroup) button.getParent();
		for (int i = 0; i < bar.getChildCount(); i++) {
			View child = bar.getChildAt(i);
			if (child != button && child instanceof TextView) {
				((TextView) child).setText(hint);
				break;
			}
		}
	}
}
