/*
 * Holds one blog entry mapped from JSON by Jackson and turns it into an ordered list of adapter
 * items. getBlogViews puts a header built from the title and hierarchy first, then converts each
 * body component by its type and drops components whose type matches none of the listed keys.
 */
package com.ixnevia.android.editorial.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.utils.ViewType
import com.cyrolor.framework.nnbase.extensions.BooleanUtils
import com.ixnevia.android.utils.NNSettingsString
import app.editorial.adapter.BlogImageAdapter.BlogImage as BlogImageWidget
import app.editorial.adapter.CtaAdapter.EditorialCTA as CtaItem
import app.editorial.adapter.HeaderWidgetAdapter
import app.editorial.adapter.ImageTextSplitDelegate.EditorialImageTextSplit as ImageTextSplitItem
import app.editorial.adapter.RelevantArticlesAdapter.RelevantArticleWidget
import app.editorial.adapter.SummaryTextAdapter.SummaryText as SummaryTextWidget

/**
 * Class for containing blog data
 * @see [#getBlogViews] for list of items to display in adapter
 */
data class EditorialResults(
        @JsonProperty("id") val blogId: String,
        @JsonProperty("path") val blogPath: String,
        @JsonProperty("slug") val slug: String,
        @JsonProperty("hierarchy") val blogHierarchy: List<EditorialBlogHierarchy> = listOf(),
        @JsonProperty("properties") val blogProperties: EditorialBlogProperties
) {

    /**
     * Method returns a list of adapter items constructed from contents of the blog properties
     * and hierarchy.
     *
     * @see [EditorialResults.blogProperties]
     * @return adapter-friendly List<ViewType> of blogProperties
     */
    @JsonIgnore
    fun getBlogViews(): List<ViewType> {
        with(this) {
            // The header always comes first; a missing title becomes an empty string, and the
            // section name is the displayName of the second hierarchy entry, so zero or one
            // entries give an empty string.
            return listOf(
                    HeaderWidgetAdapter.EditorialHeaderWidget(blogProperties.title
                            ?: "", blogHierarchy.getOrNull(1)?.displayName
                            ?: "")
            ) + (blogProperties.body?.components ?: listOf()).mapNotNull paramName@{
                // Components keep body order; a null body or component list yields only the
                // header, and mapNotNull drops any branch returning null.
                return@paramName when (it.type) {
                    NNSettingsString("TextValueTypeName") -> {
                        SummaryTextWidget(it)
                    }
                    NNSettingsString("RelevantArticleType") -> {
                        RelevantArticleWidget(it)
                    }
                    // A CtaItem is only considered when the component's ctas list is neither null
                    // nor empty.
                    NNSettingsString("CtaValueTypeName") -> {
                        BooleanUtils.then(it.value.ctas.isNullOrEmpty().not()) { CtaItem(it) }
                    }
                    // Single and multi image widget types share the same BlogImageWidget item.
                    NNSettingsString("EditorialWidgetTypeSingleImageWidget"), NNSettingsString("EditorialWidgetTypeMultiImageWidget") -> {
                        BlogImageWidget(it)
                    }
                    NNSettingsString("ImageTextSplitTypeName") -> {
                        ImageTextSplitItem(it)
                    }
                    else -> null
                }
            }
        }
    }
}
