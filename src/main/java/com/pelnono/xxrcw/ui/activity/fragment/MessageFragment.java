/*
 * Shows a message list whose rows have swipe menus. onCreateView builds ten sample models, gives
 * them to a MessageListAdapter, attaches it and sorts once, then installs the menu creator and
 * item-click listener. Those two callbacks are constructed with this fragment and reach the list
 * and re-sorting through the static getMessageList and triggerSort. Both static methods depend on
 * onCreateView having set messageList and messageAdapter first.
 */
package com.pelnono.xxrcw.ui.activity.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnono.library.swipemenu.SwipeMenuCreator;
import app.home.callback.MessageSwipeMenuCreator;
import app.home.callback.MessageSwipeItemClickListener;
import app.ui.adapter.MessageListAdapter;

import com.pelnono.library.swipemenu.SwipeMenuListView;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.SwipeMenuListModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageFragment extends Fragment {
    public SwipeMenuListView listView;
    public MessageListAdapter messageAdapter;
    public List<SwipeMenuListModel> messageList;

    /**
     * Created with this during construction, before any view or list exists; they are attached to
     * listView only in onCreateView.
     */
    public SwipeMenuCreator menuCreator = new MessageSwipeMenuCreator(this);
    public SwipeMenuListView.OnMenuItemClickListener menuItemClickListener = new MessageSwipeItemClickListener(this);

    public static void triggerSort(MessageFragment messageFragment) {
        messageFragment.sortAndNotify();
    }

    /**
     * Returns the raw, unparameterised List field itself, so callers see the same list that
     * sortAndNotify reorders.
     */
    public static List getMessageList(MessageFragment messageFragment) {
        return messageFragment.messageList;
    }

    /**
     * Reorders messageList in place by SwipeMenuListModel's natural ordering, then asks the
     * adapter to redraw; before onCreateView both fields are null and this throws a
     * NullPointerException.
     */
    public final void sortAndNotify(){
        Collections.sort(messageList);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Ten models with the same icon, content and title, all unpinned (inTop 0), each stamped with
     * the current time in epoch seconds.
     */
    public final List<SwipeMenuListModel> createMessageList(){
        List<SwipeMenuListModel> messageList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            SwipeMenuListModel model = new SwipeMenuListModel();
            model.setIcon("https://images.pexels.com/photos/462678/pexels-photo-462678.jpeg?w=1260&h=750&auto=compress&cs=tinysrgb");
            model.setContent("[张三发来一条消息]");
            model.setTitle("张三");
            model.setInTop(0);
            model.setInTopTime(System.currentTimeMillis()/1000);
            messageList.add(model);
        }
        return messageList;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View chaosContentView = inflater.inflate(R.layout.fragment_message, container, false);
        listView = (SwipeMenuListView) chaosContentView.findViewById(R.id.list_view);
        listView.setScrollContainer(true);

        messageList = createMessageList();
        messageAdapter = new MessageListAdapter(getActivity());
        messageAdapter.setMessages(messageList);
        listView.setAdapter(messageAdapter);
        // Sorting after setAdapter means the notify call refreshes the already attached list in
        // its ordered form.
        sortAndNotify();

        listView.setMenuCreator(menuCreator);
        listView.setOnMenuItemClickListener(menuItemClickListener);
        return chaosContentView;
    }

}
