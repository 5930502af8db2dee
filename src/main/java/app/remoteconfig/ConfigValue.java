/*
 * Reads one config value as text, long, double or boolean; the conversions may throw
 * IllegalArgumentException.
 */
package app.remoteconfig;

public interface ConfigValue {
	String asString();
	long asLong() throws IllegalArgumentException;

	double asDouble() throws IllegalArgumentException;


	boolean asBoolean() throws IllegalArgumentException;

	int getSource();

}
