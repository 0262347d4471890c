package com.ixnevia.android.checkout

/**
 * States that determine what Mobile Field error is displayed in pickup forms
 */
enum class PickupMobileErrorType {
    REQUIRED, INVALID, NONE
}
