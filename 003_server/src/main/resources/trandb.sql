-- TranDb: the tables, views and GUID tables that 003_server and 005_system read and write.

CREATE TABLE userstab (
	user_id integer PRIMARY KEY,
	first_name varchar(255),
	last_name varchar(255),
	login varchar(255),
	password varchar(255),
	email varchar(255),
	access_level integer,
	inserttime timestamp,
	modtime timestamp
);

CREATE TABLE groupstab (
	group_id integer PRIMARY KEY,
	group_name varchar(255),
	description varchar(255),
	inserttime timestamp,
	modtime timestamp
);

CREATE TABLE user_grouptab (
	user_groupid integer PRIMARY KEY,
	user_id integer,
	group_id integer,
	inserttime timestamp,
	modtime timestamp
);

CREATE TABLE sourcestab (
	source_id integer PRIMARY KEY,
	source_name varchar(255),
	source_type_id integer,
	document_id integer,
	locator varchar(255),
	path varchar(255),
	file_name varchar(255),
	timeout integer,
	login varchar(255),
	password varchar(255),
	filter varchar(255),
	ignore_first integer,
	ignore_last integer,
	transfer_type integer,
	encrypt_text varchar(255),
	encrypt_choice integer,
	drivertype integer,
	dbtype_id integer,
	port integer,
	passive_mode integer,
	dbname varchar(255),
	connectstring varchar(255),
	renamefileto varchar(255),
	secured integer,
	httpurl varchar(255),
	certificatename varchar(255),
	optional_connectstring varchar(255),
	odbc_unc_userid varchar(255),
	odbc_unc_password varchar(255),
	http_verb integer,
	jms_message_selector varchar(255),
	inserttime timestamp,
	modtime timestamp,
	driver varchar(255),
	dsn varchar(255)
);

CREATE TABLE targetstab (
	target_id integer PRIMARY KEY,
	target_name varchar(255),
	source_type_id integer,
	document_id integer,
	locator varchar(255),
	path varchar(255),
	file_name varchar(255),
	timeout integer,
	login varchar(255),
	password varchar(255),
	smtp_message integer,
	transfer_type integer,
	encrypt_text varchar(255),
	encrypt_choice integer,
	drivertype integer,
	user_client varchar(255),
	user_password varchar(255),
	user_id varchar(255),
	developer_password varchar(255),
	developer_client varchar(255),
	developer_id varchar(255),
	system_number varchar(255),
	app_server varchar(255),
	lang varchar(255),
	port integer,
	passive_mode integer,
	dbname varchar(255),
	target_target_id integer,
	connectstring varchar(255),
	secured integer,
	httpurl varchar(255),
	certificatename varchar(255),
	optional_connectstring varchar(255),
	odbc_unc_userid varchar(255),
	odbc_unc_password varchar(255),
	http_verb integer,
	inserttime timestamp,
	modtime timestamp,
	driver varchar(255),
	dsn varchar(255)
);

CREATE TABLE sourcepropertiestab (
	sourceproperties_id integer PRIMARY KEY,
	source_id integer,
	keyname varchar(255),
	keyvalue text
);

CREATE TABLE targetpropertiestab (
	targetproperties_id integer PRIMARY KEY,
	target_id integer,
	keyname varchar(255),
	keyvalue text
);

CREATE TABLE transformationstab_new (
	transformation_id integer PRIMARY KEY,
	transformation_name varchar(255),
	source_type_id integer,
	target_type_id integer,
	source_text_doc varchar(255),
	source_edi varchar(255),
	source_sourceid varchar(255),
	target_text_doc varchar(255),
	target_edi varchar(255),
	target_targetid varchar(255),
	source_xml text,
	target_xml text,
	natureofsource varchar(255),
	natureoftarget varchar(255),
	insert_mode integer,
	target_dtd_url varchar(255),
	source_edi_default integer,
	target_edi_default integer,
	isvalid integer,
	sourcedtd_root varchar(255),
	targetdtd_root varchar(255),
	sourcejmsmessageid integer,
	targetjmsmessageid integer,
	inserttime timestamp,
	modtime timestamp
);

CREATE TABLE projectbackuptab (
	projectbackup_id integer PRIMARY KEY,
	interchangeproject_guid varchar(255),
	uploadedby_user_guid varchar(255),
	uploadtime timestamp,
	filesize bigint,
	tag varchar(255),
	uploadedfilename varchar(255)
);

CREATE TABLE salesforcebulkloadstab (
	salesforcebulkload_id integer PRIMARY KEY,
	salesforcebulkload_name varchar(255),
	operation_id integer,
	salesforce_object varchar(255),
	action varchar(255),
	external_id varchar(255),
	source_header text,
	source_column_indices varchar(255),
	target_fields text,
	recs_per_batch integer,
	chars_per_batch integer,
	timezone varchar(255),
	date_fmt varchar(255),
	datetime_fmt varchar(255)
);

