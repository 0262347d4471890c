/*
 * HTTP header names kept as shared constants.
 */
package com.cyrolor.framework.nnnetwork.network.utils;

public class NetworkingConstants {
    public static final String USER_AGENT = "User-Agent";
    public static final String CONTENT_TYPE = "Content-Type";
}
