/*
 * Turns load-state changes into screen actions: DONE hides the activity's loader, ERROR shows a
 * toast and closes the activity, and LOADING or null leaves the screen as it is.
 */
package app.ugc

import androidx.lifecycle.Observer
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.usergeneratedcontent.UserGeneratedContentActivity

class LoadStateObserver(private val activity: UserGeneratedContentActivity) : Observer<LoadState>
{
    override fun onChanged(loadState: LoadState?)
    {
        when (loadState)
        {
            LoadState.DONE -> activity.hideLoader()

            LoadState.ERROR -> {
                toast("DefaultApiErrorMessage")
                activity.finish()
            }

            // A null state is handled here so that the when covers every case.
            LoadState.LOADING, null -> {
                /* ignore */
            }
        }
    }
}
