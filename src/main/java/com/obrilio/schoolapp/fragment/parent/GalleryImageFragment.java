/*
 * Shows one image: the caller puts an "imageUrl" string into the arguments, and the root of the
 * layout is itself the ImageView that Picasso loads into.
 */
package com.obrilio.schoolapp.fragment.parent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.obrilio.schoolapp.R;

/**
 * Shows the gallery image named by the "imageUrl" argument whole.
 */
public class GalleryImageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery_image, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments holding "imageUrl" must be set before the fragment is shown. The whole view is
        // cast because the layout root is the ImageView.
        Picasso.with(view.getContext()).load(getArguments().getString("imageUrl"))
                .placeholder(R.drawable.placeholder_portrait).into((ImageView) view);
    }
}
