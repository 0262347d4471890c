/*
 * Collects small Kotlin extension and helper functions for Android UI, text formatting, requests
 * and collections. Most are independent one-liners over views, contexts, strings and lists. Some
 * read configuration through the NNSettings helpers and feed it into other helpers: price, ordinal
 * and image-size text, WebView settings and request collections. The ordinal lookup is shared by
 * formatWithOrdinal. No state is kept between calls except the listeners these functions attach to
 * views and requests.
 */
package com.ixnevia.android.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.type.TypeFactory
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import app.action.ActionDispatcher
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnnetwork.network.ErrorListener
import app.net.request.RequestConfig
import com.cyrolor.framework.nnnetwork.network.exceptions.UnsuccessfulRequestException
import app.net.task.BasicRequest
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import com.cyrolor.framework.nnsettings.settings.NNSettings
import com.ixnevia.android.R
import app.DeepLinkHandler.IntentFactory
import app.CharsetHolder
import app.ApiRequest
import com.ixnevia.android.currency.CurrencyUtils
import com.ixnevia.android.webview.model.WebViewConfig
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.net.URLEncoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import timber.log.Timber

internal fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) = afterTextChanged.invoke(editable.toString())
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

/**
 * Unlike afterTextChanged above, a null Editable is skipped here rather than passed on, so the
 * callback always gets a non-null value.
 */
internal fun EditText.afterTextChangedEditable(afterTextChanged: (Editable) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            if (editable != null) afterTextChanged.invoke(editable)
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

/**
 * Sticky events are kept by EventBus, so subscribers that register later still receive the latest
 * one of that type.
 */
internal fun postEvent(event: Any, sticky: Boolean = false) {
    if (sticky) {
        EventBus.getDefault().postSticky(event)
    } else {
        EventBus.getDefault().post(event)
    }
}

/**
 * The non-null assertion throws if the resource cannot be resolved, instead of returning null like
 * the name-based overload below.
 */
internal fun Context.drawable(@DrawableRes drawableRes: Int) = ContextCompat.getDrawable(this, drawableRes)!!

internal fun Context.dimen(@DimenRes dimenRes: Int) = this.resources.getDimensionPixelSize(dimenRes)

/**
 * The name is resolved at runtime with getIdentifier against this context's package.
 */
internal fun Context.drawable(drawableName: String) = ContextCompat.getDrawable(this, resources.getIdentifier(drawableName, "drawable", packageName))

internal fun Context.color(@ColorRes colorRes: Int) = ContextCompat.getColor(this, colorRes)

/**
 * Builds only the path string, for example "a.json" becomes "<filesDir>/json_cache/a.json"; the
 * directory is not created here.
 */
internal fun Context.jsonFileDir(fileName:String) = "${filesDir.absolutePath}/json_cache/$fileName"

/**
 * The cast restores the builder's generic type after collection() returns.
 */
internal fun <T> BasicRequest.Builder<T>.apiKey(apiKey: String): BasicRequest.Builder<T> = this.collection(NNSettingsCollection(apiKey)) as BasicRequest.Builder<T>

internal fun ImageView.loadImage(url: String?, callback: Callback? = null) {
    // On a null or empty URL, the view keeps whatever drawable it already shows.
    if (url.isNullOrEmpty()) {
        debugLog { "Attempting to load empty image URL" }
        return
    }

    Picasso.with(context)
            .load(url)
            .into(this, callback)
}

internal fun String.underline(): SpannableString {
    val underlined = SpannableString(this)
    // Span flags of 0 are used, and the span covers the whole string from index 0 to length.
    underlined.setSpan(UnderlineSpan(), 0, length, 0)
    return underlined
}

internal fun View.snackbar(message: String, f: (Snackbar.() -> Unit) = {}) {
    val snack = Snackbar.make(this, message, Snackbar.LENGTH_SHORT)
    // The caller's block runs before the text view is set to three lines, so that line limit wins
    // over any maxLines set in the block.
    f.invoke(snack)
    with(snack.view) {
        this.findViewById<TextView?>(R.id.snackbar_text)?.maxLines = 3
    }
    snack.show()
}

internal fun Activity.snackbar(message: String, f: (Snackbar.() -> Unit) = {}) {
    // A finishing activity is skipped; otherwise the snackbar is anchored to the content root.
    if(!isFinishing) {
        val root = findViewById<View>(android.R.id.content)
        root.snackbar(message, f)
    }
}

internal fun Fragment.snackbar(message: String, f: (Snackbar.() -> Unit) = {}) {
    // Nothing is shown unless the fragment is added and still has an activity.
    if (isAdded) activity?.snackbar(message, f)
}

/**
 * The default currency code is looked up again on every call.
 */
internal fun Double.formatPrice(currencyCode: String = CurrencyUtils.getCurrencyCode(), negate: Boolean = false): String {
    val formattedPrice = CurrencyUtils.formattedPrice(this, currencyCode)

    // When `then` yields null, the plain formatted price is returned.
    return negate then NNSettingsString("FormattedDiscountPrice", formattedPrice, mapOf("{DISCOUNT_VALUE}" to formattedPrice)) ?: formattedPrice
}

/**
 * Indexes the comma-separated setting by this value: 3 returns the fourth entry. A negative value
 * or one past the last entry gives an empty string.
 */
internal fun Int.getOrdinal(): String {
    val suffixes = NNSettingsString("OrdinalList").split(",")

    if (this >= 0 && this <= suffixes.lastIndex) {
        return suffixes[this]
    } else {
        return ""
    }
}

/**
 * The setting text is appended first, and then every {WIDTH} is replaced, including any {WIDTH}
 * already in this string.
 */
internal fun String.resizeImage(width: Int): String {
    val height = NNSettingsString("ProductImageHeroReplacement")

    return this.plus(height)
            .replace("{WIDTH}",width.toString())
}

/**
 * Parses with inputFormat and the UK locale. The day's ordinal text is put into outputFormat, so
 * day 3 uses entry 3 of the ordinal list. An unparsable input returns an empty string.
 */
internal fun String.formatWithOrdinal(inputFormat: String, outputFormat: String): String {
    return try {
        val calendar = Calendar.getInstance()
        calendar.time = SimpleDateFormat(inputFormat, Locale.UK).parse(this)

        val format = outputFormat.replace("{ORDINAL}", calendar.get(Calendar.DAY_OF_MONTH).getOrdinal())

        // The inserted ordinal text becomes part of the pattern, so SimpleDateFormat reads it as
        // pattern syntax.
        val simpleDateFormat = SimpleDateFormat(format, Locale.UK)

        simpleDateFormat.format(calendar.time)
    } catch (ex: ParseException) {
        ""
    }
}

/**
 * Returns null when either argument is null; the block itself may also return null.
 */
internal fun <T1: Any, T2: Any, R: Any> safeLet(first: T1?, second: T2?, block: (T1, T2) -> R?): R? {
    return if (first != null && second != null) block(first, second) else null
}

@Suppress("DEPRECATION")
internal fun String.fromHtml(): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
} else {
    Html.fromHtml(this)
}

