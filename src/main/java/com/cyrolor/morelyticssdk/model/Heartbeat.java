/*
 * An MLPost with no fields beyond the sequence number and session length.
 */
package com.cyrolor.morelyticssdk.model;

public class Heartbeat extends MLPost
{
}
