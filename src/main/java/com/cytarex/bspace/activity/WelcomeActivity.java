/*
 * Runs a full-screen, three-page welcome pager whose back key is swallowed. As soon as it is
 * created, it stores "ISWELCOME" as true in preferences. initViews builds three WelcomeFragments,
 * each told its one-based page through a "page" bundle entry, and hands them to FragAdapter.
 * bindListeners switches an overlay image or text as pages are selected. The ButterKnife-annotated
 * view fields are assigned by WelcomeActivity_ViewBinding.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dordator.housing.common.base.b.BaseBActivity;
import com.cytarex.bspace.R;
import com.cytarex.bspace.fragment.WelcomeFragment;
import com.cytarex.bspace.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
public class WelcomeActivity extends BaseBActivity {
    /**
     * Bound fields are package-private so that the generated binding class in this package can
     * assign them.
     */
    @BindView(R.id.space_viewpager)
    ViewPager viewPager;

    private WelcomeFragment firstFragment;
    private WelcomeFragment secondFragment;
    private WelcomeFragment thirdFragment;
    /**
     * Filled in page order by initViews; FragAdapter serves these same instances by position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    FragAdapter pagerAdapter;
    @BindView(R.id.welcome_carousel_img)
    ImageView welcomeCarouselImg;
    @BindView(R.id.welcome_carousel_tv)
    TextView welcomeCarouselTv;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The flag is stored on creation, before the user has paged through anything.
        PreferenceUtil.putBoolean(this,"ISWELCOME",true);
    }

    @Override
    protected void initWindow() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
 }

    @Override
    protected void initViews() {
// 添加启动图片页
        Bundle bundle1 = new Bundle();
        // The "page" values are one-based while pager positions are zero-based: page 1 sits at
        // position 0.
        bundle1.putInt("page", 1);
        firstFragment = WelcomeFragment.newInstance(bundle1);
        fragments.add(firstFragment);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("page", 2);
        this.secondFragment = WelcomeFragment.newInstance(bundle2);
        fragments.add(secondFragment);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("page", 3);
        this.thirdFragment = WelcomeFragment.newInstance(bundle3);
        fragments.add(thirdFragment);

        pagerAdapter = new FragAdapter(getSupportFragmentManager(), fragments);
        // With three pages, an offscreen limit of 2 keeps every page alive whichever one is
        // showing.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void bindListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Both overlays are hidden first, so a position outside 0 to 2 would leave neither
                // visible.
                welcomeCarouselTv.setVisibility(View.GONE);
                welcomeCarouselImg.setVisibility(View.GONE);
                switch (arg0) {
                    case 0:
                        welcomeCarouselImg.setVisibility(View.VISIBLE);
                        welcomeCarouselTv.setVisibility(View.GONE);
                        welcomeCarouselImg.setImageResource(R.mipmap.welcome_carousel_1);
                        break;
                    case 1:
                        welcomeCarouselImg.setVisibility(View.VISIBLE);
                        welcomeCarouselTv.setVisibility(View.GONE);
                        welcomeCarouselImg.setImageResource(R.mipmap.welcome_carousel_2);
                        break;
                    case 2:
                        // Only the last page shows the text overlay; the first two swap the
                        // carousel image instead.
                        welcomeCarouselTv.setVisibility(View.VISIBLE);
                        welcomeCarouselImg.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }



    // 屏蔽back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed. Every other key returns false without calling super, so no key gets
        // the activity's default handling here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;

        }
        return false;
    }


    /**
     * getItem returns the prebuilt fragment at each position instead of creating a new one.
     */
    public class FragAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public FragAdapter(FragmentManager fm, List<Fragment> al) {
            super(fm);
            fragments = al;
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragments.get(arg0);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
