package app.personalise2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.utils.ViewType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ViewTypeCallbackClickListener implements View.OnClickListener {
	public final Function2<? super Integer, ? super ViewType, Unit> callback;
	public final RecyclerView.ViewHolder holder;
	public final ViewType item;

	public ViewTypeCallbackClickListener(
		Function2<? super Integer, ? super ViewType, Unit> callback, RecyclerView.ViewHolder holder, ViewType item
	) {
		this.callback = callback;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(View it) {
		// Reads the position at click time rather than bind time, so it reflects moves since
		// binding; any RecyclerView.ViewHolder provides this position.
		callback.invoke(holder.getBindingAdapterPosition(), item);
	}
}
