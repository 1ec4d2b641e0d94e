package org.alrania.system.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Methods marked with this annotation are not supposed to be used/overriden by anyone.
 */
@Target(ElementType.METHOD)
public @interface InternalMethod {}
