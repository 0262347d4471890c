package app.banner.action;

/**
 * Listens for button clicks to call back to the parent structure. For instance if a home screen's
 * hotspot module contains buttons, this enables the module to handle the click events.
 */
public interface ActionListener {
    /**
     * Receives the action string bound to the tapped button.
     */
    void processButtonClicked(String buttonAction);
}
