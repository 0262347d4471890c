/*
 * Ignores the view and reports whether the shared user session has credentials.
 */
package com.ixnevia.android.basket

import android.view.View
import app.extensions.UserSession

object CredentialsPredicate : (View) -> Boolean {
    override fun invoke(v: View): Boolean = UserSession.instance.hasCredentials()
}
