package app.login

/**
 * EventBus event posted when the user signs out (UserSession.deleteDetails); open screens react in
 * RIActivity.onUserLoggedOut.
 */
class PackageMarker
