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
 * value, a switch row, a footer and a cancel button.
 */
public abstract class ScreenBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final AppCompatImageView switchRowIcon;

  @NonNull
  public final RelativeLayout switchRowLayout;

  @NonNull
  public final TextView switchRowTitle;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout ninthRowLayout;

  @NonNull
  public final AppCompatImageView ninthRowIcon;

  @NonNull
  public final TextView ninthRowTitle;

  @NonNull
  public final TextView ninthRowValue;

  @NonNull
  public final RelativeLayout thirdRowLayout;

  @NonNull
  public final AppCompatImageView thirdRowIcon;

  @NonNull
  public final TextView thirdRowTitle;

  @NonNull
  public final TextView thirdRowValue;

  @NonNull
  public final RelativeLayout fourthRowLayout;

  @NonNull
  public final AppCompatImageView fourthRowIcon;

  @NonNull
  public final TextView fourthRowTitle;

  @NonNull
  public final TextView fourthRowValue;

  @NonNull
  public final RelativeLayout secondRowLayout;

  @NonNull
  public final AppCompatImageView secondRowIcon;

  @NonNull
  public final TextView secondRowTitle;

  @NonNull
  public final TextView secondRowValue;

  @NonNull
  public final RelativeLayout firstRowLayout;

  @NonNull
  public final AppCompatImageView firstRowIcon;

  @NonNull
  public final AppCompatImageView firstRowEndIcon;

  @NonNull
  public final TextView firstRowTitle;

  @NonNull
  public final RelativeLayout seventhRowLayout;

  @NonNull
  public final AppCompatImageView seventhRowIcon;

  @NonNull
  public final TextView seventhRowTitle;

  @NonNull
  public final TextView seventhRowValue;

  @NonNull
  public final RelativeLayout eighthRowLayout;

  @NonNull
  public final AppCompatImageView eighthRowIcon;

  @NonNull
  public final TextView eighthRowTitle;

  @NonNull
  public final TextView eighthRowValue;

  @NonNull
  public final RelativeLayout fifthRowLayout;

  @NonNull
  public final AppCompatImageView fifthRowIcon;

  @NonNull
  public final TextView fifthRowTitle;

  @NonNull
  public final TextView fifthRowValue;

  @NonNull
  public final RelativeLayout tenthRowLayout;

  @NonNull
  public final AppCompatImageView tenthRowIcon;

  @NonNull
  public final TextView tenthRowTitle;

  @NonNull
  public final TextView tenthRowValue;

  @NonNull
  public final RelativeLayout sixthRowLayout;

  @NonNull
  public final AppCompatImageView sixthRowIcon;

  @NonNull
  public final TextView sixthRowTitle;

  @NonNull
  public final TextView sixthRowValue;

  @NonNull
  public final SwitchCompat rowSwitch;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView switchSummaryText;

  @NonNull
  public final TextView messageText;

  protected ScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton,
      AppCompatImageView switchRowIcon,
      RelativeLayout switchRowLayout,
      TextView switchRowTitle,
      LinearLayout rowContainer,
      CoordinatorLayout rootLayout,
      RelativeLayout bottomLayout,
      RelativeLayout ninthRowLayout,
      AppCompatImageView ninthRowIcon,
      TextView ninthRowTitle,
      TextView ninthRowValue,
      RelativeLayout thirdRowLayout,
      AppCompatImageView thirdRowIcon,
      TextView thirdRowTitle,
      TextView thirdRowValue,
      RelativeLayout fourthRowLayout,
      AppCompatImageView fourthRowIcon,
      TextView fourthRowTitle,
      TextView fourthRowValue,
      RelativeLayout secondRowLayout,
      AppCompatImageView secondRowIcon,
      TextView secondRowTitle,
      TextView secondRowValue,
      RelativeLayout firstRowLayout,
      AppCompatImageView firstRowIcon,
      AppCompatImageView firstRowEndIcon,
      TextView firstRowTitle,
      RelativeLayout seventhRowLayout,
      AppCompatImageView seventhRowIcon,
      TextView seventhRowTitle,
      TextView seventhRowValue,
      RelativeLayout eighthRowLayout,
      AppCompatImageView eighthRowIcon,
      TextView eighthRowTitle,
      TextView eighthRowValue,
      RelativeLayout fifthRowLayout,
      AppCompatImageView fifthRowIcon,
      TextView fifthRowTitle,
      TextView fifthRowValue,
      RelativeLayout tenthRowLayout,
      AppCompatImageView tenthRowIcon,
      TextView tenthRowTitle,
      TextView tenthRowValue,
      RelativeLayout sixthRowLayout,
      AppCompatImageView sixthRowIcon,
      TextView sixthRowTitle,
      TextView sixthRowValue,
      SwitchCompat rowSwitch,
      TextView footerText,
      TextView switchSummaryText,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.switchRowIcon = switchRowIcon;
    this.switchRowLayout = switchRowLayout;
    this.switchRowTitle = switchRowTitle;
    this.rowContainer = rowContainer;
    this.rootLayout = rootLayout;
    this.bottomLayout = bottomLayout;
    this.ninthRowLayout = ninthRowLayout;
    this.ninthRowIcon = ninthRowIcon;
    this.ninthRowTitle = ninthRowTitle;
    this.ninthRowValue = ninthRowValue;
    this.thirdRowLayout = thirdRowLayout;
    this.thirdRowIcon = thirdRowIcon;
    this.thirdRowTitle = thirdRowTitle;
    this.thirdRowValue = thirdRowValue;
    this.fourthRowLayout = fourthRowLayout;
    this.fourthRowIcon = fourthRowIcon;
    this.fourthRowTitle = fourthRowTitle;
    this.fourthRowValue = fourthRowValue;
    this.secondRowLayout = secondRowLayout;
    this.secondRowIcon = secondRowIcon;
    this.secondRowTitle = secondRowTitle;
    this.secondRowValue = secondRowValue;
    this.firstRowLayout = firstRowLayout;
    this.firstRowIcon = firstRowIcon;
    this.firstRowEndIcon = firstRowEndIcon;
    this.firstRowTitle = firstRowTitle;
    this.seventhRowLayout = seventhRowLayout;
    this.seventhRowIcon = seventhRowIcon;
    this.seventhRowTitle = seventhRowTitle;
    this.seventhRowValue = seventhRowValue;
    this.eighthRowLayout = eighthRowLayout;
    this.eighthRowIcon = eighthRowIcon;
    this.eighthRowTitle = eighthRowTitle;
    this.eighthRowValue = eighthRowValue;
    this.fifthRowLayout = fifthRowLayout;
    this.fifthRowIcon = fifthRowIcon;
    this.fifthRowTitle = fifthRowTitle;
    this.fifthRowValue = fifthRowValue;
    this.tenthRowLayout = tenthRowLayout;
    this.tenthRowIcon = tenthRowIcon;
    this.tenthRowTitle = tenthRowTitle;
    this.tenthRowValue = tenthRowValue;
    this.sixthRowLayout = sixthRowLayout;
    this.sixthRowIcon = sixthRowIcon;
    this.sixthRowTitle = sixthRowTitle;
    this.sixthRowValue = sixthRowValue;
    this.rowSwitch = rowSwitch;
    this.footerText = footerText;
    this.switchSummaryText = switchSummaryText;
    this.messageText = messageText;
  }

  @NonNull
  public static ScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateInternal(inflater, MenuIds.FIRSTSTART_LANGUAGE_LAYOUT, null, false, DataBindingUtil.getDefaultComponent());
  }
}
