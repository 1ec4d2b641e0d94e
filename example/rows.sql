-- The TranDb rows that Example.java needs: two users, a deployed source whose password is
-- stored encrypted with Crypto (the plain text is orders-ftp-secret), the source's GUID, and
-- READ on the source for alice alone. A user's password is the MD5 of alice-pw or dave-pw.
INSERT INTO userstab (user_id, login, password) VALUES
	(1, 'alice', '5f807e1813957bd22b735fdd1349a961'),
	(4, 'dave', 'b9bc15e71d04b0a3e86bf67539289a8a');
INSERT INTO sourcestab (source_id, source_name, password) VALUES
	(10, 'Orders', 'UM9hvsC5dOV7aTsr/KgNigHBU/eM6pfmfcoh8TE6PUo=');
INSERT INTO guidsforsourcestab (item_id, guid) VALUES (10, '0a000000-0000-4000-8000-000000000010');
INSERT INTO userpermissionsforsourcestab (item_id, user_id, allowbits, denybits) VALUES (10, 1, 1, 0);
