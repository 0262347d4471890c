// Stand-in for the Dorsalin SDK (push and customer engagement), which no registry serves: the project, its API address and push options.
package com.dorsalin.sdk.models

class DorsalinConfiguration {
    var authorization: String = ""
    var projectToken: String = ""
    var baseURL: String = ""
    var automaticPushNotification: Boolean = true
    var pushIcon: Int = 0
}
