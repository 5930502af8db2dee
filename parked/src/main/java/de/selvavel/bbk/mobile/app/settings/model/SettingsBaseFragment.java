/*
 * Abstract base for a provider's settings screen, where the subclass chooses the provider.
 * onCreate builds a fragment-scoped SettingsViewModel from that provider's SharedPreferences, the
 * connectivity LiveData and the push controller. Radio-button helpers map a Ringtone to a checked
 * button and a checked id back to a Ringtone. setRingtone saves the choice through the view model
 * and may preview it. Previews go through the single mediaPlayer field, which is stopped before
 * each new preview and whenever the fragment pauses.
 */
package de.selvavel.bbk.mobile.app.settings.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;

import de.selvavel.bbk.mobile.app.base.model.Provider;
import de.selvavel.bbk.mobile.app.base.model.cap.Severity;
import de.selvavel.bbk.mobile.app.base.net.ConnectivityMonitor;
import de.selvavel.bbk.mobile.app.base.ui.ConnectivityMonitorComponent;
import de.selvavel.bbk.mobile.app.push.certa.controller.CertaPushController;
import de.selvavel.bbk.mobile.app.push.certa.ui.PushComponent;
import de.selvavel.bbk.mobile.app.settings.databinding.SoundChooseRadioBinding;
import de.selvavel.bbk.mobile.app.settings.ui.SettingsViewModel;
import de.selvavel.bbk.mobile.app.settings.ui.SettingsViewModelFactory;

public abstract class SettingsBaseFragment  extends Fragment {
    private static final String TAG = SettingsBaseFragment.class.getSimpleName();

    /**
     * The player for the current preview, or null when none has been started or the last one was
     * stopped here.
     */
    private MediaPlayer mediaPlayer;

    protected int soundNotPlayCounter = 1;//sound is only played once this counter has reached zero

    protected SettingsViewModel viewModel;

    protected abstract Provider getProvider();

    protected Provider provider;

