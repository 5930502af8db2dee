/*
 * Hosts a screen of test and maintenance buttons: it shows the stored device id and a live push
 * status, and each button sends a simulated alert, clears or rewrites stored preferences, reads
 * diagnostics or opens another screen. Setup happens in onViewCreated, which fills the text
 * fields, subscribes to push status updates and wires the buttons to private handlers. The binding
 * field is shared by those handlers and is valid only between onCreateView and onDestroyView.
 * Simulated alerts are built by buildTestPayload and dispatched one second after the click.
 */
package app.logview;

import app.playground.PlaygroundFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.selvavel.bbk.app.news.ui.on_boarding.OnBoardingLauncher;
import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.MsgType;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.base.model.payload.PayloadData;
import de.selvavel.bbk.mobile.app.base.model.payload.PushPayloadModel;
import de.selvavel.bbk.mobile.app.base.model.payload.TranslationKeys;
import de.selvavel.bbk.mobile.app.base.model.payload.ZArea;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.settings.ui.helpcenter.HelpCenterActivity;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.ToolBarHelper;

import app.ui.binding.AlertButtonsBinding;

import app.res.IdRes;

import java.util.UUID;

import app.main.StringIds;
import app.main.PreferenceStore;

import io.reactivex.disposables.CompositeDisposable;

import push.PushController;

import app.settings2.SeverityViewModel;

import app.logging.Logger;
import app.logging.LogBuffer;

public class DiagnosisFragment extends Fragment {