CREATE TABLE operationstab (
	operation_id integer PRIMARY KEY,
	transformation_id integer
);

CREATE TABLE transformationchainlinkstab (
	operation_id integer,
	transformation_id integer,
	nexttransformation_id integer
);

CREATE TABLE document_definitionstab (
	document_id integer,
	field_id integer,
	field_name varchar(255),
	parent_id integer
);

CREATE TABLE key_values (
	key_name varchar(255) PRIMARY KEY,
	key_value varchar(255),
	long_key_value text
);

CREATE TABLE operationdataelementtab (
	sessionid integer,
	dataelementname varchar(255),
	stringvalue text
);

-- Permissions of users and groups, one pair of tables per entity type.
CREATE TABLE userpermissionsforinterchangeprojectstab (item_id integer, user_id integer, allowbits integer, denybits integer);
CREATE TABLE grouppermissionsforinterchangeprojectstab (item_id integer, group_id integer, allowbits integer, denybits integer);
CREATE TABLE userpermissionsforsourcestab (item_id integer, user_id integer, allowbits integer, denybits integer);
CREATE TABLE grouppermissionsforsourcestab (item_id integer, group_id integer, allowbits integer, denybits integer);
CREATE TABLE userpermissionsfortargetstab (item_id integer, user_id integer, allowbits integer, denybits integer);
CREATE TABLE grouppermissionsfortargetstab (item_id integer, group_id integer, allowbits integer, denybits integer);
CREATE TABLE userpermissionsfortransformationstab (item_id integer, user_id integer, allowbits integer, denybits integer);
CREATE TABLE grouppermissionsfortransformationstab (item_id integer, group_id integer, allowbits integer, denybits integer);
CREATE TABLE userpermissionsforsalesforcebulkloadstab (item_id integer, user_id integer, allowbits integer, denybits integer);
CREATE TABLE grouppermissionsforsalesforcebulkloadstab (item_id integer, group_id integer, allowbits integer, denybits integer);
CREATE TABLE userpermissionsforwebservicestab (item_id integer, user_id integer, allowbits integer, denybits integer);
CREATE TABLE grouppermissionsforwebservicestab (item_id integer, group_id integer, allowbits integer, denybits integer);
CREATE TABLE userpermissionsformessagestab (item_id integer, user_id integer, allowbits integer, denybits integer);
CREATE TABLE grouppermissionsformessagestab (item_id integer, group_id integer, allowbits integer, denybits integer);

-- The GUID of each item, one table per entity type and one for users.
CREATE TABLE guidsforintegrationprojectstab (item_id integer PRIMARY KEY, guid varchar(36) UNIQUE);
CREATE TABLE guidsforsourcestab (item_id integer PRIMARY KEY, guid varchar(36) UNIQUE);
CREATE TABLE guidsfortargetstab (item_id integer PRIMARY KEY, guid varchar(36) UNIQUE);
CREATE TABLE guidsfortransformationstab (item_id integer PRIMARY KEY, guid varchar(36) UNIQUE);
CREATE TABLE guidsforsalesforcebulkloadstab (item_id integer PRIMARY KEY, guid varchar(36) UNIQUE);
CREATE TABLE guidsforwebservicecallstab (item_id integer PRIMARY KEY, guid varchar(36) UNIQUE);
CREATE TABLE guidsforemailmessagestab (item_id integer PRIMARY KEY, guid varchar(36) UNIQUE);
CREATE TABLE guidsforuserstab (item_id integer PRIMARY KEY, guid varchar(36) UNIQUE);

-- Each item's row with its GUID.
CREATE VIEW guidsforsourcesview AS SELECT t.*, g.guid FROM sourcestab t JOIN guidsforsourcestab g ON g.item_id = t.source_id;
CREATE VIEW guidsfortargetsview AS SELECT t.*, g.guid FROM targetstab t JOIN guidsfortargetstab g ON g.item_id = t.target_id;
CREATE VIEW guidsfortransformationsview AS SELECT t.*, g.guid FROM transformationstab_new t JOIN guidsfortransformationstab g ON g.item_id = t.transformation_id;
CREATE VIEW guidsforusersview AS SELECT t.*, g.guid FROM userstab t JOIN guidsforuserstab g ON g.item_id = t.user_id;
CREATE VIEW guidsforsalesforcebulkloadsview AS SELECT t.*, g.guid FROM salesforcebulkloadstab t JOIN guidsforsalesforcebulkloadstab g ON g.item_id = t.salesforcebulkload_id;
