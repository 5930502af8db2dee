/*
 * Shows one onboarding slide. The slide travels as a serializable fragment argument, is copied
 * into a ViewModel in onCreate, and is bound to the inflated IntroViewBinding in onViewCreated.
 * When the slide has an image path, Glide loads it behind a spinning progress placeholder;
 * otherwise the image view is removed from the layout. Create instances through newInstance so the
 * argument is present.
 */
package de.selvavel.bbk.app.news.onboarding.ui;

import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.selvavel.bbk.app.news.databinding.IntroViewBinding;
import de.selvavel.bbk.app.news.onboarding.model.OnboardingSlide;

public class OnboardingDetailFragment extends Fragment
{
    private static final String TAG = OnboardingDetailFragment.class.getSimpleName();
    private static final String ARG_SLIDE = "argSlide";

    private OnboardingDetailViewModel viewModel;
    private IntroViewBinding binding;

    @Override public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.viewModel = new ViewModelProvider(this).get(OnboardingDetailViewModel.class);

        // getArguments() holds the slide only when the fragment was made by newInstance; the
        // ViewModel's slide is set again from the arguments on every onCreate.
        OnboardingSlide slide = (OnboardingSlide) getArguments().getSerializable(ARG_SLIDE);
        this.viewModel.setSlide(slide);
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = IntroViewBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has set binding, so the guard in changeUi returns early only
        // when the slide is missing.
        changeUi(this.viewModel.getSlide());
    }

    private void changeUi(OnboardingSlide item)
    {
        if (binding == null || item == null)
            return;

        // Hands the slide to the generated binding variable; the image is handled separately
        // below.
        binding.setSlide(item);

        if (item.getImagePath() != null)
        {
            // The placeholder spinner uses a 5px stroke and a 30px radius and is started here,
            // otherwise it would not animate while Glide loads.
            CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getContext());
            circularProgressDrawable.setStrokeWidth(5f);
            circularProgressDrawable.setCenterRadius(30f);
            circularProgressDrawable.start();

            //show image
            Glide.with(getContext())
                    .load(item.getImagePath())
                    .apply(new RequestOptions()
                            .placeholder(circularProgressDrawable)
                            .fitCenter()
                            .dontAnimate())
                    .into(binding.image);
        }
        else
        {
            //remove image and thus keep place free
            binding.image.setVisibility(View.GONE);
        }

    }

    /**
     * Puts the slide into the argument bundle under ARG_SLIDE, which onCreate reads back; this is
     * why OnboardingSlide must be Serializable.
     */
    public static OnboardingDetailFragment newInstance(OnboardingSlide introItem)
    {
        Bundle args = new Bundle();
        args.putSerializable(ARG_SLIDE, introItem);
        OnboardingDetailFragment fragment = new OnboardingDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

}
