/*
 * Shows a blocking first-start dialog that waits for push registration before it reveals a paged
 * introduction. onViewCreated shows a spinner, locks the close button and cancel, and registers
 * two local broadcast receivers. It then either starts registration through the host activity's
 * PushManager or, if the "CertaRegistered" preference is already set, unlocks at once. A
 * PREFERENCE_REGISTERED broadcast unlocks the dialog and fills the pager.
 * SERVICE_REGISTERED_FAILED shows an alert whose only button ends the app. onDestroyView removes
 * both receivers.
 */
package de.selvavel.bbk.mobile.app.ui.predialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.persistence.SharedPreferencesSingleton;
import de.selvavel.bbk.mobile.app.push.PushManager;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.predialog.adapter.PreDialogAdapter;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.log.Log;

import hugo.weaving.DebugLog;

public class PreDialogFragment extends DialogFragment {

    @BindView(R.id.close_btn)
    TextView closeBtn;

    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    private static final String TAG = "PreDialogFragment";
    /**
     * Only assigned on a first start, when registration has to be triggered.
     */
    private PushManager mPushManager;
    /**
     * Optional callback that onDismiss forwards to, so the caller can react after the dialog
     * closes.
     */
    private DialogInterface.OnDismissListener mDismissListener;
    /**
     * Both receivers are kept in fields so that onDestroyView can unregister them.
     */
    private BroadcastReceiver mRegisteredReceiver;
    private BroadcastReceiver mFailedReceiver;

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.mDismissListener = dismissListener;
    }

    @SuppressWarnings("RestrictedApi")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested here, before the dialog's content is set, or the
        // window rejects it.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pre_dialog, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        final ViewPager pager = (ViewPager) view.findViewById(R.id.pager);

        Log.v(TAG, "PreDialog wird angezeigt");
        final ProgressBar circularProgressBar = (ProgressBar) view.findViewById(R.id.circularProgress);
        circularProgressBar.setIndeterminate(true);
        circularProgressBar.setVisibility(View.VISIBLE);
        final TextView circularProgressBarCaption = (TextView) view.findViewById(R.id.circularProgress_caption);
        circularProgressBarCaption.setVisibility(View.VISIBLE);

        closeBtn.setEnabled(false);

        // Until registration finishes, neither the back key nor a touch outside can close the
        // dialog.
        setCancelable(false);

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mRegisteredReceiver = new BroadcastReceiver() {
                    @DebugLog
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The action is checked again and isAdded guards against updating a
                        // fragment that has already left its activity.
                        if (intent.getAction().equalsIgnoreCase("PREFERENCE_REGISTERED") && isAdded()) {
                            Log.e(TAG, "PREFERENCE_REGISTERED received");
                            try {
                                circularProgressBarCaption.setVisibility(View.GONE);
                                circularProgressBar.setVisibility(View.GONE);

                                closeBtn.setEnabled(true);

                                // Unlock, then fill the pager with the intro pages and attach the
                                // dot indicator to it, the same steps the already-registered
                                // branch takes.
                                setCancelable(true);

                                pager.setAdapter(new PreDialogAdapter(getChildFragmentManager()));
                                PageIndicator pageIndicator = (PageIndicator) view.findViewById(R.id.indicator);
                                pageIndicator.setViewPager(pager);

                                setCancelable(true);
                            } catch (IllegalStateException e) {
                                Log.e(TAG, "IllegalStateException nach Unregister all succeeded");
                            }
                        }

                        // The receiver removes itself after its first delivery, whatever the
                        // action, so later broadcasts are ignored.
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                    }
                }, new IntentFilter("PREFERENCE_REGISTERED")
        );

        // Any broadcast that matches this filter shows the alert, and nothing here removes the
        // receiver until onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mFailedReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        new AlertDialog.Builder(PreDialogFragment.this.getContext())
                                .setTitle("Netzwerkverbindung erforderlich")
                                .setMessage("Für den ersten Start ist eine Netzwerkverbindung erforderlich.")
                                .setPositiveButton("Beenden", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The button finishes the activity and then ends the whole
                                        // process, because the app cannot continue without a first
                                        // registration.
                                        getActivity().finish();
                                        System.exit(0);
                                    }
                                })
                                .show();
                    }
                }, new IntentFilter("SERVICE_REGISTERED_FAILED")
        );

        FontUtil.setBundesSansBold((TextView) view.findViewById(R.id.close_btn));

        // The "CertaRegistered" flag defaults to false, so a missing preference is treated as a
        // first start.
        if (!SharedPreferencesSingleton.getInstance(getActivity()).getPrefs().getBoolean("CertaRegistered", false)) {
            // This cast requires the host activity to be a MainActivity, or it throws
            // ClassCastException.
            mPushManager = ((MainActivity) getActivity()).getPushManager();
            Log.v(TAG, "Erster App Start. Basiseinstellungen werden registriert...");
            // The active-registration flag is set before registerService is called.
            mPushManager.setRegisterActiveStarted(true);
            mPushManager.registerService();

            closeBtn.setEnabled(false);
            setCancelable(false);
        } else {
            circularProgressBarCaption.setVisibility(View.GONE);
            circularProgressBar.setVisibility(View.GONE);

            closeBtn.setEnabled(true);
            setCancelable(true);

            pager.setAdapter(new PreDialogAdapter(getChildFragmentManager()));
            PageIndicator pageIndicator = (PageIndicator) view.findViewById(R.id.indicator);
            pageIndicator.setViewPager(pager);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops a later broadcast from touching views that are being destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRegisteredReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFailedReceiver);
        super.onDestroyView();
    }

    @OnClick(R.id.close_btn)
    public void closeDialog() {
        // The same preference gates closing, so a tap before registration only shows a wait
        // message and the dialog stays open.
        if (SharedPreferencesSingleton.getInstance(getActivity()).getPrefs().getBoolean("CertaRegistered", false)) {
            dismiss();
        } else {
            Toast.makeText(getActivity(), "Bitte warten Sie bis der Einrichtungsprozess abgeschlossen ist.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The listener may be unset, and then the dismiss is not forwarded.
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }
}
