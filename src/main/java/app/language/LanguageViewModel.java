/*
 * Keeps the chosen language and the change flags in an AndroidViewModel, so they survive
 * configuration changes such as rotation.
 */
package app.language;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;

public class LanguageViewModel extends AndroidViewModel {

    /**
     * Stays false until a caller sets it; it is read through isLocaleChanged.
     */
    private boolean localeChanged;
    private boolean recreateRequired;
    /**
     * Null until setLanguage is called, and no validation is applied to the value.
     */
    private LocalisationUtil.Language language;

    public LanguageViewModel(Application application) {
        super(application);
    }

    public LocalisationUtil.Language getLanguage() {
        return language;
    }

    public boolean isLocaleChanged() {
        return localeChanged;
    }

    public void setLanguage(LocalisationUtil.Language language) {
        this.language = language;
    }

    public void setRecreateRequired(boolean recreateRequired) {
        this.recreateRequired = recreateRequired;
    }

    public void setLocaleChanged(boolean localeChanged) {
        this.localeChanged = localeChanged;
    }
}
