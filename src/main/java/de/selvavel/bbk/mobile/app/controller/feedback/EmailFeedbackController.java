package de.selvavel.bbk.mobile.app.controller.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import de.selvavel.bbk.mobile.app.R;

import io.reactivex.Completable;

/**
 * Sends the feedback by email: opens the mail app addressed to the feedback address with the comment as text.
 */
public class EmailFeedbackController implements FeedbackController {

    private final Context context;

    public EmailFeedbackController(Context context) {
        this.context = context;
    }

    @Override
    public Completable sendFeedback(String comment) {
        return Completable.fromAction(() -> {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback));
            intent.putExtra(Intent.EXTRA_TEXT, comment);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }
}
