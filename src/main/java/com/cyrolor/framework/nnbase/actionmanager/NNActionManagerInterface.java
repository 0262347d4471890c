package com.cyrolor.framework.nnbase.actionmanager;

import android.app.Activity;

import java.util.Map;

public interface NNActionManagerInterface {

    /**
     * Your implementation should examine the action string and any substitutions applied and determine how to proceed.
     */
    void processAction(String action, Activity activity);

    /**
     * Your implementation should examine the action string and any substitutions applied and determine how to proceed that is expecting an activity result
     */
    void processAction(String action, Activity activity, int requestCode);

    Map<String, ?> substitutionsToApply();

    void killApp();

    void restartApp();

}
