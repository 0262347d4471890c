/*
 * Turns log inputs into strings and returns them without writing them anywhere.
 */
package com.garsatia.core.util

import androidx.annotation.Keep

class LogUtils {
    @Keep
    companion object {
        fun log(tag: String, message: Any?): String {
            return message.toString()
        }

        /**
         * A null throwable, or one with no message, gives the fixed network-error text.
         */
        fun log(e: Throwable?): String {
            val err = "Network connection error"
            return if(e != null){
                e.message ?: err
            } else {
                err
            }
        }

        fun log(message: String): String {
            return message
        }
    }
}
