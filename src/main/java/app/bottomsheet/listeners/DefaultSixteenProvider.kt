package app.bottomsheet.listeners

/**
 * Always supplies the constant 16.
 */
object SoftInputModeProvider : () -> Int{
    override fun invoke(): Int {
        return 16
    }
}