    /**
     * The disposables container is created with the fragment and cleared in onDestroyView and
     * onDestroy, so subscriptions made for a view end with that view.
     */
    private final static String TAG = "x";
    /**
     * View binding for the inflated layout, set in onCreateView and nulled in onDestroyView, so
     * every handler that reads it assumes the view currently exists.
     */
    private AlertButtonsBinding binding;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(@NonNull Context context){
        super.onAttach(context);
        // Applies the app locale while attaching, which is before onCreateView, so strings
        // resolved for this fragment's views use it.
        LocalisationUtil.applyLocale(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.verbose(TAG, "Lifecycle | DiagnosisFragment | onCreate");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = AlertButtonsBinding.inflate(inflater, container, false);
        Logger.verbose(TAG, "Lifecycle | DiagnosisFragment | onCreateView");
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        Logger.verbose(TAG, "Lifecycle | DiagnosisFragment | onViewCreated");

        binding.textView4.setText("3.5.2 (4549)");

        // This subscription stays active until onDestroyView. Each call of
        // showStatus writes into the current binding.
        disposables.add(
                BbkApplication.getInstance2()
                        .getPushController()
                        .statusUpdates()
                        .subscribe(this::showStatus));

        // Reads the default-named preferences file (package name plus "_preferences"); the result
        // is null when the key was never written, and a null text leaves the view empty.
        String deviceId = requireContext()
                .getSharedPreferences(requireContext().getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getString("certapush_acit_new_v2", null);

        binding.textView1.setText(deviceId);

        // runCheck is referenced statically because it uses no fragment state; the other handlers
        // need the instance for context, binding or activity.
        binding.actionButton11.setOnClickListener(this::navigateToInfo);
        binding.actionButton4.setOnClickListener(DiagnosisFragment::runCheck);
        binding.actionButton12.setOnClickListener(this::showError);
        binding.actionButtonF.setOnClickListener(this::sendPoliceModerateTest);
        binding.actionButtonG.setOnClickListener(this::sendPoliceSevereTest);
        binding.actionButtonE.setOnClickListener(this::sendPoliceExtremeTest);
        binding.actionButtonD.setOnClickListener(this::sendRalsavioSevereTest);
        binding.actionButton13.setOnClickListener(this::sendBshUnknownTest);
        binding.actionButtonC.setOnClickListener(this::sendLhpUnknownTest);
        binding.actionButtonB.setOnClickListener(this::sendLhpSevereTest);
        binding.actionButtonA.setOnClickListener(this::sendLhpExtremeTest);
        binding.actionButton3.setOnClickListener(this::triggerDebugAction);
        binding.actionButton10.setOnClickListener(this::openHelpCenter);
        binding.actionButton7.setOnClickListener(this::resetOnboarding);
        binding.actionButton6.setOnClickListener(this::resetLastShown);
        binding.actionButton5.setOnClickListener(this::regenerateDeviceId);
        binding.actionButton8.setOnClickListener(this::enableOption);
        binding.actionButton9.setOnClickListener(this::navigateToPrimaryDestination);
        binding.actionButton2.setOnClickListener(this::navigateToSecondaryDestination);
        binding.actionButton1.setOnClickListener(this::onCrashClicked);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.verbose(TAG, "Lifecycle | DiagnosisFragment | onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.verbose(TAG, "Lifecycle | DiagnosisFragment | onResume");
        Logger.info(TAG, "Navigation ---> Diagnosis ");
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        MainActivity activity = (MainActivity) requireActivity();
        ToolBarHelper toolBarHelper = activity.getToolBarHelper();
        activity.updatePresenterState(false);

        // The toolbar helper may be null, in which case the title is simply left as it was.
        if (toolBarHelper != null) {
            toolBarHelper.setTitleRes(StringIds.diagnosis_title);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.verbose(TAG, "Lifecycle | DiagnosisFragment | onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.verbose(TAG, "Lifecycle | DiagnosisFragment | onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing before nulling the binding stops showStatus from being called after the binding
        // is gone.
        disposables.clear();
        binding = null;
        Logger.verbose(TAG, "Lifecycle | DiagnosisFragment | onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.verbose(TAG, "Lifecycle | DiagnosisFragment | onDestroy");
        // Clearing an already empty CompositeDisposable does nothing, and unlike dispose it leaves
        // the container usable for the next view.
        disposables.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.verbose(TAG, "Lifecycle | DiagnosisFragment | onDetach");
    }

    /**
     * Status callback; it writes into the current binding, so it relies on the subscription being
     * cleared in onDestroyView.
     */
    private void showStatus(String text) throws Exception {
        binding.textView3.setText(text);
    }

    /**
     * The eight send handlers differ only in the provider and severity pair they pass to
     * sendTestAlert; this one, for example, simulates a police alert with Moderate severity.
     */
    private void sendPoliceModerateTest(View view) {
        sendTestAlert(Provider.police, Severity.Moderate);
    }

    private void sendPoliceSevereTest(View view) {
        sendTestAlert(Provider.police, Severity.Severe);
    }

    private void sendPoliceExtremeTest(View view) {
        sendTestAlert(Provider.police, Severity.Extreme);
    }

    private void sendRalsavioSevereTest(View view) {
        sendTestAlert(Provider.ralsavio, Severity.Severe);
    }

    private void sendBshUnknownTest(View view) {
        sendTestAlert(Provider.bsh, Severity.Unknown);
    }

    private void sendLhpUnknownTest(View view) {
        sendTestAlert(Provider.lhp, Severity.Unknown);
    }

    private void sendLhpSevereTest(View view) {
        sendTestAlert(Provider.lhp, Severity.Severe);
    }

    private void sendLhpExtremeTest(View view) {
        sendTestAlert(Provider.lhp, Severity.Extreme);
    }

    /**
     * Empties the shared log buffer; the clicked view is ignored.
     */
    private static void runCheck(View view) {
        LogBuffer.clear();
    }

    public static DiagnosisFragment newInstance() {
        return new DiagnosisFragment();
    }

    private void showError(View view) {
        // Shows the text of the diagnostics entry stored under "Error" in the application's push
        // controller.
        binding.textView2.setText(BbkApplication.getInstance2().getPushController().getDiagnostics().getEntry("Error").getText());
    }

    private void triggerDebugAction(View view) {
        BbkApplication app = (BbkApplication) getActivity().getApplication();
        // Asks the application's alert manager to run its check on demand.
        app.getAlertManager().check();
    }

    private void openHelpCenter(View view) {
        // Starts the help center only while the fragment still has an activity.
        if (getActivity() != null) {
            Intent intent = new Intent(requireContext(), HelpCenterActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Resets the onboarding flag stored under "3.0.0" to false, then asks the launcher to show
     * onboarding for that same key.
     */
    private void resetOnboarding(View v) {
        SharedPreferences prefs = requireContext()
                .getSharedPreferences("onboarding", Context.MODE_PRIVATE);

        prefs.edit()
                .putBoolean("3.0.0", false)
                .apply();

        // apply() updates the in-memory preferences at once, so showIfNeeded already sees the
        // cleared flag; failures are passed to logOnboardingError.
        OnBoardingLauncher.Companion
                .showIfNeeded("3.0.0", requireActivity())
                .doOnError(DiagnosisFragment::logOnboardingError)
                .subscribe();
    }

    /**
     * Logs a warning that includes the throwable's message.
     */
    private static void logOnboardingError(Throwable throwable) throws Exception {
        Logger.warn(TAG, "onboarding wird nicht angezeigt! Fehler: " + throwable.getMessage());
    }

    /**
     * Removes "lastShowed" from the NotificationSettings preferences; removing a key that is
     * absent changes nothing.
     */
    private void resetLastShown(View view) {
        requireContext()
                .getSharedPreferences("NotificationSettings", Context.MODE_PRIVATE)
                .edit()
                .remove("lastShowed")
                .apply();
    }

    /**
     * Overwrites the device id under the same key onViewCreated reads; the text view keeps the old
     * id until the view is created again.
     */
    private void regenerateDeviceId(View view) {
        SharedPreferences prefs = requireContext()
                .getSharedPreferences(
                        requireContext().getPackageName() + "_preferences",
                        Context.MODE_PRIVATE
                );

        String newDeviceId = UUID.randomUUID().toString();

        prefs.edit()
                .putString("certapush_acit_new_v2", newDeviceId)
                .apply();

        Logger.verbose(TAG, "new device id: " + newDeviceId);
    }

    private void enableOption(View view) {
        BbkApplication app = (BbkApplication) requireActivity().getApplication();
        app.getCache().setEnabled(true);
    }

    /**
     * Replaces the container's fragment with the log screen and adds the transaction to the back
     * stack, so Back returns to this screen.
     */
    private void navigateToInfo(View view) {
        getParentFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(IdRes.fragment_container, LogFragment.newInstance())
                .commit();
    }

    /**
     * Unlike navigateToInfo, this and navigateToSecondaryDestination navigate through
     * MainActivity's presenter instead of a fragment transaction.
     */
    private void navigateToPrimaryDestination(View view) {
        Fragment playground = PlaygroundFragment.Factory.newInstance();
        MainActivity activity = (MainActivity) requireActivity();
        activity.getPresenter().navigateTo(playground, true);
    }

    private void navigateToSecondaryDestination(View view) {
        StorageTrackingFragment fragment =
                StorageTrackingFragment.Companion.createInstance();
        MainActivity activity = (MainActivity) requireActivity();
        activity.getPresenter().navigateTo(fragment, true);
    }

    /**
     * The thrown RuntimeException is not caught anywhere here, so the click ends in an uncaught
     * exception on the main thread.
     */
    private void onCrashClicked(View v) {
        throwTestCrash();
    }

    private void sendTestAlert(Provider provider, Severity severity) {
        // requireActivity already throws when detached, so this check only guards against a null
        // application.
        BbkApplication application = (BbkApplication) requireActivity().getApplication();
        if (application != null) {
            PushController pushController = PushController.forApplication(application, requireContext());

            // new Handler() binds to the Looper of the calling thread, here the main thread of the
            // click. The dispatch runs 1000 ms later with the context taken at the click, so it
            // does not depend on the fragment still being attached.
            Context context = requireContext();
            new Handler().postDelayed(() -> pushController.dispatch(buildTestPayload(provider, severity), context), 1000);
        }
    }

    /**
     * Dispatches at once instead of after the delay used in sendTestAlert, and calls
     * requireContext at dispatch time, so the fragment must still be attached.
     */
    private void dispatchPayload(PushController pushController, Provider provider, Severity severity) {
        pushController.dispatch(buildTestPayload(provider, severity), requireContext());
    }

    private void throwTestCrash() {
        throw new RuntimeException("Test Crash");
    }

    /**
     * Builds a one-off alert payload with the fixed id "id" and a hash taken from the clock; an
     * alert sent at 12345 ms gets the hash "12345", so alerts sent in different milliseconds carry
     * different hashes.
     */
    private PushPayloadModel buildTestPayload(Provider provider, Severity severity) {
        PushPayloadModel data = new PushPayloadModel();
        data.setVersion(1);
        data.setType("ALERT");
        data.setId("id");
        data.setHashValue(Long.toString(System.currentTimeMillis()));

        PayloadData payloadData = new PayloadData();
        payloadData.setHeadline("Simulierte Test-Warnung");
        payloadData.setProvider(provider);
        payloadData.setSeverity(severity);
        payloadData.setMsgType(MsgType.Alert);

        TranslationKeys translationKeys = new TranslationKeys();
        translationKeys.setEvent("BBK-ISC-058");
        payloadData.setTranslationKeys(translationKeys);

        // Every test alert targets the same ZGEM area code, whatever provider or severity is
        // chosen.
        payloadData.setZArea(new ZArea(ZArea.AreaType.ZGEM, "3434"));
        data.setData(payloadData);
        return data;
    }
}
