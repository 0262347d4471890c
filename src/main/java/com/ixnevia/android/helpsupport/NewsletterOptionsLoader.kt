package com.ixnevia.android.helpsupport

import app.net.request.JsonMapperHolder
import app.framework.kit.settings.strings.NNSettingsString
import com.ixnevia.android.helpsupport.model.NewsletterSignUpOptions

internal fun NewsletterOptionsLoader(): List<NewsletterSignUpOptions> {
    val javaType = JsonMapperHolder.get().typeFactory
            .constructCollectionType(List::class.java, NewsletterSignUpOptions::class.java)
    // Falls back to no options when the setting is missing or can't be parsed
    return try {
        JsonMapperHolder.get().readValue(NNSettingsString("NewsletterOptions"), javaType)
    } catch (e: Exception) {
        emptyList()
    }
}
