/*
 * Supplies a string key; logComponent takes one to tag a message.
 */
package app.logging;

public interface KeyProvider {
    String getKey();
}
