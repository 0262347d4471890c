// Stand-in for the kotlin-android-extensions synthetic view accessors of layout item_wishlist_list (View receivers), which Kotlin 2 no longer generates.
package kotlinx.android.synthetic.main.item_wishlist_list.view

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ixnevia.android.R
import com.ixnevia.android.utils.SwipeRevealLayout

val View.wishlist_swipe_layout: SwipeRevealLayout get() = findViewById(R.id.wishlist_swipe_layout)
val View.wishlist_remove: TextView get() = findViewById(R.id.wishlist_remove)
val View.wishlist_row_item: RelativeLayout get() = findViewById(R.id.wishlist_row_item)
val View.wishlist_edit_icon: CheckBox get() = findViewById(R.id.wishlist_edit_icon)
val View.wishlist_image: ImageView get() = findViewById(R.id.wishlist_image)
val View.wishlist_product_title_text: TextView get() = findViewById(R.id.wishlist_product_title_text)
val View.wishlist_size_text: TextView get() = findViewById(R.id.wishlist_size_text)
val View.wishlist_price_from_label: TextView get() = findViewById(R.id.wishlist_price_from_label)
val View.wishlist_price_text: TextView get() = findViewById(R.id.wishlist_price_text)
val View.wishlist_discount_price_text: TextView get() = findViewById(R.id.wishlist_discount_price_text)
val View.wishlist_low_stock_animation: LottieAnimationView get() = findViewById(R.id.wishlist_low_stock_animation)
val View.wishlist_stock_message: TextView get() = findViewById(R.id.wishlist_stock_message)
val View.wishlist_add_bag_button: TextView get() = findViewById(R.id.wishlist_add_bag_button)
