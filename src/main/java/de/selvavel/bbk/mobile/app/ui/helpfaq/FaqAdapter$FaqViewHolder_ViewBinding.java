/*
 * Connects a FaqViewHolder to the question and answer text views inside its row view, and clears
 * them again on unbind. The constructor fails through findRequiredViewAsType if either id is
 * absent or has the wrong view type, naming the field in the message.
 */
package de.selvavel.bbk.mobile.app.ui.helpfaq;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.selvavel.bbk.mobile.app.R;

public class FaqAdapter$FaqViewHolder_ViewBinding implements Unbinder {
  private FaqAdapter.FaqViewHolder target;

  @UiThread
  public FaqAdapter$FaqViewHolder_ViewBinding(FaqAdapter.FaqViewHolder target, View source) {
    this.target = target;

    target.mQuestionView = Utils.findRequiredViewAsType(source, R.id.question_view, "field 'mQuestionView'", TextView.class);
    target.mAnswerView = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'mAnswerView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaqAdapter.FaqViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestionView = null;
    target.mAnswerView = null;
  }
}
