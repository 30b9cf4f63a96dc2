/*
 * Shows a message list screen: it sets the layout, sets up and binds the header titled "消息列表",
 * then adds a ConversationListFragment into the frameContent container. The fragment's view
 * appears only after the asynchronous transaction runs.
 */
package com.pelnono.xxrcw.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.BaseActivity;
import com.pelnono.xxrcw.ui.activity.fragment.ConversationListFragment;

public class MessageActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initHeader(true,true,"消息列表",false,"","","");
        bindHeader();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction =fragmentManager.beginTransaction();
        transaction.add(R.id.frameContent, ConversationListFragment.newInstance("message","消息"));
        transaction.commit();
    }
}
