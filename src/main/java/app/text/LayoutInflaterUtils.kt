/*
 * Small top-level helpers that each run a fixed chain of calls: appending to StringBuilders,
 * filling maps and sets, null checks through Intrinsics, logging, reflection, settings lookups,
 * JSON types and view inflation. They share no state. A builder passed in is changed in place, and
 * helpers that return a String give the builder's whole contents, including any text it already
 * held.
 */
package app.text

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ApiRequest
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.utils.NNSettingsString
import app.net.util.JsonMapper
import app.settings.SettingsAccessor
import com.fasterxml.jackson.databind.type.CollectionType
import java.lang.reflect.Type
import java.util.Arrays
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1

fun appendListAndChar(builder: StringBuilder, list: List<*>, separator: Char): String {
	// For a builder holding "a=", with listOf(1, 2) and ',', this returns "a=[1, 2],".
	builder.append(list)
	builder.append(separator)
	return builder.toString()
}

fun appendBooleanAndChar(builder: StringBuilder, flag: Boolean, separator: Char): String {
	builder.append(flag)
	builder.append(separator)
	return builder.toString()
}

/**
 * Only the first count arguments are passed on, and Arrays.copyOf pads with nulls when count
 * exceeds args.size. For example, args [1, 2, 3] with count 2 and "%d-%d" give "1-2".
 */
fun formatWithArgs(args: Array<Any?>, count: Int, format: String, expression: String): String {
	val text = String.format(format, *Arrays.copyOf(args, count))
	Intrinsics.checkNotNullExpressionValue(text, expression)
	return text
}

fun builderOfChar(first: Char): StringBuilder = StringBuilder().append(first)

fun builderOf(first: String): StringBuilder = StringBuilder().append(first)

/**
 * For example, ("n=", 5, ";") gives a builder holding "n=5;", ready for further appends.
 */
fun builderOfStringIntString(prefix: String, value: Int, suffix: String): StringBuilder =
	StringBuilder().append(prefix).append(value).append(suffix)

fun builderOfTwo(first: String, second: String): StringBuilder = StringBuilder().append(first).append(second)

fun builderOfThree(first: String, second: String, third: String): StringBuilder =
	StringBuilder().append(first).append(second).append(third)

/**
 * For example, a list hash of 10 with offset 3 and factor 31 gives (10 + 3) * 31 = 403; overflow
 * wraps silently.
 */
fun hashListWithOffset(list: List<*>, offset: Int, factor: Int): Int = (list.hashCode() + offset) * factor

/**
 * Owner, name, signature and flags go unchanged into the reference, which Reflection turns into a
 * KMutableProperty1.
 */
fun mutablePropertyOf(owner: Class<*>, name: String, signature: String, flags: Int): KMutableProperty1<*, *> =
	Reflection.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))

/**
 * Each value comes before its key in the parameter list, except first, which comes before map.
 */
fun putFourInts(first: Int, map: HashMap<String, Int>, firstKey: String, second: Int, secondKey: String,
				third: Int, thirdKey: String, fourth: Int, fourthKey: String) {
	// The puts run in order, so a repeated key keeps the later value; for example, if firstKey
	// equals thirdKey, third is kept.
	map.put(firstKey, first)
	map.put(secondKey, second)
	map.put(thirdKey, third)
	map.put(fourthKey, fourth)
}

/**
 * Performs the same puts in the same order as putFourInts.
 */
fun putIntEntries(first: Int, map: HashMap<String, Int>, firstKey: String, second: Int, secondKey: String,
				  third: Int, thirdKey: String, fourth: Int, fourthKey: String) {
	map.put(firstKey, first)
	map.put(secondKey, second)
	map.put(thirdKey, third)
	map.put(fourthKey, fourth)
}

fun appendClassName(type: Class<*>, builder: StringBuilder, suffix: String) {
	// Class.name is the binary name, so a nested class prints with a $ separator.
	builder.append(type.name)
	builder.append(suffix)
}

fun toastString(key: String, expression: String, duration: Int, mask: Int, marker: Any?) {
	// The looked-up string must be non-null before it reaches the toast call.
	val text = SettingsAccessor.string(key)
	Intrinsics.checkNotNullExpressionValue(text, expression)
	// mask selects which arguments take their defaults
	if (mask and 2 != 0) toast(text) else toast(text, duration)
}

