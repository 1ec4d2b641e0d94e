/*
 * Lists the rows of projectbackuptab that belong to one integration project.
 * selectBackupsForProject creates an executer that binds the project id as a string, and
 * PreparedStatementExecuter opens the table, runs the query and maps each row into a
 * ProjectBackupTabRow.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.alrania.integration.data.entity.id.IntegrationProjectId;

public class ProjectBackupTab extends TranDbTable
{
    private final static String TABLE_NAME = "projectbackuptab";

    public ProjectBackupTab() {
        this(null);
    }

    public ProjectBackupTab(Connection connection) {
        super(TABLE_NAME, connection);
    }

    public List<ProjectBackupTabRow> selectBackupsForProject(
            final IntegrationProjectId projectId)
                    throws SQLException
    {
        final PreparedStatementExecuter<ProjectBackupTabRow> executer =
                new PreparedStatementExecuterImpl()
                {
                    @Override
                    protected void bindParams(final PreparedStatement statement)
                    throws SQLException
                    {
                        statement.setString(1, projectId.toString());
                    }
                };

        final String sql = "SELECT * FROM " + TABLE_NAME
                + " WHERE InterchangeProject_Guid = ?";
        // Returns an empty list when the project has no backups.
        return executer.selectSeveralRows(sql);
    }

    /**
     * Ties the executer to this table instance and fixes the row type, so each query only has to
     * supply its parameter binding.
     */
    private abstract class PreparedStatementExecuterImpl
    extends PreparedStatementExecuter<ProjectBackupTabRow>
    {
        public PreparedStatementExecuterImpl()
        {
            super(ProjectBackupTab.this);
        }

        @Override
        protected ProjectBackupTabRow createEmptyRow()
        {
            return new ProjectBackupTabRow();
        }
    }
}
