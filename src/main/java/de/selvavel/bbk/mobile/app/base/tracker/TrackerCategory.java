/*
 * Lists the analytics event categories; getCategory returns the string value, which can differ
 * from the name, e.g. network_request gives "request" and pre_dialog gives "pre-dialog".
 */
package de.selvavel.bbk.mobile.app.base.tracker;

public enum TrackerCategory {
    network_request("request"),
    push("push"),
    certa("certa"),
    notification("notification"),
    system_messages("system_messages"),
    pre_dialog("pre-dialog"),
    onboarding("onboarding"),
    settings("settings"),
    map("map"),
    detail_view("detail_view");

    private final String category;

    TrackerCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
