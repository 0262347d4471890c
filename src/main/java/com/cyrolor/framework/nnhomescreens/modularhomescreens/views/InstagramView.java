/*
 * Horizontal strip of square image posts with a title and an optional secondary button, filled
 * from a downloaded ScrollModel. The constructor inflates the layout, sets up a horizontal
 * RecyclerView and attaches a ScrollAdapter. bindViews replaces the adapter's items and wires the
 * button. Each tile loads its image through NNImageView and sends its action to performAction.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.telemetry.CollectionUtils;
import com.ixnevia.android.R;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.HomescreenSpacingItemDecoration;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ModuleAdapterInterface;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ProcessActionInterface;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.model.ScrollModel;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.utils.ModularHomescreenRequest;
import com.cyrolor.framework.nnviews.imaging.NNImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Custom implementation of the horizontal scroll view that looks and behaves like an instagram feed.
 */
public class InstagramView extends BaseView<ScrollModel> {

    public TextView title;
    public TextView secondaryButton;
    public RecyclerView postList;
    public ScrollAdapter adapter;
    public int imagePlaceholder;
    public int imageError;

    public InstagramView(Context context,
                         ProcessActionInterface actionHandler,
                         ModuleAdapterInterface moduleAdapterInterface,
                         String dataBaseUrl,
                         @LayoutRes int layout) {
        // Layout-only variant: no spinner, and 0 for the placeholder and error drawables.
        this(context, actionHandler, moduleAdapterInterface, dataBaseUrl, layout, -1, -1, 0, 0);
    }

    public InstagramView(Context context,
                         ProcessActionInterface actionHandler,
                         ModuleAdapterInterface moduleAdapterInterface,
                         String dataBaseUrl,
                         int spinnerLayout,
                         int loaderAnimation) {
        this(context, actionHandler, moduleAdapterInterface, dataBaseUrl, R.layout.module_instagram, spinnerLayout, loaderAnimation, 0, 0);
    }

    public InstagramView(Context context,
                         ProcessActionInterface actionHandler,
                         ModuleAdapterInterface moduleAdapterInterface,
                         String dataBaseUrl,
                         @LayoutRes int layout,
                         int spinnerLayout,
                         int loaderAnimation,
                         @DrawableRes  int imagePlaceholder,
                         @DrawableRes int imageError) {

        super(context, actionHandler, moduleAdapterInterface, dataBaseUrl, spinnerLayout, loaderAnimation);
        this.imagePlaceholder = imagePlaceholder;
        this.imageError = imageError;
        View view = LayoutInflater.from(context).inflate(layout, this, true);
        title = view.findViewById(R.id.instagram_title);
        secondaryButton = view.findViewById(R.id.instagram_button);
        postList = view.findViewById(R.id.instagram_list);
        postList.addItemDecoration(new HomescreenSpacingItemDecoration(6, 0, 6, 0));

        // Horizontal, not reversed; set before setupAdapter attaches the adapter.
        postList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setupAdapter();
    }
    @Override
    public void downloadData(String data) {
        // The response is cached for reloadTime seconds in ms and delivered to this view's
        // listener methods.
        ModularHomescreenRequest.init(ScrollModel.class)
                .url(getDataUrl(data))
                .listener(this)
                .errorListener(this)
                .homescreenModule(moduleData)
                .cache(TimeUnit.SECONDS.toMillis(reloadTime))
                .go();
    }

    public void setupAdapter() {
        adapter = new ScrollAdapter();
        postList.setAdapter(adapter);
    }

    @Override
    public void bindViews(final ScrollModel model) {
        // An empty or null list removes the module before the title or adapter are touched.
        if (CollectionUtils.isEmpty(model.getList())) {
            removeSelf();
            return;
        }

        title.setText(model.getTitle());

        // The model's list is used by reference and all rows are refreshed.
        adapter.items = model.getList();
        adapter.notifyDataSetChanged();

        // The button is wired only when both action and title are present; otherwise nothing is
        // reset, so text or a listener from an earlier bind stays.
        if (!TextUtils.isEmpty(model.getSecondaryButtonAction()) && !TextUtils.isEmpty(model.getSecondaryButtonTitle())) {
            secondaryButton.setText(model.getSecondaryButtonTitle());
            secondaryButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performAction(model.getSecondaryButtonAction());
                }
            });
        }
    }

    public class ScrollAdapter extends RecyclerView.Adapter {

        public List<ScrollModel.Item> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            // A null or empty items list counts as zero rows.
            return CollectionUtils.isEmpty(items) ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageViewHolder vh = (ImageViewHolder) holder;
            final ScrollModel.Item item = items.get(position);

            // The placeholder and error ids are 0 when the lighter constructors were used.
            NNImageView.init(vh.image)
                    .load(item.getImageURL())
                    .onLoading(imagePlaceholder)
                    .onError(imageError)
                    .fit(true)
                    .fetch();

            // A tap sends that item's action through performAction, which also tracks it.
            vh.image.setOnClickListener(v -> performAction(item.getAction()));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            ImageView imageView = new NNImageView(parent.getContext());
            // Each tile is a square sized to the list's current height, so a list that is not yet
            // laid out gives 0 by 0 tiles.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(postList.getHeight(), postList.getHeight()));
            return new ImageViewHolder(imageView);
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public NNImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder always passes an NNImageView.
            image = (NNImageView) itemView;
        }
    }
}
