/*
 * Exposes two string-to-string maps and a nullable state name for tracking.
 */
package com.ixnevia.android.tracking.omniture

interface OmnitureInterface {
    val contextData: HashMap<String, String>
    val substitutions: HashMap<String, String>
    val stateName: String?
}
