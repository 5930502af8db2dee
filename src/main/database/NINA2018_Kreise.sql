-- Makes assets/database/NINA2018_Kreise.sqlite (Kreise only, Room schema version 3).
-- CREATE statements copied verbatim from base/database/corona_map/WelraRaDatabase_Impl.createAllTables; room_master_table is left out,
-- so Room validates this schema on first open and then writes the identity hash itself.
-- Kreise keys are 5 digits (Land+RB+Kreis); PKT is "lon,lat"; GEOMETRIE is WKT ("lon lat").
PRAGMA page_size = 512;
PRAGMA user_version = 3;
CREATE VIRTUAL TABLE IF NOT EXISTS `Kreise` USING FTS4(`REGIONALSCHLUESSEL` TEXT, `NAME` TEXT, `NAME_EN` TEXT, `NAME_PL` TEXT, `NAME_TR` TEXT, `NAME_FR` TEXT, `NAME_RU` TEXT, `NAME_ES` TEXT, `NAME_AR` TEXT, `PKT` TEXT, `GEOMETRIE` TEXT);
BEGIN;
INSERT INTO `Kreise` (`REGIONALSCHLUESSEL`, `NAME`, `NAME_EN`, `NAME_PL`, `NAME_TR`, `NAME_FR`, `NAME_RU`, `NAME_ES`, `NAME_AR`, `PKT`, `GEOMETRIE`) VALUES
('09162', 'München', 'Munich', 'Monachium', 'Münih', 'Munich', 'Мюнхен', 'Múnich', 'ميونخ', '11.5755,48.1372', 'MULTIPOLYGON (((11.36 48.06,11.72 48.06,11.72 48.25,11.36 48.25,11.36 48.06)))'),
('11000', 'Berlin', 'Berlin', 'Berlin', 'Berlin', 'Berlin', 'Берлин', 'Berlín', 'برلين', '13.405,52.52', 'MULTIPOLYGON (((13.09 52.34,13.76 52.34,13.76 52.68,13.09 52.68,13.09 52.34)))'),
('11001', 'Berlin Mitte', 'Berlin-Mitte', 'Berlin-Mitte', 'Berlin-Mitte', 'Berlin-Mitte', 'Берлин-Митте', 'Berlin-Mitte', 'برلين-ميته', '13.3889,52.517', 'MULTIPOLYGON (((13.3 52.5,13.43 52.5,13.43 52.57,13.3 52.57,13.3 52.5)))'),
('05314', 'Bonn', 'Bonn', 'Bonn', 'Bonn', 'Bonn', 'Бонн', 'Bonn', 'بون', '7.0982,50.7374', 'MULTIPOLYGON (((7.02 50.63,7.21 50.63,7.21 50.77,7.02 50.77,7.02 50.63)))'),
('09188', 'Landkreis Starnberg', 'Starnberg District', 'Powiat Starnberg', 'Starnberg İlçesi', 'Arrondissement de Starnberg', 'Район Штарнберг', 'Distrito de Starnberg', 'مقاطعة شتارنبرغ', '11.3406,47.9973', 'MULTIPOLYGON (((11.1 47.85,11.5 47.85,11.5 48.15,11.1 48.15,11.1 47.85),(11.3 47.87,11.34 47.87,11.34 47.94,11.3 47.94,11.3 47.87)))'),
('07131', 'Landkreis Ahrweiler', 'Ahrweiler District', 'Powiat Ahrweiler', 'Ahrweiler İlçesi', 'Arrondissement d''Ahrweiler', 'Район Арвайлер', 'Distrito de Ahrweiler', 'مقاطعة أرفايلر', '7.115,50.5446', 'MULTIPOLYGON (((6.75 50.3,7.3 50.3,7.3 50.65,6.75 50.65,6.75 50.3)),((7.3 50.4,7.35 50.4,7.35 50.45,7.3 50.45,7.3 50.4)))');
INSERT INTO `Kreise`(`Kreise`) VALUES('optimize');
COMMIT;
VACUUM;
