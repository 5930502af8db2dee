/*
 * Single-constant enum that supplies a fixed key string through KeyProvider, for use with
 * logComponent.
 */
package app.logging;

public enum ComponentKey implements KeyProvider {
    active_component;

    private final String key;

    ComponentKey() {
        this.key = "active_component";
    }

    @Override
    public String getKey() {
        return key;
    }
}
