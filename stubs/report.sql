-- Stand-in for the host's REPORT table, with reports 1 and 2 as they stand before the update.
DROP TABLE IF EXISTS REPORT;
CREATE TABLE REPORT
(
	ID INTEGER PRIMARY KEY,
	TITLE VARCHAR(255),
	TYPE VARCHAR(32),
	AUTHOR VARCHAR(255),
	REPORT_SIZE INTEGER,
	STYLESHEET_NAME VARCHAR(255),
	EDITABLE VARCHAR(5),
	REPORTCATEGORY VARCHAR(255),
	REPORTSUBTYPE VARCHAR(32),
	REPORT_DATA BYTEA
);
INSERT INTO REPORT VALUES
	(1, 'Accounts', 'Designer', 'System Administrator', 9, 'standard', 'true', 'Accounts', 'outofbox', convert_to('<report/>', 'UTF8')),
	(2, 'Individual Accounts By Role', 'Designer', 'System Administrator', 9, 'standard', 'true', 'Accounts', 'outofbox', convert_to('<report/>', 'UTF8'));
