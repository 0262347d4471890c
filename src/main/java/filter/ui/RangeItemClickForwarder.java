/*
 * Forwards a click on a view inside a range row to the range list's item click listener, making it
 * act like a row tap; the position is also passed as the row id.
 */
package filter.ui;

import android.view.View;

import com.cyrolor.framework.nnfilters.filters.FilterRangeFragment;

public final class RangeItemClickForwarder implements View.OnClickListener {
    public final FilterRangeFragment.FilterRangeAdapter owner;
    public final int position;

    public RangeItemClickForwarder(FilterRangeFragment.FilterRangeAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        owner.fragment.listView.getOnItemClickListener().onItemClick(owner.fragment.listView, view,
                position, position);
    }
}
