/*
 * Holds one target record as forty typed ColumnData holders, each built from its column name.
 * TargetsTab obtains an empty instance through createEmptyRow, populate fills every holder from a
 * given ResultSet, and the get_ methods read the held values afterwards. Both TargetsTab lookups
 * fill this same type: by id from targetstab and by GUID from guidsfortargetsview. It is a
 * separate class from SourcesTabRow, so a change to a column both declare, such as port or
 * connectstring, has to be made in each.
 */
package org.alrania.integration.server.db.trandb;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.alrania.integration.server.db.ColumnData;

public class TargetsTabRow implements TranDbTableRow {

	/**
	 * The factory method fixes each holder's value type, which must agree with the field's type
	 * argument and the getter's return type. Changing a column's type therefore means editing all
	 * three.
	 */
	private final ColumnData<Integer> target_id               = ColumnData.newIntColumn("target_id");
	private final ColumnData<String> target_name            = ColumnData.newStringColumn("target_name");
	private final ColumnData<Integer> source_type_id         = ColumnData.newIntColumn("source_type_id");
	private final ColumnData<Integer> document_id            = ColumnData.newIntColumn("document_id");
	private final ColumnData<String> locator               = ColumnData.newStringColumn("locator");
	private final ColumnData<String> path                  = ColumnData.newStringColumn("path");
	private final ColumnData<String> file_name             = ColumnData.newStringColumn("file_name");
	private final ColumnData<Integer> timeout                 = ColumnData.newIntColumn("timeout");
	private final ColumnData<String> login                 = ColumnData.newStringColumn("login");
	private final ColumnData<String> password              = ColumnData.newStringColumn("password");
	/**
	 * smtp_message is an Integer holder, so its getter returns a number rather than text.
	 */
	private final ColumnData<Integer> smtp_message            = ColumnData.newIntColumn("smtp_message");
	private final ColumnData<Integer> transfer_type           = ColumnData.newIntColumn("transfer_type");
	private final ColumnData<String> encrypt_text          = ColumnData.newStringColumn("encrypt_text");
	private final ColumnData<Integer> encrypt_choice          = ColumnData.newIntColumn("encrypt_choice");
	private final ColumnData<Integer> drivertype              = ColumnData.newIntColumn("drivertype");
	/**
	 * The user_ and developer_ columns are all String holders, including user_id and developer_id,
	 * so none of them is read as a number.
	 */
	private final ColumnData<String> user_client           = ColumnData.newStringColumn("user_client");
	private final ColumnData<String> user_password         = ColumnData.newStringColumn("user_password");
	private final ColumnData<String> user_id               = ColumnData.newStringColumn("user_id");
	private final ColumnData<String> developer_password    = ColumnData.newStringColumn("developer_password");
	private final ColumnData<String> developer_client      = ColumnData.newStringColumn("developer_client");
	private final ColumnData<String> developer_id          = ColumnData.newStringColumn("developer_id");
	private final ColumnData<String> system_number         = ColumnData.newStringColumn("system_number");
	private final ColumnData<String> app_server            = ColumnData.newStringColumn("app_server");
	private final ColumnData<String> lang                  = ColumnData.newStringColumn("lang");
	/**
	 * Numeric columns are held as Integer rather than int, so a holder can carry null as well as a
	 * number.
	 */
	private final ColumnData<Integer> port                    = ColumnData.newIntColumn("port");
	private final ColumnData<Integer> passive_mode            = ColumnData.newIntColumn("passive_mode");
	private final ColumnData<String> dbname                = ColumnData.newStringColumn("dbname");
	/**
	 * target_target_id is only an Integer value here; this class resolves nothing from it.
	 */
	private final ColumnData<Integer> target_target_id        = ColumnData.newIntColumn("target_target_id");
	private final ColumnData<String> connectstring         = ColumnData.newStringColumn("connectstring");
	private final ColumnData<Integer> secured                 = ColumnData.newIntColumn("secured");
	private final ColumnData<String> httpurl               = ColumnData.newStringColumn("httpurl");
	private final ColumnData<String> certificatename       = ColumnData.newStringColumn("certificatename");
	private final ColumnData<String> optional_connectstring= ColumnData.newStringColumn("optional_connectstring");
	private final ColumnData<String> odbc_unc_userid       = ColumnData.newStringColumn("odbc_unc_userid");
	private final ColumnData<String> odbc_unc_password     = ColumnData.newStringColumn("odbc_unc_password");
	private final ColumnData<Integer> http_verb               = ColumnData.newIntColumn("http_verb");
	/**
	 * The two time columns use java.sql.Timestamp, which keeps fractional seconds finer than the
	 * milliseconds of a java.util.Date.
	 */
	private final ColumnData<Timestamp> inserttime            = ColumnData.newTimestampColumn("inserttime");
	private final ColumnData<Timestamp> modtime               = ColumnData.newTimestampColumn("modtime");
	private final ColumnData<String> driver                = ColumnData.newStringColumn("driver");
	private final ColumnData<String> dsn                   = ColumnData.newStringColumn("dsn");

