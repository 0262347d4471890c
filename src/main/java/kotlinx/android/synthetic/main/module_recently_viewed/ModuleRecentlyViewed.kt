/*
 * View accessors of layout module_recently_viewed (the Kotlin Android Extensions synthetics the
 * module imports), over findViewById.
 */
package kotlinx.android.synthetic.main.module_recently_viewed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R

val View.recent_module_title: TextView get() = findViewById(R.id.recent_module_title)
val View.recent_module_see_all: TextView get() = findViewById(R.id.recent_module_see_all)
val View.recent_view_recycler_view: RecyclerView get() = findViewById(R.id.recent_view_recycler_view)
