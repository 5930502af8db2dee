package app.analyze;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.t_2;

import app.solution.Solution;

import de.selvavel.bbk.mobile.app.settings.model.helpcenter.AnalyzeStep;

/**
 * View state of an analyze step.
 */
public class AnalyzeStepViewItem {
    private final t_2<String> description;
    /**
     * The category is fixed at construction; every other field can change.
     */
    private final AnalyzeStep.StepCategory category;
    private final t_2<Status> status;
    private final t_2<Throwable> error;
    private final t_2<Solution> solution;

    /**
     * A new item starts in REFRESHING with its description set, while error and solution start
     * unset.
     */
    public AnalyzeStepViewItem(String description, AnalyzeStep.StepCategory category) {
        status = new t_2<>();
        status.m(Status.REFRESHING);
        error = new t_2<>();
        solution = new t_2<>();
        this.description = new t_2<>();
        this.description.m(description);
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

    public void setDescription(String description) {
        this.description.k(description);
    }

    public void setError(Throwable error) {
        this.error.k(error);
    }

    public void setSolution(Solution solution) {
        this.solution.k(solution);
    }

    public void setStatus(Status status) {
        this.status.k(status);
    }

    /**
     * Concatenates the holder objects themselves, not values read from them.
     */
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

    /**
     * Every item starts in REFRESHING until a setter changes it.
     */
    public enum Status {
        REFRESHING,
        ERROR,
        FINE,
        SOLVABLE
    }
}