	/**
	 * Fills every holder from rs with one fetchValue call each, in declaration order. If a call
	 * throws SQLException, the remaining calls are skipped. Holders before it have then already
	 * fetched, while those after it keep their earlier state, so the row is only partly filled.
	 */
	@Override
	public void populate(ResultSet rs) throws SQLException {

		// A field missing from this list is never filled by populate. A new column must be
		// declared above, listed here and given a getter below.
		target_id.fetchValue(rs);
		target_name.fetchValue(rs);
		source_type_id.fetchValue(rs);
		document_id.fetchValue(rs);
		locator.fetchValue(rs);
		path.fetchValue(rs);
		file_name.fetchValue(rs);
		timeout.fetchValue(rs);
		login.fetchValue(rs);
		password.fetchValue(rs);
		smtp_message.fetchValue(rs);
		transfer_type.fetchValue(rs);
		encrypt_text.fetchValue(rs);
		encrypt_choice.fetchValue(rs);
		drivertype.fetchValue(rs);
		user_client.fetchValue(rs);
		user_password.fetchValue(rs);
		user_id.fetchValue(rs);
		developer_password.fetchValue(rs);
		developer_client.fetchValue(rs);
		developer_id.fetchValue(rs);
		system_number.fetchValue(rs);
		app_server.fetchValue(rs);
		lang.fetchValue(rs);
		port.fetchValue(rs);
		passive_mode.fetchValue(rs);
		dbname.fetchValue(rs);
		target_target_id.fetchValue(rs);
		connectstring.fetchValue(rs);
		secured.fetchValue(rs);
		httpurl.fetchValue(rs);
		certificatename.fetchValue(rs);
		optional_connectstring.fetchValue(rs);
		odbc_unc_userid.fetchValue(rs);
		odbc_unc_password.fetchValue(rs);
		http_verb.fetchValue(rs);
		inserttime.fetchValue(rs);
		modtime.fetchValue(rs);
		driver.fetchValue(rs);
		dsn.fetchValue(rs);
	}

	/**
	 * Each getter returns the holder's current value, so before populate has run it gives only
	 * what the holder started with.
	 */
	public Integer get_target_id() {
		return target_id.getValue();
	}

	public String get_target_name() {
		return target_name.getValue();
	}

	public Integer get_source_type_id() {
		return source_type_id.getValue();
	}

	public Integer get_document_id() {
		return document_id.getValue();
	}

	public String get_locator() {
		return locator.getValue();
	}

	public String get_path() {
		return path.getValue();
	}

	public String get_file_name() {
		return file_name.getValue();
	}

	public Integer get_timeout() {
		return timeout.getValue();
	}

	public String get_login() {
		return login.getValue();
	}

	/**
	 * This value, like user_password and developer_password, is returned as held, with no decoding
	 * or masking in this class.
	 */
	public String get_password() {
		return password.getValue();
	}

	public Integer get_smtp_message() {
		return smtp_message.getValue();
	}

	public Integer get_transfer_type() {
		return transfer_type.getValue();
	}

	public String get_encrypt_text() {
		return encrypt_text.getValue();
	}

	public Integer get_encrypt_choice() {
		return encrypt_choice.getValue();
	}

	public Integer get_drivertype() {
		return drivertype.getValue();
	}

	public String get_user_client() {
		return user_client.getValue();
	}

	public String get_user_password() {
		return user_password.getValue();
	}

	public String get_user_id() {
		return user_id.getValue();
	}

	public String get_developer_password() {
		return developer_password.getValue();
	}

	public String get_developer_client() {
		return developer_client.getValue();
	}

	public String get_developer_id() {
		return developer_id.getValue();
	}

	public String get_system_number() {
		return system_number.getValue();
	}

	public String get_app_server() {
		return app_server.getValue();
	}

	public String get_lang() {
		return lang.getValue();
	}

	/**
	 * Unboxing this Integer into an int throws NullPointerException when the held value is null,
	 * as with every Integer getter here.
	 */
	public Integer get_port() {
		return port.getValue();
	}

	public Integer get_passive_mode() {
		return passive_mode.getValue();
	}

	public String get_dbname() {
		return dbname.getValue();
	}

	public Integer get_target_target_id() {
		return target_target_id.getValue();
	}

	public String get_connectstring() {
		return connectstring.getValue();
	}

	public Integer get_secured() {
		return secured.getValue();
	}

	public String get_httpurl() {
		return httpurl.getValue();
	}

	public String get_certificatename() {
		return certificatename.getValue();
	}

	public String get_optional_connectstring() {
		return optional_connectstring.getValue();
	}

	public String get_odbc_unc_userid() {
		return odbc_unc_userid.getValue();
	}

	public String get_odbc_unc_password() {
		return odbc_unc_password.getValue();
	}

	public Integer get_http_verb() {
		return http_verb.getValue();
	}

	/**
	 * Timestamp getters return what getValue yields, with no conversion or time zone handling in
	 * this class.
	 */
	public Timestamp get_inserttime() {
		return inserttime.getValue();
	}

	public Timestamp get_modtime() {
		return modtime.getValue();
	}

	public String get_driver() {
		return driver.getValue();
	}

	public String get_dsn() {
		return dsn.getValue();
	}
}
