/*
 * Supplies ViewPager pages, one for each banner image; each page loads its picture with Picasso
 * and runs the image's action when tapped. instantiateItem inflates a page, starts the download
 * into a Target, and adds the view to the container. The Target hides the spinner and reports
 * success or failure to the optional BannerProgressListener. The page View itself serves as the
 * key that isViewFromObject checks and destroyItem removes.
 */
package com.cyrolor.framework.nnhomescreens.banners;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cyrolor.framework.nnbase.NNApplication;
import com.cyrolor.framework.nnbase.actionmanager.NNActionManager;
import com.ixnevia.android.R;
import com.cyrolor.framework.nnhomescreens.banners.model.Banner;
import com.cyrolor.framework.nnsettings.settings.SettingsManager;
import com.cyrolor.framework.nnviews.imaging.NNImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class NNBannerViewPagerAdapter extends PagerAdapter {

    public Context context;
    public List<Banner.Image> images;
    public LayoutInflater inflater;
    public List<View> viewCache;
    public BannerProgressListener progressListener;

    /**
     * Convenience constructor without a progress listener; the Target callbacks then skip
     * reporting.
     */
    public NNBannerViewPagerAdapter(Context context, List<Banner.Image> bannerImages) {
        this(context, bannerImages, null);
    }

    public NNBannerViewPagerAdapter(Context context, List<Banner.Image> bannerImages, BannerProgressListener progressListener) {
        this.context = context;
        this.images = bannerImages;
        // context must provide the layout inflater service, and it is also cast to Activity when a
        // page is tapped.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.progressListener = progressListener;
        this.viewCache = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null image list yields zero pages instead of failing.
        return this.images == null ? 0 : this.images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page View itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View itemView = null;
        try {
            // Reuses a view stored for this position when there is one; an index past the end of
            // the cache throws, which is ignored, leaving itemView null so that a fresh view is
            // built.
            itemView = this.viewCache.get(position);
        } catch (IndexOutOfBoundsException ignored) {
        }
        if (itemView == null) {
            // Every {ID} placeholder in the BannerImageUrl setting is replaced with the image's
            // img value.
            String url = SettingsManager.getInstance().getUrl("BannerImageUrl").replace("{ID}", this.images.get(position).getImg());

            itemView = this.inflater.inflate(R.layout.module_banner_image, container, false);
            final NNImageView imageView = itemView.findViewById(R.id.banner_imageview);
            final ProgressBar progressBar = itemView.findViewById(R.id.banner_progress);

            final Target target = new Target() {
                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    progressBar.setVisibility(View.GONE);
                    if (progressListener != null) {
                        progressListener.onBannerDownloadError();
                    }
                }
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    progressBar.setVisibility(View.GONE);
                    imageView.setImageBitmap(bitmap);
                    if (progressListener != null) {
                        progressListener.onBannerDownloadSuccess();
                    }
                }
            };
            // Picasso keeps only a weak reference to a Target, so storing the Target as a tag on
            // the view keeps it reachable until the load completes.
            itemView.setTag(R.id.banner_imageview, target);
            Picasso.with(NNApplication.getContext()).load(url).into(target);

            // position is captured, so a tap always runs the action of the image this page was
            // built for; context must be an Activity here.
            itemView.setOnClickListener((View v) -> NNActionManager.INSTANCE.processAction(images.get(position).getAction(), (Activity) context));
        }
        container.addView(itemView, 0);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page View that instantiateItem returned as the key.
        container.removeView((View) object);
    }

    /**
     * Interface
     */
    public interface BannerProgressListener {
        /**
         * Called for each page whose image loads, after the spinner is hidden and the bitmap is
         * shown; onBannerDownloadError is called instead when the load fails.
         */
        void onBannerDownloadSuccess();
        void onBannerDownloadError();
    }
}