fun checkThreeParameters(first: String?, firstName: String, second: String?, secondName: String,
						 third: String?, thirdName: String) {
	// The checks run in order and stop at the first null, whose name appears in the thrown
	// message.
	Intrinsics.checkNotNullParameter(first, firstName)
	Intrinsics.checkNotNullParameter(second, secondName)
	Intrinsics.checkNotNullParameter(third, thirdName)
}

fun appendWithChar(builder: StringBuilder, first: String, separator: Char, second: String) {
	builder.append(first)
	builder.append(separator)
	builder.append(second)
}

fun appendFourStrings(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
	builder.append(first)
	builder.append(second)
	builder.append(third)
	builder.append(fourth)
}

fun addFourStrings(set: HashSet<String>, first: String, second: String, third: String, fourth: String) {
	// Duplicates collapse, so the set grows by between zero and four entries.
	set.add(first)
	set.add(second)
	set.add(third)
	set.add(fourth)
}

/**
 * Maps value linearly; for example, value 5, start 2, scale 10 and offset 1 give (5 - 2) * 10 + 1
 * = 31.
 */
fun scaleAndOffset(value: Float, start: Float, scale: Float, offset: Float): Float = (value - start) * scale + offset

fun invokeWithSettingsString(callback: (Any?) -> Unit, callbackName: String, first: String, second: String,
							 mask: Int, marker: Any?) {
	// The callback is checked before the settings string is built, so a null callback fails
	// without NNSettingsString$default being called.
	Intrinsics.checkNotNullParameter(callback, callbackName)
	// mask selects which arguments take their defaults
	callback.invoke(if (mask and 2 != 0) NNSettingsString(first) else NNSettingsString(first, second))
}

/**
 * For example, (3, 4, 5, 6) gives 3 * 4 + 5 + 6 = 23.
 */
fun multiplyAndAdd(first: Int, second: Int, third: Int, fourth: Int): Int = first * second + third + fourth

/**
 * The pattern is compiled on every call and must match the whole input, so \d+ matches "123" but
 * not "a123"; an invalid pattern throws.
 */
fun matchesRegex(pattern: String, input: String): Boolean = Regex(pattern).matches(input)

/**
 * The capacity only sizes the initial buffer; a negative value throws NegativeArraySizeException.
 */
fun concatWithCapacity(capacity: Int, text: String, value: Int): String =
	StringBuilder(capacity).append(text).append(value).toString()

fun inflateInto(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean, expression: String): View {
	// The parent only supplies the inflater. With attachToRoot true and a non-null root, inflate
	// returns root rather than the new view.
	val view = parent.layoutInflater().inflate(layoutId, root, attachToRoot)
	Intrinsics.checkNotNullExpressionValue(view, expression)
	return view
}

/**
 * For example, ArrayList::class.java with an element class gives the type used to read a JSON
 * array into a typed list; it is built by the mapper from JsonMapper.get().
 */
fun collectionTypeOf(collectionClass: Class<out Collection<*>>, elementClass: Class<*>): CollectionType =
	JsonMapper.get().typeFactory.constructCollectionType(collectionClass, elementClass)

fun classNameString(type: Class<*>, builder: StringBuilder): String {
	builder.append(type.name)
	return builder.toString()
}

fun <T> apiRequestOf(type: Class<T>, apiKey: String): ApiRequest<T> = ApiRequest(type).apiKey(apiKey)

fun classNameWithSuffix(type: Class<*>, builder: StringBuilder, suffix: String): String {
	builder.append(type.name)
	builder.append(suffix)
	return builder.toString()
}

fun simpleNamesString(type: Class<*>, builder: StringBuilder, middle: String, suffix: String): String {
	// The simple name appears twice; for example, String with "." and "()" appends
	// "String.String()".
	builder.append(type.simpleName)
	builder.append(middle)
	builder.append(type.simpleName)
	builder.append(suffix)
	return builder.toString()
}

fun concatInt(text: String, value: Int): String = text + value

