/*
 * Shows one slide of a pager: a title, an HTML description, an image from a drawable resource or a
 * URL, and an optional list. newInstance stores a BaseSlide in the arguments. onCreate reads it
 * back and hands it to a SlideViewModel built by SlideViewModelFactory. onViewCreated then binds
 * each LiveData of that model to a private renderer that writes into the view binding. The binding
 * exists only between onCreateView and onDestroyView, and the observers follow the view lifecycle,
 * so renderers only run while it is set.
 */
package de.selvavel.bbk.mobile.app.base.ui.pager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.selvavel.bbk.mobile.app.base.util.ErrorDialogUtil;
import de.selvavel.bbk.mobile.app.base.util.ViewAnimator;
import de.selvavel.bbk.mobile.app.base.util.ViewUtils;

import baseres.ResDrawable;
import baseres.ResStringSlide;
import baseres.ResStyle;

import databinding.SlideFragmentBinding;

import java.io.Serializable;
import java.util.Objects;

/** A fragment that displays a slide. */
public class BaseSlideFragment extends Fragment {

    private static final String TAG = BaseSlideFragment.class.getSimpleName();

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not keep the destroyed
     * view hierarchy; the show and setup methods may only run in between.
     */
    private SlideFragmentBinding binding;

    /**
     * Scoped to this fragment by ViewModelProvider, so it outlives view re-creation; onResume and
     * the observers in onViewCreated read from it.
     */
    private SlideViewModel viewModel;

    /**
     * The pair carries the description text first and the centering flag second.
     */
    private void showDescription(Pair<String, Boolean> pair) {
        String description = pair.first;
        boolean centered = pair.second;

        // Html.fromHtml ignores plain line breaks, so each newline becomes a <br /> tag first; for
        // example "a\nb" is shown on two lines.
        Spanned htmlContent = Html.fromHtml(description.replace("\n", "<br />"));

        // The description view is made visible only once a description arrives.
        binding.slideDescription.setVisibility(View.VISIBLE);
        binding.slideDescription.setText(htmlContent);

        // Gravity is only set here, never reset, so a non-centered description keeps the gravity
        // from the layout.
        if(centered) binding.slideDescription.setGravity(Gravity.CENTER_HORIZONTAL);
    }


    /**
     * Only a true value opens the error dialog; false leaves the screen unchanged.
     */
    private void showNetworkError(Boolean show) {
        if(show){
            ErrorDialogUtil.show(getContext(), ResStringSlide.networkError);
        }
    }

    /**
     * Runs each time the model publishes an adapter, giving a vertical list with the divider
     * drawable drawn between items.
     */
    private void setupRecyclerView(RecyclerView.Adapter adapter) {

        binding.slideList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.slideList.setAdapter(adapter);

        DividerItemDecoration divider = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);

        Drawable drawable = ContextCompat.getDrawable(requireContext(), ResDrawable.divider);

        // requireNonNull makes a missing divider drawable fail here instead of later inside the
        // decoration.
        divider.setDrawable(Objects.requireNonNull(drawable));

