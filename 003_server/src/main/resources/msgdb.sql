-- MsgDb: incoming messages and their data elements.

CREATE TABLE incomingmsgtab (
	msgid serial PRIMARY KEY,
	projectname varchar(255),
	projectid varchar(255),
	projectguid varchar(36),
	locations varchar(1000),
	receivedtime integer,
	parentmsgid integer,
	parameters text,
	eventtype integer,
	priority integer,
	isexecuting integer DEFAULT 1
);

-- Strings of more than 7000 characters go to dataelementtexttab.
CREATE TABLE dataelementtab (
	msgid bigint,
	dataelementname varchar(255),
	datatype varchar(20),
	intvalue bigint,
	doublevalue double precision,
	stringvalue varchar(7000)
);

CREATE TABLE dataelementtexttab (
	msgid integer,
	dataelementname varchar(255),
	stringvalue text
);

-- Inserts a message, not yet flagged for execution, and returns its msgid.
CREATE FUNCTION spinsertincomingmsgtab(p_projectname text, p_projectid text, p_projectguid text,
		p_locations text, p_receivedtime integer, p_parentmsgid integer, p_parameters text,
		p_eventtype integer, p_priority integer) RETURNS integer AS $$
	INSERT INTO incomingmsgtab (projectname, projectid, projectguid, locations, receivedtime,
		parentmsgid, parameters, eventtype, priority)
	VALUES (p_projectname, p_projectid, p_projectguid, p_locations, p_receivedtime,
		p_parentmsgid, p_parameters, p_eventtype, p_priority)
	RETURNING msgid;
$$ LANGUAGE sql;
