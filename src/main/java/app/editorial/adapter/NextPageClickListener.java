/*
 * On tap, passes a progress bar item's next-page link to the progress bar adapter's callback
 * field.
 */
package app.editorial.adapter;

import android.view.View;

import com.ixnevia.android.utils.ViewType;

public final class NextPageClickListener implements View.OnClickListener {

    public final ProgressBarAdapter owner;
    public final ViewType item;

    public NextPageClickListener(final ProgressBarAdapter owner, final ViewType item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        // The cast requires item to be a ProgressBarAdapter.ProgressBar; any other type throws
        // ClassCastException when clicked.
        owner.callback.invoke(((ProgressBarAdapter.ProgressBar) item).getNextPageLink());
    }
}
