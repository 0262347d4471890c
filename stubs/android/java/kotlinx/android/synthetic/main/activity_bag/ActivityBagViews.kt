// Stand-in for the kotlin-android-extensions synthetic view accessors of layout activity_bag (and its includes), which Kotlin 2 no longer generates.
package kotlinx.android.synthetic.main.activity_bag

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.views.MaxHeightScrollView

val Activity.bag_list: RecyclerView get() = findViewById(R.id.bag_list)
val Activity.bag_empty_layout: View get() = findViewById(R.id.bag_empty_layout)
val Activity.bag_empty_sign_in: TextView get() = findViewById(R.id.bag_empty_sign_in)
val Activity.placeholder_button_layout: LinearLayout get() = findViewById(R.id.placeholder_button_layout)
val Activity.base_content: View get() = findViewById(R.id.base_content)
val Activity.sticky_summary_button: TextView get() = findViewById(R.id.sticky_summary_button)
val Activity.sticky_white_block: View get() = findViewById(R.id.sticky_white_block)
val Activity.sticky_detail_scroll: MaxHeightScrollView get() = findViewById(R.id.sticky_detail_scroll)
val Activity.sticky_detail_container: LinearLayout get() = findViewById(R.id.sticky_detail_container)
val Activity.sticky_total_text: TextView get() = findViewById(R.id.sticky_total_text)
val Activity.sticky_total_shipping: TextView get() = findViewById(R.id.sticky_total_shipping)
val Activity.sticky_total_value: TextView get() = findViewById(R.id.sticky_total_value)
val Activity.sticky_total_text_collapsed: TextView get() = findViewById(R.id.sticky_total_text_collapsed)
val Activity.sticky_total_shipping_collapsed: TextView get() = findViewById(R.id.sticky_total_shipping_collapsed)
val Activity.sticky_total_value_collapsed: TextView get() = findViewById(R.id.sticky_total_value_collapsed)
val Activity.sticky_total_layout: Group get() = findViewById(R.id.sticky_total_layout)
val Activity.sticky_total_collapsed_layout: Group get() = findViewById(R.id.sticky_total_collapsed_layout)
val Activity.sticky_total_icon: ImageView get() = findViewById(R.id.sticky_total_icon)
