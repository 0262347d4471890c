/*
 * Flags choosing which checks and penalties apply, plus a hook taking an operation name and its
 * Throwable.
 */
package com.amazon.geo.mapsv2.internal;

public interface IMapsApiStrictModePolicy {
    boolean detectAll();
    boolean detectUnimplemented();
    boolean penaltyLog();
    boolean penaltyThrow();
    void throwException(String operation, Throwable e);
}
