/*
 * Collects the steps of one category in insertion order; the category adapter creates one per
 * category and appends each step as it arrives.
 */
package de.selvavel.bbk.mobile.app.settings.ui.helpcenter.adapter;

import de.selvavel.bbk.mobile.app.settings.model.helpcenter.AnalyzeStep;
import app.analyze.AnalyzeStepViewItem;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.ToString;

@ToString
class AnalyzerCategoryViewItem {

    @Getter
    private final AnalyzeStep.StepCategory category;
    @Getter
    private final List<AnalyzeStepViewItem> steps;

    /**
     * The list starts empty, and add does not remove duplicates.
     */
    AnalyzerCategoryViewItem(final AnalyzeStep.StepCategory category) {
        this.category = category;
        this.steps = new ArrayList<>();
    }

    public void add(final AnalyzeStepViewItem item) {
        this.steps.add(item);
    }
}
