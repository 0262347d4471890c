/*
 * Turns a list of parsed markup nodes into one styled CharSequence by giving each node's text
 * spans that cover its whole length. spannify walks the nodes in order and appends each one to a
 * shared builder. Each declaration is first offered to the caller's customSpanner. Only if that
 * returns null is the declaration matched against the built-in property names. Fonts, images and
 * styles are looked up by name through the application context, so that context must be ready
 * before spannify runs.
 */
package app.text.spans

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.Layout
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import androidx.core.content.res.ResourcesCompat
import app.core.BaseApplication
import app.action.ActionDispatcher
import com.cyrolor.framework.nnbase.extensions.drawable
import app.telemetry.Telemetry
import com.cyrolor.framework.nnbase.extensions.parseColour
import com.ixnevia.android.R
import app.markup.parse.Node
import app.ui.span.CallbackClickableSpan
import app.ui.span.CenteredImageSpan
import app.ui.span.CustomTypefaceSpan
import app.ui.span.FixedLineHeightSpan
import app.ui.span.LetterSpacingSpan

/**
 * customSpanner gets each property and value pair and takes priority: a non-null result is the
 * only span added for that declaration.
 */
class SpanBuilder(
	private val nodes: List<Node>,
	private val customSpanner: (property: String, value: String) -> CharacterStyle?
) {
	
	// A failing declaration is logged and skipped, so the rest of the text still renders
	private inline fun runSafely(block: () -> Unit) {
		try {
			block()
		} catch (e: Exception) {
			Telemetry.logException(e)
		}
	}
	
	/**
	 * The builder is created once, filled by the loop and returned, so the output keeps the node
	 * order.
	 */
	fun spannify(): CharSequence = SpannableStringBuilder().also { builder ->
		nodes.forEach { node ->
			var spannable = SpannableString(node.text).takeIf {
				// A node with empty text, or with null or no declarations, is appended as plain
				// text and gets no spans.
				node.text.isNotEmpty() && !node.declarations.isNullOrEmpty()
			} ?: run {
				builder.append(node.text)
				return@forEach
			}
			
			// Declarations run in list order, and each adds its own span over the same full range,
			// so two colour declarations leave both spans on the text.
			node.declarations.orEmpty().forEach { declaration ->
				customSpanner(declaration.property, declaration.value)?.let { customSpan ->
					spannable.setSpan(customSpan, 0, spannable.length, SPAN_EXCLUSIVE_EXCLUSIVE)
					// This moves on to the next declaration. customSpanner is called outside
					// runSafely, so an exception it throws leaves spannify.
					return@forEach
				}
				
				// A property with no branch below adds nothing.
				when (declaration.property) {
					"strike" -> runSafely {
						spannable.setSpan(StrikethroughSpan(), 0, spannable.length, SPAN_EXCLUSIVE_EXCLUSIVE)
					}
					
					"u" -> runSafely {
						spannable.setSpan(UnderlineSpan(), 0, spannable.length, SPAN_EXCLUSIVE_EXCLUSIVE)
					}
					
					"align" -> runSafely {
						// Any other align value adds no span.
						when (declaration.value) {
							"start" -> spannable.setSpan(
								AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL),
								0,
								spannable.length,
								SPAN_EXCLUSIVE_EXCLUSIVE
							)
							
							"center", "centre" -> spannable.setSpan(
								AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
								0,
								spannable.length,
								SPAN_EXCLUSIVE_EXCLUSIVE
							)
							
							"end" -> spannable.setSpan(
								AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),
								0,
								spannable.length,
								SPAN_EXCLUSIVE_EXCLUSIVE
							)
						}
					}
					
					"color", "colour" -> runSafely {
						spannable.setSpan(
							ForegroundColorSpan(declaration.value.parseColour()),
							0,
							spannable.length,
							SPAN_EXCLUSIVE_EXCLUSIVE
						)
					}
					
					
					"background" -> runSafely {
						spannable.setSpan(
							BackgroundColorSpan(declaration.value.parseColour()),
							0,
							spannable.length,
							SPAN_EXCLUSIVE_EXCLUSIVE
						)
					}
					
					"size" -> runSafely {
						// The true flag reads the number as dip, so "14" gives 14dp. A value like
						// "14.5" fails toInt and is logged by runSafely.
						spannable.setSpan(
							AbsoluteSizeSpan((declaration.value.toInt()), true),
							0,
							spannable.length,
							SPAN_EXCLUSIVE_EXCLUSIVE
						)
					}
					
					"letterspacing" -> runSafely {
						spannable.setSpan(
							LetterSpacingSpan(declaration.value.toFloat()),
							0,
							spannable.length,
							SPAN_EXCLUSIVE_EXCLUSIVE
						)
					}
					
					"lineheight" -> runSafely {
						spannable.setSpan(
							FixedLineHeightSpan(declaration.value.toInt()),
							0,
							spannable.length,
							SPAN_EXCLUSIVE_EXCLUSIVE
						)
					}
					
					"font" -> runSafely {
						// The value is taken as a resource entry name of type font in the app's
						// own package.
						@SuppressLint("DiscouragedApi") val resourceId = BaseApplication.getContext().resources.getIdentifier(
							declaration.value,
							"font",
							BaseApplication.getContext().packageName
						)
						// getIdentifier returns 0 when no such resource exists, so the declaration
						// is skipped.
						if (resourceId == 0) return@runSafely
						
						ResourcesCompat.getFont(BaseApplication.getContext(), resourceId)
							?.let { typeface ->
								spannable.setSpan(
									CustomTypefaceSpan(typeface),
									0,
									spannable.length,
									SPAN_EXCLUSIVE_EXCLUSIVE
								)
							}
					}
					
					"img" -> runSafely {
						val drawable = BaseApplication.getContext().drawable(declaration.value)
						// A missing image leaves the node without text
						if (drawable == null) spannable = SpannableString("")
						else {
							// A drawable draws nothing until it has bounds, so its intrinsic size
							// is used here.
							drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
							spannable.setSpan(
								CenteredImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
								0,
								spannable.length,
								SPAN_EXCLUSIVE_EXCLUSIVE
							)
						}
					}
					
					"action" -> runSafely {
						// The click only dispatches when the clicked view's context is an
						// Activity; any other context makes the click do nothing.
						CallbackClickableSpan { view ->
							(view.context as? Activity)?.let { activity ->
								ActionDispatcher.INSTANCE.processAction(declaration.value, activity)
							}
						}.also { span ->
							spannable.setSpan(span, 0, spannable.length, SPAN_EXCLUSIVE_EXCLUSIVE)
						}
					}
					
					"style" -> runSafely {
						val styleId = BaseApplication.getContext().resources.getIdentifier(
							declaration.value,
							"style",
							BaseApplication.getContext().packageName
						)
						if (styleId == 0) return@runSafely
						
						// Reads only the attributes listed in R.styleable.MyStyle from the named
						// style resource.
						val typedArray = BaseApplication.getContext().obtainStyledAttributes(styleId, R.styleable.MyStyle)
						try {
						
						// Apply the style's text colour, size, letter spacing and font
						if (typedArray.hasValue(R.styleable.MyStyle_android_textColor)) {
							spannable.setSpan(
								ForegroundColorSpan(
									typedArray.getColor(
										R.styleable.MyStyle_android_textColor,
										Color.BLACK
									)
								),
								0,
								spannable.length,
								SPAN_EXCLUSIVE_EXCLUSIVE
							)
						}
						if (typedArray.hasValue(R.styleable.MyStyle_android_textSize)) {
							// getDimensionPixelSize has already converted the size to pixels, so
							// false keeps AbsoluteSizeSpan from scaling it again.
							spannable.setSpan(
								AbsoluteSizeSpan(
									typedArray.getDimensionPixelSize(
										R.styleable.MyStyle_android_textSize,
										0
									), false
								),
								0,
								spannable.length,
								SPAN_EXCLUSIVE_EXCLUSIVE
							)
						}
						if (typedArray.hasValue(R.styleable.MyStyle_android_letterSpacing)) {
							spannable.setSpan(
								LetterSpacingSpan(
									typedArray.getFloat(
										R.styleable.MyStyle_android_letterSpacing, 0f
									)
								),
								0,
								spannable.length,
								SPAN_EXCLUSIVE_EXCLUSIVE
							)
						}
						// -1 is the fallback when the style sets no fontFamily, so no font lookup
						// is made.
						typedArray.getResourceId(R.styleable.MyStyle_fontFamily, -1).takeIf { it != -1 }
							?.let { fontId ->
								ResourcesCompat.getFont(BaseApplication.getContext(), fontId)?.let { typeface ->
									spannable.setSpan(
										CustomTypefaceSpan(typeface),
										0,
										spannable.length,
										SPAN_EXCLUSIVE_EXCLUSIVE
									)
								}
							}
						
						} finally {
							// The array is released whether or not anything above throws.
							typedArray.recycle()
						}
					}
				}
			}
			
			// This appends whichever spannable the declarations left, including the empty one from
			// a missing image.
			builder.append(spannable)
		}
	}
	
}
