package testsupport

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts a screen shows (visible TextViews), in layout order. */
object ViewTexts {
    fun of(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v is TextView && v.isShown && v.text.isNotBlank()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) of(v.getChildAt(i), out)
        return out
    }
}
