/*
 * Shows one pre-dialog slide. newInstance stores the slide as a Serializable in the argument
 * bundle, and onCreate reads it back. onCreateView inflates the data-binding layout, and
 * onViewCreated binds the slide and either loads its image with Glide or hides the image view. The
 * slide must be restored in onCreate before onViewCreated uses it.
 */
package de.selvavel.bbk.app.news.pre_dialog.ui;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import de.selvavel.bbk.app.news.databinding.IntroViewBinding;
import de.selvavel.bbk.app.news.pre_dialog.model.PreDialogSlide;

public class PreDialogSlideFragment extends Fragment {

    private final static String TAG = PreDialogSlideFragment.class.getSimpleName();

    private static final String ARG_SLIDER = "argSlide";

    private IntroViewBinding binding;
    private PreDialogSlide slide;

    public PreDialogSlideFragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on the fragment having been built through newInstance, so that the arguments
        // bundle exists and holds a PreDialogSlide under ARG_SLIDER.
        slide = (PreDialogSlide) getArguments().getSerializable(ARG_SLIDER);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = IntroViewBinding.inflate(inflater, container, false);
        // LinkMovementMethod makes links in the message text respond to taps; without it they
        // render but do nothing.
        binding.msg.setMovementMethod(LinkMovementMethod.getInstance());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setSlide(slide);
        // -1 marks a slide without an image. In that case the view is set to GONE so that it takes
        // no layout space.
        if (slide.getImg() != -1) {
            // The image is an int resource id, boxed to Integer so that Glide loads it as a
            // resource.
            Glide.with(getContext()).load(Integer.valueOf(slide.getImg())).into(binding.image);
        } else {
            binding.image.setVisibility(View.GONE);
        }
    }

    public static Fragment newInstance(PreDialogSlide slide) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_SLIDER, slide);
        Fragment fragment = new PreDialogSlideFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
