/*
 * Ties each page kind to the type string a page model carries.
 */
package e.o.a.a.m0.pagetype

/**
 * Page types.
 */
internal enum class PageType(val type: String) {
    BANNER("banner"), FORM("form"), END("end"), TOAST("toast")
}
