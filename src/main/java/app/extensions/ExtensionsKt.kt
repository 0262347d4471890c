/*
 * Top-level helpers used across the app for text, dates, prices, views, events and network
 * requests. Price helpers take the currency code from CurrencyManager and price names and
 * templates from settings strings looked up through NNSettingsString. The date helpers parse with
 * SimpleDateFormat, and each call builds a new formatter. The view helpers add Picasso image
 * loading, snackbars, fonts and text listeners. The event helper posts to the default EventBus,
 * and the action helpers pass URLs to DeepLinkHandler.FACTORY.
 */
@file:JvmName("ExtensionsKt")
package app.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.N
import android.os.Build.VERSION_CODES.O
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.content.res.ResourcesCompat.getFont
import androidx.fragment.app.Fragment
import app.ApiRequest
import app.net.task.RequestBuilder
import app.DeepLinkHandler
import app.CharsetHolder
import app.action.ActionDispatcher
import com.cyrolor.framework.nnbase.extensions.then
import currency.select.CurrencyManager
import app.settings.SettingsManager
import com.ixnevia.android.utils.NNSettingsCollection
import com.ixnevia.android.utils.NNSettingsString
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.ixnevia.android.R
import com.ixnevia.android.shop.pdp.model.Price
import com.ixnevia.android.shop.pdp.model.Variant
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.math.BigDecimal
import java.net.URLEncoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

fun String?.urlEncode(): String = URLEncoder.encode(this.orEmpty(), CharsetHolder.UTF_8)

/**
 * Parses the receiver with inputFormat. It then puts the ordinal text for the day of the month in
 * place of {ORDINAL} in outputFormat. The result becomes part of the SimpleDateFormat pattern, so
 * pattern rules apply to it. A ParseException gives an empty string.
 */
fun String.formatWithOrdinal(inputFormat: String, outputFormat: String): String {
    return try {
        val c = Calendar.getInstance()
        c.time = SimpleDateFormat(inputFormat, Locale.UK).parse(this)
        val dayOfMonth = c[Calendar.DAY_OF_MONTH]

        SimpleDateFormat(outputFormat.replace("{ORDINAL}", getOrdinal(dayOfMonth)), Locale.UK).format(c.time)
    } catch (e: ParseException) {
        ""
    }
}

/**
 * Lowercases the whole string, then uppercases the first letter after each run of whitespace. For
 * example, "hELLO 3rd" becomes "Hello 3Rd": the digit does not start the word, so the first letter
 * after it does. Only whitespace starts a new word, so "o'neil-smith" becomes "O'neil-smith".
 */
fun String.titleCase(): String {
    val arr = lowercase(Locale.ROOT).toCharArray()
    var capitaliseNext = false

    (0..arr.lastIndex).forEach {
        // capitaliseNext becomes true once the current word's first letter is uppercased, and
        // stays true until whitespace resets it.
        if (!capitaliseNext && arr[it].isLetter()) {
            arr[it] = arr[it].uppercaseChar()
            capitaliseNext = true
        } else if (arr[it].isWhitespace()) {
            capitaliseNext = false
        }
    }

    return String(arr)
}

/**
 * A null receiver, or no variant matching both the size key and the currency, gives null.
 * Otherwise the first matching variant's price whose name equals priceKey is returned.
 */
fun List<Variant>?.findSelectedSizeProductPrice(
        selectedSizeKey: String?,
        currencyCode: String = CurrencyManager.currencyCode,
        priceKey: String = NNSettingsString("PDPPriceKey", "ListPrice")
): Price? {
    val selectedVariant = this?.firstOrNull {
        it.sizeKey == selectedSizeKey && it.variantLevelPriceInfo?.currencyCode == currencyCode
    }
    return selectedVariant?.variantLevelPriceInfo?.prices?.firstOrNull { price -> price.name == priceKey }
}

/**
 * The formatted price is passed as the default of the FormattedDiscountPrice setting and also as
 * its {DISCOUNT_VALUE} pair. Whenever the then call yields null, the elvis returns the plain
 * formatted price.
 */
