/*
 * Observer that pushes every changed value into the inbox activity's adapter as its full item
 * list.
 */
package app.inbox;

import com.ixnevia.android.inbox.InboxActivity;

import androidx.lifecycle.Observer;

import java.util.List;

public final class InboxObserver implements Observer {
    public final InboxActivity activity;

    public InboxObserver(InboxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object items) {
        // The raw Observer hands over an Object, so a value that is not a List throws
        // ClassCastException.
        activity.getAdapter().setItems((List) items);
    }

}
