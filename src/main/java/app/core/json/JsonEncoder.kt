package app.core.json

import com.ixnevia.android.utils.jsonEncode as encode

/** The function form that callers import from here; the one definition is RIExtensions' String?.jsonEncode(). */
fun jsonEncode(value: String?): String = value.encode()
