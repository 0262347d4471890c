/*
 * Extends ImageView with URL loading: every constructor creates an ImageLoader, which wraps an
 * ImageFetcher bound to this view. setImageUrl passes the URL to the fetcher and starts the fetch.
 * An optional ImageCallback is stored on both the view and the fetcher.
 */
package com.cyrolor.framework.nnviews.imaging;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixnevia.android.R;
import app.framework.modules.views.imageview.ImageFetcher;

public class NNImageView extends ImageView {

    public ImageLoader loader;
    public ImageCallback callback;

    public NNImageView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public NNImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

/**
 * initialization
 */
public final void applyAttributes(AttributeSet attrs) {
    // The fit attribute is read and the styled array recycled; the loader is created whether or
    // not attributes were given.
    if (attrs != null) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.NNImageView);
        boolean fastFit = ta.getBoolean(R.styleable.NNImageView_fit, false);
        ta.recycle();
    }
    // Runs from both constructors, so loader is non-null after construction.
    loader = init(this);
}

    public static ImageLoader init(NNImageView netImageView) {
        return new ImageLoader(netImageView);
    }

    /**
     * Sets the url of the image to load into the view
     *
     * @param imageUrl image url
     */
    public void setImageUrl(String imageUrl) {
        if (loader != null && !TextUtils.isEmpty(imageUrl)) {
            // The URL must be set by load before fetch runs, which the chained order guarantees.
            loader.load(imageUrl).fetch();
        }
    }

    /**
     * Image loader for an NNImageView
     */
    public static class ImageLoader {

        public NNImageView view;
        public ImageFetcher fetcher;

        public ImageLoader(NNImageView networkImageView) {
            this.view = networkImageView;
            this.fetcher = new ImageFetcher(networkImageView);
        }

        /**
         * Starts fetching the image and displaying it
         *
         * @return ImageLoader
         */
        public ImageLoader fetch() {
            fetcher.fetch();
            return this;
        }

        /**
         * Used to give the image url to fetch
         *
         * @param imageUrl image url
         * @return ImageLoader
         */
        public ImageLoader load(String imageUrl) {
            // An empty URL is ignored and the fetcher keeps whatever URL it already had.
            if (!TextUtils.isEmpty(imageUrl)) {
                fetcher.setImageUrl(imageUrl);
            }
            return this;
        }

        /**
         * Set a callback method for when a request is complete
         *
         * @param callback action to call on request finish
         * @return ImageLoader
         */
        public ImageLoader setCallback(ImageCallback callback) {
            // A null callback is ignored, so this method cannot clear a callback once set.
            if (view != null && callback != null) {
                view.callback = callback;
                fetcher.setCallback(callback);
            }
            return this;
        }
    }

    /**
     * Passed to the fetcher by setCallback, which also stores it in the view's callback field.
     */
    public interface ImageCallback {
        void onImageDownloaded();
        void onImageDownloadFailed();
    }
}
