/*
 * A RecyclerView holder that only wraps the given view.
 */
package app.checkout.callbacks

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolder(view: View) : RecyclerView.ViewHolder(view)
