/*
 * Keeps a placemark's style id and optional inline style on top of the base feature, which is
 * built with all-null arguments. The three style getters pass through to the inline style when one
 * is set, and toString prints both fields.
 */
package kml;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import com.google.maps.android.data.Feature;

public class KmlPlacemark extends Feature {

    private String styleId;
    private PlacemarkStyle inlineStyle;

    public PlacemarkStyle getInlineStyle() {
        // Hands back the stored reference itself, so changes made through it affect this
        // placemark's style.
        return this.inlineStyle;
    }

    /**
     * Each style getter returns null when there is no inline style, rather than throwing.
     */
    public MarkerOptions getIconStyle() {
        if (this.inlineStyle == null) {
            return null;
        }

        return this.inlineStyle.getIconStyle();
    }

    public PolygonOptions getLineStyle() {
        if (this.inlineStyle == null) {
            return null;
        }

        return this.inlineStyle.getLineStyle();
    }

    public PolylineOptions getPolyStyle() {
        if (this.inlineStyle == null) {
            return null;
        }

        return this.inlineStyle.getPolyStyle();
    }

    /**
     * A missing style id or inline style is printed as the text "null".
     */
    @Override
    public String toString() {
        // For a style id of "a", this gives "Placemark{", then "\n style id=a", ",\n inline
        // style=" plus the style's text, then "\n}\n".
        return new StringBuilder()
                .append("Placemark").append("{")
                .append("\n style id=").append(styleId)
                .append(",\n inline style=").append(inlineStyle)
                .append("\n}\n")
                .toString();
    }

    protected KmlPlacemark() {
        super(null, null, null);
    }
}
