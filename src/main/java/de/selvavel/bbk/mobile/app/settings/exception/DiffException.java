/*
 * BbkException that carries a map of differences. It stores the map reference passed in and
 * returns that same instance from getDiff.
 */
package de.selvavel.bbk.mobile.app.settings.exception;

import androidx.annotation.Keep;

import de.selvavel.bbk.mobile.app.base.exception.BbkException;

import java.util.HashMap;

@Keep
public class DiffException extends BbkException {

    private final HashMap<String, Object> diff;

    public DiffException(HashMap<String, Object> diff) {
        this.diff = diff;
    }

    public HashMap<String, Object> getDiff() {
        return diff;
    }
}
