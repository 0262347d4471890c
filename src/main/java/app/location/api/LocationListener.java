/*
 * Declares an empty, deprecated interface with no methods to implement.
 */
package app.location.api;

@Deprecated
public interface LocationListener {}
