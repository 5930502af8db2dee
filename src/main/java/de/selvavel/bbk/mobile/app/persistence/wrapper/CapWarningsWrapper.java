package de.selvavel.bbk.mobile.app.persistence.wrapper;

import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;

import java.util.LinkedList;
import java.util.List;

/**
 * CapWarningsWrapper dient als Wrapper für alle CapWarnings, so können diese in einer Preferences abgespeichert werden.
 */
public class CapWarningsWrapper {

    /**
     * Liste mit CAP Warnungen
     */
    public List<CapWarning> list;

    /**
     * Default constructor.
     */
    public CapWarningsWrapper() {
        // Starts with an empty list so a new wrapper can be stored or filled without a null check.
        list = new LinkedList<>();
    }

    /**
     * Konstruktor.
     *
     * @param data Liste mit Warnmeldungen.
     */
    public CapWarningsWrapper(final List<CapWarning> data) {
        // Keeps the given list itself, not a copy, so later changes by the caller show up here.
        list = data;
    }

}
