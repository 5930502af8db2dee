/*
 * Unchecked exception that carries an optional message and an int resId; constructors that omit
 * either one pass null or -1 instead.
 */
package de.selvavel.bbk.mobile.app.base.exception;

public class BbkException extends RuntimeException {
    private final int resId;

    public int getResId() {
        return resId;
    }

    public BbkException() {
        this(null, -1);
    }

    public BbkException(int resId) {
        this(null, resId);
    }

    public BbkException(String msg) {
        this(msg, -1);
    }

    public BbkException(String msg, int resId) {
        super(msg);
        this.resId = resId;
    }
}