internal fun Activity.runAction(action: String) {
    ActionDispatcher.INSTANCE.processAction(IntentFactory.buildAction(action), this)
}

/**
 * Reified so the target class can come from the type argument. The intent is configured before the
 * activity is launched.
 */
internal inline fun <reified A : Activity> Activity.startForResult(requestCode: Int, configIntent: Intent.() -> Unit = {}) {
    val intent = Intent(this, A::class.java)
    configIntent.invoke(intent)
    startActivityForResult(intent, requestCode)
}

internal fun TextView.regularFont() {
    this.typeface = ResourcesCompat.getFont(context, R.font.proximanova_regular)
}

internal fun TextView.semiBoldFont() {
    this.typeface = ResourcesCompat.getFont(context, R.font.proximanova_semibold)
}

internal fun TextView.boldFont() {
    this.typeface = ResourcesCompat.getFont(context, R.font.proximanova_bold)
}

/**
 * Only tabs changed after this call get new fonts; the tab selected at attach time keeps its font
 * until a selection event happens.
 */
internal fun TabLayout.attachFontListener() {
    val changeFont: (TabLayout.Tab?, Boolean) -> Unit = { tab, isSelect ->
        tab?.let {
            // This assumes the layout's first child is the strip holding one ViewGroup per tab, in
            // the same order as tab positions.
            val tabs = this.getChildAt(0) as ViewGroup
            val tabView = tabs.getChildAt(it.position) as ViewGroup

            (0 until tabView.childCount).forEach { index ->
                val view = tabView.getChildAt(index)

                if (view is TextView) {
                    if (isSelect) {
                        view.semiBoldFont()
                    } else {
                        view.regularFont()
                    }
                }
            }
        }
    }

    this.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {changeFont(tab, true) }
        override fun onTabUnselected(tab: TabLayout.Tab?) { changeFont(tab, false) }
        // Reselecting does nothing, because the tab is already in the selected font.
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    })
}

