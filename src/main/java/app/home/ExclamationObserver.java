/*
 * Ignores the observed integer. Every change simply makes the activity's presenter refresh its
 * exclamation state.
 */
package app.home;

import androidx.lifecycle.Observer;

import com.ixnevia.android.base.RIActivity;

public final class ExclamationObserver implements Observer<Integer> {

    public final RIActivity activity;

    public ExclamationObserver(RIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Integer integer) {
        activity.getPresenter().refreshExclamation();
    }
}
