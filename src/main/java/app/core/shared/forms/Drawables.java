package app.core.shared.forms;

/**
 * Drawables of the forms engine: the icon its option and address dialogs show (0 shows none).
 */
public final class Drawables {
    public static final int icon = 0;

    private Drawables() {
    }
}
