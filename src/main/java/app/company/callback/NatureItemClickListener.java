/*
 * Handles a pick in the company nature popup on the info edit screen. The clicked position indexes
 * the activity's province list, and the item's key is shown in the province view in textview_color
 * and in a ToastUtils message. infoJson gets the key as nature and the value as naturecode, and
 * then the popup is closed.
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

//单击事件的监听
public class NatureItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The Activity.
     */
    public final CompanyInfoEditActivity activity;
    public final BasePopupSelector choiceAdapter;

    public NatureItemClickListener(CompanyInfoEditActivity activity, BasePopupSelector choiceAdapter) {

        this.activity = activity;
        this.choiceAdapter = choiceAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        //与用户交互
        DataEntity item = CompanyInfoEditActivity.getProvinceList(activity).get(i);
        CompanyInfoEditActivity.getProvinceText(activity).setText(item.getKey());
        CompanyInfoEditActivity.getProvinceText(activity).setTextColor(ContextCompat.getColor(CompanyInfoEditActivity.getContext(activity), R.color.textview_color));
        ToastUtils.show(activity, "点击了" + i + item.getKey());

        activity.infoJson.put("nature", item.getKey());
        activity.infoJson.put("naturecode", item.getVal());
        choiceAdapter.dismissPopup();
    }
}
