// Stand-in for the kotlin-android-extensions synthetic view accessors of layout item_image_carousel (View receivers), which Kotlin 2 no longer generates.
package kotlinx.android.synthetic.main.item_image_carousel.view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.ixnevia.android.R

val View.carousel_image_layout: View get() = findViewById(R.id.carousel_image_layout)
val View.carousel_image: ImageView get() = findViewById(R.id.carousel_image)
val View.carousel_top_fade: View get() = findViewById(R.id.carousel_top_fade)
val View.carousel_bottom_fade: View get() = findViewById(R.id.carousel_bottom_fade)
val View.carousel_progress: ProgressBar get() = findViewById(R.id.carousel_progress)
