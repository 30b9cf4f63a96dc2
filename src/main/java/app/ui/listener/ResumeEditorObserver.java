/*
 * Lifecycle Observer that redraws the resume editor's basic-information views whenever the
 * observed value changes. At construction it captures the activity, the resume detail and a fixed
 * set of text views plus a divider. On each change it hands all of them, with the new value cast
 * to ResumeBaseInfoEntity, to the activity's refreshBaseInfoViews.
 */
package app.ui.listener;

import android.arch.lifecycle.Observer;
import android.view.View;
import android.widget.TextView;

import com.pelnono.xxrcw.entity.GeneralEditorEntity;
import com.pelnono.xxrcw.entity.ResumeDetailBean;
import com.pelnono.xxrcw.ui.activity.ResumeEditorActivity;

public final class ResumeEditorObserver implements Observer {
    private final TextView titleView;
    private final TextView jobView;
    /**
     * The same detail object is reused for every refresh and is never replaced, so each refresh
     * sees whatever state it holds at that moment.
     */
    private final ResumeDetailBean detail;
    private final TextView nameView;
    private final TextView sexView;
    private final TextView ageView;
    private final TextView educationView;
    private final TextView workYearsView;
    private final TextView phoneView;
    private final TextView emailView;
    private final TextView addressView;
    private final TextView photoView;
    private final View divider;
    private final ResumeEditorActivity activity;

    public ResumeEditorObserver(ResumeEditorActivity activity, TextView titleView, TextView jobView, ResumeDetailBean detail, TextView nameView, TextView sexView, TextView ageView, TextView educationView, TextView workYearsView, TextView phoneView, TextView emailView, TextView addressView, TextView photoView, View divider) {
        this.activity = activity;
        this.titleView = titleView;
        this.jobView = jobView;
        this.detail = detail;
        this.nameView = nameView;
        this.sexView = sexView;
        this.ageView = ageView;
        this.educationView = educationView;
        this.workYearsView = workYearsView;
        this.phoneView = phoneView;
        this.emailView = emailView;
        this.addressView = addressView;
        this.photoView = photoView;
        this.divider = divider;
    }

    @Override
    public final void onChanged(Object object) {
        // Because the raw Observer accepts any object, a value that is not a ResumeBaseInfoEntity
        // throws ClassCastException here, while null passes the cast. Most arguments are
        // TextViews, so the order must match refreshBaseInfoViews exactly; a swap would still
        // compile but fill the wrong view.
        activity.refreshBaseInfoViews(titleView, jobView, detail, nameView, sexView, ageView, educationView, workYearsView, phoneView, emailView, addressView, photoView, divider, (GeneralEditorEntity.ResumeBaseInfoEntity) object);
    }
}
