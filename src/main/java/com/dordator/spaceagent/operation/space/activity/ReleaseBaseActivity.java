/*
 * Drives an abstract form screen for releasing or editing a space listing: the subclass builds
 * `UniversalItemInfo` rows in `initItems`, and the shared `UniversalAdapter` shows them in a
 * `RecyclerView`. Row clicks dispatch on `action_type_id`, either to in-screen pickers or to other
 * activities started by request code. Results come back through `onActivityResult`, which writes
 * into `currentItem`, `markItem`, `industryItem` or `videoItem` and refreshes the adapter.
 * Choosing a project loads its blocks and init data, and choosing a block loads its layers. For
 * video, an STS token is fetched in `initData`, a chosen video starts `startVideoUpload`, and
 * `uploadVideo`'s callbacks update the row and end in the `onUploadFileDone` hook.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.aliyun.video.player.widget.MediaBean;
import com.dordator.bus.OkBus;
import com.dordator.core.async.AsyncLoader;
import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.datamodel.ImageEntity;
import com.dordator.core.datamodel.ImageFlag;
import com.dordator.core.datamodel.STSResult;
import com.dordator.core.datamodel.VideoEntity;
import com.dordator.core.log.Logger;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.DeepCopyUtils;
import com.dordator.core.utils.NetworkUtils;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.utils.VideoUtils;
import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.SaLoadStateHelper;
import com.dordator.housing.common.widgets.conditionfragment.ConditionKeyValueListFragment;
import com.dordator.housing.common.widgets.conditionfragment.HelpFragment;
import com.dordator.housing.common.widgets.conditionfragment.OnConditionSelectedListener;
import com.dordator.housing.common.widgets.dialog.OnTextClickListener;
import com.dordator.housing.common.widgets.universalitem.UniversaItemOnItemClickListener;
import com.dordator.housing.common.widgets.universalitem.UniversalItemInfo;
import com.dordator.housing.common.widgets.universalitem.adapter.UniversalAdapter;
import com.dordator.modelb.api.space.SpaceRequests;
import com.dordator.modelb.api.space.pojo.ReleaseSpaceInitResult;
import com.dordator.modelb.api.space.pojo.SelectBlockInfo;
import com.dordator.modelb.api.space.pojo.SelectIndustryInfo;
import com.dordator.modelb.api.space.pojo.SelectLayerInfo;
import com.dordator.modelc.api.home.RxHomeApi;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.picture.CustomAlbumActivity;
import com.dordator.spaceagent.operation.picture.EditImageActivity;
import com.dordator.spaceagent.operation.picture.SelectVideoActivity;
import com.dordator.spaceagent.operation.space.pojo.MarkInMarkParameter;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.PictureUploader;
import com.dordator.spaceagent.tools.SpaceOptions;
import com.dordator.spaceagent.widgets.ShowToUpPictureMenu;
import com.dordator.spaceagent.widgets.ShowToUpVideoMenu;
import com.dordator.spaceagent.widgets.WheelView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

/**
 * Subclasses must implement `onLocationFailed`. They can fill `initItems`, `onUploadFileDone` and
 * the `onFlagsChosen*` hooks, which are empty here. `onReload` from the load-state helper re-runs
 * the token fetch.
 */
public abstract class ReleaseBaseActivity extends BaseBActivity implements SaLoadStateHelper.OnReloadListener {

