/*
 * Static accessors that take a LifecycleAccessors argument but never read it and never return a
 * value.
 */
package lifecycle

import androidx.lifecycle.Lifecycle

class LifecycleAccessors {

    companion object {
        // Always throws a NullPointerException.
        @JvmStatic
        fun getDispatchQueue(accessors: LifecycleAccessors): DispatchQueue = throw NullPointerException()

        // Always throws a NullPointerException.
        @JvmStatic
        fun getMinState(accessors: LifecycleAccessors): Lifecycle.State = throw NullPointerException()
    }
}
