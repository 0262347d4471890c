package app.core.extensions

import android.content.Context
import com.cyrolor.framework.nnbase.extensions.color as colorOf

object ColorUtils {
    @JvmStatic fun color(context: Context, colorRes: Int): Int = colorOf(context, colorRes)
}
