package com.cyrolor.framework.nnbase.actionmanager;

import android.app.Activity;

import app.telemetry.CollectionUtils;

import java.util.Map;
import java.util.Set;

/**
 * This class is designed to process "Actions" originating from within the application. It applies the
 * delegate's substitutions to an action and then invokes one of the following methods on the delegate:-
 * <p/>
 * NNActionManager.INSTANCE.processAction(...)
 */
public enum NNActionManager {

    INSTANCE;

    public NNActionManagerInterface delegate;

    /**
     * Applies the substitutions supplied by the delegate to an action, replacing each key with its value.
     */
    public String applySubstitutions(String action) {

        Map<String, ?> subs = this.delegate.substitutionsToApply();

        // Substitutions!
        if (!CollectionUtils.isEmpty(subs)) {
            Set<? extends Map.Entry<String, ?>> entries = subs.entrySet();
            for (Map.Entry<String, ?> entry : entries) {
                if (entry.getValue() != null) {
                    action = action.replace(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }

        return action;
    }

    /**
     * Tells the delegate to kill the app
     */
    public void killApp() {
        delegate.killApp();
    }

    public void processAction(String action, Activity activity) {
        action = applySubstitutions(action);
        this.delegate.processAction(action, activity);
    }

    /**
     * Tells the delegate to restart the app
     */
    public void restartApp() {
        delegate.restartApp();
    }

    public void setDelegateInstance(NNActionManagerInterface delegate) {
        this.delegate = delegate;
    }

    public void processAction(String action, Activity activity, int requestCode){
        action = applySubstitutions(action);
        this.delegate.processAction(action, activity, requestCode);
    }

}
