package app.homescreen

/** A [ModuleTypeFilter] object which holds a set of module types
 */
open class ModuleTypeFilter(vararg val type: String)
