/*
 * Lists warnings as rows in a RecyclerView. Each row's holder binds its views once, and
 * onBindViewHolder fills in the icon, the event, the headline and the sent date, and also stores
 * the warning on the holder. A tap on a row passes that stored warning to the listener, so the
 * listener gets whichever warning the recycled row is showing at that moment.
 */
package de.selvavel.bbk.mobile.app.ui.map;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.model.cap.CapWarning;
import de.selvavel.bbk.mobile.app.ui.UiUtils;

import java.util.List;

public class PopUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<CapWarning> mElements;
  private CapWarningClickListener mListener;
  private Context mContext;

  public PopUpAdapter(List<CapWarning> warnings, CapWarningClickListener listener, Context context) {
    super();
    mElements = warnings;
    mListener = listener;
    mContext = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.popup_dialog_item, parent, false);
    // The same listener is shared by every holder; only the warning each holder stores differs.
    return new PopUpViewHolder(itemView, mListener);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

    // Title and description come from info[0], so each warning needs at least one info.
    CapWarning element = mElements.get(position);
    ((PopUpViewHolder) holder).warning = element;
    ((PopUpViewHolder) holder).popupIcon.setImageResource(UiUtils.getIcon(element, mContext));
    ((PopUpViewHolder) holder).popupTitle.setText(element.info[0].event);
    ((PopUpViewHolder) holder).popupDesc.setText(element.info[0].headline);
    ((PopUpViewHolder) holder).popupSince.setText(UiUtils.formatDate(element.sent, mContext));

    // add padding in order to ensure scrolling for last item
    if (position == mElements.size() - 1) {
      ((PopUpViewHolder) holder).popupView.setPadding(
        0, 0, 0, (int) UiUtils.convertDpToPixel(24, mContext));
    } else {
      ((PopUpViewHolder) holder).popupView.setPadding(0, 0, 0, 0);
    }
  }

  @Override
  public int getItemCount() {
    // The size of the list given to the constructor is read on every call, so later changes to
    // that list show up only after the adapter is notified.
    return mElements.size();
  }

  public static class PopUpViewHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener {

    @BindView(R.id.popup_item) RelativeLayout popupView;
    @BindView(R.id.popup_item_icon) ImageView popupIcon;
    @BindView(R.id.popup_item_title) TextView popupTitle;
    @BindView(R.id.popup_item_desc) TextView popupDesc;
    @BindView(R.id.popup_item_since) TextView popupSince;
    private final CapWarningClickListener listener;

    /**
     * Set on each bind, because holders are reused for other positions.
     */
    CapWarning warning;

    public PopUpViewHolder(View v, CapWarningClickListener listener) {
      super(v);
      // Binding must run before the font calls, since the view fields stay null until then.
      ButterKnife.bind(this, v);
      FontUtil.setBundesSans(popupTitle);
      FontUtil.setBundesSans(popupSince);
      FontUtil.setBundesSansBold(popupDesc);
      this.listener = listener;
      // The whole row is clickable, not only its text.
      popupView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      listener.onCapWarningClick(warning);
    }
  }

  public interface CapWarningClickListener {
    void onCapWarningClick(CapWarning cap);
  }

}
