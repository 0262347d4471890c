// Stand-in for the kotlin-android-extensions synthetic view accessors of layout partial_info_banner (View receivers), which Kotlin 2 no longer generates.
package kotlinx.android.synthetic.main.partial_info_banner.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixnevia.android.R

val View.inf_klarna_icon: ImageView get() = findViewById(R.id.inf_klarna_icon)
val View.inf_klarna_value: TextView get() = findViewById(R.id.inf_klarna_value)
val View.inf_returns_title: TextView get() = findViewById(R.id.inf_returns_title)
val View.inf_returns_value: TextView get() = findViewById(R.id.inf_returns_value)
val View.inf_timer_title: TextView get() = findViewById(R.id.inf_timer_title)
