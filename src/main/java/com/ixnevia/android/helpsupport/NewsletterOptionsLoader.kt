package com.ixnevia.android.helpsupport

import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.helpsupport.model.NewsletterSignUpOptions

internal fun NewsletterOptionsLoader(): List<NewsletterSignUpOptions> {
    val javaType = JsonMapper.get().typeFactory
            .constructCollectionType(List::class.java, NewsletterSignUpOptions::class.java)
    // Falls back to no options when the setting is missing or can't be parsed
    return try {
        JsonMapper.get().readValue(NNSettingsString("NewsletterOptions"), javaType)
    } catch (e: Exception) {
        emptyList()
    }
}
