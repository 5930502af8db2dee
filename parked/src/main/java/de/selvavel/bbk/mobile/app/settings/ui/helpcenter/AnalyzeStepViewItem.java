/*
 * Holds the observable state of one analysis step so bound views follow its status, error,
 * solution and description. Setters use postValue, so they can be called from any thread, but the
 * new value reaches observers later on the main thread, and a read straight after a set may still
 * return the old value.
 */
package de.selvavel.bbk.mobile.app.settings.ui.helpcenter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.selvavel.bbk.mobile.app.settings.model.helpcenter.AnalyzeStep;
import de.selvavel.bbk.mobile.app.settings.ui.helpcenter.solutions.Solution;

import lombok.Getter;

public class AnalyzeStepViewItem {

    public enum Status {
        REFRESHING,
        ERROR,
        FINE,
        SOLVABLE
    }

    /**
     * Given a value in the constructor, so a new item always starts as REFRESHING.
     */
    private final MutableLiveData<Status> status = new MutableLiveData<>();

    private final MutableLiveData<Throwable> error;

    private final MutableLiveData<Solution> solution;

    private final MutableLiveData<String> description;

    @Getter
    private final AnalyzeStep.Category category;

    public AnalyzeStepViewItem(final String description, final AnalyzeStep.Category category) {
        // setValue rather than postValue makes the first status and description visible at once,
        // but LiveData then requires the constructor to run on the main thread.
        this.status.setValue(Status.REFRESHING);
        this.error = new MutableLiveData<>();
        this.solution = new MutableLiveData<>();
        this.description = new MutableLiveData<>();
        this.description.setValue(description);
        this.category = category;
    }

    @Override
    public String toString() {
        return "AnalyzeStepViewItem(description=" + getDescription() + ", category=" + getCategory() + ", status="
                + getStatus() + ", error=" + getError() + ", solution=" + getSolution() + ")";
    }

    public void setStatus(final Status status) {
        // If several values are posted before the main thread runs, observers only see the last
        // one.
        this.status.postValue(status);
    }

    public LiveData<Status> getStatus() {
        return this.status;
    }

    public void setError(final Throwable error) {
        this.error.postValue(error);
    }

    public LiveData<Throwable> getError() {
        return this.error;
    }

    public LiveData<Solution> getSolution() {
        return this.solution;
    }

    public void setSolution(final Solution solution) {
        this.solution.postValue(solution);
    }

    public LiveData<String> getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description.postValue(description);
    }
}
