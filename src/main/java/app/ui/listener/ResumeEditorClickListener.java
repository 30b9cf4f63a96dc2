/*
 * Click listener that holds every value the resume base-info form needs and passes them, with the
 * clicked view, to the activity's submitBaseInfo. All fields are fixed at construction. The text
 * views are references, so their current contents are whatever they hold when the activity reads
 * them. The two area entities and the address string are the values given when the listener was
 * built, so submitting different ones needs a new listener.
 */
package app.ui.listener;

import android.view.View;
import android.widget.TextView;

import com.pelnono.xxrcw.entity.AreaEntity;
import com.pelnono.xxrcw.entity.ResumeDetailBean;
import com.pelnono.xxrcw.ui.activity.ResumeEditorActivity;

public final class ResumeEditorClickListener implements View.OnClickListener {
    private final ResumeEditorActivity activity;
    private final ResumeDetailBean resumeBean;
    private final TextView nameView;
    private final TextView genderView;
    private final TextView birthdayView;
    private final AreaEntity provinceArea;
    private final AreaEntity districtArea;
    /**
     * A plain string fixed at construction, unlike the text views. To submit a different address,
     * a new listener must be created.
     */
    private final String addressText;
    private final TextView phoneView;
    private final TextView emailView;
    private final TextView schoolView;
    private final TextView majorView;
    private final TextView degreeView;
    private final TextView startView;
    private final TextView endView;
    private final TextView remarkView;
    /**
     * Passed along separately from the clicked view v, so the save view and the view that
     * triggered the click can differ.
     */
    private final View saveView;

    public ResumeEditorClickListener(ResumeEditorActivity activity, ResumeDetailBean resumeBean, TextView nameView, TextView genderView, TextView birthdayView, AreaEntity provinceArea,
                                     AreaEntity districtArea, String addressText, TextView phoneView, TextView emailView, TextView schoolView, TextView majorView,
                                     TextView degreeView, TextView startView, TextView endView, TextView remarkView, View saveView) {
        this.activity = activity;
        this.resumeBean = resumeBean;
        this.nameView = nameView;
        this.genderView = genderView;
        this.birthdayView = birthdayView;
        this.provinceArea = provinceArea;
        this.districtArea = districtArea;
        this.addressText = addressText;
        this.phoneView = phoneView;
        this.emailView = emailView;
        this.schoolView = schoolView;
        this.majorView = majorView;
        this.degreeView = degreeView;
        this.startView = startView;
        this.endView = endView;
        this.remarkView = remarkView;
        this.saveView = saveView;
    }

    @Override
    public final void onClick(View v) {
        // Performs no checks itself. All validation and submission happen in submitBaseInfo, which
        // also receives the view that was clicked.
        activity.submitBaseInfo(resumeBean, nameView, genderView, birthdayView, provinceArea, districtArea, addressText, phoneView, emailView, schoolView, majorView, degreeView, startView, endView, remarkView, saveView, v);
    }
}
