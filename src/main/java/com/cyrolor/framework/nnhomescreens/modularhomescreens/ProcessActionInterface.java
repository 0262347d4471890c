/*
 * Callback through which a module hands up an action string for handling.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens;

public interface ProcessActionInterface {
    void processAction(String action);
}
