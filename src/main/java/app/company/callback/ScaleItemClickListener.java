/*
 * Handles a pick in the company scale popup on the info edit screen. The clicked position indexes
 * the employee count list, and the item's key is shown in the employee count view in
 * textview_color and in a ToastUtils message. The popup is then closed, and infoJson gets the key
 * as scale and the value as scalecode.
 */
package app.company.callback;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import app.image2.ToastUtils;
import app.ui.picker2.BasePopupSelector;

import com.pelnono.library.entity.DataEntity;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.ui.activity.company.CompanyInfoEditActivity;

public class ScaleItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The Activity.
     */
    public final CompanyInfoEditActivity activity;
    public final BasePopupSelector choiceAdapter;

    public ScaleItemClickListener(CompanyInfoEditActivity    activity, BasePopupSelector choiceAdapter) {

        this.activity = activity;
        this.choiceAdapter = choiceAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        //与用户交互
        DataEntity item = CompanyInfoEditActivity.getEmployeeCountList(activity).get(i);
        CompanyInfoEditActivity.getEmployeeCountText(activity).setText(item.getKey());
        CompanyInfoEditActivity.getEmployeeCountText(activity).setTextColor(ContextCompat.getColor(CompanyInfoEditActivity.getContext(activity), R.color.textview_color));
        ToastUtils.show(activity, "点击了" + i + item.getKey());
        // Here the popup closes before infoJson is updated, whereas the nature listener closes it
        // last.
        choiceAdapter.dismissPopup();

        activity.infoJson.put("scale", item.getKey());
        activity.infoJson.put("scalecode", item.getVal());
    }
}
