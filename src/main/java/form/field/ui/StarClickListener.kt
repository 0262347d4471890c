/*
 * Click handler for the star rating icons: sets the rating to the tapped star's 1-based position,
 * updates the field presenter, and redraws the stars.
 */
package form.field.ui

import android.view.View
import com.usabilla.sdk.ubform.customViews.CheckableImageView
import com.usabilla.sdk.ubform.sdk.field.view.StarView

internal class StarClickListener(
    private val starView: StarView
) : View.OnClickListener {
    override fun onClick(v: View) {
        val starIconView = v as CheckableImageView
        // A checked star only lowers the rating when the star after it is checked as well
        var doUpdate = !starIconView.isChecked ||
            (starView.stars.indexOf(starIconView) != starView.stars.lastIndex &&
                starView.stars[starView.stars.indexOf(starIconView) + 1].isChecked)

        // E.g. with stars 1–3 checked, tapping star 2 sets the rating to 2, but tapping star 3
        // changes nothing.
        if (doUpdate) {
            starView.currentRating = starView.stars.indexOf(starIconView) + 1
            starView.fieldPresenter.fieldUpdate(starView.stars.indexOf(starIconView) + 1)
            starView.refreshStars()
        }
    }
}
