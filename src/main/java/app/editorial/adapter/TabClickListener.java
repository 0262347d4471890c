/*
 * Toggles a filter tab on tap and keeps four things in step: the view's selected state, the
 * adapter's tab-selected flag and the text colour, the adapter's collection of selected slugs, and
 * the tab model's own flag. The updated filter and the adapter's category then go to the adapter's
 * callback.
 */
package app.editorial.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnevia.android.R;
import com.ixnevia.android.editorial.model.SectionBlog;

import com.cyrolor.framework.nnbase.extensions.BooleanUtils;
import app.core.extensions.ColorUtils;

public final class TabClickListener implements View.OnClickListener {

    public final FilterTabAdapter owner;
    public final FilterTabAdapter.FilterTabViewHolder holder;
    public final TextView tabText;
    public final SectionBlog tab;

    public TabClickListener(
        final FilterTabAdapter owner,
        final FilterTabAdapter.FilterTabViewHolder holder,
        final TextView tabText,
        final SectionBlog tab
    ) {
        this.owner = owner;
        this.holder = holder;
        this.tabText = tabText;
        this.tab = tab;
    }

    @Override
    public void onClick(final View v) {
        // The view's state is flipped first because every later step reads v.isSelected() for the
        // new value.
        v.setSelected(!v.isSelected());
        owner.setTabSelected(v.isSelected());

        TextView textTab = holder.getTextTab();
        Context context = tabText.getContext();
        // colorRes comes from BooleanUtils.then on the adapter's flag and
        // PrimaryColorProvider.INSTANCE; when it is null the text uses R.color.colorAccent
        // instead.
        Integer colorRes = BooleanUtils.then(owner.isTabSelected(), PrimaryColorProvider.INSTANCE);
        textTab.setTextColor(
            ColorUtils.color(
                context,
                colorRes == null ? R.color.colorAccent : colorRes.intValue()
            )
        );

        // The slug is added when the tab is selected and removed when it is cleared, so the filter
        // always matches the tabs that are on.
        if (v.isSelected()) {
            owner.getSelectedFilter().add(tab.getSlug());
        } else {
            owner.getSelectedFilter().remove(tab.getSlug());
        }
        tab.setSelected(v.isSelected());

        // The callback receives the collection the adapter holds, not a copy made here.
        owner.getCallback().invoke(owner.getSelectedFilter(), owner.category);
    }
}
