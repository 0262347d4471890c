/*
 * Empty event posted on the EventBus when a settings request fails.
 */
package app.settings;

public class SettingsFailedEvent {
}
