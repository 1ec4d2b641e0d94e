package org.alrania.util.version;

import com.google.common.base.Function;

/**
 * Decorator on a version.
 */
public interface VersionDecorator extends Function<Version, Version> {
}
