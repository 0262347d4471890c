/*
 * Lists where an image came from, each with a lowercase string value.
 */
package app.screenshot

enum class ImageSource(val value: String) {
    CAMERA("camera"),
    GALLERY("gallery"),
    SCREENSHOT("screenshot"),
    DEFAULT("default")
}
