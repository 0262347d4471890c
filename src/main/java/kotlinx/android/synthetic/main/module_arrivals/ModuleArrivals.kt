/*
 * View accessors of layout module_arrivals (the Kotlin Android Extensions synthetics the module
 * imports), over findViewById.
 */
package kotlinx.android.synthetic.main.module_arrivals

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R

val View.module_arrival_progress: FrameLayout get() = findViewById(R.id.module_arrival_progress)
val View.module_arrival_view_more: TextView get() = findViewById(R.id.module_arrival_view_more)
val View.module_arrivals_title: TextView get() = findViewById(R.id.module_arrivals_title)
val View.new_arrival_product_list: RecyclerView get() = findViewById(R.id.new_arrival_product_list)
