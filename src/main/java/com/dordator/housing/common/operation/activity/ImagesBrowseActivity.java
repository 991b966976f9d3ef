/*
 * Pager that shows the images and videos of an ImageBrowseBean from the intent, one page per
 * MediaBean, opening at the bean's index with a 1-based n/total counter. All pages are built up
 * front during onCreate: image pages load through Glide, and each video page fetches an STS token
 * and then gets its play source, with only the opening page playing. The videoView field ends up
 * holding the last video page built, and both the orientation layout and the channel 260 network
 * prompt act on that player. onPause pauses every page's player and onDestroy releases every one.
 */
package com.dordator.housing.common.operation.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alivc.player.VcPlayerLog;
import com.aliyun.video.player.widget.MediaBean;
import com.aliyun.video.player.widget.MyVIdeoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.bus.annotation.Bus;
import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.STSResult;
import com.dordator.core.listener.BaseClickListener;
import com.dordator.core.log.Logger;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.NetworkUtils;
import com.dordator.housing.common.R;
import com.dordator.housing.common.base.c.BaseDataBindingActivity;
import com.dordator.housing.common.binding.ActivityImageBrowserBinding;
import com.dordator.housing.common.operation.pojo.ImageBrowseBean;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.ImageBrowseTouchImageView;
import com.dordator.modelc.api.home.RxHomeApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击图片放大浏览
 */
public class ImagesBrowseActivity extends BaseDataBindingActivity<ActivityImageBrowserBinding> implements Event{

