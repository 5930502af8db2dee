/*
 * Hosts a ViewPager over the images of one category, opening at the image that was clicked.
 * newInstance stores the serializable category and the clicked image's hash. onViewCreated reads
 * both back, gives the pager a GalleryPagerAdapter built on the child fragment manager, and jumps
 * to the index returned by getPositionFromHash.
 */
package de.selvavel.bbk.mobile.app.ui.about.gallery;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.selvavel.bbk.mobile.app.R;
import de.selvavel.bbk.mobile.app.base.model.GalleryModel;
import de.selvavel.bbk.mobile.app.ui.BackStackFragment;
import de.selvavel.bbk.mobile.app.ui.about.gallery.adapter.GalleryPagerAdapter;

public class GalleryPagerFragment extends Fragment implements BackStackFragment {

    private static final String ARG_GALLERY = "argGallery";
    private static final String ARG_CURRENT_IMAGE_HASH = "argCurrentImageHash";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gallery_pager_view, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        GalleryModel.Category gallery = (GalleryModel.Category) getArguments().getSerializable(ARG_GALLERY);
        String currentImageHash = getArguments().getString(ARG_CURRENT_IMAGE_HASH);

        ViewPager viewPager = (ViewPager) v.findViewById(R.id.pager);
        // The child fragment manager is used because the page fragments are nested inside this
        // fragment.
        viewPager.setAdapter(new GalleryPagerAdapter(gallery, getChildFragmentManager()));
        viewPager.setCurrentItem(getPositionFromHash(gallery, currentImageHash));
    }

    /**
     * Linear search over the category's images, returning the first match: for hashes a, b, c and
     * hashId c it returns 2; an unknown hash or an empty list gives 0, the first page.
     */
    private int getPositionFromHash(GalleryModel.Category gallery, String hashId) {
        int pos = 0;
        for (GalleryModel.Images image : gallery.images) {
            if (image.image.hash.equals(hashId)) {
                return pos;
            }
            pos++;
        }

        return 0;
    }

    public static GalleryPagerFragment newInstance(GalleryModel.Category gallery, String currentImageHash) {
        GalleryPagerFragment fragment = new GalleryPagerFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_GALLERY, gallery);
        arguments.putString(ARG_CURRENT_IMAGE_HASH, currentImageHash);

        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Returning false makes GalleryFragment pop back to the thumbnail grid.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
