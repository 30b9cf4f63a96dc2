/*
 * Handles the server reply to a single received-resume delete. A code of 0 with a response string
 * containing "成功" removes the row at the click listener's position, refreshes the adapter and
 * lowers the shown total. Any other string, or a nonzero code with its message, is shown as a
 * toast and the list is left unchanged.
 */
package app.company.callback;

import android.widget.Toast;

import app.config.AppConfig;
import app.network.util.HighlightUtils;
import app.network.util.JsonPoster;

import com.google.gson.Gson;
import com.pelnono.xxrcw.entity.webservice.BaseBean;

import java.lang.reflect.Type;

public class ReceivedResumeDeleteCallback implements JsonPoster.ResultCallback {
    private final ReceivedResumeDeleteClickListener clickListener;

    public ReceivedResumeDeleteCallback(ReceivedResumeDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(String result) {
        // The type token gives Gson the BaseBean<String> type, so the response entity can be cast
        // to String below.
        Type type = new DeleteResultTypeToken(this).getType();
        BaseBean baseBean1 = new Gson().fromJson(result,type);

        if (baseBean1.getCode() == 0) {
            if (((String) baseBean1.getResponseEntity()).contains("成功")) {
                // The duration 0 is Toast.LENGTH_SHORT. The server's own text is shown as the
                // success message.
                Toast.makeText(clickListener.activity.getContext(), (CharSequence) baseBean1.getResponseEntity(), 0).show();
                // The position is the one captured when the delete listener was created, so it
                // must still point at the same row.
                clickListener.activity.getResumeList().remove(clickListener.position);
                clickListener.activity.getAdapter().notifyDataSetChanged();
                clickListener.activity.getAdapter().notifyItemRemoved(clickListener.position);
                clickListener.activity.getAdapter().notifyItemRangeChanged(clickListener.position, clickListener.activity.getAdapter().getItemCount());
                // The count is lowered only while it is above 0. For example, 5 becomes 4 and the
                // label reads "您一共收到4份简历", with the count highlighted in AppConfig.colorRed.
                if (clickListener.activity.getResumeCount()>0){
                    clickListener.activity.decrementResumeCount();
                    clickListener.activity.getCountView().setText(HighlightUtils.highlightWithColorInt(String.format("您一共收到%s份简历", clickListener.activity.getResumeCount()), clickListener.activity.getResumeCount(), AppConfig.colorRed));
                }
            }else {
                Toast.makeText(clickListener.activity.getContext(), (CharSequence) baseBean1.getResponseEntity(), 0).show();
            }

        } else {
            Toast.makeText(clickListener.activity.getContext(), ((BaseBean) baseBean1).getMsg(), 0).show();
        }
    }
}
