/*
 * Copies each observed Boolean into the agreement checkbox of the registration activity that owns
 * the given AgreementSpan, checking the box for true and clearing it for false.
 */
package app.ui.listener;

import android.arch.lifecycle.Observer;

import com.pelnono.xxrcw.ui.activity.PersonalRegistActivity;

public class PersonalRegistStateObserver implements Observer<Boolean> {
    public final PersonalRegistActivity.AgreementSpan span;

    public PersonalRegistStateObserver(final PersonalRegistActivity.AgreementSpan span) {
        this.span = span;
    }

    @Override
    public void onChanged(Boolean isCheck) {
        if (isCheck) {
            PersonalRegistActivity.getAgreementBox(span.activity).setChecked(true);
        } else {
            PersonalRegistActivity.getAgreementBox(span.activity).setChecked(false);
        }
    }
}