    public static final String STS_RESULT_KEY = "sts_result";
    public static final String MEDIA_TYPE_KEY = "media_type";
    /**
     * Holds the same literal as the key that initData reads.
     */
    public static final String IMAGE_BROWSE_KEY = "image_browse";
    private int currentPage = DEFAULT_INDEX;
    private boolean pageChanged;
    /**
     * All pages, built once in setupViewPager; the list is created before the empty-media return,
     * so the onPause and onDestroy loops never see null.
     */
    private List<View> views;
    private ImagePagerAdapter pagerAdapter;
    private static final int DEFAULT_INDEX = 1;
    private int itemCount;
    /**
     * 1-based number of the selected page, set by updatePageIndex.
     */
    private int currentPosition;
    private int mediaType;
    private List<String> picNames;
    int totalCount;
    /**
     * Player of the most recently built video page; each createVideoView call overwrites it, so
     * with several videos it holds the last one.
     */
    private MyVIdeoView videoView;
    private int orientation;
    private ImageBrowseBean browseBean;
    /**
     * Null when the intent had no ImageBrowseBean, in which case setupViewPager shows no pages.
     */
    private List<MediaBean> mediaBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.c_activity_image_browser;
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            // Only the video on the page in view restarts on resume, and only when the opening
            // index is 0; this assumes browseBean is non-null whenever a video view exists.
            View shown = views.get(binding.viewPager.getCurrentItem()).findViewById(R.id.video_browser);
            if (browseBean.getIndex()==0 && shown != null) {
                ((MyVIdeoView) shown).start();
            }
            // Applies the size and window flags for the current orientation to the videoView
            // player.
            updateLayoutForOrientation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every video page has its own player, so each one is paused.
        for (View page : views) {
            MyVIdeoView player = (MyVIdeoView) page.findViewById(R.id.video_browser);
            if (player != null) {
                player.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player before the activity is gone.
        for (View page : views) {
            MyVIdeoView player = (MyVIdeoView) page.findViewById(R.id.video_browser);
            if (player != null) {
                player.release();
            }
        }
        // Leaves the channel 260 joined in onCreate; the 999999 registration is removed by
        // super.onDestroy above.
        OkBus.getInstance().unRegister(260);
    }

    @Override
    protected void initData() {
        mediaType = getIntent().getIntExtra(MEDIA_TYPE_KEY,0);
        picNames = getIntent().getStringArrayListExtra("picnames");
        // The cast throws if a different Serializable type is stored under this key.
        browseBean = (ImageBrowseBean) getIntent().getSerializableExtra("image_browse");
        if (browseBean!=null){
            mediaBeans = browseBean.getMediaBeanList();
        }
        // Runs inside the base onCreate, before channel 260 is registered, so the video token
        // requests start first.
        setupViewPager();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    private void setupViewPager() {

        binding.imgBack.setOnClickListener(new BaseClickListener() {
            @Override
            public void onClick(View v) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE){
                }
                finish();
            }
        });
        views = new ArrayList<>();
        // With no media, or while finishing, the pager gets no adapter and the counter is left
        // unset.
        if (mediaBeans == null || mediaBeans.size() == 0 || isFinishing()) return;
        itemCount = mediaBeans.size();
        for (int i=0; i<mediaBeans.size(); i++){
            // Media type 1 gives a video page; any other value gives an image page.
            if (mediaBeans.get(i).getMediaType() == 1){
                // Passes the opening index, so the video at that position autoplays and the others
                // load paused.
                views.add(
                        createVideoView(mediaBeans.get(i),browseBean.getIndex()));
            }else {
                views.add(createImageView(mediaBeans.get(i).getUrl()));
            }
        }
        pagerAdapter = new ImagePagerAdapter(views);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setPageMargin((int)context.getResources().getDimension(R.dimen.x10));//左右滑动的间距
        // A limit equal to the page count keeps every page attached at once, so destroyItem is not
        // reached while swiping.
        binding.viewPager.setOffscreenPageLimit(views.size());
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePageIndex(position);
                totalCount = views.size();
                // Position 2 of 5 pages reads 3/5.
                binding.tvNum.setText(currentPosition +"/" +totalCount);
                pageChanged = true;
                if (position > itemCount) {
                    currentPage = 1;
                } else if (position < 1) {
                    currentPage = itemCount;
                } else {
                    currentPage = position;
                }
                if (views.get(0) instanceof MyVIdeoView){
                    if (position != 0){
                        ((MyVIdeoView)views.get(0)).pause();
                    }else{
                        ((MyVIdeoView)views.get(0)).start();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (pageChanged) {
                        pageChanged = false;
                    }
                }
            }

        });
        // No animation; when the index equals the current item 0, no page-selected callback fires,
        // so the next line sets the counter itself.
        binding.viewPager.setCurrentItem(browseBean.getIndex(), false);
        // Index 0 with 4 pages reads 1/4, matching what onPageSelected would show.
        binding.tvNum.setText((browseBean.getIndex() + 1) + "/" + views.size());
    }

    public View createImageView(String path) {
        // Inflated without a parent; the adapter adds it to the pager later.
        View view = LayoutInflater.from(context).inflate(R.layout.c_activity_img_browser_item,null);
        ImageBrowseTouchImageView iv = (ImageBrowseTouchImageView) view.findViewById(R.id.img_browser);
        if (!isFinishing()) {
            // Loads through the application context, caches every form of the image on disk, and
            // shows the same default drawable while loading and on error.
            Glide.with(BaseApplication.getInstance()).load(path).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.k_image_default_bg_big).error(R.mipmap.k_image_default_bg_big).into(iv);
        }
        return view;
    }

    public View createVideoView(MediaBean bean, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.c_activity_video_browser_item,null);
        videoView = (MyVIdeoView) view.findViewById(R.id.video_browser);
        if (!isFinishing()) {
            // A token request starts for every video page at build time, not when the page is
            // shown.
            fetchStsAndPlay(bean,i);
        }
        return view;
    }

    private void updatePageIndex(int index) {
        // Pager positions are 0-based and the counter is 1-based, so position 0 becomes 1.
        currentPosition = index + 1;
    }

    /**
     * Serves the prebuilt pages; each page's view is its own key, so isViewFromObject compares by
     * identity.
     */
    class ImagePagerAdapter extends PagerAdapter {
        List<View> views;

        public ImagePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Older View-based overload; it removes the page stored at that position.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(views.get(arg1));

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Called from onResume, onConfigurationChanged and onWindowFocusChanged; it returns at once
     * when no video page exists.
     */
    private void updateLayoutForOrientation() {
        if (videoView == null) {
            return;
        }

        orientation = getResources().getConfiguration().orientation;

        // Orientations other than portrait and landscape leave the layout untouched.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.tvNum.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            if (params != null) {
                // Keeps a 16:9 box at full screen width; a width of 1080 gives 607.5, which is
                // truncated to 607.
                params.height = (int) (com.aliyun.vodplayerview.utils.ScreenUtils.getWidth(this) * 9f / 16f);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // INVISIBLE hides the counter but keeps its space in the layout.
            binding.tvNum.setVisibility(View.INVISIBLE);
            // On the listed devices the window stays non-fullscreen and only the player size
            // changes.
            if (!isProblematicDevice()) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
                // Sticky immersive mode hides the status and navigation bars and shows them only
                // briefly after a swipe.
                videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }


    /**
     * Matches Build.DEVICE case-insensitively against a fixed list, where one entry also needs a
     * matching Build.MANUFACTURER, and logs the outcome.
     */
    private boolean isProblematicDevice() {
        boolean isStrange = Build.DEVICE.equalsIgnoreCase("mx5")
                || Build.DEVICE.equalsIgnoreCase("Redmi Note2")
                || Build.DEVICE.equalsIgnoreCase("Z00A_1")
                || Build.DEVICE.equalsIgnoreCase("hwH60-L02")
                || Build.DEVICE.equalsIgnoreCase("hermes") || (Build.DEVICE.equalsIgnoreCase("V4") && Build.MANUFACTURER.equalsIgnoreCase("Meitu"));
        VcPlayerLog.e("lfj1115 "," Build.Device = " + Build.DEVICE + " , isStrange = " + isStrange);
        return isStrange;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs only for configuration changes the activity is declared to handle; otherwise the
        // activity is recreated and onResume applies the layout.
        super.onConfigurationChanged(newConfig);

        Log.d("lfj1019"," orientation = " + getResources().getConfiguration().orientation);

        updateLayoutForOrientation();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        VcPlayerLog.d("lfj1030", "onWindowFocusChanged = " + hasFocus);
        // Focus also changes when the network dialogs open and close, so the layout is applied
        // again then.
        updateLayoutForOrientation();
    }

    @Bus(260)
    public void onNetworkChoice(Object obj) {
        // The message object must be an Integer; null or any other type throws on the unboxing
        // cast.
        int type = (int) obj;
        handleNetworkChoice(type);
    }

    private void handleNetworkChoice(int type) {
        // Only type 0 is acted on, and only while the videoView player is playing.
        switch (type) {
            case 0:
                if (videoView != null) {
                    if (videoView.getVideoPlaying()) {
                        videoView.pause();
                        // 询问用户是否继续
                        DialogUtils.createTextAlertDialog(this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which){
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Continue resumes the paused player; cancel leaves it
                                        // paused.
                                        videoView.start();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        videoView.pause();
                                        break;
                                }
                            }
                        }, "您正在使用移动网络，继续播放将\n消耗您的手机流量，是否继续？",
                                "继续", "取消");
                    }
                }
                break;
            default:
                break;
        }
    }

    private void fetchStsAndPlay(final MediaBean bean, int i) {
        // Captured now because later createVideoView calls overwrite videoView before the token
        // response arrives.
        final MyVIdeoView player = videoView;
        RxHomeApi.getStsToken(getUniqueId(), "kjjc", new ApiSubscriber<BaseData<STSResult>>() {
            @Override
            public void postStickyData(BaseData<STSResult> data) {
                super.postStickyData(data);
                // On a failed result or empty data nothing is set, and the player keeps no source.
                if (data.isSuccess() && data.getData() != null){
                    bean.setType("vidsts");
                    bean.setStsResult(data.getData());
                    // indexOf uses equals and returns the first match; with opening index 2 in
                    // [image, video, video], the video at 2 autoplays and the one at 1 loads
                    // paused.
                    if (mediaBeans.indexOf(bean) == i){
                        // Network type 0 gets the mobile-data prompt before playing, as in
                        // handleNetworkChoice.
                        if (NetworkUtils.getNetworkType(ImagesBrowseActivity.this) == 0){
                            // 网络询问
                            DialogUtils.createTextAlertDialog(ImagesBrowseActivity.this, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which){
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // Continue autoplays; cancel loads the source but
                                                    // keeps the player paused.
                                                    player.setAutoPlay(true);
                                                    player.setPlaySource(bean);

                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    player.setPlaySource(bean);
                                                    player.pause();
                                                    break;
                                            }
                                        }
                                    }, "您正在使用移动网络，继续播放将\n消耗您的手机流量，是否继续？",
                                    "继续", "取消");
                        }else {
                            // Any other network type plays at once.
                            player.setAutoPlay(true);
                            player.setPlaySource(bean);
                        }
                    } else {
                        player.setPlaySource(bean);
                        player.pause();
                    }
                }

            }

            @Override
            public void onFailure(Throwable cause) {
                super.onFailure(cause);
                // A failure is only logged, and the page stays without a source.
                Logger.error(cause);
            }
        });
    }

    @Override
    public void call(Message msg) {
        // Replaces the base dispatch, so only code 260 is handled here; every other code, 999999
        // included, falls to default.
        switch (msg.what) {
            case 260:
                onNetworkChoice(msg.obj);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate builds the layout and all pages; channel 260 is joined only after
        // that.
        super.onCreate(savedInstanceState);
        //注册总线
        OkBus.getInstance().register(260, this, -1);
    }
}
