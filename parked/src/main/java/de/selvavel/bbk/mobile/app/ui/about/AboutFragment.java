/*
 * Shows the about screen: an HTML description and two cards that open the chronicle and gallery
 * screens. onCreateView inflates the layout. onViewCreated fills each card's title, icon and
 * description and makes a click on the card replace the screen with a back-stacked fragment.
 * onResume sets the host toolbar title. Both cards use the same child ids, so each lookup is
 * scoped to its own card view rather than to the root.
 */
package de.selvavel.bbk.mobile.app.ui.about;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.about.chronicle.ChronicleFragment;
import de.selvavel.bbk.mobile.app.ui.about.gallery.GalleryFragment;

public class AboutFragment extends Fragment {

    private static final String TAG = "AboutFragment";

    public AboutFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.about_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView mDescription = view.findViewById(R.id.about_description_view);
        // The string resource holds HTML markup, so it is parsed into styled text rather than set
        // as plain text.
        mDescription.setText(Html.fromHtml(getString(R.string.about_bbk_title_text)));
        FontUtil.setBundesSans(mDescription);

        // Chronicle
        View mChronicle = view.findViewById(R.id.chronicle_btn);
        // Looked up inside the card, not the whole view, because both cards contain a title_view
        // and a search from the root would return the first card's.
        TextView mTitle1 = mChronicle.findViewById(R.id.title_view);
        FontUtil.setBundesSans(mTitle1);
        mTitle1.setText(R.string.chronicle);
        ImageView mImage = mChronicle.findViewById(R.id.image_view);
        mImage.setImageResource(R.drawable.ic_chronik);
        TextView mDescription1 = mChronicle.findViewById(R.id.description_view);
        FontUtil.setBundesSans(mDescription1);
        mDescription1.setText(R.string.chronicle_description);

        mChronicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Replaces whatever occupies the container with a new chronicle screen; the
                // back-stack entry lets Back undo the replacement and return here.
                getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.container, ChronicleFragment.newInstance()).commit();
            }
        });

        // Gallery
        View mGallery = view.findViewById(R.id.gallery_btn);
        TextView mTitle2 = mGallery.findViewById(R.id.title_view);
        FontUtil.setBundesSans(mTitle2);
        mTitle2.setText(R.string.gallery);

        ImageView mImage2 = mGallery.findViewById(R.id.image_view);
        mImage2.setImageResource(R.drawable.ic_galerie);

        TextView mDescription2 = mGallery.findViewById(R.id.description_view);
        FontUtil.setBundesSans(mDescription2);
        mDescription2.setText(R.string.gallery_description);

        //noinspection Convert2Lambda
        mGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the chronicle card: each click builds a fresh gallery fragment.
                getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.container, GalleryFragment.newInstance()).commit();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getToolbarHelper().setTitle(R.string.about_bbk);
    }

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }
}
