package kml;

import java.util.ArrayList;

import kb.f_2;

public class KmlFolder extends f_2 {

    @Override
    public ArrayList<kb.c_2> d() {
        // Returns a new list, so callers can change it without touching the folder's own list.
        return new ArrayList<>(super.d());
    }

    @Override
    public String toString() {
        return new StringBuilder(a())
                .append("{")
                .append("\n geometries=").append(d())
                .append("\n}\n")
                .toString();
    }

    protected KmlFolder() {
        super(null);
    }
}
