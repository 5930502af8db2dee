package de.selvavel.bbk.mobile.app.controller.feedback;

import io.reactivex.Completable;

/**
 * Sends a user's feedback comment.
 */
public interface FeedbackController {

    Completable sendFeedback(String comment);
}
