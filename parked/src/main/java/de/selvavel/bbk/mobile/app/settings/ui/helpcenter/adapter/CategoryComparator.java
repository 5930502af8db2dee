/*
 * Sorts categories by the text of their string resources, as resolved through the given context,
 * so the order follows the shown labels; String.compareTo is case-sensitive, so "Zeit" comes
 * before "akku".
 */
package de.selvavel.bbk.mobile.app.settings.ui.helpcenter.adapter;

import android.content.Context;

import de.selvavel.bbk.mobile.app.settings.model.helpcenter.AnalyzeStep;

import java.util.Comparator;

class CategoryComparator implements Comparator<AnalyzeStep.Category> {

    private final Context context;

    public CategoryComparator(final Context context) {
        this.context = context;
    }

    @Override
    public int compare(AnalyzeStep.Category one, AnalyzeStep.Category other) {
        return context.getString(one.getResId()).compareTo(context.getString(other.getResId()));
    }
}
