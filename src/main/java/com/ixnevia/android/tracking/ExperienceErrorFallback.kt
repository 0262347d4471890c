package com.ixnevia.android.tracking

class ExperienceErrorFallback(private val callback: (Boolean) -> Unit, private val flag: Boolean) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        callback.invoke(flag)
    }
}
