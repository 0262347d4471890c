/*
 * Abstract class implementing l0 and declaring no members of its own.
 */
package lifecycle

import kotlinx.coroutines.CoroutineScope

abstract class LifecycleCoroutineScope : CoroutineScope
