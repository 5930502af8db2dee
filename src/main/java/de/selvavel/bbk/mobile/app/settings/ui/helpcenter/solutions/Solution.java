package de.selvavel.bbk.mobile.app.settings.ui.helpcenter.solutions;

import io.reactivex.Completable;

/**
 * Solution interface for getting the description and the execution of the solution.
 */
public interface Solution {
    /**
     * Get the description of the solution.
     *
     * @return Description string
     */
    String getDescription();

    /**
     * Execute holds the method which shall be executed to fix the problem.
     *
     * @return Completable for the execution of the solution.
     */
    Completable execute();
}
