/*
 * Displays one image whose URL comes from the imgurl argument, loaded by Glide as a bitmap and set
 * on the layout's image view.
 */
package com.cytarex.bspace.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cytarex.bspace.R;

public class ImgFragment extends Fragment {
    private ImageView imageView;
    private String imgUrl;
    private View rootView;

    public static Fragment newInstance(Bundle bundle) {
        ImgFragment fragment = new ImgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept so that onActivityCreated can find the image view in it.
        rootView = inflater.inflate(R.layout.fragment_img,
                container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arg = getArguments();
        // Relies on newInstance having supplied a bundle; without arguments getArguments returns
        // null and this line throws.
        imgUrl = arg.getString("imgurl");
        imageView = (ImageView) rootView.findViewById(R.id.img);
        // Loading into a SimpleTarget hands over the decoded bitmap, which is set on the view
        // directly when it arrives.
        Glide.with(getActivity()).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> t) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }
}
