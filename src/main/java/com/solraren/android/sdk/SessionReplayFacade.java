/*
 * Single entry point for one session's replay. Dynamic variables, transactions and events go to
 * the SessionState recorder, resume and release go to the SessionController, and pausing and the
 * session id go to SessionInfo. The controller is initialized with the session id and recorder as
 * soon as the facade is built.
 */
package com.solraren.android.sdk;

import com.solraren.android.api.model.DynamicVar;
import com.solraren.android.api.model.Transaction;

class SessionReplayFacade {

    private final SessionController controller;
    private final SessionState recorder;
    private final SessionInfo sessionInfo;

    SessionReplayFacade(SessionState recorder,
                               SessionInfo sessionInfo,
                               SessionController controller,
                               String sessionId) {

        this.recorder = recorder;
        this.sessionInfo = sessionInfo;
        this.controller = controller;

        controller.initialize(sessionId, recorder);
    }

    public void stop() {
        // Stop pauses the session info before stopping the controller; pause() performs only the
        // first half and does not call the controller.
        sessionInfo.pause();
        controller.stop();
    }

    public void addDynamicVar(DynamicVar variable) {
        recorder.addDynamicVar(variable);
    }

    public void addTransaction(Transaction transaction) {
        recorder.addTransaction(transaction);
    }

    public void resume() {
        controller.resume();
    }

    public void pause() {
        sessionInfo.pause();
    }

    public void addEvent(String actionType, int attrId, boolean isBlocking) {
        recorder.addEvent(actionType, attrId, isBlocking);
    }

    public String getSessionId() {
        return sessionInfo.getSessionId();
    }

    public void release() {
        controller.release();
    }

    public void removeDynamicVar(DynamicVar dynamicVar) {
        recorder.removeDynamicVar(dynamicVar);
    }
}
