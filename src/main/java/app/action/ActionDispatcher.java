/*
 * Single shared entry point that forwards action calls to one delegate set at startup, rewriting
 * tags with the delegate's substitutions before processing them; checkAction passes the raw tag
 * unchanged.
 */
package app.action;

import android.app.Activity;

import app.telemetry.CollectionUtils;

import java.util.Map;

public enum ActionDispatcher{
    INSTANCE;
    /**
     * Must be set through setDelegateInstance before any other method runs, since each one calls
     * it without a null check.
     */
    private ActionDelegate delegateInstance;

    public void setDelegateInstance(ActionDelegate delegateInstance) {
        this.delegateInstance = delegateInstance;
    }

    public String applySubstitutions(String actionTag) {
        Map<String, ?> substitutions = delegateInstance.substitutionsToApply();
        if (!CollectionUtils.isEmpty(substitutions)) {
            for (Map.Entry<String, ?> substitution: substitutions.entrySet()) {
                Object object = substitution.getValue();
                if (object != null) {
                    // Each entry replaces every occurrence of its key in the tag as rewritten so
                    // far, so a later key also matches text an earlier value inserted; {id} mapped
                    // to 42 turns open/{id} into open/42, and keys with null values stay in place.
                    actionTag = actionTag.replace(substitution.getKey(), object.toString());
                }
            }
        }
        return actionTag;
    }

    public boolean checkAction(String actionTag) {
        return delegateInstance.checkAction(actionTag);
    }

    public void processAction(String actionTag, Activity activity){
        actionTag = applySubstitutions(actionTag);
        delegateInstance.processAction(actionTag,activity);
    }

    public void processAction(String actionTag, Activity activity, int appId){
        actionTag = applySubstitutions(actionTag);
        delegateInstance.processAction(actionTag,activity,appId);
    }

    public void restartApp(){
        delegateInstance.restartApp();
    }

    public void killApp(){
        delegateInstance.killApp();
    }

}