        binding.slideList.addItemDecoration(divider);
    }

    private void loadImage(String fileUrl) {

        // The spinner is started before use so it animates as the placeholder while Glide fetches
        // the URL.
        androidx.swiperefreshlayout.widget.CircularProgressDrawable circularProgressDrawable = new androidx.swiperefreshlayout.widget.CircularProgressDrawable(requireContext());
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();

        // fitCenter scales the image inside the view while keeping its aspect ratio, and
        // dontAnimate turns off the transition when the loaded image replaces the placeholder.
        Glide.with(requireContext()).load(fileUrl)
                .apply(new RequestOptions().placeholder(circularProgressDrawable).fitCenter().dontAnimate())
                .into(binding.slideImage);


    }

    /**
     * Creates a new instance of this fragment.
     *
     * @param slide the data to be displayed in this fragment
     * @return the fragment that contains the given data
     */
    public static Fragment newInstance(BaseSlide slide) {
        // The slide is stored under "argSlide", the key onCreate reads; arguments survive fragment
        // re-creation, so the slide comes back with them.
        Bundle bundle = new Bundle();
        bundle.putSerializable("argSlide", slide);

        Fragment fragment = new BaseSlideFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private void setupViews() {
        ViewUtils.setFont(binding.slideTitle, true);
        ViewUtils.setFont(binding.slideDescription, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment created without newInstance has no arguments and fails here in
        // requireArguments.
        BaseSlide slide = (BaseSlide) requireArguments().getSerializable("argSlide");

        // The factory receives the application and the slide; when the fragment is re-created the
        // provider returns the existing model, so the factory only runs when no model exists yet.
        viewModel = new ViewModelProvider(this, new SlideViewModelFactory(requireActivity().getApplication(), slide)).get(SlideViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflater is cloned onto a ContextThemeWrapper with the dark or light style, so the
        // slide's views resolve their attributes against the theme picked by the dark-mode check.
        boolean darkTheme = ViewAnimator.isDarkMode(requireContext());

        Context context = darkTheme ?
                new ContextThemeWrapper(getContext(), ResStyle.darkTheme) :
                new ContextThemeWrapper(getContext(), ResStyle.lightTheme);

        LayoutInflater themedInflater = inflater.cloneInContext(context);

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = SlideFragmentBinding.inflate(themedInflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The model's adapter, when there is one, is set again on every resume, so the list shows
        // it even before the observer fires.
        if (viewModel.getAdapter().getValue() != null) binding.slideList.setAdapter((RecyclerView.Adapter<?>) viewModel.getAdapter().getValue());

        // Making the title focusable in touch mode lets requestFocus succeed in that mode too, so
        // focus starts on the title each time the slide resumes.
        binding.slideTitle.setFocusableInTouchMode(true);
        binding.slideTitle.requestFocus();


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fonts are applied before the observers below can set any text.
        setupViews();

        ViewAnimator.animate(binding.slideTitle);

        BaseSlideFragment fragment = this;

        // Each observer uses the view lifecycle owner, so it is removed in onDestroyView before
        // binding is cleared and added again for the next view; a value the model already holds is
        // delivered right away.
        viewModel.getImgSrc().observe(getViewLifecycleOwner(), fragment::showImageResource);
        viewModel.getImgPath().observe(getViewLifecycleOwner(), fragment::loadImage);
        viewModel.getTitle().observe(getViewLifecycleOwner(), fragment::showTitle);
        viewModel.getDescription().observe(getViewLifecycleOwner(), fragment::showDescription);
        viewModel.getShowNetworkError().observe(getViewLifecycleOwner(), fragment::showNetworkError);
        viewModel.getAdapter().observe(getViewLifecycleOwner(), fragment::setupRecyclerView);
    }


    private void showImageResource(Integer id) {
        binding.slideImage.setImageResource(id);
    }

    private void showTitle(String title) {

        // The same newline-to-<br /> conversion as the description, so titles may contain HTML as
        // well.
        Spanned htmlTitle = Html.fromHtml(title.replace("\n", "<br />"));
        binding.slideTitle.setText(htmlTitle);
    }

    @Keep
    public static class BaseSlide implements Serializable,Parcelable  {

        private String title;

        private String text;

        private String imgPath;

        private Integer imgSrc;

        private Boolean centerText = false;
        private Boolean showNetworkError = false;

        private boolean closeButtonEnabled = true;

        /**
         * The adapter is not written to the parcel, so a slide rebuilt from a Parcel has a null
         * adapter.
         */
        private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

        public BaseSlide(String title, String text, String imgPath) {
            this.title = title;
            this.text = text;
            this.imgPath = imgPath;
        }

        public BaseSlide(String title, String text, Integer imgSrc) {
            this.title = title;
            this.text = text;
            this.imgSrc = imgSrc;
        }

        public BaseSlide(String title, String text, boolean centerText, Integer imgSrc) {
            this.title = title;
            this.text = text;
            this.imgSrc = imgSrc;
            this.centerText = centerText;
        }

        public BaseSlide(String title, String text, boolean centerText, Integer imgSrc, boolean showNetworkError) {
            this.title = title;
            this.text = text;
            this.imgSrc = imgSrc;
            this.centerText =centerText;
            this.showNetworkError = showNetworkError;
        }

        public BaseSlide(String title, String text, Integer imgSrc, boolean closeButtonEnabled) {
            this.title = title;
            this.text = text;
            this.imgSrc = imgSrc;
            this.closeButtonEnabled = closeButtonEnabled;
        }

        public BaseSlide(String title, String text, String imgPath, boolean closeButtonEnabled) {
            this.title = title;
            this.text = text;
            this.imgPath = imgPath;
            this.closeButtonEnabled = closeButtonEnabled;
        }


        /**
         * Reads fields in exactly the order writeToParcel writes them: title, text, the imgSrc
         * presence byte and value, imgPath, then the three flag bytes; changing one side without
         * the other misreads every later field.
         */
        protected BaseSlide(Parcel in) {
            title = in.readString();
            text = in.readString();
            if (in.readByte() == 0) {
                imgSrc = null;
            } else {
                imgSrc = in.readInt();
            }
            imgPath = in.readString();
            byte tmpCenterText = in.readByte();
            // 0 restores null, 1 restores true and any other byte restores false, matching the
            // three-state encoding of nullable flags.
            centerText = tmpCenterText == 0 ? null : tmpCenterText == 1;
            byte tmpShowNetworkError = in.readByte();
            showNetworkError = tmpShowNetworkError == 0 ? null : tmpShowNetworkError == 1;
            closeButtonEnabled = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(text);
            // A presence byte goes before imgSrc because writeInt cannot carry null; 1 means an
            // int follows.
            if (imgSrc == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(imgSrc);
            }
            dest.writeString(imgPath);
            // Nullable flags are written as null 0, true 1, false 2; for example, centerText false
            // is written as 2.
            dest.writeByte((byte) (centerText == null ? 0 : centerText ? 1 : 2));
            dest.writeByte((byte) (showNetworkError == null ? 0 : showNetworkError ? 1 : 2));
            // closeButtonEnabled is primitive, so a single byte of 1 or 0 is enough.
            dest.writeByte((byte) (closeButtonEnabled ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required by the Parcelable contract; createFromParcel delegates to the Parcel
         * constructor.
         */
        public static final Creator<BaseSlide> CREATOR = new Creator<BaseSlide>() {
            @Override
            public BaseSlide createFromParcel(Parcel in) {
                return new BaseSlide(in);
            }

            @Override
            public BaseSlide[] newArray(int size) {
                return new BaseSlide[size];
            }
        };

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getImgPath() {
            return imgPath;
        }

        public Integer getImgSrc() {
            return imgSrc;
        }

        public Boolean getCenterText() {
            return centerText;
        }

        public Boolean getShowNetworkError(){ return showNetworkError;}

        public boolean isCloseButtonEnabled() {
            return closeButtonEnabled;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public void setImgSrc(Integer imgSrc) {
            this.imgSrc = imgSrc;
        }

        public void setCenterText(Boolean centerText) {
            this.centerText = centerText;
        }

        public void setShowNetworkError(Boolean showNetworkError) { this.showNetworkError = showNetworkError;}

        public void setCloseButtonEnabled(boolean closeButtonEnabled) {
            this.closeButtonEnabled = closeButtonEnabled;
        }

        public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
            return adapter;
        }

        public void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
            this.adapter = adapter;
        }
    }


}
