/*
 * Declares a documented annotation for constructors, methods and types that carries one required
 * string. Unlike AddedInAPI it is not marked inherited, so subclasses of an annotated class do not
 * report it.
 */
package com.amazon.geo.mapsv2.internal.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Annotation tagging an object as a target for an API change.
 * The value identifies recommendation for future API evolution.
 */
@Documented
@Target({ ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.TYPE})
public @interface MapsAPITarget {

    String value();

}
