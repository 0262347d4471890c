/*
 * Home screen module filter for the recent module type.
 */
package app.recentlyviewed

import app.homescreen.ModuleTypeFilter

class RecentlyViewedTab : ModuleTypeFilter("recent")
