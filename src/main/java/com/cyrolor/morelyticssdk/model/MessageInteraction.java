/*
 * Records an action on a push message; Gson writes the id as pushID.
 */
package com.cyrolor.morelyticssdk.model;

import com.google.gson.annotations.SerializedName;

public class MessageInteraction extends MLPost
{
    @SerializedName("pushID")
    private String pushId;
    private String action;

    public MessageInteraction(String pushId, String actionData)
    {
        this.pushId = pushId;
        // The action is the part after the first "::", so "open::buy" gives "buy"; without a
        // second part, as in "open::", the whole string is kept.
        String split[] = actionData.split("::");
        if(split.length>=2)
        {
            this.action = split[1];
        }
        else
        {
            this.action = actionData;
        }
    }
}
