/*
 * Supplies the home banner pages to BannerPager. Each page is a full-size ImageView loaded with
 * the banner's picture, bound by real position from the list given to setBannerList. A tap, when
 * AppUtils.isActionAllowed permits it, opens the banner's web link through NavigationManager, or
 * shows a short toast when the banner has no link.
 */
package base.modules.app.ui.adapter.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.image2.ImageOptions;
import base.modules.app.common.navigation.NavigationManager;
import app.network.util.AppUtils;
import app.network.util.StringUtils;

import com.bumptech.glide.Glide;
import com.pelnono.xxrcw.ui.activity.WebViewActivity;
import com.pelnono.xxrcw.ui.modular.recycleveiw.BannerPager;
import com.pelnono.xxrcw.ui.modular.recycleveiw.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home banner: one picture per banner; a tap opens its link the way the user's link
 * setting says.
 */
public class BannerAdapter extends BannerPager.BannerAdapter<BannerPager.BannerPageViewHolder> {

    public Context mContext;
    public List<BannerBean> bannerList = new ArrayList<>();

    public BannerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the reference only; nothing here redraws the pages.
     */
    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as no pages.
        return bannerList == null ? 0 : bannerList.size();
    }

    @Override
    public BannerPager.BannerPageViewHolder createHolder(ViewGroup parent, int viewType) {
        // The ImageView is the whole page, which is why bindItem casts holder.itemView back to
        // ImageView.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerPager.BannerPageViewHolder(imageView);
    }

    @Override
    public void bindItem(BannerPager.BannerPageViewHolder holder, int realPosition) {
        // realPosition indexes bannerList directly, so it must lie between 0 and getItemCount() -
        // 1.
        BannerBean bean = bannerList.get(realPosition);
        Glide.with(mContext).load(bean.getImgurl())
                .apply(ImageOptions.getInstance().getPlainOptions())
                .into((ImageView) holder.itemView);
        // The listener is set again on every bind, so a recycled page opens the banner it now
        // shows, not the one it showed before.
        holder.itemView.setOnClickListener(v -> {
            if (AppUtils.isActionAllowed(mContext)) {
                if (!StringUtils.isEmpty(bean.getWebloadurl())) {
                    NavigationManager.getInstance().openWebPage(mContext, bean.getWebloadurl(),
                            bean.getTitle(), WebViewActivity.class);
                } else {
                    Toast.makeText(mContext, "本广告未提供链接", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
