package theme;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Whether the app is in dark mode, following the night mode of the configuration. The value is
 * set at once on construction and again on every configuration change of the given context.
 */
public class ThemeState {

    private final MutableLiveData<Boolean> darkMode = new MutableLiveData<>();

    /**
     * Must be created on the main thread.
     */
    public ThemeState(Context context) {
        update(context.getResources().getConfiguration());
        context.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {
                update(newConfig);
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    public LiveData<Boolean> getDarkMode() {
        return darkMode;
    }

    private void update(Configuration configuration) {
        boolean night = (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // Observers are told only of real changes.
        if (!Boolean.valueOf(night).equals(darkMode.getValue())) {
            darkMode.setValue(night);
        }
    }
}
