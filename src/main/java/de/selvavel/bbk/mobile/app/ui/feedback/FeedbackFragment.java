/*
 * Shows a feedback form whose comment text lives in a FeedbackViewModel. Every edit is copied into
 * the view model, and the send button asks it to send the current comment.
 */
package de.selvavel.bbk.mobile.app.ui.feedback;

import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.databinding.FeedbackLayoutBinding;
import de.selvavel.bbk.mobile.app.ui.MainActivity;

public class FeedbackFragment extends Fragment {

    private FeedbackLayoutBinding binding;

    private FeedbackViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment and created by a factory that receives the
        // activity as context; it outlives configuration changes, so the comment typed so far is
        // kept across rotation.
        viewModel = new ViewModelProvider(this, new FeedbackViewModelFactory(getActivity())).get(FeedbackViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FeedbackLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The field is filled from the view model before the watcher is attached, so restoring the
        // text does not call setComment again.
        binding.comment.setText(viewModel.getComment());
        binding.comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Nothing to do
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Nothing to do
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The view model receives the whole current string after each change, not just the
                // changed range, so it always holds the full comment.
                viewModel.setComment(editable.toString());
            }
        });
        binding.sendBtn.setOnClickListener(v -> viewModel.sendFeedback());
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getToolBarHelper().setTitleRes(R.string.feedback);
    }
}
