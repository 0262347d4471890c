package app.ugc

import app.extensions.UserSession

/**
 * The divisions the content API is split by, under the session's landing division values.
 */
object ApiDivision {
    val WOMEN = UserSession.Gender.FEMALE
    val MEN = UserSession.Gender.MALE
}
