/*
 * No-argument callback that only calls the startup activity's initStartupDefaults.
 */
package app

import com.ixnevia.android.StartupActivity

class StartupDefaultsAction(private val activity: StartupActivity) : Function0<kotlin.Unit> {
    override operator fun invoke() {
        activity.initStartupDefaults()
    }
}