fun formatPrice(price: Double, currencyCode: String = CurrencyManager.currencyCode, useDiscount: Boolean = false): String {
    val formattedPrice = CurrencyManager.formattedPrice(price, currencyCode)
    return useDiscount.then {
        val placeholderPairs = mapOf("{DISCOUNT_VALUE}" to formattedPrice)
        NNSettingsString("FormattedDiscountPrice", formattedPrice, placeholderPairs)
    } ?: formattedPrice
}

/** The receiver form of formatPrice, as most callers use it. */
@JvmName("formatPriceOf")
fun Double.formatPrice(currencyCode: String = CurrencyManager.currencyCode, useDiscount: Boolean = false) = formatPrice(this, currencyCode, useDiscount)

//<editor-fold desc="Collections">
fun <T> List<T>?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()

/**
 * Returns a subList view backed by the receiver, not a copy. A count below zero makes subList
 * throw.
 */
fun <T> List<T>.truncate(count: Int) = subList(0, Math.min(count, size))

// Basically a filter that specifies a maximum result list size
fun <T> Iterable<T>.takeIf(maxListSize: Int, predicate: (T) -> Boolean): List<T> {
    val list = mutableListOf<T>()
    for (item in this) {
        if (!predicate(item)) continue
        list.add(item)
        if (maxListSize == list.size) break
    }
    return list
}
//</editor-fold>

//<editor-fold desc="Lists">
fun List<Variant>.getLowestVariantPrice(priceKey: String = NNSettingsString("PDPPriceKey", "ListPrice")): Price? {
    return this.mapNotNull { it.variantLevelPriceInfo }
            .flatMap { it.prices }
            .filter { it.name == priceKey }
            .minByOrNull { it.value }
}

/**
 * Splits the OrdinalList setting on commas and uses the day directly as the index, so entry 0
 * belongs to day 0. Days outside the list give an empty string.
 */
fun getOrdinal(day: Int): String {
    val ordinates: List<String> = NNSettingsString("OrdinalList").split(",")
    return when (day) {
        in 0..ordinates.lastIndex -> ordinates[day]
        else -> ""
    }
}
//</editor-fold>

//<editor-fold desc="Strings">
fun String.parseDateThenFormat(format: String): String? = this.toDate()?.toFormattedString(format)

/**
 * The settings suffix is appended first, so {WIDTH} is replaced anywhere in the combined string,
 * including inside the receiver URL.
 */
fun String.resizeImage(width: Int) = (this + com.ixnevia.android.utils.NNSettingsString("ProductImageHeroReplacement")).replace("{WIDTH}", width.toString())

/**
 * Html.fromHtml with a mode flag exists only from API 24 (N). Older devices use the deprecated
 * single-argument form.
 */
fun String.fromHtml(): Spanned = when {
    SDK_INT >= N -> Html.fromHtml(this, FROM_HTML_MODE_LEGACY)
    else -> @Suppress("DEPRECATION") Html.fromHtml(this)
}

/**
 * The span covers the full length, from 0 to length.
 */
fun String.underline(): SpannableString = SpannableString(this).apply {
    setSpan(UnderlineSpan(), 0, length, 0)
}

fun String.stripSpaces() = this.replace(" ", "")
//</editor-fold>

//<editor-fold desc="Dates">
fun String.toDate(parseFormat: String = com.ixnevia.android.utils.NNSettingsString("OrderHistoryDateFormat"), timeZone: TimeZone = TimeZone.getDefault()): Date? {
    return try {
        val inSdf = SimpleDateFormat(parseFormat, Locale.US)
        inSdf.timeZone = timeZone
        inSdf.parse(this)
    } catch (e: ParseException) {
        return null
    }
}

/**
 * Uses Locale.US, matching toDate, so month and day names stay fixed whatever the device locale
 * is.
 */
fun Date.toFormattedString(format: String): String {
    return SimpleDateFormat(format, Locale.US).format(this)
}
//</editor-fold>

