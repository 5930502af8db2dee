package kml;

import i7.m_2;
import i7.q_2;
import i7.s_2;

import kb.b_2;

public class KmlPlacemark extends b_2 {

    private String styleId;
    private PlacemarkStyle inlineStyle;

    public PlacemarkStyle getInlineStyle() {
        return this.inlineStyle;
    }

    /**
     * Each style getter returns null when there is no inline style, rather than throwing.
     */
    public m_2 getIconStyle() {
        if (this.inlineStyle == null) {
            return null;
        }

        return this.inlineStyle.getIconStyle();
    }

    public q_2 getLineStyle() {
        if (this.inlineStyle == null) {
            return null;
        }

        return this.inlineStyle.getLineStyle();
    }

    public s_2 getPolyStyle() {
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
