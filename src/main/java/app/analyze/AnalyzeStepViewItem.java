/*
 * Holds one analyze step's display state as LiveData so observers see each field change
 * separately. The constructor seeds the description and a REFRESHING status, while error and
 * solution start with no value. Getters hand out read-only LiveData views, and setters post new
 * values, so background work can report progress that the UI then observes. The category is fixed
 * at construction.
 */
package app.analyze;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import solution.Solution;

import de.selvavel.bbk.mobile.app.settings.model.helpcenter.AnalyzeStep;

/**
 * View state of an analyze step.
 */
public class AnalyzeStepViewItem {
    private final MutableLiveData<String> description;
    private final AnalyzeStep.StepCategory category;
    private final MutableLiveData<Status> status;
    private final MutableLiveData<Throwable> error;
    private final MutableLiveData<Solution> solution;

    /**
     * Uses setValue, which LiveData allows only on the main thread, so the item must be built
     * there; observers attached later still receive the seeded values.
     */
    public AnalyzeStepViewItem(String description, AnalyzeStep.StepCategory category) {
        status = new MutableLiveData<>();
        status.setValue(Status.REFRESHING);
        error = new MutableLiveData<>();
        solution = new MutableLiveData<>();
        this.description = new MutableLiveData<>();
        this.description.setValue(description);
        this.category = category;
    }

    public LiveData<String> getDescription() {
        return description;
    }

    public LiveData<Throwable> getError() {
        return error;
    }

    public LiveData<Solution> getSolution() {
        return solution;
    }

    public LiveData<Status> getStatus() {
        return status;
    }

    /**
     * postValue may be called from any thread and reaches observers on the main thread; several
     * posts before that dispatch deliver only the last value.
     */
    public void setDescription(String description) {
        this.description.postValue(description);
    }

    public void setError(Throwable error) {
        this.error.postValue(error);
    }

    public void setSolution(Solution solution) {
        this.solution.postValue(solution);
    }

    public void setStatus(Status status) {
        this.status.postValue(status);
    }

    @Override
    public String toString() {
        return "AnalyzeStepViewItem{" +
                "description=" + description +
                ", category=" + category +
                ", status=" + status +
                ", error=" + error +
                ", solution=" + solution +
                '}';
    }

    public enum Status {
        REFRESHING,
        ERROR,
        FINE,
        SOLVABLE
    }
}