    public final static String EXTRA_IS_FROM_DRAFT = "is_from_draft";
    public static final int STATUS_TWO = 2;
    /**
     * Non-final statics whose values become the keys of the two status options added in
     * `initData`. A chosen option's key is parsed back to an int in `showStatusPicker`.
     */
    public static int dealStatus = 2;
    public static int invalidStatus = 4;

    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_releaseSpace)
    RecyclerView rvReleaseSpace;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.ll_save_draft)
    LinearLayout llSaveDraft;
    @BindView(R.id.ll_channge_state)
    LinearLayout llChanngeState;

    /**
     * The rows of the form. `findItemByTitle` and `indexAfterActionType` both scan this list, and
     * switch toggles insert and remove rows in it directly.
     */
    ArrayList<UniversalItemInfo> items = new ArrayList<>();
    UniversalAdapter adapter;

    /**
     * The row last clicked. Every picker callback and most activity results write into it, so it
     * must be set before a picker or activity is opened. Despite the declared generic type, it is
     * assigned rows of any kind.
     */
    UniversalItemInfo<Vector<ImageEntity>> currentItem;
    /**
     * Rows with `action_type_id` 203 and 201 are also kept here. Their results (20007 and 20008)
     * write to these fields rather than to `currentItem`, which a later click may have replaced.
     */
    UniversalItemInfo<MarkInMarkParameter> markItem;
    UniversalItemInfo<MarkInMarkParameter> industryItem;
    /**
     * Set when a video row is clicked. The recorder and picker results (20014, 20015) rebuild its
     * list.
     */
    UniversalItemInfo<Vector<VideoEntity>> videoItem;

    /**
     * Filled by `loadInitData` after a project is chosen; a failed response leaves the previous
     * value.
     */
    ReleaseSpaceInitResult initResult;

    public static final int VIEW_TYPE_NONE = 0;
    public static final int VIEW_TYPE_ONE = 1;
    /**
     * Has the same value as `VIEW_TYPE_ONE`. The click listener only acts on `view_type_id` 1.
     */
    public static final int VIEW_TYPE_SINGLE = 1;
    public static final String EXTRA_AUDIT_STATUS = "auditStatus";
    public static final String EXTRA_CLINCH = "clinch";

    UniversalItemInfo defaultItem;
    /**
     * Exactly one of these two rows is kept after the last 202 row by `setBackVisible`.
     * `switchItem` is inserted after the last 205 row when that switch turns on.
     */
    UniversalItemInfo sectionItemShow;
    UniversalItemInfo sectionItemHide;
    UniversalItemInfo switchItem;

    /**
     * Set from the project chosen in result 20005 and passed to `loadBlocks`, `loadInitData` and
     * `loadLayers`.
     */
    int projectId;
    /**
     * Holds the block's display text, not a code. `onBlocksLoaded` gives each option an empty
     * value and the block name as its show text, so the show text is what `loadLayers` receives.
     */
    String selectedBlockCode;
    /**
     * Lower and upper bounds handed to `wheelPicker.show` for rows with `action_type_id` 110.
     */
    int rangeStart;
    int rangeEnd;

    int selectedOption;
    int selectedPosition;

    List<ConditionKeyValue> blockOptions = new ArrayList<>();
    List<ConditionKeyValue> layerOptions = new ArrayList<>();
    List<ConditionKeyValue> decorationOptions = new ArrayList<>();
    List<ConditionKeyValue> registerOptions = new ArrayList<>();
    List<ConditionKeyValue> groundOptions = new ArrayList<>();
    List<ConditionKeyValue> vacancyTimeOptions = new ArrayList<>();
    List<ConditionKeyValue> structureOptions = new ArrayList<>();
    List<ConditionKeyValue> stateOptions = new ArrayList<>();
    ArrayList<ConditionKeyValue> directionOptions;
    List<ConditionKeyValue> priceOptions = new ArrayList<>();
    List<ConditionKeyValue> areaOptions = new ArrayList<>();

    ConditionKeyValueListFragment blockFragment;
    ConditionKeyValueListFragment layerFragment;

    WheelView.WheelOptions wheelPicker;

    /**
     * Set by subclasses. With `isFromDraft` it decides whether project, block, layer and industry
     * rows may still change: they are locked only when editing something that did not come from a
     * draft.
     */
    boolean isEditMode = false;
    boolean isFromDraft = false;
    int auditStatus = 0;
    int clinchStatus = 0;

    /**
     * Filled only in `initData` for audit status 1 with clinch status other than 4, and shown by
     * `showStatusPicker`.
     */
    private List<ConditionKeyValue> statusOptions = new ArrayList<>();

    /**
     * Describes the video for the player. It receives the STS token on each fetch and is replaced
     * with a "localSource" bean when a new video is chosen, which `isLocalSource` then reports.
     */
    protected MediaBean mediaBean = new MediaBean();

    /**
     * Created and initialised in `initData`, cancelled by `startVideoUpload` before a new upload,
     * and cancelled if busy and released in `onDestroy`.
     */
    VODSVideoUploadClient uploadClient;
    STSResult stsToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_releasespace);
        // ButterKnife resolves the `@BindView` fields from the inflated layout, so it must run
        // after `setContentView` and before any code that touches `toolbar`, `rvReleaseSpace` or
        // the button containers.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Missing extras fall back to false and 0. With audit status 0, the edit-mode switch in
        // `initData` takes its default branch and shows the save-draft button.
        isFromDraft = getIntent().getBooleanExtra(EXTRA_IS_FROM_DRAFT, false);
        auditStatus = getIntent().getIntExtra(EXTRA_AUDIT_STATUS, 0);
        clinchStatus = getIntent().getIntExtra(EXTRA_CLINCH, 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvReleaseSpace.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) rvReleaseSpace.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new UniversalAdapter();
        rvReleaseSpace.setAdapter(adapter);
    }

    /**
     * The subclasses build their form rows here (and hand them to the adapter); it runs first in
     * initData, after their initView has read the intent and set the edit mode.
     */
    protected void initItems() {
    }

    @Override
    protected void initData() {
        // Rows are built first because the rest of the screen, including `findItemByTitle`
        // lookups, expects `items` to be populated.
        initItems();
        if (isEditMode) {
            // The load-state helper is given this activity as its reload listener, so a reload
            // from it calls `onReload` and fetches the token again.
            loadingDialog = SaLoadStateHelper.create(this, this, R.id.flContainer, true);
            // Edit mode picks the bottom buttons by audit status. With 1 and clinch status 4, both
            // buttons are hidden. With 1 and any other clinch status, the change-state button is
            // shown and gets the options 2 and 4. With 2, both are hidden. Any other status shows
            // only save-draft.
            switch (auditStatus) {
                case 1:
                    if (clinchStatus == 4) {
                        llChanngeState.setVisibility(View.GONE);
                        llSaveDraft.setVisibility(View.GONE);
                    } else {
                        llChanngeState.setVisibility(View.VISIBLE);
                        llSaveDraft.setVisibility(View.GONE);
                        statusOptions.add(new ConditionKeyValue(String.valueOf(dealStatus), "成交"));
                        statusOptions.add(new ConditionKeyValue(String.valueOf(invalidStatus), "无效"));
                    }
                    break;
                case 2:
                    llChanngeState.setVisibility(View.GONE);
                    llSaveDraft.setVisibility(View.GONE);
                    break;
                default:
                    llChanngeState.setVisibility(View.GONE);
                    llSaveDraft.setVisibility(View.VISIBLE);
                    break;

            }
        } else {
            llChanngeState.setVisibility(View.GONE);
            llSaveDraft.setVisibility(View.VISIBLE);
        }
        // The client is built on the application context and initialised here, before any upload
        // can start.
        uploadClient = new VODSVideoUploadClientImpl(BaseApplication.getInstance());
        uploadClient.init();

        // The token is fetched at start so that `startVideoUpload` has it. If the fetch fails,
        // `stsToken` stays null and every upload is refused with a toast.
        fetchStsToken();

    }

    @Override
    protected void initListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow goes through the same exit confirmation as the hardware
                // back key in `onKeyDown`.
                confirmExit();
            }
        });
        adapter.setUniversaItemOnItemClickListener(new UniversaItemOnItemClickListener() {
            @Override
            public void onItemClick(UniversalItemInfo item) {
                // The clicked row is recorded before dispatch because `onItemActionClick` and the
                // later result handling both read `currentItem`.
                ReleaseBaseActivity.this.currentItem = item;
                if (currentItem.action_type_id == 203) {
                    ReleaseBaseActivity.this.markItem = item;
                } else if (currentItem.action_type_id == 201) {
                    ReleaseBaseActivity.this.industryItem = item;
                }
                // Only rows with `view_type_id` 1 trigger an action; clicks on other view types
                // just update the stored rows.
                switch (item.view_type_id) {
                    case 1:
                        onItemActionClick();
                        break;
                }
            }

            @Override
            public void onSwitchItemClick(UniversalItemInfo item, boolean s) {

                ReleaseBaseActivity.this.currentItem = item;
                // Action 202 swaps the section rows through `setBackVisible`. Action 205 inserts
                // `switchItem` after the last 205 row when on and removes it when off; the
                // `contains` check keeps repeated "on" events from inserting it twice.
                switch (currentItem.action_type_id) {
                    case 202:
                        setBackVisible(s);
                        break;
                    case 205:
                        if (s) {
                            if (!items.contains(switchItem))
                                items.add(indexAfterActionType(205), switchItem);
                        } else {
                            items.remove(switchItem);
                        }
                        break;
                }
                // A full refresh is used because rows may have been inserted or removed, which
                // shifts positions.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTypeListItemClick(UniversalItemInfo item, ConditionKeyValue data) {
                // Only rows with `action_type_id` 108 react. The option whose value parses to 2
                // shows the mobile row's required marker when checked and hides it when unchecked.
                if (item.action_type_id == 108) {
                    if (NumberUtils.parseIntSafe(data.getValue()) == 2) {
                        UniversalItemInfo mobileInfo = findItemByTitle(R.string.sa_space_mobile);
                        if (data.isChecked()) {
                            mobileInfo.requireValueVisible = View.VISIBLE;

                        } else {
                            mobileInfo.requireValueVisible = View.GONE;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Permission(permissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"},
                    rationale = "请求拍照、存储权限", denied = "请自行开启拍照、存储权限")
            @Override
            public void onSelectImageItemClick(final UniversalItemInfo<Vector<ImageEntity>> item, final int position) {
                // -100 为提示按钮
                if (position == -100) {
                    // The tip button shows a help sheet chosen by the row's type (113 or 114).
                    // Other row types get nothing.
                    if (item.action_type_id == 113) {
                        HelpFragment.show(getSupportFragmentManager(), "HelpFragment113", "照片上传提示", SpaceOptions.getPictureTips());

                    } else if (item.action_type_id == 114) {
                        HelpFragment.show(getSupportFragmentManager(), "HelpFragment114", "照片上传提示", SpaceOptions.getFloorPlanTips());
                    }
                } else {
                    currentItem = item;
                    Vector<ImageEntity> images = item.getData();
                    ImageEntity image = images.get(position);
                    // Only the entry with type id 1 opens the upload menu. `onActivityResult`
                    // always puts that add button first in the list, and picked images have type
                    // id 0.
                    if (image.getTypeId() == 1) {
                        ShowToUpPictureMenu.create(ReleaseBaseActivity.this, ReleaseBaseActivity.this.getSupportFragmentManager())
                                .setOnMenuItemClickListener(new PictureMenuListener(item.action_type_id))
                                .show();
                    }
                }
            }

            @Permission(permissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.RECORD_AUDIO"},
                    rationale = "请求拍照、录制、存储权限", denied = "请自行开启拍照、录制、存储权限")
            @Override
            public void onSelectVideoItemClick(final UniversalItemInfo<Vector<VideoEntity>> item, final int position) {
                // Position -100 is the tip button (help only for row 115), and -99 clears
                // `pendingCoverPath`. Any other position is a list entry: the add button (type id
                // 1) opens the record/pick menu, while an existing video plays only if
                // `onLocationFailed()` is true or the bean is a local source.
                if (position == -100) {
                    if (item.action_type_id == 115) {
                        HelpFragment.show(getSupportFragmentManager(), "HelpFragment115", "视频上传提示", SpaceOptions.getVideoTips());
                    }
                } else if (position == -99) {
                    pendingCoverPath = null;
                } else {
                    // Stored so that results 20014 and 20015 know which row's list to rebuild.
                    videoItem = item;
                    Vector<VideoEntity> videos = item.getData();
                    VideoEntity video = videos.get(position);
                    if (video.getTypeId() == 1) {
                        ShowToUpVideoMenu.create(ReleaseBaseActivity.this, ReleaseBaseActivity.this.getSupportFragmentManager())
                                .setOnMenuItemClickListener(new VideoMenuListener())
                                .show();
                    } else {
                        if (onLocationFailed() || isLocalSource()) {
                            ActivityLauncher.startVideoPlayer(ReleaseBaseActivity.this, mediaBean);
                        } else {
                            DialogUtils.showToast(ReleaseBaseActivity.this, "视频尚未转码完成");
                        }
                    }
                }
            }

        });

    }

    private void onItemActionClick() {
        // Dispatches on the `currentItem` set by the click listener. Cases open either a
        // `ConditionKeyValueListFragment` whose callback writes the chosen value into
        // `currentItem`, or an activity whose request code is handled in `onActivityResult`.
        switch (currentItem.action_type_id) {
            case 102:
                if (isEditMode && !isFromDraft) {
                    DialogUtils.showToast(ReleaseBaseActivity.this, "不可修改楼盘");
                } else {
                    // The selection returns as request 20005, which also clears block, layer and
                    // room number and loads the project's blocks.
                    ActivityLauncher.openSelectProject(ReleaseBaseActivity.this, 20005);
                }
                break;
            case 103:
                if (isEditMode && !isFromDraft) {
                    DialogUtils.showToast(ReleaseBaseActivity.this, "不可修改楼栋");
                } else {
                    // A project value that parses to 0 stops here, so the block list is only
                    // opened once a project has been chosen and `loadBlocks` has had a chance to
                    // fill `blockOptions`.
                    if (NumberUtils.parseIntSafe(findItemByTitle(R.string.sa_space_project).value.getValue()) == 0) {
                        DialogUtils.showToast(ReleaseBaseActivity.this, "请先选择楼盘");
                        break;
                    }
                    // The fragment is kept in `blockFragment` so that `onBlocksLoaded` can push a
                    // list that arrives while it is still showing.
                    blockFragment = ConditionKeyValueListFragment.show(getSupportFragmentManager(),
                            "ConditionKeyValueListFragment103", "选择楼栋", 1,
                            3, blockOptions,
                            new OnConditionSelectedListener() {

                                @Override
                                public void onConditionSelected(ConditionKeyValue item) {
                                    // Layer and room number depend on the block, so they are reset
                                    // before the new block is stored. The layers for the new block
                                    // are then requested.
                                    findItemByTitle(R.string.sa_space_layer).value = new ConditionKeyValue("", "");
                                    findItemByTitle(R.string.sa_space_room_number).value = new ConditionKeyValue("", "");
                                    currentItem.value = item;
                                    selectedBlockCode = item.getShow();
                                    loadLayers(projectId, selectedBlockCode);
                                    adapter.notifyDataSetChanged();
                                }

                            });
                }
                break;
            case 104:
                if (isEditMode && !isFromDraft) {
                    DialogUtils.showToast(ReleaseBaseActivity.this, "不可修改楼层");
                } else {
                    UniversalItemInfo projectItem = findItemByTitle(R.string.sa_space_project);
                    UniversalItemInfo blockItem = findItemByTitle(R.string.sa_space_block_name);
                    int projectId = NumberUtils.parseIntSafe(projectItem.value.getValue());
                    String blockCode = blockItem.value.getShow();
                    // Both a project id other than 0 and a non-empty block text are required
                    // before layers can be picked.
                    if (projectId == 0 || TextUtils.isEmpty(blockCode)) {
                        DialogUtils.showToast(ReleaseBaseActivity.this, "请先选择楼盘（或栋座）");
                        break;
                    }
                    // Kept for the same reason as `blockFragment`: `onLayersLoaded` updates it if
                    // it is still visible.
                    layerFragment = ConditionKeyValueListFragment.show(getSupportFragmentManager(),
                            "ConditionKeyValueListFragment104", "选择楼层", 1,
                            3, layerOptions,
                            new OnConditionSelectedListener() {
                                @Override
                                public void onConditionSelected(ConditionKeyValue item) {
                                    currentItem.value = item;
                                    adapter.notifyDataSetChanged();
                                }
                            });

                }
                break;
            case 105:
                ConditionKeyValueListFragment.show(getSupportFragmentManager(),
                        "ConditionKeyValueListFragment105", "意向", 1,
                        2, directionOptions,
                        new OnConditionSelectedListener() {
                            @Override
                            public void onConditionSelected(ConditionKeyValue item) {
                                currentItem.value = item;
                                // The chosen intention also sets the price row's unit. A value of
                                // 1 selects the rent unit, and any other value, including one that
                                // cannot be parsed, selects the sale unit.
                                int type = NumberUtils.parseIntSafe(item.getValue());
                                UniversalItemInfo priceInfo = findItemByTitle(R.string.sa_space_price);
                                if (type == 1) {
                                    priceInfo.unitResId = R.string.sa_unit_space_price_rent;
                                } else {
                                    priceInfo.unitResId = R.string.sa_unit_space_price_sell;
                                }
                                adapter.notifyDataSetChanged();
                            }

                        });

                break;
            case 106:
                ConditionKeyValueListFragment.show(getSupportFragmentManager(),
                        "ConditionKeyValueListFragment106", "装修", 1,
                        3, decorationOptions,
                        new OnConditionSelectedListener() {
                            @Override
                            public void onConditionSelected(ConditionKeyValue item) {
                                currentItem.value = item;
                                adapter.notifyDataSetChanged();
                            }

                        });
                break;
            case 107:
                ConditionKeyValueListFragment.show(getSupportFragmentManager(),
                        "ConditionKeyValueListFragment107", "可否注册", 1,
                        2, registerOptions,
                        new OnConditionSelectedListener() {
                            @Override
                            public void onConditionSelected(ConditionKeyValue item) {
                                currentItem.value = item;
                                adapter.notifyDataSetChanged();

                            }

                        });
                break;

            case 201:
                if (isEditMode && !isFromDraft) {
                    DialogUtils.showToast(ReleaseBaseActivity.this, "不可修改项目");
                } else {
                    // Returns as request 20008. That handler writes into `industryItem`, which the
                    // click listener set for this 201 row.
                    ActivityLauncher.openSelectIndustry(this, 20008);

                }
                break;
            case 301:
                ActivityLauncher.openBusinessFormatSelect(this, 20006);
                break;
            case 203:
                // The map screen receives the current mark data and returns request 20007, which
                // writes the new address and parameter into `markItem`.
                ActivityLauncher.openMapInMarkFull(this, 20007, 0, markItem.getData());
                break;
            case 112:// 空置时间
                ConditionKeyValueListFragment.show(getSupportFragmentManager(),
                        "ConditionKeyValueListFragment112", "选择空置时间", 1,
                        2, vacancyTimeOptions,
                        new OnConditionSelectedListener() {
                            @Override
                            public void onConditionSelected(ConditionKeyValue item) {
                                currentItem.value = item;
                                adapter.notifyDataSetChanged();

                            }

                        });
                break;
            case 109:// 地面选择
                ConditionKeyValueListFragment.show(getSupportFragmentManager(),
                        "ConditionKeyValueListFragment109", "地面", 1,
                        3, groundOptions,
                        new OnConditionSelectedListener() {
                            @Override
                            public void onConditionSelected(ConditionKeyValue item) {
                                currentItem.value = item;
                                adapter.notifyDataSetChanged();
                            }
                        });
                break;
            case 207:// 结构类型
                ConditionKeyValueListFragment.show(getSupportFragmentManager(),
                        "ConditionKeyValueListFragment207", "结构类型", 1,
                        3, structureOptions,
                        new OnConditionSelectedListener() {
                            @Override
                            public void onConditionSelected(ConditionKeyValue item) {
                                currentItem.value = item;
                                adapter.notifyDataSetChanged();
                            }
                        });
                break;

            case 110:
                // The wheel is bounded by `rangeStart`..`rangeEnd`, and its choice goes into the
                // clicked row like the list pickers.
                wheelPicker.show(this, rangeStart, rangeEnd, new OnConditionSelectedListener() {
                    @Override
                    public void onConditionSelected(ConditionKeyValue item) {
                        currentItem.value = item;
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    protected void loadBlocks(int projectId) {
        // A response that is not a success is dropped without a message; only a failed request
        // shows a toast.
        SpaceRequests.getSelectBlocks(getUniqueId(), projectId,
                new ApiSubscriber<BaseData<ArrayList<SelectBlockInfo>>>() {
                    @Override
                    public void postStickyData(BaseData<ArrayList<SelectBlockInfo>> data) {

                        if (data.isSuccess()) {
                            onBlocksLoaded(data);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logger.printStackTrace(e);
                        DialogUtils.showToast(ReleaseBaseActivity.this, "楼栋数据加载失败");
                    }
                });
    }

    private void loadInitData(int projectId) {
        // On success the result is stored in `initResult`. Both a failed response and a failed
        // request show the same toast and leave the old value.
        SpaceRequests.getReleaseSpaceInit(getUniqueId(), projectId,
                new ApiSubscriber<BaseData<ReleaseSpaceInitResult>>() {
                    @Override
                    public void postStickyData(BaseData<ReleaseSpaceInitResult> data) {
                        super.postStickyData(data);
                        if (data.isSuccess()) {
                            initResult = data.getData();
                        } else {
                            DialogUtils.showToast(ReleaseBaseActivity.this, "初始化数据失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logger.printStackTrace(e);
                        DialogUtils.showToast(ReleaseBaseActivity.this, "初始化数据失败");

                    }
                });
    }

    public void loadLayers(int projectId, String blocks) {
        // Called with the block's display text from the block picker callback. The layers come
        // back through `onLayersLoaded`.
        SpaceRequests.getSelectLayers(getUniqueId(),
                projectId,
                blocks,
                new ApiSubscriber<BaseData<ArrayList<SelectLayerInfo>>>() {
                    @Override
                    public void postStickyData(BaseData<ArrayList<SelectLayerInfo>> data) {

                        if (data.isSuccess()) {
                            onLayersLoaded(data);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logger.printStackTrace(e);
                        DialogUtils.showToast(ReleaseBaseActivity.this, "楼层数据加载失败");
                    }
                });
    }

    private void onBlocksLoaded(BaseData<ArrayList<SelectBlockInfo>> data) {
        // The list is cleared first, so a response with a null or empty list leaves no stale
        // blocks. Each option has an empty value and the block name as show text. The open picker
        // is refreshed only if it is visible.
        blockOptions.clear();
        ArrayList<SelectBlockInfo> blocks = data.getData();
        if (blocks != null && blocks.size() > 0) {
            for (SelectBlockInfo block : blocks) {
                blockOptions.add(new ConditionKeyValue("", block.getBlockname()));
            }
        }
        if (blockFragment != null && blockFragment.isVisible()) {
            blockFragment.setData(blockOptions);
        }
    }

    private void onLayersLoaded(BaseData<ArrayList<SelectLayerInfo>> data) {
        // Each option carries the layer id as its value and the layer name as show text, so the
        // picked layer's id is what later reads from the row.
        layerOptions.clear();
        List<SelectLayerInfo> layers = data.getData();
        if (layers != null && layers.size() > 0) {
            for (SelectLayerInfo layer : layers) {
                layerOptions.add(new ConditionKeyValue(String.valueOf(layer.getLayerId()), String.valueOf(layer.getLayerName())));
            }
        }
        if (layerFragment != null && layerFragment.isVisible()) {
            layerFragment.setData(layerOptions);
        }
    }

    public void setBackVisible(boolean visible) {
        // On "visible", `sectionItemShow` goes in after the last 202 row and `sectionItemHide` is
        // removed, skipped if it is already shown. On "hidden", `sectionItemHide` is inserted
        // there and `sectionItemShow` removed. The caller refreshes the adapter.
        if (visible) {
            if (!items.contains(sectionItemShow)) {
                items.add(indexAfterActionType(202),
                        sectionItemShow);
                items.remove(sectionItemHide);
            }
        } else {
            items.add(indexAfterActionType(202),
                    sectionItemHide);
            items.remove(sectionItemShow);
        }
    }

    /**
     * 返回最后一个该类型条目之后的位置
     */
    private int indexAfterActionType(int type) {
        // Starting at 0 means a list with no matching row yields 1. Example: types [101, 205, 205,
        // 110] leave `last` at 2, so it returns 3, the slot right after the second 205 row.
        int last = 0;
        for (int i = 0; i < items.size(); i++) {
            UniversalItemInfo info = items.get(i);
            if (info.action_type_id == type) {
                last = i;
            }
        }
        return last + 1;
    }

    /**
     * Keeps only entries with type id 0 whose flag equals `FLAG_CANCEL`, dropping the add button.
     * The callers then rebuild the list as add button, kept entries, and the new entries from the
     * result.
     */
    private Vector<ImageEntity> filterValidImages(Vector<ImageEntity> images) {
        Vector<ImageEntity> filteredImages = new Vector<>();
        for (ImageEntity image : images) {
            if (image.getTypeId() == 0 && image.getFlag().equals(ImageFlag.FLAG_CANCEL))
                filteredImages.add(image);
        }
        return filteredImages;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing. `super.onActivityResult` still runs for every result
        // after the branches below.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20005) {
                ConditionKeyValue condition = (ConditionKeyValue) data
                        .getSerializableExtra("select_condition");
                currentItem.value = condition;
                // A new project clears block, layer and room number because they belong to the old
                // project. It then triggers block loading and init loading for the new
                // `projectId`.
                findItemByTitle(R.string.sa_space_block_name).value = new ConditionKeyValue("", "");
                findItemByTitle(R.string.sa_space_layer).value = new ConditionKeyValue("", "");
                findItemByTitle(R.string.sa_space_room_number).value = new ConditionKeyValue("", "");

                projectId = NumberUtils.parseIntSafe(condition.getValue());
                loadBlocks(projectId);
                loadInitData(projectId);
                adapter.notifyDataSetChanged();
            } else if (requestCode == 20008) {
                SelectIndustryInfo selectIndustryInfo = (SelectIndustryInfo) data
                        .getSerializableExtra("SelectIndustryInfo");
                // The industry row takes the id as value and title as show text. Its address and
                // three place fields are copied into a `MarkInMarkParameter` stored as the row's
                // data.
                industryItem.value = new ConditionKeyValue(String.valueOf(selectIndustryInfo.getId()),
                        selectIndustryInfo.getTitle());
                MarkInMarkParameter markParameter = new MarkInMarkParameter();
                markParameter.setAddress(selectIndustryInfo.getAddress());
                markParameter.setPlace1(selectIndustryInfo.getPlace1());
                markParameter.setPlace2(selectIndustryInfo.getPlace2());
                markParameter.setPlace3(selectIndustryInfo.getPlace3());
                industryItem.setData(markParameter);
                adapter.notifyDataSetChanged();
            } else if (requestCode == 20) {
                // Result 20 is from `EditImageActivity` (menu entry 0). The surviving images are
                // re-collected, the list rebuilt with the add button first, and the edited images
                // from "edited_image_list" appended.
                Vector<ImageEntity> images = filterValidImages(currentItem.getData());
                currentItem.getData().clear();
                currentItem.getData().add(new ImageEntity(1));
                currentItem.getData().addAll(images);
                List<ImageEntity> imageEditedEntities = (List<ImageEntity>) data.getSerializableExtra(
                        "edited_image_list");
                currentItem.getData().addAll(imageEditedEntities);
                adapter.notifyDataSetChanged();
            } else if (requestCode == 9) {
                // Result 9 is from the album (menu entry 1). It is rebuilt the same way as result
                // 20, but appends the entries returned under "myEntities".
                Vector<ImageEntity> images = filterValidImages(currentItem.getData());
                currentItem.getData().clear();
                currentItem.getData().add(new ImageEntity(1));
                currentItem.getData().addAll(images);
                currentItem.getData().addAll((Collection<ImageEntity>) data.getSerializableExtra("myEntities"));
                adapter.notifyDataSetChanged();
            } else if (requestCode == 20006) {
                ConditionKeyValue condition = (ConditionKeyValue) data.getSerializableExtra("select_condition");
                currentItem.value = condition;
                adapter.notifyDataSetChanged();
            } else if (requestCode == 20007) {
                MarkInMarkParameter markParameter = (MarkInMarkParameter) data
                        .getSerializableExtra("Mark_In_Mark_Parameter");
                // The mark row shows the returned address, with an empty value, and keeps the
                // whole parameter as its data for the next map launch.
                ConditionKeyValue value = new ConditionKeyValue("", markParameter.getAddress());
                markItem.value = value;
                markItem.setData(markParameter);
                adapter.notifyDataSetChanged();
            } else if (requestCode == 20015) {
                // A chosen video replaces any earlier one, so the list is always the add button
                // plus this single entry. The upload starts at once through startVideoUpload().
                videoEntity = (VideoEntity) data.getSerializableExtra("result_data");
                // The entry must be in the list before `startVideoUpload` runs, because that
                // method reads the video row and only uploads when the list holds exactly two
                // entries. Upload state 1 is the in-progress state that the progress callback also
                // sets.
                videoEntity.setUploadState(1);
                videoItem.getData().clear();
                videoItem.getData().add(new VideoEntity(1));
                videoItem.getData().add(videoEntity);
                adapter.notifyDataSetChanged();
                startVideoUpload();
                // A fresh bean marked "localSource" lets the video play from its file before any
                // server copy exists, because `isLocalSource` then returns true.
                mediaBean = new MediaBean();
                mediaBean.setUrl(videoEntity.getVideoPath());
                mediaBean.setCoverUrl(videoEntity.getCoverurl());
                mediaBean.setType("localSource");
                mediaBean.setMediaType(1);
            } else if (requestCode == 20014) {
                int result_code = data.getIntExtra("result_type", 0);
                String video_path = data.getStringExtra("output_path");
                // Only a recorder result whose type equals 4002 is used. It is handled like a
                // picked video, except the bean gets no cover URL.
                if (result_code == 4002) {
                    videoEntity = new VideoEntity(0, video_path);
                    videoEntity.setUploadState(1);
                    videoItem.getData().clear();
                    videoItem.getData().add(new VideoEntity(1));
                    videoItem.getData().add(videoEntity);
                    adapter.notifyDataSetChanged();
                    startVideoUpload();
                    mediaBean = new MediaBean();
                    mediaBean.setUrl(video_path);
                    mediaBean.setType("localSource");
                    mediaBean.setMediaType(1);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 按照标题查找data
     */
    public UniversalItemInfo findItemByTitle(int res) {
        // Rows are matched by comparing their title with the string resource's text. If several
        // match, the last one wins, and with no match the result is null.
        String title = getText(res).toString();
        UniversalItemInfo info = null;
        for (UniversalItemInfo i : items) {
            if (i.title.equals(title)) {
                info = i;
            }
        }

        return info;
    }

    /**
     * Opens either image editing or the album for the row in `currentItem`, and tells the album
     * which kind of picture is wanted through the "demand" extra.
     */
    private class PictureMenuListener implements ShowToUpPictureMenu.OnMenuItemClickListener {

        public static final int DETAIL_DEMAND = 2;
        public static final int COVER_DEMAND = 8;
        private int selectedDemand = 0;

        public PictureMenuListener(int type) {
            // Row 113 sends demand 8 (the same number as `COVER_DEMAND`), row 114 sends
            // `DETAIL_DEMAND` (2), and any other row sends 0.
            if (type == 113) {
                selectedDemand = 8;
            } else if (type == 114) {
                selectedDemand = DETAIL_DEMAND;
            }
        }

        @Override
        public void onMenuItemClick(ShowToUpPictureMenu showToUpPictureMenu, int id) {
            switch (id) {
                case 0:
                    Intent mIntent = new Intent(ReleaseBaseActivity.this, EditImageActivity.class);
                    mIntent.putExtra("no_clip_image", true);
                    startActivityForResult(mIntent, 20);
                    break;
                case 1:
                    // The album gets a deep copy of the row's active images, so the row's own list
                    // is only changed when result 9 comes back.
                    Vector<ImageEntity> myEntities = ImageEntity
                            .filterActive((Vector<ImageEntity>) DeepCopyUtils.deepCopy((Serializable) currentItem.getData()));
                    Intent iIntent = new Intent(ReleaseBaseActivity.this, CustomAlbumActivity.class);
                    iIntent.putExtra("demand", selectedDemand);
                    iIntent.putExtra("myEntities", myEntities);
                    startActivityForResult(iIntent, 9);
                    break;
            }
        }

        @Override
        public void onDismiss(ShowToUpPictureMenu showToUpPictureMenu, boolean pseudo) {
        }

    }

    private class VideoMenuListener implements ShowToUpVideoMenu.OnMenuItemClickListener {

        public static final int RECORD_ACTION = 1;

        @Override
        public void onMenuItemClick(ShowToUpVideoMenu showToUpPictureMenu, int id) {
            // Entry 0 shows a recording tip, and the recorder opens only after the dialog's button
            // is pressed; it returns as 20014. Entry 1 opens the video picker, which returns as
            // 20015.
            switch (id) {
                case 0:
                    DialogUtils.createAlertDialogFromRes(ReleaseBaseActivity.this,
                            com.dordator.housing.common.R.string.c_alert_tip, R.string.sa_record_video_tip, R.string.sa_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityLauncher.openVideoRecorder(ReleaseBaseActivity.this, 20014);
                                }
                            });
                    break;
                case 1:
                    Intent iIntent = new Intent(ReleaseBaseActivity.this,
                            SelectVideoActivity.class);
                    startActivityForResult(iIntent, 20015);
                    break;
            }
        }

        @Override
        public void onDismiss(ShowToUpVideoMenu showToUpPictureMenu, boolean pseudo) {
        }
    }

    /**
     * Consulted when an existing video entry is tapped. When it returns true the player opens even
     * if the video is not a local source.
     */
    public abstract boolean onLocationFailed();

    public boolean isLocalSource() {
        // True only for the beans built in results 20014 and 20015. The initial bean and a null
        // bean both give false.
        return mediaBean != null && "localSource".equals(mediaBean.getType());
    }

    @Override
    public void onReload() {
        fetchStsToken();
    }

    private void fetchStsToken() {
        // On success the token is kept for uploads and also given to `mediaBean` for playback. A
        // failed response shows a toast, while a failed request is only logged.
        RxHomeApi.getStsToken(getUniqueId(), "kjjc", new ApiSubscriber<BaseData<STSResult>>() {
            @Override
            public void postStickyData(BaseData<STSResult> data) {
                super.postStickyData(data);
                if (data.isSuccess()) {
                    stsToken = data.getData();
                    mediaBean.setStsResult(stsToken);

                } else {
                    DialogUtils.showToast(ReleaseBaseActivity.this, "获取视频token失败");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                Logger.e(e);
            }
        });

    }

    /**
     * False from the start of an upload until `showUploadError` sets it back. `startVideoUpload`
     * and `onDestroy` cancel the client while it is false.
     */
    boolean isUploadIdle = true;
    String pendingCoverPath = "";

    public boolean isVideoUploadValid() {

        // A video row with two entries means the add button plus one video. It counts as invalid
        // only when that video is in state 3, which the upload callbacks set on failure.
        UniversalItemInfo universalItemInfo = findItemByTitle(R.string.sa_space_upload_video);
        if (((Vector) universalItemInfo.getData()).size() == 2) {
            if (videoEntity != null && videoEntity.getUploadState() == 3) {
                DialogUtils.showToast(this, "视频上传失败，请重新上传");
                return false;
            }
        }
        return true;
    }

    /**
     * The last percentage shown. The progress callback only refreshes the row when the percentage
     * changes.
     */
    int uploadProgress = 0;

    /**
     * 上传已选视频；已有 videoId 时直接回调
     */
    @Permission(permissions = "android.permission.READ_EXTERNAL_STORAGE", rationale = "请求存储权限", denied = "请自行开启存储权限")
    public void startVideoUpload() {

        // Without a token nothing is uploaded and `onUploadFileDone` is not called.
        if (stsToken == null) {
            DialogUtils.showToast(this, "获取视频token失败");
            return;
        }

        // Any upload still running is cancelled first, so only the newest video is being sent.
        if (!isUploadIdle && uploadClient != null) {
            uploadClient.cancel();
        }

        isUploadIdle = false;


        UniversalItemInfo universalItemInfo = findItemByTitle(R.string.sa_space_upload_video);
        Vector<VideoEntity> videos = (Vector<VideoEntity>) universalItemInfo.getData();
        // With a video present, one that already has a video id skips uploading and goes straight
        // to `onUploadFileDone`; otherwise a cover is made and uploaded with it. With no video,
        // `onUploadFileDone(null)` is called.
        if (videos.size() == 2) {
            // This local copy is read from the row, not from the field of the same name. It is
            // final so the async task below can use it.
            final VideoEntity videoEntity = videos.get(1);
            if (!TextUtils.isEmpty(videoEntity.getVideoid())) {
                onUploadFileDone(videoEntity.getVideoid());
            } else {
                // The cover frame is taken from the video and saved as a JPEG off the main thread.
                // If that gives null, no upload starts and the failure is shown.
                AsyncLoader.load(new AsyncLoader.Task() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public Object onProcess() {
                        Bitmap bitmap = VideoUtils.getVideoFrame(videoEntity.getVideoPath());
                        return VideoUtils.saveBitmapAsJpg(ReleaseBaseActivity.this, bitmap);
                    }

                    @Override
                    public void onResult(Object o) {
                        if (o != null) {
                            String imagePath = (String) o;
                            uploadVideo(videoEntity.getVideoPath(), imagePath, stsToken);
                        } else {
                            updateVideoState(3);
                            showUploadError("视频上传失败，请重新上传");
                        }
                    }
                });
            }
        } else {
            onUploadFileDone(null);
        }
    }

    public void onUploadFileDone(String videoid) {
    }

    final void uploadVideo(String videoPath, String imagePath, final STSResult stsToken) {

        // One retry with 15-second connect and read timeouts (15 * 1000 ms).
        VodHttpClientConfig configs = new VodHttpClientConfig.Builder()
                //最大重试次数
                .setMaxRetryCount(1)
                //设置连接超时
                .setConnectionTimeout(15 * 1000)
                //设置http请求的读取超时时间
                .setSocketTimeout(15 * 1000).build();

        SvideoInfo svideoInfo = new SvideoInfo();
        // The upload title is the file name alone, without its directory. The description is
        // empty, the category id is 1, and transcoding is switched off.
        svideoInfo.setTitle(new File(videoPath).getName());
        svideoInfo.setDesc("");
        svideoInfo.setCateId(1);

        VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
                //封面图路径
                .setImagePath(imagePath)
                //视频文件路径
                .setVideoPath(videoPath)
                //STS 临时凭证
                .setAccessKeyId(stsToken.getAccessKeyId())
                .setAccessKeySecret(stsToken.getAccessKeySecret())
                .setSecurityToken(stsToken.getSecurityToken())
                //过期时间
                .setExpriedTime(stsToken.getExpiration())
                .setIsTranscode(false)
                .setSvideoInfo(svideoInfo)
                .setVodHttpClientConfig(configs).build();

        // Success, failure and progress all do their UI work through `runOnUiThread`. Success
        // marks the row state 2 and calls `onUploadFileDone` with the new id; failure marks state
        // 3 and shows the error.
        uploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(final String videoId, final String imageUrl) {
                Logger.debug("thread:" + Thread.currentThread() + " onUploadSucceed videoId: " + videoId + "imageUrl " + imageUrl);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateVideoState(2);
                        onUploadFileDone(videoId);
                    }
                });
            }

            @Override
            public void onUploadFailed(final String code, final String message) {
                Logger.debug("thread:" + Thread.currentThread() + " onUploadFailedcode" + code + "message" + message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateVideoState(3);
                        showUploadError(message);
                    }
                });
            }

            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                Logger.debug("thread:" + Thread.currentThread() + " onUploadProgress:" + uploadedSize * 100 / totalSize);
                // The percentage is computed in long before narrowing, for example 3,000,000 of
                // 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
                final int progress = (int) (uploadedSize * 100 / totalSize);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a changed percentage is written into `videoEntity` and pushed to
                        // the row, which keeps repeated callbacks at the same percentage from
                        // refreshing it.
                        if (uploadProgress != progress) {
                            Logger.debug("thread:" + Thread.currentThread() + " notifyVideoItem:" + progress);
                            uploadProgress = progress;
                            videoEntity.setUploadUrogress(progress);
                            updateVideoState(1);
                        }
                    }
                });
            }

            @Override
            public void onSTSTokenExpried() {
                Logger.debug("onSTSTokenExpried");
                // A new token is fetched and handed to the client, so the upload can go on.
                RxHomeApi.getStsToken(getUniqueId(), "kjjc", new ApiSubscriber<BaseData<STSResult>>() {
                    @Override
                    public void postStickyData(BaseData<STSResult> data) {
                        super.postStickyData(data);
                        // The new token is applied only if the response succeeded, carries data
                        // and the client still exists. It is stored for later uploads, given to
                        // the player bean, and handed to the running client.
                        if (data.isSuccess() && data.getData() != null && uploadClient != null) {
                            STSResult token = data.getData();
                            ReleaseBaseActivity.this.stsToken = token;
                            mediaBean.setStsResult(token);
                            uploadClient.refreshSTSToken(token.getAccessKeyId(),
                                    token.getAccessKeySecret(),
                                    token.getSecurityToken(),
                                    token.getExpiration());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        Logger.e(e);
                    }
                });
            }

            @Override
            public void onUploadRetry(final String code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each retry shows the row as failed (state 3). If the device has no
                        // network connection, the upload is cancelled and the network error toast
                        // is shown.
                        updateVideoState(3);
                    }
                });
                Logger.debug("thread:" + Thread.currentThread() + " onUploadRetrycode" + code + "message" + message);
                if (uploadClient != null && !NetworkUtils.isNetworkConnected(ReleaseBaseActivity.this)) {
                    uploadClient.cancel();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showUploadError("网络错误 ，请重试");
                        }
                    });
                }
            }

            @Override
            public void onUploadRetryResume() {
                Logger.debug("onUploadRetryResume");
            }
        });
    }

    /**
     * The video last chosen or recorded. `updateVideoState`, the progress callback and
     * `isVideoUploadValid` all read its state.
     */
    VideoEntity videoEntity;

    private void updateVideoState(int state) {
        videoEntity.setUploadState(state);
        // The row to refresh is the last row with action type 115: for example, if it sits at
        // index 6, `indexAfterActionType` returns 7 and index 6 is notified. The `true` payload
        // asks the adapter for a partial update of that row.
        int pos = indexAfterActionType(115);
        adapter.notifyItemChanged(pos - 1, true);
    }

    /**
     * Reset at each `showImagePicker` call so a batch with several failing images shows the
     * failure toast only once.
     */
    boolean uploadErrorShown = false;

    public void showUploadError(String errorMsg) {
        // Marking the client idle here means a later upload start or `onDestroy` will not cancel a
        // client that has already stopped.
        isUploadIdle = true;
        DialogUtils.dismissLoading();
        DialogUtils.showToast(this, errorMsg);
    }

    public void pickImages(Vector<ImageEntity> already) {
        // Type 2 routes the finished upload to `onFlagsChosenCover`.
        showImagePicker(already, 2);
    }

    public void onFlagsChosenCover(Vector<ImageFlag> flags) {
    }

    public void onFlagsChosenAlbum(Vector<ImageFlag> flags) {
    }

    public void onFlagsChosenEdit(Vector<ImageFlag> flags) {
    }

    public void showImagePicker(Vector<ImageEntity> already, final int type) {
        uploadErrorShown = false;
        PictureUploader uploader = new PictureUploader(this);
        uploader.setCallback(new PictureUploader.UploadCallback() {
            @Override
            public void onComplete(Vector<ImageFlag> flags) {
                // Type 0 goes to the album hook, 1 to the edit hook and 2 to the cover hook. Any
                // other type finishes without calling a hook.
                switch (type) {
                    case 0:
                        onFlagsChosenAlbum(flags);
                        break;
                    case 1:
                        onFlagsChosenEdit(flags);
                        break;
                    case 2:
                        onFlagsChosenCover(flags);
                        break;
                }
            }

            @Override
            public void onFailure() {
                DialogUtils.dismissLoading();
                if (!uploadErrorShown) {
                    uploadErrorShown = true;
                    DialogUtils.showToast(ReleaseBaseActivity.this,
                            "上传图片失败，请重试");
                }
            }
        });
        uploader.uploadAll(already);
    }

    public void finishWithSuccess() {
        // The sticky bus event with id 160 is posted before the screen closes, so a listener can
        // react after this activity is gone.
        OkBus.getInstance().onStickyEvent(160);
        finish();
    }

    private void confirmExit() {
        DialogUtils.createStyledAlertDialogShort(context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button closes the screen. The other button just dismisses the
                // dialog and keeps the edits.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        finish();
                        break;
                }
            }
        }, "退出本次编辑", "退出", Gravity.CENTER, 0, "取消");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so it always goes through the exit confirmation instead of closing
        // the form directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void showStatusPicker(final int status) {
        // The argument is passed on as the id for `updateStatus`, and the chosen option's key,
        // parsed to an int, as the new status.
        DialogUtils.createListDialog(this, "修改状态", statusOptions,
                new OnTextClickListener() {
                    @Override
                    public void onTextClick(View textView, String value) {
                        int v = NumberUtils.parseIntSafe(value);
                        updateStatus(status, v);
                    }
                }, 0);
    }

    private void updateStatus(int id, int status) {
        DialogUtils.showLoading(ReleaseBaseActivity.this);
        // A loading dialog covers the request and is dismissed on every outcome. Success posts the
        // bus event and closes the screen, a failed response shows the server's message, and a
        // failed request is only logged.
        SpaceRequests.cancelSpaceOrder(getUniqueId(), id, status,
                new ApiSubscriber<BaseData>() {
                    @Override
                    public void postStickyData(BaseData data) {
                        super.postStickyData(data);
                        DialogUtils.dismissLoading();
                        if (data.isSuccess()) {
                            DialogUtils.showToast(ReleaseBaseActivity.this, "修改状态成功");
                            finishWithSuccess();
                        } else {
                            DialogUtils.showToast(ReleaseBaseActivity.this, data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        Logger.e(e);
                        DialogUtils.dismissLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An upload still running is cancelled before the client is released.
        if (uploadClient != null) {
            if (!isUploadIdle)
                uploadClient.cancel();
            uploadClient.release();
        }
    }
}
