/*
 * View accessors of layout module_trending (the Kotlin Android Extensions synthetics the module
 * imports), over findViewById.
 */
package kotlinx.android.synthetic.main.module_trending

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R

val View.trending_list: RecyclerView get() = findViewById(R.id.trending_list)
val View.trending_progress: FrameLayout get() = findViewById(R.id.trending_progress)
val View.trending_see_all: TextView get() = findViewById(R.id.trending_see_all)
val View.trending_title: TextView get() = findViewById(R.id.trending_title)
