/*
 * Messaging SDK BasicCallback bound to the company registration activity; gotResult receives the
 * SDK's integer response code and its message text.
 */
package app.ui.listener;

import cn.jpush.im.api.BasicCallback;

import com.pelnono.xxrcw.ui.activity.CompanyRegistActivity;

public class CompanyRegistCallback extends BasicCallback {

    public final CompanyRegistActivity companyRegistActivity;

    public CompanyRegistCallback(CompanyRegistActivity activity) {
        companyRegistActivity = activity;
    }

    @Override
    public void gotResult(int responseCode, String responseMessage) {
    }

}
