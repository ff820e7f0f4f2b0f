/*
 * Shows a list of photo urls as swipeable pages. getItem wraps each url in a new
 * PhotoPageFragment, which keeps the url in its arguments. When that fragment builds its view, it
 * loads the image with Glide into a full-size PhotoView. Because this is a state pager adapter,
 * pages far from the current one can be destroyed and later rebuilt from those arguments.
 */
package com.meltavel.cityleader.ui.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * One zoomable page a photo url, for the photo preview screen.
 */
public class PhotoViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<String> photoUrls;

    public PhotoViewPagerAdapter(FragmentManager fm, List<String> photoUrls) {
        super(fm);
        this.photoUrls = photoUrls;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on every call. The url travels in the arguments bundle, so a page
        // the pager recreates still finds it.
        return PhotoPageFragment.newInstance(photoUrls.get(position));
    }

    @Override
    public int getCount() {
        return photoUrls == null ? 0 : photoUrls.size();
    }

    /** A page showing one photo in a PhotoView. */
    public static class PhotoPageFragment extends Fragment {

        static PhotoPageFragment newInstance(String url) {
            PhotoPageFragment fragment = new PhotoPageFragment();
            Bundle args = new Bundle();
            // The key "photoUrl" must match the one read back in onCreateView.
            args.putString("photoUrl", url);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            PhotoView photoView = new PhotoView(inflater.getContext());
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // With no arguments or no url, the page stays an empty PhotoView and Glide is never
            // called.
            String url = getArguments() == null ? null : getArguments().getString("photoUrl");
            if (url != null) {
                Glide.with(this).load(url).into(photoView);
            }
            return photoView;
        }
    }
}
