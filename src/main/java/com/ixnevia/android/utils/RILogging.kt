package com.ixnevia.android.utils

import timber.log.Timber

internal inline fun debugLog(e: Throwable? = null, message: () -> String) = Timber.d(e, message.invoke())

internal inline fun errorLog(e: Throwable? = null, message: () -> String) = Timber.e(e, message.invoke())

internal inline fun infoLog(message: () -> String) = Timber.i(message.invoke())

internal inline fun verboseLog(message: () -> String) = Timber.v(message.invoke())

internal inline fun warnLog(e: Throwable? = null, message: () -> String) = Timber.w(e, message.invoke())
