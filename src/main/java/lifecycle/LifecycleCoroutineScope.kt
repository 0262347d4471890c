/*
 * Abstract class implementing l0 and declaring no members of its own.
 */
package lifecycle

import l.a.l0

abstract class LifecycleCoroutineScope : l0
