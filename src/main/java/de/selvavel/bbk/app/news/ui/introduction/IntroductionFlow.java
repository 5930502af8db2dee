/*
 * Gates app start on a one-time introduction screen. loadIntroduction returns a Completable that,
 * when subscribed, completes at once if the stored "hasToShow" flag is false; otherwise it
 * launches the introduction and waits on a shared CompletableSubject. The host activity must
 * forward its activity results to onIntroductionResult, which clears the flag and completes that
 * subject when the result is accepted.
 */
package de.selvavel.bbk.app.news.ui.introduction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import io.reactivex.subjects.CompletableSubject;

public class IntroductionFlow
{
  private final SharedPreferences prefs;
  /**
   * Once completed, the subject stays completed, so any later subscriber to it finishes
   * immediately.
   */
  private final CompletableSubject state = CompletableSubject.create();
  
  public IntroductionFlow ( SharedPreferences prefs )
  {
    this.prefs = prefs;
  }
  
  public static SharedPreferences getPreDialogPreferences ( Context context )
  {
    return context.getSharedPreferences ( "preDialog", Context.MODE_PRIVATE );
  }
  
  private boolean shouldShow()
  {
    // Defaults to true, so the introduction is shown until an accepted result has been recorded.
    return prefs.getBoolean ( "hasToShow", true );
  }
  
  private CompletableSource ensureIntroduction ( Activity context ) throws Exception
  {
    if ( !shouldShow() )
      return Completable.complete();
    
    startIntroduction ( context );
    // The state completes from onIntroductionResult once the introduction has been accepted
    return state;
  }
  
  private void setHasToShow ( boolean hasToShow )
  {
    prefs.edit().putBoolean ( "hasToShow", hasToShow ).apply();
  }
  
  public void onIntroductionResult ( int requestCode, int resultCode, Intent data )
  {
    // 42421 must match the request code passed in startIntroduction; a cancelled result leaves the
    // subject pending.
    if ( requestCode != 42421 || resultCode != Activity.RESULT_OK )
      return;
    
    setHasToShow ( false ); // Since the user has accepted the introduction, there's no need to show it again
    state.onComplete();
  }
  
  public void startIntroduction ( Activity activity )
  {
    IntroductionActivity.Companion.launchForResult(activity, 42421);
  }
  
  public Completable loadIntroduction ( Activity context )
  {
    // defer reads the flag again at each subscription, not when this Completable is built.
    return Completable.defer ( () -> ensureIntroduction ( context ) );
  }
  
  public void startPresenceActivity ( Activity activity )
  {
    IntroductionPresenceActivity.Companion.launch ( activity );
  }
}
