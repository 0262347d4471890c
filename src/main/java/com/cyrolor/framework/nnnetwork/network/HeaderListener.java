/*
 * Single-method callback that receives header names mapped to their string values.
 */
package com.cyrolor.framework.nnnetwork.network;

import java.util.Map;

public interface HeaderListener {
    void handleHeaders(Map <String, String> headers);
}
