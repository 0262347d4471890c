package com.ixnevia.android.registration

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ApiRequest
import app.registration.RegistrationFragmentErrorHandler
import app.registration.RegistrationPrivacyClickListener
import app.registration.RegistrationResponseHandler
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.base.RIFormsFragment
import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import org.json.JSONObject

/**
 * The registration form (setting URL RegistrationForm); its fields ({TITLE}, {FIRSTNAME},
 * {LASTNAME}, {EMAIL}, {PASSWORD} ...) fill the APIRegister call.
 */
class RegistrationFragment : RIFormsFragment() {

    /** The hosting screen while attached; the error handler hides its loader. */
    @JvmField
    var hostActivity: RIActivity<*, *>? = null

    val registrationActivity: RegistrationActivity?
        get() = activity as? RegistrationActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = context as? RIActivity<*, *>
    }

    override fun onDetach() {
        super.onDetach()
        hostActivity = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        startForm(layout, NNSettingsUrl("RegistrationForm"))
        return layout
    }

    override fun registerLayout(): Int = R.layout.partial_registration_submit

    override fun formLoaded() {
        formLayout.findViewById<TextView>(R.id.form_submit_button)?.text = NNSettingsString("RegisterButtonText")
        formLayout.findViewById<TextView>(R.id.register_form_terms_text)?.apply {
            text = NNSettingsString("RegistrationPrivacyText")
            setOnClickListener(RegistrationPrivacyClickListener(this@RegistrationFragment))
        }
    }

    override fun submit() {
        hostActivity?.showLoader()
        val values = formData.keys().asSequence().associateWith { key ->
            JSONObject.quote(if (key == "{TITLE}") findValueForLabel(key) else formData.optString(key)).let { it.substring(1, it.length - 1) }
        }
        ApiRequest(BooleanApiResponse::class.java)
            .apiKey("APIRegister")
            .replacements(values)
            .listener(RegistrationResponseHandler(this, formData.optString("{EMAIL}"), formData.optString("{PASSWORD}"),
                formData.optString("{FIRSTNAME}"), formData.optString("{LASTNAME}")))
            .errorListener(RegistrationFragmentErrorHandler(this))
            .go()
    }
}
