/*
 * Static argument checks: checkSet throws IllegalStateException naming the class when a value is
 * null, while requireInstance and checkNotNull throw NullPointerException and otherwise return the
 * value.
 */
package app.scoped;

import java.util.Objects;

public final class Preconditions {

    public static <T> void checkSet(T result, Class<T> cls) {
        if (result == null) throw new IllegalStateException(cls.getCanonicalName() + " must be set");
    }

    public static <T> T requireInstance(T result) {
        Objects.requireNonNull(result);
        return result;
    }

    public static <T> T checkNotNull(T instance, String name) {
        if (instance == null) {
            throw new NullPointerException(name);
        }
        return instance;
    }
}
