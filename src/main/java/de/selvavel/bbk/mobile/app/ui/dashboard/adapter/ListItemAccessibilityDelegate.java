package de.selvavel.bbk.mobile.app.ui.dashboard.adapter;

import android.content.res.Resources;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import de.selvavel.bbk.mobile.app.R;

/**
 * Accessibility delegate of a dashboard list row (warning or corona info): screen readers read the
 * row as one clickable item and announce what a double tap does, which is to open its details.
 */
public class ListItemAccessibilityDelegate extends AccessibilityDelegateCompat {

    private final String clickLabel;

    public ListItemAccessibilityDelegate(Resources resources) {
        clickLabel = resources.getString(R.string.list_item_open_details);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.addAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                AccessibilityNodeInfoCompat.ACTION_CLICK, clickLabel));
    }
}
