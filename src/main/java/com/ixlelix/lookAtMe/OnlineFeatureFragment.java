/*
 * Displays one feature page by showing a text resource as its title and an image resource as its
 * picture. getInstance packs both ids into the arguments bundle, and onViewCreated reads them back
 * after the layout has been inflated.
 */
package com.ixlelix.lookAtMe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class OnlineFeatureFragment extends Fragment {

    /**
     * These keys must match between getInstance and onViewCreated, or the ids read back as 0.
     */
    private static String TEXT_RESOURCE_ARG = "text_resource_arg";
    private static String IMAGE_RESOURCE_ARG = "image_resource_arg";
    public OnlineFeatureFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_online_feature, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is dereferenced directly, so the fragment must be created through
        // getInstance or be given arguments some other way.
        int textResource = getArguments().getInt(TEXT_RESOURCE_ARG);
        int imageResource = getArguments().getInt(IMAGE_RESOURCE_ARG);
        TextView title = view.findViewById(R.id.title);
        ImageView image = view.findViewById(R.id.image);
        title.setText(textResource);
        image.setImageResource(imageResource);
    }

    /**
     * Storing the ids in the arguments rather than in fields lets them survive when the system
     * recreates the fragment.
     */
    public static OnlineFeatureFragment getInstance(int textResource, int imageResource) {
        Bundle bundle = new Bundle();
        bundle.putInt(TEXT_RESOURCE_ARG, textResource);
        bundle.putInt(IMAGE_RESOURCE_ARG, imageResource);
        OnlineFeatureFragment fragment = new OnlineFeatureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
