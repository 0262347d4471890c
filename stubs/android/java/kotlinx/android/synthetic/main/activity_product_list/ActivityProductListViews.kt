// Stand-in for the kotlin-android-extensions synthetic view accessors of layout activity_product_list (and the base toolbar it sits in), which Kotlin 2 no longer generates.
package kotlinx.android.synthetic.main.activity_product_list

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R

val Activity.product_list_recycler: RecyclerView get() = findViewById(R.id.product_list_recycler)
val Activity.toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
