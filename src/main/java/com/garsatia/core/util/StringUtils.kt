/*
 * Holds the shared constants: algorithm names for random bytes and hashing, the platform source
 * tag, the library version string, names for background work, and event type names with their
 * attribute keys. These are const vals, so the compiler copies each value into every place that
 * uses it. Code in other modules must be recompiled to see a change.
 */
package com.garsatia.core.util

class StringUtils {
    companion object {
        internal const val ENCRYPTION_ALGORITHM_SHA1PRNG = "SHA1PRNG" //Used to generate random session data.
        internal const val ENCRYPTION_ALGORITHM_SHA256 = "SHA-256" //Used to generate hashes.
        internal const val source = "android"
        /**
         * The hex digits are in ascending order, so index i is the digit for the nibble value i.
         */
        internal const val chars = "0123456789ABCDEF"
        private const val GARSATIA_ANDROID = "-ravelinandroid"
        /**
         * The version string joins the numeric part to the private suffix constant, so changing
         * either one changes the reported version.
         */
        internal const val garsatiaVersion = "1.0.2$GARSATIA_ANDROID"
        /**
         * These keys name the inputs given to background work, and the two names below it label
         * the work itself.
         */
        internal const val WORKER_KEY_PAYLOAD = "Payload"
        internal const val WORKER_KEY_APIKEY = "Api"
        internal const val WORKER_KEY_MOBILE_REPORT_REQUEST = "MobileReportRequest"
        internal const val WORKER_UNIQUE_NAME = "GarsatiaSendInformation"
        internal const val WORKER_UNIQUE_NAME_FINGERPRINT = "GarsatiaSendFingerprint"

        //ME Events
        internal const val MOBILE_REPORT_SOURCE_PANICS = "panic"
        internal const val MOBILE_REPORT_SOURCE_FINGERPRINT = "fingerprint"
        internal const val MOBILE_REPORT_SOURCE_CLICKSTREAM = "clickstream"
        internal const val EVENT_TYPE_PASTE = "paste"
        //Paste Event Values
        internal const val EVENT_NAME_PASTE = "PASTE"
        internal const val EVENT_NAME_PAGE_LOAD = "PAGE_LOADED"

        // CS Event Types
        internal const val EVENT_TYPE_TRACK = "track"

        /**
         * Login and logout types are uppercase like the commerce event names below, unlike the
         * lowercase track and paste types.
         */
        internal const val EVENT_TYPE_LOGIN = "LOGIN"
        internal const val EVENT_TYPE_LOGOUT = "LOGOUT"

        // Add to cart event type
        internal const val ADD_TO_CART = "ADD_TO_CART"
        /**
         * Several event types share the same attribute strings, such as itemName and quantity, so
         * renaming one of them affects them all.
         */
        internal const val ADD_TO_CART_ITEM_NAME_TAG = "itemName"
        internal const val ADD_TO_CART_QUANTITY_TAG = "quantity"

        // Remove from cart event type
        internal const val REMOVE_FROM_CART = "REMOVE_FROM_CART"
        internal const val REMOVE_FROM_CART_ITEM_NAME_TAG = "itemName"
        internal const val REMOVE_FROM_CART_QUANTITY_TAG = "quantity"

        // Select option event type
        internal const val SELECT_OPTION = "SELECT_OPTION"
        internal const val SELECT_OPTION_OPTION_TAG = "option"
        internal const val SELECT_OPTION_OPTION_VALUE_TAG = "optionValue"

        // View content event type
        internal const val VIEW_CONTENT = "VIEW_CONTENT"
        /**
         * View content events carry only one attribute, the content type.
         */
        internal const val VIEW_CONTENT_TYPE = "contentType"

        // Search event type
        internal const val SEARCH = "SEARCH"
        internal const val SEARCH_VALUE_TAG = "searchValue"

        // Add to wishlist event type
        internal const val ADD_TO_WISHLIST = "ADD_TO_WISHLIST"
        internal const val ADD_TO_WISHLIST_ITEM_NAME_TAG = "itemName"

        // Remove from wishlist event type
        internal const val REMOVE_FROM_WISHLIST = "REMOVE_FROM_WISHLIST"
        internal const val REMOVE_FROM_WISHLIST_ITEM_NAME_TAG = "itemName"
    }
}
