/*
 * An MLPost that also carries the number of messages in the inbox.
 */
package com.cyrolor.morelyticssdk.model;

public class InboxView extends MLPost
{
    private int messageCount;

    public InboxView(int messageCount)
    {
        this.messageCount = messageCount;
    }
}
