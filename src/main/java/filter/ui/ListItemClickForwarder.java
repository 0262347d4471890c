/*
 * Forwards a click on a view inside an option row to the list's item click listener, so it acts
 * like tapping the row; the position is also passed as the row id.
 */
package filter.ui;

import android.view.View;

import com.cyrolor.framework.nnfilters.filters.FilterListFragment;

public final class ListItemClickForwarder implements View.OnClickListener {
    public final FilterListFragment.OptionAdapter owner;
    public final int position;

    public ListItemClickForwarder(FilterListFragment.OptionAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        owner.fragment.listView.getOnItemClickListener().onItemClick(owner.fragment.listView, view,
                position, position);
    }
}
