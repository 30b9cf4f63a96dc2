/*
 * Pages a list of banner entities in a ViewPager. initViews inflates one view per banner up front,
 * and the pages reuse those same views. instantiateItem loads the banner image through a Volley
 * ImageLoader created on first need, attaches the cached view to the container and binds its click
 * handler. destroyItem detaches the view again. Tapping a banner opens its web URL either in the
 * system browser or in WebViewActivity, depending on the link-open setting.
 */
package app.ui.adapter;

import android.support.v4.view.PagerAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.bitmap.cache.ImageCache;
import app.image2.DisplayUtils;
import app.image2.SettingUtil;
import app.network.util.AppUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.pelnono.xxrcw.R;
import com.pelnono.xxrcw.entity.HomeItemEntity;
import com.pelnono.xxrcw.ui.activity.WebViewActivity;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    /**
     * Holds one inflated page view per banner, at the same index as banners. The array is sized
     * once in initViews, so a later change to the list's length is not reflected here.
     */
    public View[] bannerViews;
    public List<HomeItemEntity.BannerEntity> banners;
    public Context mContext;
    private RequestQueue mQueue;
    private ImageLoader mImageLoader;

    public BannerAdapter(Context context, List<HomeItemEntity.BannerEntity> banners) {
        this.mContext = context;
        this.banners = banners;
        this.initViews();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Positions are reduced modulo the banner count; for example, position 5 with 3 banners
        // removes view 2. An empty list makes the modulo throw an ArithmeticException.
        position %= banners.size();
        container.removeView(bannerViews[position]);
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    /**
     * The lambda reads banners.get(position) at click time, not at bind time. Nothing happens
     * unless AppUtils.isActionAllowed approves.
     */
    public final void bindClickListener(View view, int position) {
        view.setOnClickListener(v -> {
            if (AppUtils.isActionAllowed(mContext)) {
                if (!DisplayUtils.isEmpty(banners.get(position).getWebUrl())) {
                    // 模式为1时用系统浏览器打开，否则用内置WebView打开
                    if (SettingUtil.getLinkOpenMode() == 1) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(banners.get(position).getWebUrl()));//Url 就是你要打开的网址
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", banners.get(position).getWebUrl());
                        intent.putExtra("title", banners.get(position).getTitle());
                        mContext.startActivity(intent);
                    }
                } else {
                    // The toast text says this banner has no link.
                    Toast.makeText(mContext, "本广告未提供链接", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @SuppressLint("InflateParams")
    public final void initViews() {
        // Each view is inflated without a parent so that instantiateItem can attach it later.
        bannerViews = new View[banners.size()];
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0, count = banners.size(); i < count; i++) {
            bannerViews[i] = inflater.inflate(R.layout.home_banner_item, null);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        position %= banners.size();
        NetworkImageView imageView = (NetworkImageView) bannerViews[position].findViewById(R.id.iv_active_banner_item);
        String imageUrl = banners.get(position).getImageUrl();
        if (imageUrl != null && !imageUrl.equals("")) {
            // The request queue and loader are created for the first banner that has an image URL,
            // then shared by every later page.
            if (mImageLoader == null) {
                mQueue = Volley.newRequestQueue(mContext);
                mImageLoader = new ImageLoader(mQueue, new ImageCache());
            }
            imageView.setImageUrl(imageUrl, mImageLoader);
        }
        try {
            // A cached view may still be attached to an earlier parent. Android refuses to add a
            // view that already has a parent, so that parent is emptied first.
            if (bannerViews[position].getParent() == null) {
                container.addView(bannerViews[position], 0);
            } else {
                ((ViewGroup) bannerViews[position].getParent()).removeAllViews();
                container.addView(bannerViews[position], 0);

            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        // The listener is rebound on every instantiation, using the reduced position.
        bindClickListener(bannerViews[position].findViewById(R.id.ll_active_banner_item), position);
        return bannerViews[position];
    }

    /**
     * No paging state is saved or restored.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page object, so an identity check is
        // enough.
        return view == object;
    }
}
