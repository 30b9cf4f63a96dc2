/*
 * Opens the agreement screen from the login screen, building the intent from the login activity's
 * context, adding a false "key_show" flag, and starting it from that activity.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.pelnono.xxrcw.ui.activity.AgreementActivity;
import com.pelnono.xxrcw.ui.activity.LoginActivity;

public class LoginAgreementClickListener implements View.OnClickListener {

    public final LoginActivity loginActivity;

    public LoginAgreementClickListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(LoginActivity.getContext(loginActivity), AgreementActivity.class);
        intent.putExtra("key_show", false);
        LoginActivity.getActivity(loginActivity).startActivity(intent);
    }
}