/**
 * Null is encoded as an empty string, and spaces become "+" under form encoding.
 */
internal fun String?.urlEncode(): String = URLEncoder.encode(this ?: "", CharsetHolder.UTF_8)

internal fun String?.jsonEncode(): String {
    if (this.isNullOrEmpty()) {
        return ""
    }

    // quote wraps the escaped text in double quotes, which are then removed: a"b becomes "a\"b"
    // and then a\"b.
    val string = JSONObject.quote(this)
    return string.substring(1, string.length - 1)
}

internal fun String?.isAction(): Boolean {
    return IntentFactory.isAction(this)
}

internal fun <T> List<T>?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()

/**
 * subList returns a view backed by this list, and a negative maxCount throws.
 */
internal fun <T> List<T>.truncate(maxCount: Int): List<T> {
    return this.subList(0, kotlin.math.min(maxCount, this.size))
}

internal fun DrawerLayout.toggleDrawer(drawerContent: View) {
    if(!isDrawerOpen(drawerContent)) {
        openDrawer(drawerContent)
    } else {
        // closeDrawers closes every drawer, not only drawerContent.
        closeDrawers()
    }
}

/**
 * Only the space character is removed; tabs and other whitespace stay.
 */
internal fun String.stripSpaces() = this.replace(" ", "")

/**
 * Collection stops once count matches are found. A count of zero or less never equals the list
 * size after an add, so all matching elements are returned.
 */
internal inline fun <T> Iterable<T>.takeIf(count: Int, predicate: (T) -> Boolean): List<T> {
    val list: MutableList<T> = mutableListOf()

    for (element in this) {
        if (predicate(element)) {
            list.add(element)
            if (count == list.size) {
                break
            }
        }
    }

    return list
}

internal fun WebView.configure(settingsKey: String) {
    // Each setting keeps its current value when the config leaves that field null, and nothing
    // changes when no config is found.
    NNSettingsObject<WebViewConfig>(settingsKey)?.let { config ->
        this.settings.useWideViewPort = config.useWideViewPort ?: this.settings.useWideViewPort
        this.settings.loadWithOverviewMode = config.overviewMode ?: this.settings.loadWithOverviewMode
        this.settings.builtInZoomControls = config.allowZoom ?: this.settings.builtInZoomControls
        this.settings.displayZoomControls = config.showZoomControls ?: this.settings.displayZoomControls
        this.settings.javaScriptEnabled = config.allowJavaScript ?: this.settings.javaScriptEnabled
        this.settings.domStorageEnabled = config.useDomStorage ?: this.settings.domStorageEnabled
        this.settings.userAgentString = config.userAgent ?: this.settings.userAgentString
        this.settings.javaScriptCanOpenWindowsAutomatically = config.allowJavaScriptOpenWindows ?: this.settings.javaScriptCanOpenWindowsAutomatically

        // The scale is truncated to an integer before it is applied.
        config.initialScale?.let { this.setInitialScale(it.toInt()) }
        // Only 0 to 2 are accepted, the range of WebSettings' mixed-content mode constants.
        config.mixedContentMode?.let { if(it in 0..2) this.settings.mixedContentMode = it }
    }
}

/**
 * For an UnsuccessfulRequestException, the response body is mapped to clazz. For any other
 * throwable, the callback gets null with the throwable.
 */
internal fun <Z:Any, T> ApiRequest<Z>.errorListener(clazz: Class<T>, errorListener: (T?, Throwable) -> Unit): ApiRequest<Z> = this.errorListener(object : ErrorListener {
    override fun onErrorResponse(throwable: Throwable) {
        (throwable as? UnsuccessfulRequestException)?.apply {
            errorListener.invoke(Mapper.`object`(responseBody, clazz), throwable)
        } ?: errorListener.invoke(null, throwable)
    }
})

/**
 * Lowercases everything and then uppercases the first letter after each whitespace run. "hELLO
 * wORLD" becomes "Hello World", and "1st place" becomes "1St Place" because digits do not reset
 * the search for a letter.
 */
internal fun String.titleCase() = this.lowercase(Locale.ROOT).run {
    val chars = this.toCharArray()
    var found = false

    for (i in chars.indices) {
        if (!found && Character.isLetter(chars[i])) {
            chars[i] = Character.toUpperCase(chars[i])
            found = true
        } else if (Character.isWhitespace(chars[i])) {
            found = false
        }
    }

    String(chars)
}
