/*
 * Static accessors that take a LifecycleAccessors argument but never read it and never return a
 * value.
 */
package lifecycle

import lifecycle.j_2

class LifecycleAccessors {

    companion object {
        // Always throws a NullPointerException.
        @JvmStatic
        fun getDispatchQueue(accessors: LifecycleAccessors): DispatchQueue = throw NullPointerException()

        // Always throws a NullPointerException.
        @JvmStatic
        fun getMinState(accessors: LifecycleAccessors): j_2.b_2 = throw NullPointerException()
    }
}
