/*
 * Declares a single accessor that supplies the RemoteValueReader for integer remote settings.
 */
package app.dashboard;

public interface ConfigProvider2 {

    RemoteValueReader getValueReader();


}
