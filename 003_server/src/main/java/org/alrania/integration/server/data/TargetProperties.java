/*
 * Constant holder for the target-side key, the same text as SourceProperties.
 */
package org.alrania.integration.server.data;

public final class TargetProperties
{
    public static final String TRANSACTION_ISOLATION_LEVEL = "db_transaction_isolation_level";

    private TargetProperties()
    {
    }
}
