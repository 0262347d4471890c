/*
 * Holds the drawer's menu entries, read by Jackson from the "menuItems" JSON field.
 */
package com.ixnevia.android.base.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Drawer(
        @JsonProperty("menuItems") val menuItems: List<DrawerItem>
)