    /**
     * getProvider is called from this constructor, before any subclass field initialisers have
     * run. An implementation that reads its own instance fields therefore sees default values such
     * as null.
     */
    public SettingsBaseFragment(){
        provider = getProvider();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each provider has its own preferences store, so settings written by the view model stay
        // separate per provider.
        SharedPreferences sharedPreferences = SettingsViewModel.getSharedPreferences(provider, getContext());

        ConnectivityMonitor connectivityMonitor;

        // The activity is checked first and the application second. If neither supplies a monitor,
        // onCreate fails with IllegalArgumentException.
        if(getActivity() instanceof ConnectivityMonitorComponent){
            connectivityMonitor = ((ConnectivityMonitorComponent)getActivity()).getConnectivityMonitor();
        }else if(getActivity().getApplication() instanceof ConnectivityMonitorComponent){
            connectivityMonitor = ((ConnectivityMonitorComponent)getActivity().getApplication()).getConnectivityMonitor();
        } else {
            throw new IllegalArgumentException("connectivity monitor is missing");
        }
        LiveData<Boolean> connectionLiveData = connectivityMonitor.isOnline();

        // The cast is unchecked: the application must implement PushComponent, or this throws
        // ClassCastException.
        CertaPushController pusController = ((PushComponent)getActivity().getApplication()).getPusController();
        // ViewModelProvider scopes the view model to this fragment, so the factory is used only
        // when no instance exists yet. The existing instance is returned across configuration
        // changes.
        viewModel = new ViewModelProvider(this, new SettingsViewModelFactory(pusController, connectionLiveData, sharedPreferences, provider)).get(SettingsViewModel.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a running preview so it does not keep playing after the screen is left.
        stopCurrentMediaPlayer();
    }

    /**
     * Maps the saved Ringtone to its radio button. default_ringtone and any other value check the
     * default button.
     */
    protected void setRadiobutton(SoundChooseRadioBinding soundChooseRadioBinding, Ringtone ringtone) {
        switch(ringtone){
            case alarm:
                soundChooseRadioBinding.ringtoneAlarm.setChecked(true);
                break;
            case short_tone:
                soundChooseRadioBinding.ringtoneShort.setChecked(true);
                break;
            case vibration_1:
                soundChooseRadioBinding.ringtoneVibration1.setChecked(true);
                break;
            case vibration_2:
                soundChooseRadioBinding.ringtoneVibration2.setChecked(true);
                break;
            case sirene:
                soundChooseRadioBinding.ringtoneSiren.setChecked(true);
                break;
            case default_ringtone:
            default:
                soundChooseRadioBinding.ringtoneDefault.setChecked(true);
                break;
        }
    }

    /**
     * Enables or disables all six ringtone buttons together, e.g. while push for the provider is
     * off.
     */
    protected void manageCbx(SoundChooseRadioBinding soundChooseRadioBinding, boolean enabled) {
        soundChooseRadioBinding.ringtoneDefault.setEnabled(enabled);
        soundChooseRadioBinding.ringtoneSiren.setEnabled(enabled);
        soundChooseRadioBinding.ringtoneAlarm.setEnabled(enabled);
        soundChooseRadioBinding.ringtoneShort.setEnabled(enabled);
        soundChooseRadioBinding.ringtoneVibration1.setEnabled(enabled);
        soundChooseRadioBinding.ringtoneVibration2.setEnabled(enabled);
    }

    private void playSound(Ringtone ringtone)
    {
        // Stopping first keeps at most one preview playing at a time.
        stopCurrentMediaPlayer();

        // Bundled tones play from their raw resource. The default tone instead uses the system's
        // notification sound URI.
        if(!Ringtone.default_ringtone.equals(ringtone)) {
            mediaPlayer = MediaPlayer.create(getContext(), ringtone.getRaw());
        }else{
            Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_NOTIFICATION);
            // The URI can be null when no default notification sound is set, in which case nothing
            // is created here.
            if(ringtoneUri != null) {
                mediaPlayer = MediaPlayer.create(getContext(), ringtoneUri);
            }else{
                Log.e(TAG, "ringtoneUri is null");
            }
        }
        if(mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Frees the player's resources once playback ends.
                    mp.release();
                }
            });
            mediaPlayer.start();
        }else{
            Log.w(TAG, "media player is null");
        }
    }

    private void stopCurrentMediaPlayer()
    {
        try {
            // Only a player that is still playing is stopped and released. isPlaying or stop can
            // throw IllegalStateException when the player is in an unsuitable state; it is printed
            // and ignored.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }catch(IllegalStateException e){
            e.printStackTrace();
        }
    }

    protected void setRingtone(Severity severity, int checkedId, SoundChooseRadioBinding soundChooseRadioBinding) {
        Ringtone newRingtone;
        // The checked id is compared with each button's id in turn. An id that matches none of
        // them falls back to default_ringtone.
        if(checkedId == soundChooseRadioBinding.ringtoneAlarm.getId()){
            newRingtone = Ringtone.alarm;
        }else if(checkedId == soundChooseRadioBinding.ringtoneShort.getId()){
            newRingtone = Ringtone.short_tone;
        }
        else if(checkedId == soundChooseRadioBinding.ringtoneSiren.getId()){
            newRingtone = Ringtone.sirene;
        }
        else if(checkedId == soundChooseRadioBinding.ringtoneVibration1.getId()){
            newRingtone = Ringtone.vibration_1;
        }
        else if(checkedId == soundChooseRadioBinding.ringtoneVibration2.getId()){
            newRingtone = Ringtone.vibration_2;
        }
        else {
            newRingtone = Ringtone.default_ringtone;
        }

        Log.e(TAG, String.format("set '%s' ringtone to '%s", severity, newRingtone));

        // The choice is saved before any preview, so it is kept even when no sound plays.
        viewModel.setRingtone(severity, newRingtone);
        // With the initial counter of 1, selections make no sound until a subclass lowers the
        // counter to zero or below.
        if(soundNotPlayCounter <= 0) {
            playSound(newRingtone);
        }
    }
}
