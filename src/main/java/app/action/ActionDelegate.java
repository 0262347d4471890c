/*
 * Contract behind named action tags: substitution values, a tag check, processing against an
 * activity, and app restart or kill.
 */
package app.action;

import android.app.Activity;

import java.util.Map;

public interface ActionDelegate {
    Map<String, ?> substitutionsToApply();
    boolean checkAction(final String actionTag);
    void processAction(final String actionTag, final Activity activity);
    void processAction(final String actionTag, final Activity activity, final int appId);
    void restartApp();
    void killApp();
}
