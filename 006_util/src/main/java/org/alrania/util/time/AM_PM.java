/*
 * Two constants, AM declared before PM, so ordinal order puts AM first.
 */
package org.alrania.util.time;

public enum AM_PM
{
    AM, PM
}
