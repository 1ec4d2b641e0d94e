package org.alrania.system.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Can be put on a constructor which is not supposed to be used by anyone outside its own code.
 */
@Target(ElementType.CONSTRUCTOR)
public @interface InternalConstructor {}