//<editor-fold desc="Misc.">
fun postEvent(event: Any, sticky: Boolean = false) =
        when (sticky) {
            // A sticky post keeps the event in EventBus so that subscribers registering later
            // still receive it.
            true -> EventBus.getDefault().postSticky(event)
            else -> EventBus.getDefault().post(event)
        }

fun isAction(url: String?): Boolean = DeepLinkHandler.FACTORY.isAction(url)

/**
 * A view that is not shown returns false. Otherwise its on-screen rectangle counts as visible only
 * if it overlaps a screen rectangle built from SettingsManager's width and height. Rect.intersect
 * returns false when they do not overlap.
 */
fun isViewVisible(view: View): Boolean {
    when {
        !view.isShown -> return false
        else -> {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            val screen = Rect(0, 0, SettingsManager.getInstance().screenWidth, SettingsManager.getInstance().screenHeight)
            return rect.intersect(screen)
        }
    }
}

// Runs the block only when both values are non-null
fun <T1 : Any, T2 : Any, R : Any> safeLet(first: T1?, second: T2?, block: (T1, T2) -> R?): R? =
        if (first != null && second != null) block(first, second) else null

/**
 * The caller's block runs before the text line limit is set, so the limit of 3 lines replaces any
 * maxLines the block sets. The snackbar is shown last.
 */
fun View.snackbar(message: String, f: Snackbar.() -> Unit = {}) {
    val snackbar = Snackbar.make(this, message, Snackbar.LENGTH_SHORT)
    f(snackbar)

    snackbar.view.findViewById<TextView>(R.id.snackbar_text)?.apply {
        maxLines = 3
    }

    snackbar.show()
}

/**
 * Skipped while the activity is finishing. Otherwise it anchors to the content root view.
 */
fun Activity.snackbar(message: String, f: Snackbar.() -> Unit = {}) {
    when {
        !isFinishing -> findViewById<View>(android.R.id.content).snackbar(message, f)
    }
}

/**
 * Shows nothing unless the fragment is added, and nothing if activity is null.
 */
fun Fragment.snackbar(message: String, f: Snackbar.() -> Unit = {}) {
    when {
        isAdded -> activity?.snackbar(message, f)
    }
}

/**
 * Runs an action.
 * @param action the action to run.
 */
fun Activity.runAction(action: String) {
    // The action string is first turned into an action by DeepLinkHandler.FACTORY, then dispatched
    // with this activity as context.
    ActionDispatcher.INSTANCE.processAction(DeepLinkHandler.FACTORY.buildAction(action), this)
}

fun Context.dimen(dimen: Int): Int = resources.getDimensionPixelSize(dimen)
/**
 * The !! throws if the resource lookup gives null.
 */
fun Context.drawable(drawable: Int): Drawable = getDrawable(this, drawable)!!
fun Context.color(color: Int): Int = getColor(this, color)

/**
 * Divides by 100 using BigDecimal, so 1234 becomes 12.34. Dividing by 100 always gives an exact
 * result, so divide never throws here.
 */
fun Int.divideTo2Dp(): Double = BigDecimal.valueOf(this.toLong())
        .divide(BigDecimal.valueOf(100L))
        .toDouble()

/**
 * Without a Vibrator service it does nothing. VibrationEffect exists from API 26 (O), and older
 * versions take the duration directly. The default duration is 200 ms.
 */
fun Context.vibrate(duration: Long = 200) {
    when (val vibrator = getSystemService(Vibrator::class.java)) {
        null -> return
        else -> when {
            SDK_INT >= O -> vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
            else -> vibrator.vibrate(duration)
        }
    }
}

// ImageView extension
fun ImageView.loadImage(url: String?, loadListener: Callback? = null) = when {
    // A null or empty URL only logs a debug message and leaves the image view unchanged.
    url.isNullOrEmpty() -> Timber.d(null as Throwable?, "Attempting to load empty image URL")
    else -> Picasso.with(this.context).load(url).into(this, loadListener)
}

