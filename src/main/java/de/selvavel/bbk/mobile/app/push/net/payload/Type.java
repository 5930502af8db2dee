/*
 * Push payload types, each tied to the integer used for it in the payload.
 */
package de.selvavel.bbk.mobile.app.push.net.payload;

public enum Type {
    alert(0),
    update(1),
    cancel(2);

    private final int payloadValue;

    Type(int payloadValue) {
        this.payloadValue = payloadValue;
    }

    /**
     * Linear search over all values. For example, 1 gives update, and any number other than 0, 1
     * or 2 gives null.
     */
    public static Type valueByPayload(int intType) {
        for (Type type : Type.values())
            if (type.payloadValue == intType)
                return type;
        return null;
    }
}
