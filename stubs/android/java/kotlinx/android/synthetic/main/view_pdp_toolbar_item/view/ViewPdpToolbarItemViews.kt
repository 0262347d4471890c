// Stand-in for the kotlin-android-extensions synthetic view accessors of layout view_pdp_toolbar_item (View receivers), which Kotlin 2 no longer generates.
package kotlinx.android.synthetic.main.view_pdp_toolbar_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixnevia.android.R

val View.pdp_toolbar_icon: ImageView get() = findViewById(R.id.pdp_toolbar_icon)
val View.pdp_toolbar_title: TextView get() = findViewById(R.id.pdp_toolbar_title)
