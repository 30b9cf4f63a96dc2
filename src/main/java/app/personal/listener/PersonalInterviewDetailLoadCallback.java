/*
 * Turns a JSON interview-detail response into a list item entity for
 * PersonalInterviewDetailActivity. onResult parses the response with Gson using the type from
 * PersonalInterviewDetailCallback, takes the first interview in the list, formats its timestamp,
 * copies its fields into a TaxonomicEntitiy and passes that to the activity's bindEntityOf.
 */
package app.personal.listener;

import com.google.gson.Gson;

import app.network.util.DateUtils;
import app.network.util.DebugLog;
import app.network.util.JsonPoster;
import app.constants.ServerUrls;
import app.network.util.StringUtils;

import com.pelnono.xxrcw.entity.CollectionEntity;
import com.pelnono.xxrcw.entity.ListGroupEntity;
import com.pelnono.xxrcw.entity.webservice.BaseBean;
import com.pelnono.xxrcw.ui.activity.personal.PersonalInterviewDetailActivity;

import java.util.List;

public class PersonalInterviewDetailLoadCallback implements JsonPoster.ResultCallback {
    private final PersonalInterviewDetailActivity activity;

    public PersonalInterviewDetailLoadCallback(PersonalInterviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        DebugLog.logError("detail", "datail:" + result);
        Gson gsonHelper = new Gson();
        BaseBean<CollectionEntity<List<CollectionEntity.PersonalInterviewEntity>>> interviewBean = gsonHelper
                .fromJson(result, new PersonalInterviewDetailCallback(PersonalInterviewDetailLoadCallback.this).getType());
        // Only the first element is used; an empty list or a missing response entity makes this
        // line throw instead of binding anything.
        CollectionEntity.PersonalInterviewEntity interviewEntity = interviewBean.getResponseEntity().getList().get(0);
        String date = DateUtils.formatTimestampString(interviewEntity.getDatetime(), "yyyy-MM-dd HH:mm");
        ListGroupEntity.ItemBeanEntity interview = new ListGroupEntity.ResultBean.TaxonomicEntitiy();
        // An empty company id becomes 0; a non-numeric one makes parseInt throw
        // NumberFormatException.
        interview.setUid(StringUtils.isEmpty(interviewEntity.getCom_id()) ? 0 : Integer.parseInt(interviewEntity.getCom_id()));
        interview.setDatatypeid(ServerUrls.presetValueE);
        // The icon URL is the company upload base joined to the logo name with a single slash.
        interview.setItem_icon(String.format("%s/%s", ServerUrls.companyUploadUrl, interviewEntity.getLogo()));
        interview.setItem_title(interviewEntity.getCom_name());
        interview.setSalary(interviewEntity.getSalary());
        interview.setJobname(interviewEntity.getJob_name());
        interview.setDatetime(date);
        interview.setAddress(interviewEntity.getAddress());
        interview.setRemark(interviewEntity.getContent());
        interview.setLinktel(interviewEntity.getLinktel());
        // The numeric state is stored as its decimal string.
        interview.setView_state(String.valueOf(interviewEntity.getState()));
        activity.bindEntityOf(interview);
    }
}
