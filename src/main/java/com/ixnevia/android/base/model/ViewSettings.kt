/*
 * Holds per-screen toolbar, drawer and layout options that Jackson binds from JSON; unknown keys
 * are ignored and any absent field keeps its default.
 */
package com.ixnevia.android.base.model

import app.settings.SettingsAccessor
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ViewSettings {

	@JsonProperty("logoEnabled")
	var logoEnabled = false

	@JsonProperty("upEnabled")
	var upEnabled = false

	@JsonProperty("upAsCross")
	var upAsCross = false

	@JsonProperty("searchEnabled")
	var searchEnabled = false

    @JsonProperty("title")
    var title = ""
    get() {
        return SettingsAccessor.string(field, field)
    }

	@JsonProperty("drawerEnabled")
	var drawerEnabled = true

	@JsonProperty("softInputMode")
	var softInputMode = ""

	@JsonProperty("focusViewId")
	var focusViewId = ""

	@JsonProperty("menuItems")
	var menuItems: Map<String, Boolean> = HashMap()

    @JsonProperty("enableBottomBar")
    var enableBottomBar = true

}
