/*
 * Empty event class with no fields; its type alone is the signal.
 */
package app.settings;

public class SettingsLoadedEvent {
}
