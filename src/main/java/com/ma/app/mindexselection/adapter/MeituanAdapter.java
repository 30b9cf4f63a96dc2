/*
 * Fills a CommonAdapter row for each AreaDotBean by writing its dot name into the tvCity text
 * view.
 */
package com.ma.app.mindexselection.adapter;

import android.content.Context;

import com.pelnono.xxrcw.R;
import com.ma.app.mindexselection.model.AreaDotBean;
import com.ma.app.mindexselection.utils.CommonAdapter;
import com.ma.app.mindexselection.utils.ViewHolder;

import java.util.List;

public class MeituanAdapter  extends CommonAdapter<AreaDotBean> {
    public MeituanAdapter(Context context, int layoutId, List<AreaDotBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, AreaDotBean cityBean) {
        // Only the name is bound; the row layout comes from the layoutId given at construction.
        holder.setText(R.id.tvCity,cityBean.getDotName());
    }
}
