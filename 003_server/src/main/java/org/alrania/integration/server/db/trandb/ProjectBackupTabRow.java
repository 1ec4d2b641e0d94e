/*
 * Holds one projectbackuptab row as seven typed columns: a numeric id and file size, an upload
 * timestamp, and text fields for the project and uploader GUIDs, the tag and the file name.
 * ProjectBackupTab creates these rows empty through its executer and calls populate on each row of
 * the result set, after which the getters return the fetched values.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.alrania.integration.server.db.ColumnData;

public class ProjectBackupTabRow implements TranDbTableRow
{
    private final ColumnData<Integer> projectbackup_id =
            ColumnData.newIntColumn("projectbackup_id");
    private final ColumnData<String> interchangeproject_guid =
            ColumnData.newStringColumn("interchangeproject_guid");
    private final ColumnData<String> uploadedby_user_guid =
            ColumnData.newStringColumn("uploadedby_user_guid");
    private final ColumnData<Timestamp> uploadtime =
            ColumnData.newTimestampColumn("uploadtime");
    /**
     * filesize uses a Long column, so sizes beyond the int range fit, unlike the Integer id.
     */
    private final ColumnData<Long> filesize =
            ColumnData.newLongColumn("filesize");
    private final ColumnData<String> tag =
            ColumnData.newStringColumn("tag");
    private final ColumnData<String> uploadedfilename =
            ColumnData.newStringColumn("uploadedfilename");

    /**
     * populate reads the current row of the result set and never calls next; the executer advances
     * the cursor before each call.
     */
    @Override
    public void populate(final ResultSet resultSet)
    throws SQLException
    {
        projectbackup_id.fetchValue(resultSet);
        interchangeproject_guid.fetchValue(resultSet);
        uploadedby_user_guid.fetchValue(resultSet);
        uploadtime.fetchValue(resultSet);
        filesize.fetchValue(resultSet);
        tag.fetchValue(resultSet);
        uploadedfilename.fetchValue(resultSet);
    }

    public Integer get_projectbackup_id()
    {
        return projectbackup_id.getValue();
    }

    public String get_interchangeproject_guid()
    {
        return interchangeproject_guid.getValue();
    }

    public String get_uploadedby_user_guid()
    {
        return uploadedby_user_guid.getValue();
    }

    public Timestamp get_uploadtime()
    {
        return uploadtime.getValue();
    }

    public Long get_filesize()
    {
        return filesize.getValue();
    }

    public String get_tag()
    {
        return tag.getValue();
    }

    public String get_uploadedfilename()
    {
        return uploadedfilename.getValue();
    }
}
