/*
 * Fills one welcome page with an image and a caption chosen by the integer "page" argument, using
 * views bound from the fragment_welcome layout. Only the third page wires a click, and that click
 * leaves the welcome flow for the main screen.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordator.core.async.ThrottledClicks;
import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.cytarex.bspace.R;

/**
 * The three bound view fields are written by WelcomeFragment_ViewBinding, so they hold nothing
 * until onCreateView has bound them.
 */
public class WelcomeFragment extends BaseBFragment {
    @BindView(R.id.welcome_next_layout)
    LinearLayout welcomeNextLayout;
    @BindView(R.id.welcome_img)
    ImageView welcomeImg;
    @BindView(R.id.welcome_tv)
    TextView welcomeTv;

    /**
     * Pass a Bundle holding "page"; initViews reads it with getArguments() and fails with a null
     * Bundle.
     */
    public static WelcomeFragment newInstance(Bundle args) {
        WelcomeFragment f = new WelcomeFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_welcome, container, false);
        // Binding must happen before initViews runs, since it writes to the bound views.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void initViews() {
        //根据参数page显示fragment item
        Bundle arguments = getArguments();
        // A missing "page" key falls back to 1, so an empty Bundle shows the first page. Any value
        // other than 1, 2 or 3 matches no case and leaves the image, the text and the click
        // handler as the layout defines them.
        int page = arguments.getInt("page", 1);
        switch (page) {
            case 1:
                welcomeImg.setImageResource(R.mipmap.welcome1);
                welcomeTv.setText("房源认领 一键搞定");
                break;
            case 2:
                welcomeImg.setImageResource(R.mipmap.welcome2);
                welcomeTv.setText("精准客源任你抢");
                break;
            case 3:
                welcomeImg.setImageResource(R.mipmap.welcome3);
                welcomeTv.setText("酷炫楼书 助力成交");

                // The handler starts MainActivity and then finishes the host activity, which
                // removes the welcome pages from the back stack so Back does not return to them.
                ThrottledClicks.throttleClick(welcomeNextLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        getActivity().finish();
                    }
                });
                break;
        }
    }

    /**
     * Left empty because the only listener is attached in initViews, and only for page 3.
     */
    @Override
    protected void bindListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
