package de.selvavel.bbk.app.news.ui.introduction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import gh.b_2;
import gh.f_2;

import gi.a_2;

public class IntroductionFlow
{
  private final SharedPreferences prefs;
  private final a_2 state = a_2.G();
  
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
    // A missing key counts as true, so the introduction shows until it has been accepted once.
    return prefs.getBoolean ( "hasToShow", true );
  }
  
  private f_2 ensureIntroduction ( Activity context ) throws Exception
  {
    if ( !shouldShow() )
      return b_2.i();
    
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
    // Only an accepted result for request 42421 clears the flag and completes the state; a
    // cancelled introduction stays pending and shows again next time.
    if ( requestCode != 42421 || resultCode != Activity.RESULT_OK )
      return;
    
    setHasToShow ( false ); // Since the user has accepted the introduction, there's no need to show it again
    state.b();
  }
  
  public void startIntroduction ( Activity activity )
  {
    // This request code must match the one checked in onIntroductionResult.
    IntroductionActivity.launcher.start(activity, 42421);
  }
  
  public b_2 loadIntroduction ( Activity context )
  {
    return b_2.k ( () -> ensureIntroduction ( context ) );
  }
  
  public void startPresenceActivity ( Activity activity )
  {
    IntroductionPresenceActivity.launcher.start ( activity );
  }
}
