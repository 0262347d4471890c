/*
 * Builds one ViewPager page per banner image: each page is an inflated image view that loads its
 * picture and runs the image's action when tapped. Pages are cached by position in views, so a
 * position the pager destroys and later re-instantiates reuses the same view instead of inflating
 * and downloading again. Relative image names become full URLs through the bannerImageUrl
 * template, which only the four-argument constructor sets. A failed load is retried once with the
 * image's own URL when it has one.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens.views.banner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.cyrolor.framework.nnbase.actionmanager.NNActionManager;
import com.ixnevia.android.R;
import com.cyrolor.framework.nnhomescreens.banners.model.Banner;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ProcessActionInterface;
import com.cyrolor.framework.nnviews.imaging.NNImageView;

import java.util.List;

public class BannerViewPagerAdapter extends PagerAdapter {

    public LayoutInflater layoutInflater;
    public Context context;
    public List<Banner.Image> images;
    public String bannerImageUrl;
    /**
     * Cache of inflated pages keyed by position; destroyItem removes a page from the container but
     * keeps it here.
     */
    public SparseArray<View> views;
    public ProcessActionInterface actionInterface;

    public BannerViewPagerAdapter(Context context, List<Banner.Image> images) {
        this.context = context;
        this.images = images;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        views = new SparseArray<>();
    }

    public BannerViewPagerAdapter(Context context, List<Banner.Image> images, String embededBannerImageUrl, @Nullable ProcessActionInterface actionInterface) {
        this.context = context;
        this.images = images;
        this.layoutInflater = LayoutInflater.from(context);
        this.bannerImageUrl = embededBannerImageUrl;
        this.actionInterface = actionInterface;

        views = new SparseArray<>();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null image list gives an empty pager rather than an exception.
        return images == null ? 0 : images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = views.get(position);
        // A cached page may still be attached to its previous parent, and ViewGroup.addView throws
        // for a child that already has one, so it is detached first.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        if (view == null) {
            final Banner.Image image = getItem(position);
            // Names starting with "http" are used as they are; any other name fills both {ID} and
            // {BANNERID}, e.g. "abc" with template "img/{ID}" gives "img/abc".
            String imageUrl = image.getImg().startsWith("http") ? image.getImg()
                    : bannerImageUrl.replace("{ID}", image.getImg()).replace("{BANNERID}", image.getImg());
            view = layoutInflater.inflate(R.layout.hm_banner_image, container, false);
            final NNImageView imageView = view.findViewById(R.id.banner_imageview);
            NNImageView
                    .init(imageView)
                    .load(imageUrl)
                    .setCallback(new NNImageView.NNImageDownloadCallback() {
                        @Override
                        public void onImageDownloaded() {
                        }

                        @Override
                        public void onImageDownloadFailed() {
                            // The fallback load sets no callback, so a second failure is not
                            // retried again.
                            if (!TextUtils.isEmpty(image.getImageUrl())) {
                                NNImageView.init(imageView).load(image.getImageUrl()).fetch();
                            }
                        }
                    })
                    .fetch();
            // Without an actionInterface the action goes to NNActionManager, which requires the
            // adapter's context to be an Activity because of the cast.
            view.setOnClickListener((v) -> {
                if (actionInterface != null) {
                    actionInterface.processAction(image.getAction());
                } else {
                    NNActionManager.INSTANCE.processAction(image.getAction(), ((Activity) context));
                }
            });
            views.put(position, view);
        }
        container.addView(view);
        return view;
    }

    public Banner.Image getItem(int position) {
        return images.get(position);
    }
}
