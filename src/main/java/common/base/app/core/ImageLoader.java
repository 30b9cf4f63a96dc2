package common.base.app.core;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.image2.ImageOptions;
import app.network.util.AppUtils;
import app.network.util.OptionLists;

import com.bumptech.glide.Glide;
import com.pelnono.xxrcw.R;

public class ImageLoader {

    /**
     * Loads a round avatar from the url and shows the sex mark for the sex code ("男"/"女" in the
     * gender options), hiding it for any other code.
     */
    public static void loadAvatar(Context context, ImageView avatarView, ImageView sexView, String sex, String url) {
        Glide.with(context).load(url).apply(ImageOptions.getInstance().getCircleOptions()).into(avatarView);
        String sexLabel = AppUtils.findLabelForTextOrEmpty(sex, OptionLists.genderOptions(true));
        if ("男".equals(sexLabel)) {
            sexView.setImageResource(R.mipmap.icon_sex_men);
            sexView.setVisibility(View.VISIBLE);
        } else if ("女".equals(sexLabel)) {
            sexView.setImageResource(R.mipmap.icon_sex_women);
            sexView.setVisibility(View.VISIBLE);
        } else {
            sexView.setVisibility(View.GONE);
        }
    }
}
