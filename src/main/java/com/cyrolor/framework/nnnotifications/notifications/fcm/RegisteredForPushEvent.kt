package com.cyrolor.framework.nnnotifications.notifications.fcm

/**
 * Emitted once a push registration attempt has finished
 */
data class RegisteredForPushEvent(val success:Boolean)
