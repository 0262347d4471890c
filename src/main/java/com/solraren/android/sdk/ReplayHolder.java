/*
 * Given a session id, builds a ClientModeComponent from the SdkComponent's builder, installs it in
 * SolrarenHolder, and keeps the SessionReplayFacade that the component returns from getScreenInfo,
 * all during construction.
 */
package com.solraren.android.sdk;

/**
 * Builds the per-session component and holds its {@link SessionReplayFacade}.
 */

class ReplayHolder {

    private final SdkComponent component;
    private final SessionReplayFacade facade;

    private final String sessionId;

    ReplayHolder(String sessionId, SdkComponent component) {
        this.sessionId = sessionId;
        this.component = component;

        ClientModeComponent clientModeComponent = component//
                .newComponentBuilder()//
                .sessionId(sessionId)//
                .build();

        SolrarenHolder.setComponent(clientModeComponent);
        facade = clientModeComponent.getScreenInfo();
    }

    public SessionReplayFacade getFacade() {
        return facade;
    }
}
