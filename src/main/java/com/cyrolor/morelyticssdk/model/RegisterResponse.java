package com.cyrolor.morelyticssdk.model;

/**
 * The answer to a device registration; it carries the new device id.
 */
public class RegisterResponse extends SessionResponse
{
}
