/*
 * Room entity for one county row, stored in an FTS4 virtual table so its text columns can be
 * searched with full-text MATCH queries. Each field maps to the column named in its ColumnInfo.
 */
package app.geo;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Fts4;

/**
 * One Kreis row (table Kreise) of the geo and the migration geo database: its five-digit county
 * key, its German and translated names, the central point as WKT POINT and the outline as WKT
 * geometry.
 */
@Fts4
@Entity(tableName = "Kreise")
public class RegionRecord {
    /**
     * The column is REGIONALSCHLUESSEL, the same name GeoRegion uses for its regional key, but
     * here it holds the county key.
     */
    @ColumnInfo(name = "REGIONALSCHLUESSEL")
    public final String countyKey;
    @ColumnInfo(name = "NAME")
    public final String name;
    @ColumnInfo(name = "NAME_EN")
    public final String nameEnglish;
    @ColumnInfo(name = "NAME_PL")
    public final String namePolish;
    @ColumnInfo(name = "NAME_TR")
    public final String nameTurkish;
    @ColumnInfo(name = "NAME_FR")
    public final String nameFrench;
    @ColumnInfo(name = "NAME_RU")
    public final String nameRussian;
    @ColumnInfo(name = "NAME_ES")
    public final String nameSpanish;
    @ColumnInfo(name = "NAME_AR")
    public final String nameArabic;
    @ColumnInfo(name = "PKT")
    public final String centralPoint;
    @ColumnInfo(name = "GEOMETRIE")
    public final String geometry;

    /**
     * The fields are final, so Room fills this entity through this constructor by matching
     * parameter names to field names; renaming a parameter breaks that match.
     */
    public RegionRecord(String countyKey, String name, String nameEnglish, String namePolish,
                        String nameTurkish, String nameFrench, String nameRussian,
                        String nameSpanish, String nameArabic, String centralPoint,
                        String geometry) {
        this.countyKey = countyKey;
        this.name = name;
        this.nameEnglish = nameEnglish;
        this.namePolish = namePolish;
        this.nameTurkish = nameTurkish;
        this.nameFrench = nameFrench;
        this.nameRussian = nameRussian;
        this.nameSpanish = nameSpanish;
        this.nameArabic = nameArabic;
        this.centralPoint = centralPoint;
        this.geometry = geometry;
    }

    @Override
    public String toString() {
        // Prints only the key and the German name, leaving out the translations, the point and the
        // geometry.
        return "RegionRecord{" + countyKey + ", " + name + '}';
    }
}
