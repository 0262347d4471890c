// Stand-in for the kotlin-android-extensions synthetic view accessors of layout activity_check_stock, which Kotlin 2 no longer generates.
package kotlinx.android.synthetic.main.activity_check_stock

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixnevia.android.R

val Activity.check_stock_header: TextView get() = findViewById(R.id.check_stock_header)
val Activity.check_stock_tabs: TabLayout get() = findViewById(R.id.check_stock_tabs)
val Activity.check_stock_pager: ViewPager get() = findViewById(R.id.check_stock_pager)
val Activity.check_stock_product_name: TextView get() = findViewById(R.id.check_stock_product_name)
val Activity.check_stock_product_price: TextView get() = findViewById(R.id.check_stock_product_price)
val Activity.check_stock_product_size: TextView get() = findViewById(R.id.check_stock_product_size)
val Activity.check_stock_product_image: ImageView get() = findViewById(R.id.check_stock_product_image)
