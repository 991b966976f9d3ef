/*
 * Builds a list of 100 HLS stream addresses and shows one full-screen page per address in a
 * NoPreloadViewPager, with each page a DemoSwitchFragment that receives its address through its
 * arguments. The pages share one static player that lives in DemoSwitchFragment, and onDestroy
 * releases it when the screen goes away.
 */
package com.aliyun.video.player.activity.advance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.aliyun.video.player.R;
import com.aliyun.video.player.utils.BaseAppCompatActivity;
import com.aliyun.video.player.utils.NoPreloadViewPager;

import java.util.ArrayList;
import java.util.List;

public class DemoSwitchActivity extends BaseAppCompatActivity {

    private NoPreloadViewPager viewPager;
    private List<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_switch);
        loadUrls();
        setupViewPager();
    }

    /**
     * Each loop pass adds the same four playlists, and i rises by 4 up to 100, so there are 25
     * passes and 100 entries; page n plays playlist n % 4, so pages 0, 4, 8 and so on share a
     * stream.
     */
    private void loadUrls() {
        urls = new ArrayList<>();
        for(int i = 0; i < 100; i+=4) {
            urls.add("http://203.0.113.10/hls_video/TB26VJUbXXXXXaTXpXXXXXXXXXX/0.m3u8");
            urls.add("http://203.0.113.10/hls_video/TB2ChimbXXXXXavXXXXXXXXXXXX/0.m3u8");
            urls.add("http://203.0.113.10/hls_video/TB2UpXMbXXXXXX8XpXXXXXXXXXX/0.m3u8");
            urls.add("http://203.0.113.10/hls_video/TB2bp2ibXXXXXabXpXXXXXXXXXX/0.m3u8");
        }
    }

    /**
     * The adapter copies the list, so only the contents at this moment decide the page count.
     */
    private void setupViewPager() {
        viewPager = (NoPreloadViewPager) findViewById(R.id.live_playing_viewpager);
        viewPager.setAdapter(new UrlPagerAdapter(urls, getSupportFragmentManager()));
    }


    @Override
    protected void onDestroy() {
        // The shared player is a static field and outlives any one page, so the screen releases it
        // here; setting it to null means a later page sees no player and creates its own.
        if(DemoSwitchFragment.player != null) {
            DemoSwitchFragment.player.release();
            DemoSwitchFragment.player = null;
        }
        super.onDestroy();
    }

    /**
     * Turns each list position into a fresh DemoSwitchFragment for that address; its own list copy
     * keeps getCount in step with what getItem can index.
     */
    private class UrlPagerAdapter extends FragmentStatePagerAdapter {

        private List<String> urls = new ArrayList<>();

        public UrlPagerAdapter(List<String> urls, FragmentManager fm) {
            super(fm);
            this.urls.clear();
            this.urls.addAll(urls);
        }

        @Override
        public Fragment getItem(int position) {
            // The URL goes into the arguments bundle rather than a field because arguments survive
            // when FragmentStatePagerAdapter restores a fragment from saved state, while the
            // position set by newInstance does not.
            DemoSwitchFragment fragment = DemoSwitchFragment.newInstance(position);
            Bundle bundle = new Bundle();
            bundle.putString(DemoSwitchFragment.ARG_LIVE_URL, urls.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Returns 0 when there is no list, so the pager shows no pages instead of failing.
            return urls == null ? 0 : urls.size();
        }

        // always recreate pages instead of reusing cached fragments
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
