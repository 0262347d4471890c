/*
 * Declares a documented annotation for constructors, methods and types that carries one required
 * string naming an API revision; because it is marked inherited, subclasses of an annotated class
 * report it too.
 */
package com.amazon.geo.mapsv2.internal.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Target;

/**
 * Annotation tagging a class or interface with the API version where this
 * class has been added. The value represent the first API revision,
 * where this class or method was revised.
 * For example, class annotated with '1.1' identifies the first version
 * where this class was added to the public API.
 */
@Documented
@Target({ ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.TYPE})
@Inherited
public @interface AddedInAPI {

    // No default is declared, so every use must supply the revision string.
    String value();

}
