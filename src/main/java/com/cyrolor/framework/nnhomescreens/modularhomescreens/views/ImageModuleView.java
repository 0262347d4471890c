/*
 * Image module that shows one remote image with tappable action buttons laid over it. Downloaded
 * ImageModel data comes in through BaseView.onResponse and then bindViews. bindViews picks either
 * the model's single imageURL or the first image that passes the content filter. loadImage sends
 * it to Picasso, with a fallback to the plain image URL. Buttons for the reversed action list are
 * rebuilt in onSizeChanged, and each click goes through performAction.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;

import com.cyrolor.framework.nnbase.contentfilter.ContentFilterManager;
import app.telemetry.CollectionUtils;
import com.ixnevia.android.R;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ModuleAdapterInterface;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ProcessActionInterface;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.model.imagemodel.Action;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.model.imagemodel.Image;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.model.imagemodel.ImageModel;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.utils.ButtonUtils;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.utils.ModularHomescreenRequest;
import com.cyrolor.framework.nnsettings.settings.NNSettings;
import com.cyrolor.framework.nnviews.imaging.NNImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ImageModuleView extends BaseView<ImageModel> implements ButtonUtils.ButtonInterface {
    public NNImageView imageView;
    public String lastImageUrl;
    public List<Action> actions;

    public ImageModuleView(Context context,
                           ProcessActionInterface actionHandler,
                           ModuleAdapterInterface moduleAdapterInterface,
                           String dataBaseUrl) {
        this(context, actionHandler, moduleAdapterInterface, dataBaseUrl, -1, -1);
    }

    public ImageModuleView(Context context,
                           ProcessActionInterface actionHandler,
                           ModuleAdapterInterface moduleAdapterInterface,
                           String dataBaseUrl,
                           int spinnerLayout,
                           int loaderAnimation) {
        // Uses module_image as the default layout.
        this(context, actionHandler, moduleAdapterInterface, dataBaseUrl, R.layout.module_image, spinnerLayout, loaderAnimation);
    }

    public ImageModuleView(Context context,
                           ProcessActionInterface actionHandler,
                           ModuleAdapterInterface moduleAdapterInterface,
                           String dataBaseUrl,
                           @LayoutRes int layout,
                           int spinnerLayout,
                           int loaderAnimation) {
        super(context, actionHandler, moduleAdapterInterface, dataBaseUrl, spinnerLayout, loaderAnimation);
        // The inflated content goes in before any loader or buttons; onSizeChanged keeps only the
        // first child.
        LayoutInflater.from(context).inflate(layout, this, true);
        imageView = findViewById(R.id.module_image);
        if (imageView == null) {
            throw new IllegalStateException("Layout should provide a ImageView with ID `module_image`");
        }
    }

    @Override
    public void downloadData(String data) {
        // The response is cached for reloadTime seconds converted to ms, and the result arrives at
        // onResponse or onErrorResponse of this view.
        ModularHomescreenRequest.init(ImageModel.class)
                .url(getDataUrl(data))
                .listener(this)
                .errorListener(this)
                .homescreenModule(moduleData)
                .cache(TimeUnit.SECONDS.toMillis(reloadTime))
                .go();
    }

    public void init(ImageModel data) {
        bindViews(data);
    }

    @Override
    public void bindViews(ImageModel data) {
        // Handles two shapes: a model with no images list but an imageURL, or a list of images;
        // without either the module removes itself.
        if (CollectionUtils.isEmpty(data.getImages())) {
            if (!TextUtils.isEmpty(data.getImageURL())) {
                String imageUrl = data.getImageURL();
                actions = new ArrayList<>(data.getActions());
                // The reversed list is what onSizeChanged passes to ButtonUtils, so buttons are
                // created in reverse of the server order.
                Collections.reverse(actions);
                loadImage(imageUrl, "");
                return;
            }
            removeSelf();
            return;
        }
        // Only the first image left after content filtering is shown; if filtering leaves none,
        // the module is removed.
        List<Image> eligibleImages = ContentFilterManager.getInstance().filterContent(data.getImages());
        if (CollectionUtils.isEmpty(eligibleImages)) {
            removeSelf();
            return;
        }

        Image image = eligibleImages.get(0);
        // The hotspot URL from the "ImageHotspotUrl" setting, with {ID} set to the image id, is
        // loaded first; the plain image URL is kept as the fallback.
        String hotSpotUrl = NNSettings.url("ImageHotspotUrl").replace("{ID}", image.getImageId());
        String placeholder = image.getImageUrl();
        actions = new ArrayList<>(image.getActions());
        Collections.reverse(actions);
        loadImage(hotSpotUrl, placeholder);
    }

    public final void loadImage(String imageUrl, String placeholder) {

        RequestCreator request = Picasso.with(getContext()).load(imageUrl);
        // Reloading the URL already shown skips the placeholder and fade, so a timed refresh does
        // not flash.
        if (imageUrl.equals(lastImageUrl)) {
            request.noPlaceholder().noFade();
        }
        request.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                lastImageUrl = imageUrl;
            }

            @Override
            public void onError() {
                // A failed load retries once with the fallback URL and an empty fallback, so a
                // second failure removes the module.
                if (!TextUtils.isEmpty(placeholder)) {
                    loadImage(placeholder, "");
                    return;
                }
                removeSelf();
            }
        });
    }

    @Override
    public void setAspectRatio(double aspectRatio) {
        // Ignores its argument so the ratio is always 0 and onMeasure keeps the parent's height
        // spec; this also overrides the constructor's setAspectRatio(1).
        super.setAspectRatio(0);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With actions and a nonzero size, every child after the first (older buttons or a loader)
        // is removed and button creation is posted for the current actions.
        if (!CollectionUtils.isEmpty(actions) && w > 0 && h > 0) {
            removeViews(1, getChildCount() - 1);
            new Handler().post(() -> ButtonUtils.createRemoteButtons(getContext(), ImageModuleView.this, actions, ImageModuleView.this));
        }
    }

    @Override
    public void processButtonClicked(String url) {
        // Button URLs go through performAction, so each click is also tracked.
        performAction(url);
    }
}
