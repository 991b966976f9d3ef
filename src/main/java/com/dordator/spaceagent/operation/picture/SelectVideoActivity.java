/*
 * Lists the device's videos in a four-column grid and returns the one the user taps to the caller
 * as a result. initData loads grouped videos through AsyncLoader, keeps only those in a duration
 * window, and onResult refreshes the grid or shows an empty-state prompt. That prompt opens a
 * video recorder; a successful recording, like the load-state helper's reload, reruns initData.
 */
package com.dordator.spaceagent.operation.picture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordator.core.async.AsyncLoader;
import com.dordator.core.datamodel.VideoEntity;
import com.dordator.core.utils.VideoUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.picture.adapter.SelectVideoAdapter2;
import com.dordator.spaceagent.tools.ActivityLauncher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectVideoActivity extends BaseBActivity implements SaLoadStateHelper.OnReloadListener {

    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;
    @BindView(R.id.select_video_rec)
    RecyclerView selectVideoRec;
    @BindView(R.id.not_video_layout)
    LinearLayout notVideoLayout;

    private SelectVideoAdapter2 videoAdapter;
    /**
     * Intent extra key under which the chosen VideoEntity is returned.
     */
    public static final String RESULT_DATA_KEY = "result_data";
    @BindView(R.id.not_video_tv)
    TextView notVideoTv;
    private ArrayList<VideoEntity> allVideos = new ArrayList<>();
    private ArrayList<VideoEntity> filteredVideos = new ArrayList<>();
    /**
     * Videos grouped by key as returned by VideoUtils; the "temp" entry is moved into allVideos
     * and removed from the map.
     */
    private HashMap<String, List<VideoEntity>> videoFolders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_selectvideo);

    }

    @Override
    protected void initViews() {
        setToolbar(toolbar);
        setTitle("视频选择", true);
        selectVideoRec.setLayoutManager(new GridLayoutManager(this, 4));

        // The adapter is given the filteredVideos list itself, so filling that list and calling
        // notifyDataSetChanged is enough to show new items.
        videoAdapter = new SelectVideoAdapter2(filteredVideos);
        selectVideoRec.setAdapter(videoAdapter);
    }

    @Override
    protected void initData() {
        // The helper is created with this activity as its reload listener, which routes reload
        // requests to onReload.
        loadingDialog = SaLoadStateHelper.create(this, this, R.id.flContainer, true);
        AsyncLoader.load(new AsyncLoader.Task() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public Object onProcess() {
                videoFolders = VideoUtils.getGroupedVideos(SelectVideoActivity.this);
                // All videos come from the "temp" group; the remaining groups stay in
                // videoFolders.
                allVideos.addAll(videoFolders.get("temp"));
                videoFolders.remove("temp");
                for (VideoEntity videoEntity : allVideos) {
                    // Both bounds are exclusive: a duration of 1000 or 30000 is kept, while 999
                    // and 31000 are dropped.
                    if (videoEntity.getDuration() > 999L && videoEntity.getDuration() < 31000L) {
                        filteredVideos.add(videoEntity);
                    }
                }
                // allVideos only stages the unfiltered entries, so it is emptied once filtering is
                // done.
                allVideos.clear();
                return null;
            }

            @Override
            public void onResult(Object data) {
                loadingDialog.hideContent();
                videoAdapter.notifyDataSetChanged();

                if (filteredVideos.size() > 0) {
                    notVideoLayout.setVisibility(View.GONE);
                } else {
                    notVideoLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void initListener() {
        // Relies on videoAdapter having been created in initViews.
        videoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int index) {

                Intent intent = new Intent();
                // Index is the adapter position, which lines up with filteredVideos because the
                // adapter shows that same list.
                intent.putExtra(RESULT_DATA_KEY, (Serializable) filteredVideos.get(index));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @OnClick(R.id.not_video_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.not_video_tv:
                // 20014 is the request code that onActivityResult checks to reload the list.
                ActivityLauncher.openVideoRecorder(this, 20014);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            switch (requestCode) {//requestCode:调用startActivityForResult()时的值。
                case 20014:
                    // Reloads so that a newly recorded video can appear in the grid.
                    initData();
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        filteredVideos.clear();
    }

    @Override
    public void onReload() {
        initData();
    }
}
