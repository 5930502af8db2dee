/*
 * Opens the help center without granting location permission and expects its checks to produce at
 * least one row in the list.
 */
package de.selvavel.bbk.mobile.app.settings.ui.helpcenter;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest {

   @Test
   public void withoutLocationPermissionTheChecksListAProblem() {
      HelpCenterActivity helpCenter = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
      // Moving the main looper's clock by five seconds lets delayed checks finish and fill the
      // adapter.
      ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
      RecyclerView list = helpCenter.findViewById(de.selvavel.bbk.mobile.app.R.id.helpcenter_recycler_view);
      assertTrue(list.getAdapter().getItemCount() > 0);
   }
}
