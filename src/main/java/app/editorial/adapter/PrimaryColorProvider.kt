/*
 * Supplies the colorPrimary resource id, not a resolved color value.
 */
package app.editorial.adapter

import com.ixnevia.android.R

object PrimaryColorProvider : () -> Int {
    override fun invoke(): Int {
        return R.color.colorPrimary
    }
}
