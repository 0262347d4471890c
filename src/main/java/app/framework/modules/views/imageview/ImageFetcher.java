package app.framework.modules.views.imageview;

import android.widget.ImageView;

import com.cyrolor.framework.nnviews.imaging.NNImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Loads the image at the given URL into its view with Picasso and reports the result to the
 * callback, if one is set.
 */
public class ImageFetcher {

    private final ImageView view;
    private String imageUrl;
    private NNImageView.ImageCallback callback;

    public ImageFetcher(ImageView view) {
        this.view = view;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCallback(NNImageView.ImageCallback callback) {
        this.callback = callback;
    }

    public void fetch() {
        if (imageUrl == null) {
            return;
        }
        Picasso.with(view.getContext()).load(imageUrl).into(view, new Callback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onImageDownloaded();
            }

            @Override
            public void onError() {
                if (callback != null) callback.onImageDownloadFailed();
            }
        });
    }
}
