/*
 * One migration step: the version it starts from and its work.
 */
package de.selvavel.bbk.mobile.app.base.migration;

public interface MigrationScript {
    long migrateFromVersion();

    void run();
}
