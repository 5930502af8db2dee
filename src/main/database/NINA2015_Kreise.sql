-- Makes assets/database/NINA2015_Kreise.sqlite (Kreise only, Room schema version 1).
-- CREATE statements copied verbatim from base/database/geo_migration/MigrationGeoDatabase_Impl.createAllTables; room_master_table is left out,
-- so Room validates this schema on first open and then writes the identity hash itself.
-- Kreise keys are 5 digits (Land+RB+Kreis); PKT is "lon,lat"; GEOMETRIE is WKT ("lon lat").
PRAGMA page_size = 512;
PRAGMA user_version = 1;
CREATE VIRTUAL TABLE IF NOT EXISTS `Kreise` USING FTS4(`REGIONALSCHLUESSEL` TEXT, `NAME` TEXT, `NAME_EN` TEXT, `NAME_PL` TEXT, `NAME_TR` TEXT, `NAME_FR` TEXT, `NAME_RU` TEXT, `NAME_ES` TEXT, `NAME_AR` TEXT, `PKT` TEXT, `GEOMETRIE` TEXT);
BEGIN;
INSERT INTO `Kreise` (`REGIONALSCHLUESSEL`, `NAME`, `NAME_EN`, `NAME_PL`, `NAME_TR`, `NAME_FR`, `NAME_RU`, `NAME_ES`, `NAME_AR`, `PKT`, `GEOMETRIE`) VALUES
('09162', 'München', NULL, NULL, NULL, NULL, NULL, NULL, NULL, '11.5755,48.1372', 'MULTIPOLYGON (((11.36 48.06,11.72 48.06,11.72 48.25,11.36 48.25,11.36 48.06)))'),
('11000', 'Berlin', NULL, NULL, NULL, NULL, NULL, NULL, NULL, '13.405,52.52', 'MULTIPOLYGON (((13.09 52.34,13.76 52.34,13.76 52.68,13.09 52.68,13.09 52.34)))'),
('05314', 'Bonn', NULL, NULL, NULL, NULL, NULL, NULL, NULL, '7.0982,50.7374', 'MULTIPOLYGON (((7.02 50.63,7.21 50.63,7.21 50.77,7.02 50.77,7.02 50.63)))'),
('09188', 'Landkreis Starnberg', NULL, NULL, NULL, NULL, NULL, NULL, NULL, '11.3406,47.9973', 'MULTIPOLYGON (((11.1 47.85,11.5 47.85,11.5 48.15,11.1 48.15,11.1 47.85),(11.3 47.87,11.34 47.87,11.34 47.94,11.3 47.94,11.3 47.87)))'),
('07131', 'Landkreis Ahrweiler', NULL, NULL, NULL, NULL, NULL, NULL, NULL, '7.115,50.5446', 'MULTIPOLYGON (((6.75 50.3,7.3 50.3,7.3 50.65,6.75 50.65,6.75 50.3)),((7.3 50.4,7.35 50.4,7.35 50.45,7.3 50.45,7.3 50.4)))');
INSERT INTO `Kreise`(`Kreise`) VALUES('optimize');
COMMIT;
VACUUM;
