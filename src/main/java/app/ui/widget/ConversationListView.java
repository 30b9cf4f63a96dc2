/*
 * Builds and toggles the conversation list screen's views. initView must run first: it finds or
 * inflates the list and adds both headers, and the other methods use the fields it sets. The
 * empty-list text and the tab badge are looked up and checked before use; the list, disconnected
 * and loading views are not.
 */
package app.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.adapter.AvatarLoader;

import com.pelnono.library.navigation.dot.DotView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.fragment.ConversationListFragment;

/**
 * 会话列表页面的视图：会话列表（前面两个头部：网络断开提示、加载中），没有会话时的提示，
 * 以及主页面"消息"标签上的未读数
 */
public class ConversationListView {
    public final View rootView;
    public final Activity context;
    public final ConversationListFragment fragment;
    public ListView listView;
    public TextView nullConversation;
    public TextView disconnectedView;
    public LinearLayout loadingView;

    public ConversationListView(View rootView, Activity context, ConversationListFragment fragment) {
        this.rootView = rootView;
        this.context = context;
        this.fragment = fragment;
    }

    public void initView() {
        listView = (ListView) rootView.findViewById(R.id.conv_list_view);
        // If the root layout has no list, the list layout is inflated and added with weight 1 so
        // it fills the remaining height.
        if (listView == null) {
            View content = LayoutInflater.from(context).inflate(R.layout.view_conversation_list, (ViewGroup) rootView, false);
            ((ViewGroup) rootView).addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            listView = (ListView) content.findViewById(R.id.conv_list_view);
        }
        nullConversation = (TextView) rootView.findViewById(R.id.null_conversation);

        // 10 dp in pixels; the progress bar below is 20 dp square.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        LinearLayout disconnectedHeader = new LinearLayout(context);
        disconnectedView = new TextView(context);
        disconnectedView.setText("当前网络不可用，请检查网络设置");
        disconnectedView.setTextColor(Color.parseColor("#F04848"));
        disconnectedView.setBackgroundColor(Color.parseColor("#FFEBEB"));
        disconnectedView.setPadding(padding, padding, padding, padding);
        disconnectedView.setVisibility(View.GONE);
        disconnectedHeader.addView(disconnectedView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout loadingHeader = new LinearLayout(context);
        loadingView = new LinearLayout(context);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setPadding(padding, padding, padding, padding);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        loadingView.addView(new ProgressBar(context), new LinearLayout.LayoutParams(size, size));
        TextView loadingText = new TextView(context);
        loadingText.setText("正在加载…");
        loadingText.setPadding(padding, 0, 0, 0);
        loadingView.addView(loadingText);
        // Both header contents start hidden, so the headers take no visible space until
        // showDisconnected or showLoading is called.
        loadingView.setVisibility(View.GONE);
        loadingHeader.addView(loadingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 会话的位置从2起（ConversationListListener 按 position - 2 取会话）
        listView.addHeaderView(disconnectedHeader, null, false);
        // Headers added with isSelectable false cannot be clicked as list items.
        listView.addHeaderView(loadingHeader, null, false);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        if (nullConversation != null) {
            nullConversation.setOnClickListener(listener);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        listView.setOnItemLongClickListener(listener);
    }

    public void setConversationAdapter(AvatarLoader adapter) {
        listView.setAdapter(adapter);
    }

    public void setHasConversation(boolean hasConversation) {
        if (nullConversation != null) {
            nullConversation.setVisibility(hasConversation ? View.GONE : View.VISIBLE);
        }
    }

    public void showDisconnected() {
        disconnectedView.setVisibility(View.VISIBLE);
    }

    public void hideDisconnected() {
        disconnectedView.setVisibility(View.GONE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void dismissLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 主页面"消息"标签上的未读数（没有未读时不显示）
     */
    public void setUnreadCount(int count) {
        // The badge is looked up in the activity, not in rootView; if it is missing or not a
        // DotView, nothing happens.
        View dot = context.findViewById(R.id.tab_message_dotview);
        if (dot instanceof DotView) {
            if (count > 0) {
                ((DotView) dot).setBadgeNumber(count);
            } else {
                ((DotView) dot).hideDot();
            }
        }
    }
}
