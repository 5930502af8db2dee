/*
 * Shows the in-memory LogBuffer entries in one list and the log levels in another, and filters the
 * first list by the chosen level or by a text search. A level row click reaches onLevelSelected,
 * which asks LogLevelAdapter to select that option. The adapter's selectedIndex change fires
 * levelCallback, which maps indexes 0 to 6 onto a LogLevel (0 meaning all) and rebuilds the log
 * list. The text search replaces the list with case-insensitive message matches over all entries,
 * not just the current level. Callbacks are attached in onViewCreated and onResume and removed in
 * onDestroyView and onPause.
 */
package app.logview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.logging.LogBuffer;
import app.logging.LogEntry;
import app.logging.LogExporter;
import app.res.ColorRes;
import app.res.IdRes;
import app.res.StringRes;
import app.ui.binding.ChatScreenBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LogFragment extends Fragment implements LogLevelAdapter.OnLogLevelSelectedListener {
    private ChatScreenBinding binding;
    /**
     * Replaced by a new instance on every level change or search instead of being updated in
     * place.
     */
    private WarningListAdapter mAdapter;
    private LogLevelAdapter logLevelAdapter;
    private LogViewModel viewModel;

    private BottomSheetBehavior<View> bottomSheetBehavior;
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    private Observable.OnPropertyChangedCallback levelCallback;

    private void onSearchClick(View ignored) {
        applyFilter();
    }

    /**
     * Only the release of Enter runs the search and is consumed; key-down and every other key
     * return false, so the text field still handles them.
     */
    private boolean onSearchKey(View ignored, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                applyFilter();
                return true;
            }
        }
        return false;
    }

    /**
     * With the text cleared, applyFilter matches every entry again, whatever level is selected.
     */
    private void onClearTextClick(View ignored) {
        binding.messageInput.getText().clear();
        applyFilter();
    }

    /**
     * A null logLevel shows every entry. The reverse layout draws the adapter's first entry at the
     * bottom and later ones above it.
     */
    private void showLogs(LogEntry.LogLevel logLevel) {
        mAdapter = new WarningListAdapter (viewModel.filterByLevel(LogBuffer.getEntries(), logLevel));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        binding.firstList.setLayoutManager(layoutManager);
        binding.firstList.setAdapter(mAdapter);
    }

    public static LogFragment newInstance() {
        return new LogFragment();
    }

    /**
     * Matches the lowercased query as a substring of each lowercased message, so an empty query
     * keeps all entries. The level filter is not applied, and the plain layout manager lists
     * entries top to bottom, unlike showLogs.
     */
    private void applyFilter() {
        List<LogEntry> filteredEntries = new ArrayList<>();
        for (LogEntry entry : LogBuffer.getEntries()) {
            if (entry.getMessage().toLowerCase().contains(binding.messageInput.getText().toString().toLowerCase()))
                filteredEntries.add(entry);
        }
        mAdapter = new WarningListAdapter(filteredEntries);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        binding.firstList.setLayoutManager(layoutManager);
        binding.firstList.setAdapter(mAdapter);
    }

    /**
     * Last settled bottom sheet state, expanded or collapsed, as recorded by the sheet callback;
     * starts collapsed.
     */
    private int sheetState = BottomSheetBehavior.STATE_COLLAPSED;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        List<LogLevelOption> logLevels = new ArrayList<>();

        // Constructed directly, so every onCreate gets a new instance.
        viewModel = new LogViewModel(requireActivity().getApplication());

        // Option positions must match the indexes levelCallback switches on: 0 all, 1 info, 2
        // warning, 3 error, 4 fatal, 5 verbose, 6 debug.
        logLevels.add(new LogLevelOption(getString(StringRes.logLevelAll), 0));
        logLevels.add(new LogLevelOption(getString(StringRes.logLevelInfo), 1));
        logLevels.add(new LogLevelOption(getString(StringRes.logLevelWarning), 2));
        logLevels.add(new LogLevelOption(getString(StringRes.logLevelError), 3));
        logLevels.add(new LogLevelOption(getString(StringRes.logLevelFatal), 4));
        logLevels.add(new LogLevelOption(getString(StringRes.logLevelVerbose), 5));
        logLevels.add(new LogLevelOption(getString(StringRes.logLevelDebug), 6));

        // The fragment is the adapter's listener, so row clicks come back through onLevelSelected.
        logLevelAdapter = new LogLevelAdapter(logLevels, this);
    }

    @Override
    public void onLevelSelected(LogLevelOption logLevel) {
        // Selecting sets the adapter's ObservableInt, which triggers levelCallback. ObservableInt
        // notifies only when the value changes, so picking the index already held does not reload.
        // For example, choosing All while the index is still its initial 0 does not reload.
        logLevelAdapter.select(logLevel);
    }

    private void reloadLogs(LogEntry.LogLevel logLevel) {
        // Clears the old rows before showLogs sets a new adapter for the chosen level.
        binding.firstList.removeAllViews();
        showLogs(logLevel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = ChatScreenBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callback was registered for this view. Removing it stops the adapter, which is built
        // in onCreate and outlives the view, from reloading into a destroyed binding.
        if (levelCallback != null) {
            logLevelAdapter.getSelectedIndex().removeOnPropertyChangedCallback(levelCallback);
            levelCallback = null;
        }
        // From here until onCreateView runs again, no code may use binding.
        binding = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the menu whose shareLog item is handled in onOptionsItemSelected.
        inflater.inflate(ColorRes.logMenu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == (IdRes.shareLog)) {
            try {
                // An IOException is only printed; the item is still reported as handled.
                LogExporter.shareLogs(getContext());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Removal here pairs with the add in onResume, so each resume registers exactly one sheet
        // callback.
        if (bottomSheetBehavior != null && bottomSheetCallback != null) {
            bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback);
            bottomSheetCallback = null;
        }
        super.onPause();
    }

    @SuppressLint("LogNotTimber")
    @Override
    public void onResume() {
        super.onResume();

        // Needs the binding from onCreateView, and scrollView must carry a bottom sheet behaviour;
        // BottomSheetBehavior.from throws IllegalArgumentException otherwise.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.scrollView);
        BottomSheetBehavior.BottomSheetCallback m_bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Ignores repeats of the stored state. Only an expanded or collapsed state read
                // from the behaviour is copied, so dragging, settling or hidden leave sheetState
                // as it was.
                if (getSheetState(LogFragment.this) == newState) return;
                if ((getBehavior(LogFragment.this)).getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    setSheetState(LogFragment.this, BottomSheetBehavior.STATE_EXPANDED);
                } else if ((getBehavior(LogFragment.this)).getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    setSheetState(LogFragment.this, BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        };
        bottomSheetBehavior.addBottomSheetCallback(m_bottomSheetCallback);
        bottomSheetCallback = m_bottomSheetCallback;

        Log.v("ContentValues", "###+++ Log geöffnet, Anzahl der Einträge: " + LogBuffer.getEntries().size()+ "   Der Log wurde " + LogBuffer.getCount() + " mal gesäubert");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The level list reuses the adapter built in onCreate.
        binding.secondList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.secondList.setAdapter(logLevelAdapter);
        levelCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // An index outside 0 to 6 matches no case and leaves the list as it is.
                switch (getAdapter(LogFragment.this).getSelectedIndex().get()) {
                    case (0): {
                        setLogLevel(LogFragment.this, null);
                        break;
                    }

                    case (1): {
                        setLogLevel(LogFragment.this, LogEntry.LogLevel.LOG_INFO);
                        break;
                    }

                    case (2): {
                        setLogLevel(LogFragment.this, LogEntry.LogLevel.LOG_WARNING);
                        break;
                    }

                    case (3): {
                        setLogLevel(LogFragment.this, LogEntry.LogLevel.LOG_ERROR);
                        break;
                    }

                    case (4): {
                        setLogLevel(LogFragment.this, LogEntry.LogLevel.LOG_FATAL);
                        break;
                    }

                    case (5): {
                        setLogLevel(LogFragment.this, LogEntry.LogLevel.LOG_VERBOSE);
                        break;
                    }

                    case (6): {
                        setLogLevel(LogFragment.this, LogEntry.LogLevel.LOG_DEBUG);
                        break;
                    }
                }
            }
        };
        logLevelAdapter.getSelectedIndex().addOnPropertyChangedCallback(levelCallback);
        binding.sendButton.setOnClickListener(this::onSearchClick);
        binding.messageInput.setOnKeyListener(this::onSearchKey);
        binding.backButton.setOnClickListener(this::onClearTextClick);
        // Starts unfiltered, showing every entry.
        showLogs(null);
    }

    /**
     * Static accessors let the anonymous callbacks read and change fragment state through an
     * explicit LogFragment reference.
     */
    static BottomSheetBehavior getBehavior(LogFragment logFragment) {
        return logFragment.bottomSheetBehavior;
    }

    static int getSheetState(LogFragment logFragment) {
        return logFragment.sheetState;
    }

    static LogLevelAdapter getAdapter(LogFragment logFragment) {
        return logFragment.logLevelAdapter;
    }

    static void setSheetState(LogFragment logFragment, int state) {
        logFragment.sheetState = state;
    }

    static void setLogLevel(LogFragment logFragment, LogEntry.LogLevel logLevel) {
        logFragment.reloadLogs(logLevel);
    }
}
