/*
 * Jackson-bound form model that extends FullForm with one extra nullable Sections value read from
 * the SectionsPostcode JSON field, ignoring unknown fields.
 */
package com.ixnevia.android.checkout.addresses.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnforms.form.model.FullForm
import com.cyrolor.framework.nnforms.form.model.Sections

@JsonIgnoreProperties(ignoreUnknown = true)
class AddressForm : FullForm() {
    @JsonProperty("SectionsPostcode")
    var sectionsPostcode: Sections? = null
}
