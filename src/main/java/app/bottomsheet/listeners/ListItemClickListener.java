/*
 * Click handler for one adapter row: it marks the row's fixed position as selected, passes that
 * position's item to the adapter callback if one is set, then refreshes the list.
 */
package app.bottomsheet.listeners;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ListItemClickListener implements View.OnClickListener {

    public final CancelOptionsAdapter adapter;
    public final int position;

    public ListItemClickListener(CancelOptionsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.setSelectedItem(position);
        Function1 callback = adapter.getCallback();
        if (callback != null) {
            callback.invoke(adapter.getItems().get(position));
        }
        // notifyDataSetChanged rebinds every row, so the previously selected row is redrawn too.
        adapter.notifyDataSetChanged();
    }
}
