/*
 * Holds a single session action string, with a getter and a setter.
 */
package com.cyrolor.morelyticssdk.model;

public class ElratecError
{
    private String sessionAction;

    public String getSessionAction()
    {
        return sessionAction;
    }

    public void setSessionAction(String sessionAction)
    {
        this.sessionAction = sessionAction;
    }
}
