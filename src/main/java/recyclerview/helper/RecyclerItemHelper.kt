/*
 * Finds the RecyclerView.LayoutParams that govern a view, whether they sit on the view itself or
 * on its nearest ancestor, and reads fields from them.
 */
package recyclerview.helper

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView

class RecyclerItemHelper {

	companion object {
		val instance = RecyclerItemHelper()
	}

	fun fetchItemViewParams(target: View): RecyclerView.LayoutParams? {
		var params: ViewGroup.LayoutParams? = target.layoutParams
		var p: ViewParent? = target.parent

		// Each pass takes the current parent's params and then moves up one level; a parent that
		// is not a View yields null params and ends the search.
		while (params != null && params !is RecyclerView.LayoutParams) (p as? View).also {
			params = it?.layoutParams
			p = p?.parent
		}

		return params as? RecyclerView.LayoutParams
	}

	fun fetchViewHolder(target: View): RecyclerView.z? {
		return (fetchItemViewParams(target) as? RecyclerView.LayoutParams)?.a
	}

	fun accepts(recyclerView: RecyclerView, params: RecyclerView.LayoutParams?): Boolean {
		params ?: return false
		val holder = params.a
		// Null params are refused, and params whose a is null are accepted without comparing s_2.
		return (holder == null) || (holder.s_2 == recyclerView)
	}

}
