/*
 * No-op PermissionCallback for callers that start a permission request but ignore both outcomes.
 */
package de.selvavel.bbk.mobile.app.settings.controller;

public class DefaultSettingsPermissionCallback implements SettingsController.PermissionCallback {
    @Override
    public void permissionGrant() {
        // default dummy implementation
    }

    @Override
    public void permissionDeny() {
        // default dummy implementation
    }
}
