/*
 * Empty event posted after fetched settings are saved and accepted.
 */
package app.settings;

public class SettingsUpdatedEvent {
}
