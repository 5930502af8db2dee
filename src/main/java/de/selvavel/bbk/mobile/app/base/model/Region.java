package de.selvavel.bbk.mobile.app.base.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.base.model.cap.DWDWarning;
import de.selvavel.bbk.mobile.app.base.model.cap.LHPWarning;
import de.selvavel.bbk.mobile.app.base.model.cap.RalsaVioInformation;

/**
 * A dashboard region of the earlier app versions: a Gemeinde (or Kreis) key, its name, the county
 * it lies in, its population and whether it is county-free. The own-location entry and the
 * loaded warnings are kept only in memory.
 */
@Keep
public class Region {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("county")
    private String county;
    @SerializedName("population")
    private int population;
    @SerializedName("kreisfrei")
    private boolean kreisfrei;
    @SerializedName("displayName")
    private String displayName;

    private transient boolean ownLocation;
    private transient List<CapWarning> warnings = new ArrayList<>();

    public Region(String id, String name, String county, int population, boolean kreisfrei) {
        this.id = id;
        this.name = name;
        this.county = county;
        this.population = population;
        this.kreisfrei = kreisfrei;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCounty() {
        return county;
    }

    public int getPopulation() {
        return population;
    }

    public boolean isKreisfrei() {
        return kreisfrei;
    }

    /**
     * A county-free city (kreisfreie Stadt) is its own county.
     */
    public boolean isUrbanMunicipality() {
        return kreisfrei;
    }

    /**
     * The text the dashboard shows for the region: the one set, else the name.
     */
    public String getDisplayName() {
        return displayName != null ? displayName : name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isOwnLocation() {
        return ownLocation;
    }

    public void setOwnLocation(boolean ownLocation) {
        this.ownLocation = ownLocation;
    }

    public List<CapWarning> getWarnings() {
        if (warnings == null) {
            warnings = new ArrayList<>();
        }
        return warnings;
    }

    public void setWarnings(List<CapWarning> warnings) {
        this.warnings = warnings;
    }

    public int warningCount() {
        return getWarnings().size();
    }

    public boolean hasWarnings() {
        return warningCount() > 0;
    }

    public boolean hasDwdWarnings() {
        for (CapWarning warning : getWarnings()) {
            if (warning instanceof DWDWarning) return true;
        }
        return false;
    }

    public boolean hasLhpWarnings() {
        for (CapWarning warning : getWarnings()) {
            if (warning instanceof LHPWarning) return true;
        }
        return false;
    }

    public boolean hasRalsavioInformation() {
        for (CapWarning warning : getWarnings()) {
            if (warning instanceof RalsaVioInformation) return true;
        }
        return false;
    }

    /**
     * True when a warning is neither a DWD nor an LHP warning nor a RalsaVio information.
     */
    public boolean hasRalsavioWarnings() {
        for (CapWarning warning : getWarnings()) {
            if (!(warning instanceof DWDWarning) && !(warning instanceof LHPWarning)
                    && !(warning instanceof RalsaVioInformation)) return true;
        }
        return false;
    }

    /**
     * Regions are the same when their keys are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Region) {
            Region other = (Region) obj;
            return id == null ? other.id == null : id.equals(other.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
