/*
 * Holds the comment typed on the feedback screen and sends it through an email-based feedback
 * controller created from the given context.
 */
package de.selvavel.bbk.mobile.app.ui.feedback;

import androidx.lifecycle.ViewModel;
import android.content.Context;

import de.selvavel.bbk.mobile.app.base.log.Log;
import de.selvavel.bbk.mobile.app.controller.feedback.EmailFeedbackController;
import de.selvavel.bbk.mobile.app.controller.feedback.FeedbackController;

public class FeedbackViewModel extends ViewModel {

    public static final String TAG = FeedbackViewModel.class.getSimpleName();

    private String comment;
    private final FeedbackController feedbackController;

    public FeedbackViewModel(Context context) {
        Log.v(TAG, "FeedbackViewModel()");

        feedbackController = new EmailFeedbackController(context);
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public void sendFeedback() {
        Log.v(TAG, "sendFeedback()");

        // The comment is null until setComment has run once. subscribe() is called with no
        // handlers, so the send starts but its outcome is not observed here.
        feedbackController.sendFeedback(comment).subscribe();
    }
}