fun concatIntBetween(prefix: String, value: Int, suffix: String): String = prefix + value + suffix

fun concatLong(text: String, value: Long): String = text + value

fun concatFragment(prefix: String, fragment: Fragment, suffix: String): String = prefix + fragment + suffix

/**
 * A null value is appended as "null".
 */
fun concatObject(text: String, value: Any?): String = text + value

fun concatTwo(first: String, second: String): String = first + second

fun concatThree(first: String, second: String, third: String): String = first + second + third

fun settingsString(first: String, second: String, flag: Boolean, expression: String): String {
	// An empty map is passed as the third argument, and flag is passed through unchanged.
	val text = SettingsAccessor.string(first, second, emptyMap<String, String>(), flag)
	Intrinsics.checkNotNullExpressionValue(text, expression)
	return text
}

/**
 * Appends type.toString(); for a Class this is "class " followed by its name, such as "class
 * java.lang.String".
 */
fun concatType(text: String, type: Type): String = text + type

fun appendIntAndChar(builder: StringBuilder, value: Int, separator: Char): String {
	builder.append(value)
	builder.append(separator)
	return builder.toString()
}

fun appendIntAndString(builder: StringBuilder, value: Int, suffix: String): String {
	builder.append(value)
	builder.append(suffix)
	return builder.toString()
}

fun appendObjectAndChar(builder: StringBuilder, text: String, separator: Char): String {
	// Casting to Any? selects the Object overload, which appends the same text.
	builder.append(text as Any?)
	builder.append(separator)
	return builder.toString()
}

fun appendStringAndChar(builder: StringBuilder, text: String, separator: Char): String {
	builder.append(text)
	builder.append(separator)
	return builder.toString()
}

fun appendTwoStrings(builder: StringBuilder, first: String, second: String): String {
	builder.append(first)
	builder.append(second)
	return builder.toString()
}

/**
 * For example, "a" hashes to 97, so offset 1 and factor 31 give (97 + 1) * 31 = 3038.
 */
fun hashStringWithOffset(text: String, offset: Int, factor: Int): Int = (text.hashCode() + offset) * factor

fun appendThreeStrings(builder: StringBuilder, first: String, second: String, third: String): String {
	builder.append(first)
	builder.append(second)
	builder.append(third)
	return builder.toString()
}

/**
 * Performs the same appends as appendFourStrings, then returns the builder's contents.
 */
fun appendFourStringsToString(builder: StringBuilder, first: String, second: String, third: String,
							  fourth: String): String {
	builder.append(first)
	builder.append(second)
	builder.append(third)
	builder.append(fourth)
	return builder.toString()
}

/**
 * The names the callers use for the helpers above.
 */
object LayoutInflaterUtils {
	@JvmStatic fun concat(text: String, value: Any?): String = concatObject(text, value)

	@JvmStatic fun invokeWithMessage(callback: (Any?) -> Unit, callbackName: String, first: String, second: String?,
									 mask: Int, marker: Any?) =
		invokeWithSettingsString(callback, callbackName, first, second.orEmpty(), mask, marker)

	@JvmStatic fun getString(key: String, expression: String, duration: Int, mask: Int, marker: Any?) =
		toastString(key, expression, duration, mask, marker)

	@JvmStatic fun getString(first: String, second: String, flag: Boolean, expression: String): String =
		settingsString(first, second, flag, expression)

	@JvmStatic fun <T> apiRequest(type: Class<T>, apiKey: String): ApiRequest<T> = apiRequestOf(type, apiKey)

	@JvmStatic fun <T> buildRequest(type: Class<T>, apiKey: String): ApiRequest<T> = apiRequestOf(type, apiKey)

	@JvmStatic fun <T> requestBuilder(type: Class<T>, apiKey: String): ApiRequest<T> = apiRequestOf(type, apiKey)

	@JvmStatic fun collectionType(collectionClass: Class<out Collection<*>>, elementClass: Class<*>): CollectionType =
		collectionTypeOf(collectionClass, elementClass)

	@JvmStatic fun createCollectionType(collectionClass: Class<out Collection<*>>, elementClass: Class<*>): CollectionType =
		collectionTypeOf(collectionClass, elementClass)
}
