/*
 * Event object with no fields; a receiver can act only on its type.
 */
package com.cyrolor.morelyticssdk.events;

public class ElratecDeviceIdUpdateEvent
{
    public ElratecDeviceIdUpdateEvent()
    {
    }
}
