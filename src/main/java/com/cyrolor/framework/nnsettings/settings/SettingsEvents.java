/*
 * Empty marker types for settings download success, download failure and initialisation.
 */
package com.cyrolor.framework.nnsettings.settings;

public class SettingsEvents {

	public static class SettingsDownloadedEvent {
	}

	public static class SettingsDownloadFailedEvent {
	}

	public static class SettingsInitialisedEvent {
	}

}
