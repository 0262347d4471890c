// Stand-in for Kohii 1.1 (kohii-core, kohii-exoplayer 1.1.0.2011003), which runs only on ExoPlayer 2.11.3 that no registry serves: binds media to player views through the ExoPlayer stand-in, renders nothing.
package kohii.v1.exoplayer

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kohii.v1.core.Binder
import kohii.v1.core.Manager
import kohii.v1.media.MediaItem

/** The app's player engine: one per application, with a manager per registered host. */
class Kohii private constructor() {

  private val managers = mutableListOf<Manager>()

  /** The manager of the host (a fragment or an activity); released when the host is destroyed. */
  fun register(host: LifecycleOwner): Manager {
    managers.firstOrNull { it.host === host }?.let { return it }
    val manager = Manager(host)
    managers += manager
    host.lifecycle.addObserver(LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_DESTROY) {
        manager.release()
        managers.remove(manager)
      }
    })
    return manager
  }

  fun setUp(media: MediaItem): Binder = Binder(this, media)

  /** Pauses the manager's playbacks until unlocked. */
  fun lockManager(manager: Manager) {
    manager.isLocked = true
  }

  fun unlockManager(manager: Manager) {
    manager.isLocked = false
  }

  fun managerFor(container: View): Manager? = managers.lastOrNull { it.holds(container) }

  companion object {
    private var instance: Kohii? = null

    operator fun get(context: Context): Kohii = instance ?: Kohii().also { instance = it }

    operator fun get(fragment: Fragment): Kohii = get(fragment.requireContext())
  }
}
