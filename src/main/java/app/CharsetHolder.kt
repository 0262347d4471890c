package app

import java.nio.charset.StandardCharsets

/**
 * Singleton class for a [String]'s char encoding identifier.
 */
object CharsetHolder {
    val UTF_8: String = StandardCharsets.UTF_8.name()
}
