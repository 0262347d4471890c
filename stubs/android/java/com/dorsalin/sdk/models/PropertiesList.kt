// Stand-in for the Dorsalin SDK (push and customer engagement), which no registry serves: the properties of an event or customer.
package com.dorsalin.sdk.models

class PropertiesList(val properties: Map<String, Any?>)
