/*
 * Receives the server's job-application detail response, copies its first entry into the detail
 * activity's current item, then rebinds the screen. The entry's timestamp picks a period label,
 * and formatted times fill the display fields. The optional read and agree times are written only
 * when present; otherwise the earlier values stay.
 */
package app.personal.listener;

import app.constants.ServerUrls;
import app.chat.util.JsonUtil;
import app.image2.DisplayUtils;
import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;

import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.ui.activity.personal.ApplyJobsDetailActivity;

import java.util.List;

public class ApplyJobsDetailLoadListener implements JsonPoster.ResultCallback {
    ApplyJobsDetailActivity applyJobsDetailActivity;

    public ApplyJobsDetailLoadListener(ApplyJobsDetailActivity applyJobsDetailActivity){
        this.applyJobsDetailActivity = applyJobsDetailActivity;
    }

    @Override
    public void onResult(String result) {
        DebugLog.logError("detail", "detail:"+result);
        // Only the first entry is used; an empty list leaves the item as it is.
        List<CollectionEntity.ApplyPisitionEntity> entities = JsonUtil.parseApplyPositionList(result);
        if (entities.isEmpty()) return;
        CollectionEntity.ApplyPisitionEntity detailEntity = entities.get(0);
        // The raw value stays numeric for the period checks below; this formatted copy is only for
        // display.
        String time = DateUtils.formatTimestamp(detailEntity.getDatetime(), "yyyy-MM-dd HH:mm");
        // The timestamp is in seconds while the period starts are in milliseconds, hence the
        // division by 1000. Checks run from the narrowest period outward, so an entry from this
        // morning, which also lies after the week and month starts, is labeled today. Anything not
        // after the month start falls to the last label.
        if (detailEntity.getDatetime()> DateUtils.getTodayStart()/1000)
            ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).setGroupName(ServerUrls.periodToday);
        else if (detailEntity.getDatetime()> DateUtils.getWeekStartMillis()/1000)
            ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).setGroupName(ServerUrls.periodWeek);
        else if (detailEntity.getDatetime()> DateUtils.getMonthStart()/1000)
            ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).setGroupName(ServerUrls.periodMonth);
        else
            ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).setGroupName(ServerUrls.periodMore);
        ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).setDatatypeid(ServerUrls.presetValueF);
        ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).setItem_title(detailEntity.getCom_name());
        // The logo path is joined to the company upload base with a slash, e.g. base U and logo
        // a.png give U/a.png.
        ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).setItem_icon(
                String.format("%s/%s", ServerUrls.companyUploadUrl, detailEntity.getLogo()));
        ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).setDatetime(time);
        ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).setUid(detailEntity.getUid());
        ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).setJobname(detailEntity.getJob_name());
        ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).setMinsal(detailEntity.getMin_salary());
        ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).setMaxsal(detailEntity.getMax_salary());
        ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).setView_state(String.valueOf(detailEntity.getState()));
        // A read time that DisplayUtils treats as empty leaves the second receipt time untouched.
        if (!DisplayUtils.isTimeEmpty(detailEntity.getRead_time()))
            ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).setResume_rec_datetime2(DateUtils.formatTimestamp(
                    detailEntity.getRead_time(),"yyyy-MM-dd HH:mm"));
        // The agree time arrives as a string, so it goes through the string-based formatter rather
        // than the numeric one.
        if (!DisplayUtils.isStringEmpty(detailEntity.getAgree_time()))
            ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).setResume_rec_datetime3(DateUtils.formatTimestampString(
                    detailEntity.getAgree_time(), "yyyy-MM-dd HH:mm"));
        ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).setJobid(detailEntity.getJob_id());
        ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).setDataId(detailEntity.getId());
        ApplyJobsDetailActivity.getItem(applyJobsDetailActivity).setUid(detailEntity.getUid());
        // Rebinding with the same mutated item refreshes the views from the fields set above.
        ApplyJobsDetailActivity.bindItem(applyJobsDetailActivity, ApplyJobsDetailActivity.getItem(applyJobsDetailActivity));
    }
}
