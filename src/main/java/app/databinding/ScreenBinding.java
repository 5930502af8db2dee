/*
 * Holds typed references to every view of the first-start language layout, so screen code can
 * reach them without lookups by id. The class is abstract, so a concrete subclass passes each view
 * to the protected constructor, which stores it once in a final field. inflate is the entry point
 * that builds the layout and returns the binding as this type. Each language row is kept as four
 * fields: a clickable RelativeLayout, an icon, a title and a subtext, declared in the same order
 * for every language.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.main.MenuIds;

/**
 * Base binding for the first-start language screen: a message, up to ten rows with icon, title and
 * value (one per language, the first showing the chosen one), the easy German switch row, a footer
 * and the confirm button.
 */
public abstract class ScreenBinding extends ViewDataBinding {
  /**
   * Public and final, so callers can set listeners or text on it but can never swap the view; the
   * same holds for every view field below.
   */
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final AppCompatImageView easyGermanIcon;

  @NonNull
  public final RelativeLayout easyGermanContainer;

  @NonNull
  public final TextView easyGermanText;

  /**
   * A LinearLayout, so whatever rows it holds are fixed views laid out once, not recycled items.
   */
  @NonNull
  public final LinearLayout languageList;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Each language row repeats this pattern of RelativeLayout container, icon, title and subtext;
   * adding a language needs four fields, four constructor parameters and four assignments, all in
   * matching positions.
   */
  @NonNull
  public final RelativeLayout arabicButton;

  @NonNull
  public final AppCompatImageView arabicIcon;

  @NonNull
  public final TextView arabicText;

  @NonNull
  public final TextView arabicSubtext;

  @NonNull
  public final RelativeLayout englishButton;

  @NonNull
  public final AppCompatImageView englishIcon;

  @NonNull
  public final TextView englishText;

  @NonNull
  public final TextView englishSubtext;

  @NonNull
  public final RelativeLayout frenchButton;

  @NonNull
  public final AppCompatImageView frenchIcon;

  @NonNull
  public final TextView frenchText;

  @NonNull
  public final TextView frenchSubtext;

  @NonNull
  public final RelativeLayout germanButton;

  @NonNull
  public final AppCompatImageView germanIcon;

  @NonNull
  public final TextView germanText;

  @NonNull
  public final TextView germanSubtext;

  /**
   * Unlike the other rows, this one has an end icon and calls its text selectedLanguageText, with
   * no subtext field, so code that loops over the rows must handle it separately.
   */
  @NonNull
  public final RelativeLayout languageSelector;

  @NonNull
  public final AppCompatImageView firstRowIcon;

  @NonNull
  public final AppCompatImageView firstRowEndIcon;

  @NonNull
  public final TextView selectedLanguageText;

  @NonNull
  public final RelativeLayout polishButton;

  @NonNull
  public final AppCompatImageView polishIcon;

  @NonNull
  public final TextView polishText;

  @NonNull
  public final TextView polishSubtext;

  @NonNull
  public final RelativeLayout russianButton;

  @NonNull
  public final AppCompatImageView russianIcon;

  @NonNull
  public final TextView russianText;

  @NonNull
  public final TextView russianSubtext;

  @NonNull
  public final RelativeLayout spanishButton;

  @NonNull
  public final AppCompatImageView spanishIcon;

  @NonNull
  public final TextView spanishText;

  @NonNull
  public final TextView spanishSubtext;

  @NonNull
  public final RelativeLayout systemLanguageButton;

  @NonNull
  public final AppCompatImageView systemLanguageIcon;

  @NonNull
  public final TextView systemLanguageText;

  @NonNull
  public final TextView systemLanguageSubtext;

  @NonNull
  public final RelativeLayout turkishButton;

  @NonNull
  public final AppCompatImageView turkishIcon;

  @NonNull
  public final TextView turkishText;

  @NonNull
  public final TextView turkishSubtext;

  /**
   * Belongs with easyGermanContainer, easyGermanIcon, easyGermanText and easyGermanSubtext, which
   * are declared apart from it; all five make up the easy German row.
   */
  @NonNull
  public final SwitchCompat easyGermanSwitch;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView easyGermanSubtext;

  @NonNull
  public final TextView titleText;

