/*
 * Supplies the CoroutineScope that ProvidersModule registers, creating a new one on each invoke
 * call.
 */
package app.di.modules

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal object CoroutineScopeBinding : Function1<Binding, CoroutineScope> {
    override fun invoke(bind: Binding): CoroutineScope {
        // Create a Coroutine scope using a background Dispatcher
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        // No Job is passed, so the CoroutineScope factory adds its own.
        return coroutineScope
    }
}
