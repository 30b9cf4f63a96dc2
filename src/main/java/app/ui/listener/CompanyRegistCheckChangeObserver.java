/*
 * Mirrors an observed Boolean into the registration activity's agreement checkbox, which it
 * reaches through the agreement link span's activity. True checks the box and false unchecks it.
 */
package app.ui.listener;

import android.arch.lifecycle.Observer;

import com.pelnono.xxrcw.ui.activity.CompanyRegistActivity;

/**
 * The check change observer.
 */
public class CompanyRegistCheckChangeObserver implements Observer<Boolean> {

    public final CompanyRegistActivity.AgreementLinkSpan span;


    public CompanyRegistCheckChangeObserver(CompanyRegistActivity.AgreementLinkSpan span) {
        this.span = span;
    }

    @Override
    public void onChanged(Boolean value) {
        // A null value cannot be unboxed and throws a NullPointerException here.
        if (value) {
            span.activity.getAgreementCheck().setChecked(true);
        } else {
            span.activity.getAgreementCheck().setChecked(false);
        }
    }

}
