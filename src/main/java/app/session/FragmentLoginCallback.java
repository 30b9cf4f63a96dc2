/*
 * Login result callback bound to a BaseFragment. It logs the response code and message, and on
 * code 0 builds the MainActivity intent from the fragment's mContext and launches it through the
 * fragment.
 */
package app.session;

import android.content.Intent;

import app.network.util.DebugLog;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.xxrcw.base.BaseFragment;
import com.pelnono.xxrcw.ui.activity.MainActivity;

public class FragmentLoginCallback extends BasicCallback {

    public final BaseFragment fragment;

    public FragmentLoginCallback(BaseFragment f) {
        fragment = f;
    }

    @Override
    public void gotResult(int responsecode, String responseMessage) {

        DebugLog.logError("jmessage", "responsecode=" + responsecode);
        DebugLog.logError("jmessage", "responseMessage=" + responseMessage);
        if (responsecode == 0) {
            Intent intent = new Intent(fragment.mContext, MainActivity.class);
            fragment.startActivity(intent);
        }
    }
}
