/*
 * Holds an outcome as either a typed response or the Throwable that prevented it.
 */
package com.cyrolor.framework.nnnetwork.network.model

sealed class SyncResponse<out Type> {
    class Success<out Type>(val response: Type) : SyncResponse<Type>()
    class Failure<out Type>(val exception: Throwable) : SyncResponse<Type>()
}
