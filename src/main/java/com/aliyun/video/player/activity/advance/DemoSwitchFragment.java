/*
 * Plays one stream URL per page on a SurfaceView, while all pages share one static
 * AliyunVodPlayer. Two flags control startup: setupSurface runs only when the page is marked
 * visible and its activity has been created, triggered by whichever of the two happens last.
 * Building the surface leads to surfaceCreated, which releases any current player, creates a new
 * one with createPlayer, attaches it to the holder and prepares the URL asynchronously; onPrepared
 * then starts playback. When the page loses visibility, or the visible page's view is destroyed,
 * the player is stopped, released and set to null, and the surface is removed.
 */
package com.aliyun.video.player.activity.advance;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.video.player.R;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

public class DemoSwitchFragment extends Fragment {
    private FrameLayout container;
    private SurfaceView surfaceView;
    // single player shared by all pages; only the visible page owns it
    public static AliyunVodPlayer player = null;

    /**
     * Set only by newInstance and used only in log messages; a fragment restored from saved state
     * keeps the default 0.
     */
    public int position;
    /**
     * Read from the arguments in onCreateView and used later, when the surface is created, as the
     * player's source.
     */
    public String liveUrl;

    public static final String ARG_LIVE_URL = "liveurl";

    public static DemoSwitchFragment newInstance(int position) {
        DemoSwitchFragment f = new DemoSwitchFragment();
        f.position = position;
        return f;
    }

    private View rootView;
    /**
     * Together with activityCreated, this gates setupSurface; onDestroyView resets both, so a
     * rebuilt view waits for both conditions again.
     */
    boolean visibleToUser;
    boolean activityCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This needs arguments containing ARG_LIVE_URL before the view is created; getItem in the
        // pager adapter always sets them.
        liveUrl = getArguments().getString(ARG_LIVE_URL);
        rootView = inflater.inflate(R.layout.fragment_demo_switch, null);
        this.container = (FrameLayout) rootView.findViewById(R.id.liveplaying_surfaceview);
        Log.d(TAG, "onCreateView==" + position);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The pager can mark a page visible before its view exists, when container is still null;
        // in that case the surface build is deferred to this point.
        activityCreated = true;
        if(visibleToUser) {
            Log.d(TAG, "load data==" + position);
            setupSurface();
        }
        Log.d(TAG, "onActivityCreated==" + position);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint=" + isVisibleToUser + "====" + position);
        this.visibleToUser = isVisibleToUser;
        // This releases whatever player is currently shared, not necessarily one this page
        // created. The rootView check skips pages whose view is not built yet. Removing the
        // surface means a later visible hint builds a new one.
        if (!visibleToUser && rootView != null && player != null) {
            Log.d(TAG, "release data==" + position);
            player.stop();
            player.release();
            player = null;
            clearSurface();
        } else if (visibleToUser && activityCreated) {
            Log.d(TAG, "load data==" + position);
            setupSurface();
        }
    }

    @Override
    public void onDestroyView() {
        // Only the visible page owns the shared player, so a hidden page already gave it up when
        // it lost visibility and must not release it here.
        if (visibleToUser && player != null) {
            Log.d(TAG, "release data==" + position);
            player.stop();
            player.release();
            player = null;
            clearSurface();
        }
        // The flags are cleared so that, if this fragment gets a new view, playback waits for a
        // new onActivityCreated and a new visible hint.
        activityCreated = false;
        rootView = null;
        visibleToUser = false;
        super.onDestroyView();
        Log.d(TAG, "onDestroyView==" + position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy==" + position);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart==" + position);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop==" + position);
    }

    private static final String TAG = "DemoSwitchFragment";

    /**
     * Replaces the container's contents with a new full-size SurfaceView. The player is not
     * created here: that happens later, in surfaceCreated, once the system has made the surface.
     * It always returns true.
     */
    private boolean setupSurface() {
        container.setBackgroundColor(Color.rgb(0, 0, 0));
        surfaceView = new SurfaceView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        surfaceView.setLayoutParams(layoutParams);
        // Removing old children ensures the container holds at most one surface, even when the
        // page becomes visible again.
        container.removeAllViews();
        container.addView(surfaceView);
        surfaceView.setZOrderOnTop(false);

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                Log.d(TAG, "surfaceCreated" + DemoSwitchFragment.this);
                holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                // Keeps the screen awake for as long as this surface shows video.
                holder.setKeepScreenOn(true);
                // A player may still exist from another page, so it is stopped and released before
                // a new one replaces it; this keeps a single instance.
                if (player != null) {
                    player.stop();
                    player.release();
                }
                player = null;
                createPlayer();
                String path = liveUrl;
                AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
                asb.setSource(path);
                // The display is set before prepareAsync so that decoded frames go to this page's
                // holder.
                player.setDisplay(holder);
                player.prepareAsync(asb.build());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.d(TAG, "surfaceChanged" + DemoSwitchFragment.this);
                // Passes size or format changes of the surface on to the player.
                player.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.d(TAG, "surfaceDestroyed" + DemoSwitchFragment.this);
            }
        });

        return true;
    }

    /**
     * Taking the SurfaceView out of the hierarchy also destroys its surface; the next setupSurface
     * call creates a new one.
     */
    private void clearSurface() {
        container.removeAllViews();
        surfaceView = null;
    }

    /**
     * Creates the new player in the static field. Its prepared listener completes the chain from
     * prepareAsync to start; most other listeners only log.
     */
    private void createPlayer() {
        player = new AliyunVodPlayer(getContext());
        player.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // This reads the static field, so it starts whichever player is current when
                // preparation finishes.
                player.start();
            }
        });
        player.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1, String s) {

            }
        });

        player.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                Log.d(TAG, "onCompletion--- ");
            }
        });

        player.setOnBufferingUpdateListener(new IAliyunVodPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int i) {
                Log.d(TAG, "onBufferingUpdate--- " + i);
            }
        });

        player.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String s) {
                Log.d(TAG, "onChangeQualitySuccess");
                player.changeQuality("FD");
            }

            @Override
            public void onChangeQualityFail(int i, String s) {
                Log.d(TAG, "onChangeQualityFail。。。" + i + " ,  " + s);
            }
        });

        player.enableNativeLog();
    }
}
