// Stand-in for the kotlin-android-extensions synthetic view accessors of layout activity_pay_with_card (and its include), which Kotlin 2 no longer generates.
package kotlinx.android.synthetic.main.activity_pay_with_card

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixnevia.android.R

val Activity.pay_with_card_header: TextView get() = findViewById(R.id.pay_with_card_header)
val Activity.pay_with_card_scan: TextView get() = findViewById(R.id.pay_with_card_scan)
val Activity.pay_with_card_info: ImageView get() = findViewById(R.id.pay_with_card_info)
val Activity.pay_with_card_change: TextView get() = findViewById(R.id.pay_with_card_change)
val Activity.pay_with_card_icons: ViewGroup get() = findViewById(R.id.pay_with_card_icons)
val Activity.pay_with_card_icon: ImageView get() = findViewById(R.id.pay_with_card_icon)
val Activity.pay_with_card_number_layout: TextInputLayout get() = findViewById(R.id.pay_with_card_number_layout)
val Activity.pay_with_card_number: TextInputEditText get() = findViewById(R.id.pay_with_card_number)
val Activity.pay_with_card_expiry_layout: TextInputLayout get() = findViewById(R.id.pay_with_card_expiry_layout)
val Activity.pay_with_card_expiry: TextInputEditText get() = findViewById(R.id.pay_with_card_expiry)
val Activity.pay_with_card_cvv_layout: TextInputLayout get() = findViewById(R.id.pay_with_card_cvv_layout)
val Activity.pay_with_card_cvv: TextInputEditText get() = findViewById(R.id.pay_with_card_cvv)
val Activity.pay_with_card_save: SwitchCompat get() = findViewById(R.id.pay_with_card_save)
val Activity.pay_with_card_address: View get() = findViewById(R.id.pay_with_card_address)
val Activity.bottomsheet_address_text: TextView get() = findViewById(R.id.bottomsheet_address_text)
val Activity.pay_with_card_add_address: TextView get() = findViewById(R.id.pay_with_card_add_address)
val Activity.pay_with_card_new_group: Group get() = findViewById(R.id.pay_with_card_new_group)
val Activity.pay_with_card_saved_group: Group get() = findViewById(R.id.pay_with_card_saved_group)