  /**
   * Argument order must match the field list exactly. Parameters of the same view type look alike
   * to the compiler, so swapping two TextViews, say arabicText and arabicSubtext, compiles fine
   * but binds the wrong views.
   */
  protected ScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton,
      AppCompatImageView easyGermanIcon,
      RelativeLayout easyGermanContainer,
      TextView easyGermanText,
      LinearLayout languageList,
      CoordinatorLayout rootLayout,
      RelativeLayout bottomLayout,
      RelativeLayout arabicButton,
      AppCompatImageView arabicIcon,
      TextView arabicText,
      TextView arabicSubtext,
      RelativeLayout englishButton,
      AppCompatImageView englishIcon,
      TextView englishText,
      TextView englishSubtext,
      RelativeLayout frenchButton,
      AppCompatImageView frenchIcon,
      TextView frenchText,
      TextView frenchSubtext,
      RelativeLayout germanButton,
      AppCompatImageView germanIcon,
      TextView germanText,
      TextView germanSubtext,
      RelativeLayout languageSelector,
      AppCompatImageView firstRowIcon,
      AppCompatImageView firstRowEndIcon,
      TextView selectedLanguageText,
      RelativeLayout polishButton,
      AppCompatImageView polishIcon,
      TextView polishText,
      TextView polishSubtext,
      RelativeLayout russianButton,
      AppCompatImageView russianIcon,
      TextView russianText,
      TextView russianSubtext,
      RelativeLayout spanishButton,
      AppCompatImageView spanishIcon,
      TextView spanishText,
      TextView spanishSubtext,
      RelativeLayout systemLanguageButton,
      AppCompatImageView systemLanguageIcon,
      TextView systemLanguageText,
      TextView systemLanguageSubtext,
      RelativeLayout turkishButton,
      AppCompatImageView turkishIcon,
      TextView turkishText,
      TextView turkishSubtext,
      SwitchCompat easyGermanSwitch,
      TextView infoText,
      TextView easyGermanSubtext,
      TextView titleText) {
    // Java requires the super call first; it hands the root view and the count of observed local
    // fields to ViewDataBinding before any field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.easyGermanIcon = easyGermanIcon;
    this.easyGermanContainer = easyGermanContainer;
    this.easyGermanText = easyGermanText;
    this.languageList = languageList;
    this.rootLayout = rootLayout;
    this.bottomLayout = bottomLayout;
    this.arabicButton = arabicButton;
    this.arabicIcon = arabicIcon;
    this.arabicText = arabicText;
    this.arabicSubtext = arabicSubtext;
    this.englishButton = englishButton;
    this.englishIcon = englishIcon;
    this.englishText = englishText;
    this.englishSubtext = englishSubtext;
    this.frenchButton = frenchButton;
    this.frenchIcon = frenchIcon;
    this.frenchText = frenchText;
    this.frenchSubtext = frenchSubtext;
    this.germanButton = germanButton;
    this.germanIcon = germanIcon;
    this.germanText = germanText;
    this.germanSubtext = germanSubtext;
    this.languageSelector = languageSelector;
    this.firstRowIcon = firstRowIcon;
    this.firstRowEndIcon = firstRowEndIcon;
    this.selectedLanguageText = selectedLanguageText;
    this.polishButton = polishButton;
    this.polishIcon = polishIcon;
    this.polishText = polishText;
    this.polishSubtext = polishSubtext;
    this.russianButton = russianButton;
    this.russianIcon = russianIcon;
    this.russianText = russianText;
    this.russianSubtext = russianSubtext;
    this.spanishButton = spanishButton;
    this.spanishIcon = spanishIcon;
    this.spanishText = spanishText;
    this.spanishSubtext = spanishSubtext;
    this.systemLanguageButton = systemLanguageButton;
    this.systemLanguageIcon = systemLanguageIcon;
    this.systemLanguageText = systemLanguageText;
    this.systemLanguageSubtext = systemLanguageSubtext;
    this.turkishButton = turkishButton;
    this.turkishIcon = turkishIcon;
    this.turkishText = turkishText;
    this.turkishSubtext = turkishSubtext;
    this.easyGermanSwitch = easyGermanSwitch;
    this.infoText = infoText;
    this.easyGermanSubtext = easyGermanSubtext;
    this.titleText = titleText;
  }

  /**
   * Inflates with no parent and attachToParent false, so the root gets no parent layout params and
   * is not added to any view; the caller must attach getRoot() itself, for example through
   * setContentView. The binding component is DataBindingUtil's default one.
   */
  @NonNull
  public static ScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, MenuIds.FIRSTSTART_LANGUAGE_LAYOUT, null, false, DataBindingUtil.getDefaultComponent());
  }
}
