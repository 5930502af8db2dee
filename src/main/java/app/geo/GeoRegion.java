package app.geo;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Fts4;

/**
 * One Gemeinde row of the geo database (table Gemeinden): its regional key, its Z_ID in the Grid
 * table, its German and translated names, the county-free flag (1 = kreisfrei), the population,
 * the central point as WKT POINT and the outline as WKT geometry.
 */
@Fts4
@Entity(tableName = "Gemeinden")
public class GeoRegion {
    @ColumnInfo(name = "REGIONALSCHLUESSEL")
    public final String regionKey;
    @ColumnInfo(name = "Z_ID")
    public final int zId;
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
    @ColumnInfo(name = "KREISFREI")
    public final int countyFlag;
    @ColumnInfo(name = "EINWOHNERZAHL")
    public final int population;
    @ColumnInfo(name = "PKT")
    public final String centralPoint;
    @ColumnInfo(name = "GEOMETRIE")
    public final String geometry;

    public GeoRegion(String regionKey, int zId, String name, String nameEnglish, String namePolish,
                     String nameTurkish, String nameFrench, String nameRussian, String nameSpanish,
                     String nameArabic, int countyFlag, int population, String centralPoint,
                     String geometry) {
        this.regionKey = regionKey;
        this.zId = zId;
        this.name = name;
        this.nameEnglish = nameEnglish;
        this.namePolish = namePolish;
        this.nameTurkish = nameTurkish;
        this.nameFrench = nameFrench;
        this.nameRussian = nameRussian;
        this.nameSpanish = nameSpanish;
        this.nameArabic = nameArabic;
        this.countyFlag = countyFlag;
        this.population = population;
        this.centralPoint = centralPoint;
        this.geometry = geometry;
    }

    /**
     * Rows are the same Gemeinde when their regional keys are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GeoRegion) {
            GeoRegion other = (GeoRegion) obj;
            return regionKey == null ? other.regionKey == null : regionKey.equals(other.regionKey);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return regionKey == null ? 0 : regionKey.hashCode();
    }

    @Override
    public String toString() {
        return "GeoRegion{" + regionKey + ", " + name + '}';
    }
}
