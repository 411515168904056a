-- Stand-in for the MES database: the table that DoHistoricalData reads and writes.
CREATE TABLE MS_FORM_REL_UI_MODEL (ID VARCHAR(64) PRIMARY KEY, UI_DATA VARCHAR(4000), UI_MODEL VARCHAR(32));
