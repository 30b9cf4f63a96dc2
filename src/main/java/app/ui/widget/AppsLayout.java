/*
 * Custom RelativeLayout that inflates the view_apps layout into itself and fills its grid with two
 * fixed entries, a photo icon and a camera icon, through AppGridAdapter.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import app.emoji.model.EmojiItem;
import app.ui.adapter.AppGridAdapter;

import com.pelnono.xxrcw.R;

import java.util.ArrayList;

public class AppsLayout extends RelativeLayout {

    public View view;

    public AppsLayout(Context context) {
        this(context, null);
    }

    public AppsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the inflated views to this layout and returns this layout,
        // so view is the layout itself; init must run after this line because it looks up gv_apps
        // inside it.
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_apps, this);
        init();
    }

    public void init() {
        GridView appGridView = (GridView) view.findViewById(R.id.gv_apps);

        ArrayList<EmojiItem> apps = new ArrayList<>();
        apps.add(new EmojiItem(R.mipmap.icon_photo, "图片"));
        apps.add(new EmojiItem(R.mipmap.icon_camera, "拍摄"));

        AppGridAdapter gridAdapter = new AppGridAdapter(getContext(), apps);
        appGridView.setAdapter(gridAdapter);
    }
}
