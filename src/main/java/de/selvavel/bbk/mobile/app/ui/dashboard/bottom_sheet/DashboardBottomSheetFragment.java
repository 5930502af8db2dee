/*
 * Shows a bottom sheet of four actions for the dashboard region at one adapter position: move,
 * rename, relocate and delete. newInstance stores the position as an argument. setViewModel must
 * hand over the shared DashboardViewModel before onCreate, which reads the position and builds the
 * sheet view model from that reference. onViewCreated reveals the rename and relocate entries only
 * for qualifying regions, wires every label to its handler and keeps the sheet expanded. The
 * handlers dismiss the sheet and forward the action to the view model, report it to the tracker or
 * navigate to another screen.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.bottom_sheet;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import de.selvavel.bbk.mobile.app.BbkApplication;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.UiState;
import de.selvavel.bbk.mobile.app.ui.dashboard.regions.DashboardAdapter;
import de.selvavel.bbk.mobile.app.ui.dashboard.move_channel.MoveChannelFragment;
import de.selvavel.bbk.mobile.app.ui.dashboard.viewmodel.DashboardViewModel;

import app.ui.binding.InputBarBinding;
import app.ui.binding.ItemTextBinding;
import app.logging.Logger;
import app.main.StringIds;
import app.main.ThemeIds;
import app.region.AlertArea;
import app.res.StringRes;
import tracking.Tracker;
import app.ui.AccessibilityUtils;

public class DashboardBottomSheetFragment extends BottomSheetDialogFragment {

    private static final String LOG_TAG = "i";

    /**
     * Created in onCreate; every handler reaches the dashboard model through it.
     */
    private BottomSheetViewModel sheetViewModel;
    /**
     * Valid only between onCreateView and onDestroyView, which clears it.
     */
    private ItemTextBinding binding;

    /**
     * Set from outside via setViewModel and read only once, in onCreate, to build the factory.
     */
    private DashboardViewModel dashboardViewModel;

    /**
     * Adapter index of the region this sheet acts on, read from the "position" argument; stays 0
     * when no arguments were set.
     */
    private int position;

    /**
     * Comes from the application's getCache() in onCreate; each handler skips reporting when it is
     * null.
     */
    private Tracker tracker;

    private void handleDelete2() {
        Logger.verbose(LOG_TAG,"Dashboard | handleDelete()");
        // The sheet is dismissed first, then the region at the position captured in onCreate is
        // removed.
        dismiss();
        sheetViewModel.deleteRegion(position);
    }

    private void handleMove2() {
        Logger.verbose(LOG_TAG,"Dashboard | handleMove()");

        if (tracker != null)
            tracker.reportTileMoved();

        // The move screen receives the dashboard model so it works on the same regions; the sheet
        // is closed before navigating there.
        MoveChannelFragment moveFragment = MoveChannelFragment.newInstance();
        moveFragment.setDashboardViewModel(sheetViewModel.getViewModel());
        dismiss();
        ((MainActivity)requireActivity()).getMainNavigator().navigateTo(moveFragment, true);
    }

    private void handleRelocate2() {
        Logger.verbose(LOG_TAG,"Dashboard | handleRelocate()");

        if (tracker != null)
            tracker.reportDashboardRelocated();

        dismiss();

        // UiState.active is static, so the flag stays set for the whole app after this sheet is
        // gone.
        UiState.active = true;
        sheetViewModel.relocateRegion(position);
    }

    private void handleRename2() {

        // A negative position has no region, so no rename dialog is built.
        if (position < 0) return;

        Logger.verbose(LOG_TAG,"Dashboard | handleRename()");

        // A separate input layout with no parent; this local binding shadows the sheet's binding
        // field.
        InputBarBinding binding = InputBarBinding.inflate(LayoutInflater.from(requireContext()), null, false);

        FontUtil.setFont(binding.secondaryLabel, true);
        FontUtil.setFont(binding.primaryLabel, false);
        FontUtil.setFont(binding.inputText, false);

        // The current name goes in only as a hint, so the input field starts empty.
        DashboardAdapter adapter = sheetViewModel.getAdapter();
        DashboardRegion region = adapter.getRegion(position);
        binding.secondaryLabel.setText(StringRes.RENAME_SECONDARY);
        binding.primaryLabel.setText(StringRes.RENAME_PRIMARY);
        if (region != null) {
            binding.inputText.setHint(region.getName());
        }

        View view = binding.getRoot();

        AlertDialog.Builder builder;
        // With a hardware keyboard attached the dialog uses a different theme.
        if (AccessibilityUtils.hasHardwareKeyboard(requireActivity()))
            builder = new AlertDialog.Builder(requireActivity(), ThemeIds.keyboardDialog);
        else
            builder = new AlertDialog.Builder(requireActivity(), ThemeIds.defaultDialog);

        // Cancel only closes the dialog, and setCancelable(false) blocks back and outside taps, so
        // one of the two buttons must be pressed.
        builder
                .setPositiveButton(StringIds.positiveButton, (dialogInterface, i) -> {
                    String text = binding.inputText.getText().toString();

                    // An empty entry copies the hint back, so confirming a blank field keeps the
                    // old name; e.g. hint "Home" with no input saves "Home".
                    if (text.isEmpty()) {
                        if (region != null) {
                            region.setName(binding.inputText.getHint().toString());
                        }
                    } else {
                        if (region != null) {
                            region.setName(text);
                        }
                    }
                    // Runs after the name is set, so the model receives the region with its new
                    // name.
                    sheetViewModel.saveRegion(region);

                    if (tracker != null) {
                        tracker.reportDashboardRenamed();
                    }

                })
                .setNegativeButton(StringIds.negativeButton, (dialogInterface, i) -> dialogInterface.dismiss())
                .setView(view)
                .setCancelable(false);

        final AlertDialog dialog = builder.create();
        // Button sizes are only known once the dialog is on screen, hence the show listener.
        dialog.setOnShowListener(dialogInterface -> {

            // centers each button within one half of the dialog's width
            Button positiveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // Example: view 800 px wide, button 200 px wide gives (400 - 200) / 2 = 100 px on each
            // side; a 60 px high button gets 20 px top and bottom.
            int paddingX = ((view.getWidth()/2) - positiveBtn.getWidth())/2;
            int paddingY = positiveBtn.getHeight()/3;
            positiveBtn.setPadding(paddingX, paddingY, paddingX, paddingY);

            Button negativeBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            paddingX = ((view.getWidth()/2) - negativeBtn.getWidth())/2;
            paddingY = negativeBtn.getHeight()/3;
            negativeBtn.setPadding(paddingX, paddingY, paddingX, paddingY);

        });
        dialog.show();

        // The sheet closes as soon as the dialog appears; the dialog's lambdas still hold region
        // and the input binding, and reach the view model through this fragment.
        dismiss();
    }

    /**
     * These four click targets match View.OnClickListener's signature and ignore the view
     * argument.
     */
    private void onMoveClicked(View view){
        handleMove2();
    }

    private void onRenameClicked(View view) {
        handleRename2();
    }

    private void onRelocateClicked(View view){
        handleRelocate2();
    }

    private void onDeleteClicked(View view){
        handleDelete2();
    }

    private void adjustBottomSheet(){

        // Called on every global layout pass of the sheet view, because the listener is never
        // removed, so the expanded state is reapplied after each layout change.
        AppCompatDialog dialogFragment = (BottomSheetDialog) getDialog();

        // getDialog() is null when no dialog exists yet or it is already gone.
        if (dialogFragment == null) return;

        // The Material bottom sheet container carries the behavior; expanding it with peek height
        // 0 shows the whole menu rather than a partly collapsed sheet.
        FrameLayout background = dialogFragment.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (background != null) {
            BottomSheetBehavior<?> behaviour = BottomSheetBehavior.from(background);
            behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
            behaviour.setPeekHeight(0);
        }

    }

    /**
     * Only the position travels in the arguments; the dashboard model is not part of the bundle
     * and must still be passed with setViewModel.
     */
    public static DashboardBottomSheetFragment newInstance(int position){
        Bundle args = new Bundle();
        args.putInt("position",position);

        DashboardBottomSheetFragment fragment = new DashboardBottomSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void applyFonts(){

        FontUtil.setFont(binding.secondLabel, false);
        FontUtil.setFont(binding.fourthLabel, false);
        FontUtil.setFont(binding.thirdLabel, false);
        FontUtil.setFont(binding.firstLabel, false);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        Logger.verbose(LOG_TAG,"Lifecycle | DashboardBottomSheetFragment | onCreateView");

        binding = ItemTextBinding.inflate(layoutInflater, viewGroup, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.verbose(LOG_TAG,"Lifecycle | DashboardBottomSheetFragment | onDestroy");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared so the fragment does not keep the destroyed views; binding must not be used
        // after this.
        binding = null;

        Logger.verbose(LOG_TAG,"Lifecycle | DashboardBottomSheetFragment | onDestroyView");

    }

    @Override
    public void onDetach() {
        super.onDetach();

        Logger.verbose(LOG_TAG,"Lifecycle | DashboardBottomSheetFragment | onDetach");

    }

    public void setViewModel(DashboardViewModel dashboardViewModel){
        this.dashboardViewModel = dashboardViewModel;
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.verbose(LOG_TAG,"Lifecycle | DashboardBottomSheetFragment | onPause");

    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.verbose(LOG_TAG,"Lifecycle | DashboardBottomSheetFragment | onResume");

    }

    @Override
    public void onStart() {
        super.onStart();

        Logger.verbose(LOG_TAG,"Lifecycle | DashboardBottomSheetFragment | onStart");

    }

    @Override
    public void onStop() {
        super.onStop();

        Logger.verbose(LOG_TAG,"Lifecycle | DashboardBottomSheetFragment | onStop");

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.verbose(LOG_TAG,"Lifecycle | DashboardBottomSheetFragment | onViewCreated");

        applyFonts();

        // Only this block shows the two optional labels and nothing here hides them, so their
        // starting visibility comes from the layout.
        if (position >= 0 && sheetViewModel != null && sheetViewModel.getAdapter() != null) {

            DashboardRegion region = sheetViewModel.getAdapter().getRegion(position);
            if (region != null) {

                // Rename is offered only for regions whose warn range is ONE_KM or NINE_KM.
                if (region.getWarnRange().equals(AlertArea.ONE_KM) || region.getWarnRange().equals(AlertArea.NINE_KM))
                    binding.fourthLabel.setVisibility(View.VISIBLE);

                // Relocate is offered only when the region has a non-null abo position.
                if (region.getAboPosition() != null)
                    binding.thirdLabel.setVisibility(View.VISIBLE);
            }
        }

        binding.secondLabel.setOnClickListener(this::onMoveClicked);
        binding.fourthLabel.setOnClickListener(this::onRenameClicked);
        binding.thirdLabel.setOnClickListener(this::onRelocateClicked);
        binding.firstLabel.setOnClickListener(this::onDeleteClicked);

        // The sheet behavior can only be adjusted once the dialog's views are laid out.
        view.getViewTreeObserver().addOnGlobalLayoutListener(this::adjustBottomSheet);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // onAttach runs before onCreate and onCreateView, so the locale is applied before the
        // sheet inflates.
        LocalisationUtil.applyLocale(context);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.verbose(LOG_TAG,"Lifecycle | DashboardBottomSheetFragment | onCreate");

        // Without arguments, position keeps its default of 0.
        if(getArguments() != null)
            position = getArguments().getInt("position");

        BbkApplication app = (BbkApplication) requireActivity().getApplication();
        tracker = app.getCache();
        // The factory captures dashboardViewModel as it is at this point. The provider is scoped
        // to this fragment, so an existing BottomSheetViewModel in its store is returned and the
        // factory is then not called.
        sheetViewModel = new ViewModelProvider(this, new BottomSheetViewModelFactory((BbkApplication)requireActivity().getApplication(), dashboardViewModel)).get(BottomSheetViewModel.class);
    }

}
