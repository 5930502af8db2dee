-- Makes assets/database/NINA2019.sqlite (Grid, Gemeinden, Kreise, Room schema version 5).
-- CREATE statements copied verbatim from base/database/geo/GeoDatabase_Impl.createAllTables; room_master_table is left out,
-- so Room validates this schema on first open and then writes the identity hash itself.
-- Kreise keys are 5 digits (Land+RB+Kreis), Gemeinden keys the 12-digit ARS; PKT is "lon,lat"; GEOMETRIE is WKT ("lon lat").
PRAGMA page_size = 512;
PRAGMA user_version = 5;
CREATE VIRTUAL TABLE IF NOT EXISTS `Grid` USING FTS4(`GRID_ID` INTEGER NOT NULL, `Z_ID` INTEGER NOT NULL);
CREATE VIRTUAL TABLE IF NOT EXISTS `Gemeinden` USING FTS4(`REGIONALSCHLUESSEL` TEXT, `Z_ID` INTEGER NOT NULL, `NAME` TEXT, `NAME_EN` TEXT, `NAME_PL` TEXT, `NAME_TR` TEXT, `NAME_FR` TEXT, `NAME_RU` TEXT, `NAME_ES` TEXT, `NAME_AR` TEXT, `KREISFREI` INTEGER NOT NULL, `EINWOHNERZAHL` INTEGER NOT NULL, `PKT` TEXT, `GEOMETRIE` TEXT);
CREATE VIRTUAL TABLE IF NOT EXISTS `Kreise` USING FTS4(`REGIONALSCHLUESSEL` TEXT, `NAME` TEXT, `NAME_EN` TEXT, `NAME_PL` TEXT, `NAME_TR` TEXT, `NAME_FR` TEXT, `NAME_RU` TEXT, `NAME_ES` TEXT, `NAME_AR` TEXT, `PKT` TEXT, `GEOMETRIE` TEXT);
BEGIN;
INSERT INTO `Gemeinden` (`REGIONALSCHLUESSEL`, `Z_ID`, `NAME`, `NAME_EN`, `NAME_PL`, `NAME_TR`, `NAME_FR`, `NAME_RU`, `NAME_ES`, `NAME_AR`, `KREISFREI`, `EINWOHNERZAHL`, `PKT`, `GEOMETRIE`) VALUES
('091620000000', 1, 'München', 'Munich', 'Monachium', 'Münih', 'Munich', 'Мюнхен', 'Múnich', 'ميونخ', 1, 1512491, '11.5755,48.1372', 'MULTIPOLYGON (((11.36 48.06,11.72 48.06,11.72 48.25,11.36 48.25,11.36 48.06)))'),
('110000000000', 2, 'Berlin', 'Berlin', 'Berlin', 'Berlin', 'Berlin', 'Берлин', 'Berlín', 'برلين', 1, 3755251, '13.405,52.52', 'MULTIPOLYGON (((13.09 52.34,13.76 52.34,13.76 52.68,13.09 52.68,13.09 52.34)))'),
('053140000000', 3, 'Bonn', 'Bonn', 'Bonn', 'Bonn', 'Bonn', 'Бонн', 'Bonn', 'بون', 1, 335789, '7.0982,50.7374', 'MULTIPOLYGON (((7.02 50.63,7.21 50.63,7.21 50.77,7.02 50.77,7.02 50.63)))'),
('091880139139', 4, 'Starnberg', 'Starnberg', 'Starnberg', 'Starnberg', 'Starnberg', 'Штарнберг', 'Starnberg', 'شتارنبرغ', 0, 23724, '11.3406,47.9973', 'MULTIPOLYGON (((11.28 47.95,11.43 47.95,11.43 48.035,11.28 48.035,11.28 47.95)))'),
('091880117117', 5, 'Gauting', 'Gauting', 'Gauting', 'Gauting', 'Gauting', 'Гаутинг', 'Gauting', 'غاوتينغ', 0, 21046, '11.3773,48.0685', 'MULTIPOLYGON (((11.28 48.035,11.43 48.035,11.43 48.1,11.28 48.1,11.28 48.035)))'),
('071310007007', 6, 'Bad Neuenahr-Ahrweiler', 'Bad Neuenahr-Ahrweiler', 'Bad Neuenahr-Ahrweiler', 'Bad Neuenahr-Ahrweiler', 'Bad Neuenahr-Ahrweiler', 'Бад-Нойенар-Арвайлер', 'Bad Neuenahr-Ahrweiler', 'باد نويناهر-أرفايلر', 0, 28565, '7.115,50.5446', 'MULTIPOLYGON (((7.02 50.5,7.2 50.5,7.2 50.58,7.02 50.58,7.02 50.5)))');
INSERT INTO `Kreise` (`REGIONALSCHLUESSEL`, `NAME`, `NAME_EN`, `NAME_PL`, `NAME_TR`, `NAME_FR`, `NAME_RU`, `NAME_ES`, `NAME_AR`, `PKT`, `GEOMETRIE`) VALUES
('09162', 'München', 'Munich', 'Monachium', 'Münih', 'Munich', 'Мюнхен', 'Múnich', 'ميونخ', '11.5755,48.1372', 'MULTIPOLYGON (((11.36 48.06,11.72 48.06,11.72 48.25,11.36 48.25,11.36 48.06)))'),
('11000', 'Berlin', 'Berlin', 'Berlin', 'Berlin', 'Berlin', 'Берлин', 'Berlín', 'برلين', '13.405,52.52', 'MULTIPOLYGON (((13.09 52.34,13.76 52.34,13.76 52.68,13.09 52.68,13.09 52.34)))'),
('05314', 'Bonn', 'Bonn', 'Bonn', 'Bonn', 'Bonn', 'Бонн', 'Bonn', 'بون', '7.0982,50.7374', 'MULTIPOLYGON (((7.02 50.63,7.21 50.63,7.21 50.77,7.02 50.77,7.02 50.63)))'),
('09188', 'Landkreis Starnberg', 'Starnberg District', 'Powiat Starnberg', 'Starnberg İlçesi', 'Arrondissement de Starnberg', 'Район Штарнберг', 'Distrito de Starnberg', 'مقاطعة شتارنبرغ', '11.3406,47.9973', 'MULTIPOLYGON (((11.1 47.85,11.5 47.85,11.5 48.15,11.1 48.15,11.1 47.85),(11.3 47.87,11.34 47.87,11.34 47.94,11.3 47.94,11.3 47.87)))'),
('07131', 'Landkreis Ahrweiler', 'Ahrweiler District', 'Powiat Ahrweiler', 'Ahrweiler İlçesi', 'Arrondissement d''Ahrweiler', 'Район Арвайлер', 'Distrito de Ahrweiler', 'مقاطعة أرفايلر', '7.115,50.5446', 'MULTIPOLYGON (((6.75 50.3,7.3 50.3,7.3 50.65,6.75 50.65,6.75 50.3)),((7.3 50.4,7.35 50.4,7.35 50.45,7.3 50.45,7.3 50.4)))');
-- Grid: GRID_ID = GridUtil.getGridIndex (613 x 779 cells of 0.015 x 0.01 deg from 5.86 E / 55.06 N).
-- Each Gemeinde gets the 3x3 cells around its PKT; cell 430693 (48.03-48.04 N) lies on the
-- Starnberg/Gauting border and maps to both.
INSERT INTO `Grid` (`GRID_ID`, `Z_ID`) VALUES
(423964,1),(423965,1),(423966,1),(424577,1),(424578,1),(424579,1),(425190,1),(425191,1),(425192,1),
(154978,2),(154979,2),(154980,2),(155591,2),(155592,2),(155593,2),(156204,2),(156205,2),(156206,2),
(264285,3),(264286,3),(264287,3),(264898,3),(264899,3),(264900,3),(265511,3),(265512,3),(265513,3),
(432530,4),(432531,4),(432532,4),(433143,4),(433144,4),(433145,4),(433756,4),(433757,4),(433758,4),
(428241,5),(428242,5),(428243,5),(428854,5),(428855,5),(428856,5),(429467,5),(429468,5),(429469,5),
(275933,6),(275934,6),(275935,6),(276546,6),(276547,6),(276548,6),(277159,6),(277160,6),(277161,6),
(430693,4),(430693,5);
INSERT INTO `Grid`(`Grid`) VALUES('optimize');
INSERT INTO `Gemeinden`(`Gemeinden`) VALUES('optimize');
INSERT INTO `Kreise`(`Kreise`) VALUES('optimize');
COMMIT;
VACUUM;