fun ImageView.loadPortraitImage(url: String?, loadListener: Callback? = null) = when {
    url.isNullOrEmpty() -> Timber.d(null as Throwable?, "Attempting to load empty image URL")
    else -> Picasso.with(this.context).load(url).centerCrop().fit().into(this, loadListener)
}

/**
 * Builds a path under the app's private files directory in a json_cache folder. Nothing here
 * creates the folder.
 */
fun Context.jsonFileDir(fileName: String) = "${filesDir.absolutePath}/json_cache/$fileName"
//</editor-fold>

//<editor-fold desc="Extension functions">
fun TextView.regularFont() {
    this.typeface = getFont(context, R.font.union_regular)
}

fun TextView.semiBoldFont() {
    this.typeface = getFont(context, R.font.union_bold)
}

fun TextView.boldFont() {
    this.typeface = getFont(context, R.font.union_bold)
}

/**
 * The editable passes through Kotlin's nullable toString, so null arrives as the text "null".
 * afterTextChangedEditable skips null instead.
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    })
}

fun EditText.afterTextChangedEditable(afterTextChanged: (Editable) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(editable: Editable?) = editable?.let { afterTextChanged(it) } ?: Unit
    })
}

/**
 * Selecting a tab sets its text to the bold font and unselecting sets it to the regular font,
 * while reselecting does nothing. Tabs are found as child 0 of the TabLayout, indexed by tab
 * position. A different view structure makes the ViewGroup casts throw.
 */
fun TabLayout.attachFontListener() {
    this.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            changeFont(tab, false)
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            changeFont(tab, true)
        }

        fun changeFont(tab: TabLayout.Tab?, isTabSelected: Boolean) {
            tab?.let {
                val vg = getChildAt(0) as ViewGroup
                val tabViewGroup = vg.getChildAt(it.position) as ViewGroup

                for (i in 0 until tabViewGroup.childCount) {
                    val tabViewChild = tabViewGroup.getChildAt(i)

                    if (tabViewChild is TextView) {
                        if (isTabSelected) tabViewChild.semiBoldFont()
                        else tabViewChild.regularFont()
                    }
                }
            }
        }
    })
}

/**
 * Works like attachFontListener but applies text appearance styles instead of fonts.
 * selectedTextStyle is used when the tab is selected, and defaultTextStyle when then yields null.
 */
fun TabLayout.attachTextStyleListener(
        selectedTextStyle: Int,
        defaultTextStyle: Int
) {

    this.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            changeFont(tab, false)
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            changeFont(tab, true)
        }

        fun changeFont(tab: TabLayout.Tab?, isTabSelected: Boolean) {
            tab?.let {
                val vg = getChildAt(0) as ViewGroup
                val tabViewGroup = vg.getChildAt(it.position) as ViewGroup

                for (i in 0 until tabViewGroup.childCount) {
                    val tabViewChild = tabViewGroup.getChildAt(i)

                    if (tabViewChild is TextView) {
                        val realTextStyle = isTabSelected.then { selectedTextStyle } ?: defaultTextStyle

                        tabViewChild.setTextAppearance(realTextStyle)
                    }
                }
            }
        }
    })
}

/**
 * Adds the collection for the given key and casts the result back to ApiRequest<T>, so the call
 * can be chained.
 */
fun <T> ApiRequest<T>.apiKey(apiKey: String) = collection(NNSettingsCollection(apiKey)) as ApiRequest<T>

/**
 * Wraps the lambda and error class in an ErrorResponseListener and returns the builder E, so calls
 * can be chained.
 */
fun <T, E : RequestBuilder<T, E>, ErrorT> E.errorListener(clazz: Class<ErrorT>, errorListener: (ErrorT?, Throwable?) -> Unit): E =
        this.errorListener(ErrorResponseListener(errorListener, clazz))
//</editor-fold>
@JvmName("jsonFileDirOf") fun jsonFileDir(context: Context, fileName: String) = context.jsonFileDir(fileName)
