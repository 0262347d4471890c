// Stand-in for the Dorsalin SDK (push and customer engagement), which no registry serves: a customer's ids by key.
package com.dorsalin.sdk.models

class CustomerIds {
    val ids = HashMap<String, String?>()

    fun withId(key: String, value: String?): CustomerIds = apply { ids[key] = value }
}
