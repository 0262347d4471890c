/*
 * Three values: REQUIRED, INVALID and NONE. RequiredStateProvider always returns REQUIRED.
 */
package app.checkout.callbacks

enum class StateRequirement() {
    REQUIRED,
    INVALID,
    NONE
}
