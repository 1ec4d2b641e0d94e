package org.alrania.system.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Classes marked with this annotation are not supposed to be used.
 */
@Target(ElementType.TYPE)
public @interface InternalType {}
