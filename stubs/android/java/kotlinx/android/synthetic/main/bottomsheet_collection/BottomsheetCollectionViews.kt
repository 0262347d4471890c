// Stand-in for the kotlin-android-extensions synthetic view accessors of layout bottomsheet_collection, which Kotlin 2 no longer generates.
package kotlinx.android.synthetic.main.bottomsheet_collection

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixnevia.android.R

val Fragment.bottomsheet_header_cross: ImageView get() = requireView().findViewById(R.id.bottomsheet_header_cross)
val Fragment.collection_search_country_selector: View get() = requireView().findViewById(R.id.collection_search_country_selector)
val Fragment.collection_search_edit_layout: TextInputLayout get() = requireView().findViewById(R.id.collection_search_edit_layout)
val Fragment.collection_search_edit: TextInputEditText get() = requireView().findViewById(R.id.collection_search_edit)
val Fragment.collection_location_icon: ImageView get() = requireView().findViewById(R.id.collection_location_icon)
val Fragment.collection_toggle_group: View get() = requireView().findViewById(R.id.collection_toggle_group)
val Fragment.collection_ri_stores_switch_text: TextView get() = requireView().findViewById(R.id.collection_ri_stores_switch_text)
val Fragment.collection_ri_stores_switch: SwitchCompat get() = requireView().findViewById(R.id.collection_ri_stores_switch)
val Fragment.collection_ri_stores_list: RecyclerView get() = requireView().findViewById(R.id.collection_ri_stores_list)
