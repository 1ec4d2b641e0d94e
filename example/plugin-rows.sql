-- The TranDb rows that HtmlFormEncoderPlugin reads for operation 1: its transformation 2,
-- whose target text document 3 is flat with the fields name and city.
INSERT INTO operationstab (operation_id, transformation_id) VALUES (1, 2);
INSERT INTO transformationstab_new (transformation_id, target_text_doc) VALUES (2, '3');
INSERT INTO document_definitionstab (document_id, field_id, field_name, parent_id) VALUES
	(3, 1, 'name', 0),
	(3, 2, 'city', 0);
