/*
 * Shows a project's blocks as a horizontal tab list and, below it, the floor-by-floor space data
 * of the selected block with header and footer totals. initData requests the block list.
 * handleBlockInfo fills the tabs and picks either the block named in the arguments or the first
 * block, and loadBlockSpace fetches that block's spaces. Successful space responses are cached by
 * block name, and tab clicks and the header's pin checkbox redraw from that cache through
 * showBlockSpace. selectedBlockName decides which response is drawn and which cache entry the
 * checkbox uses.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordator.core.log.Logger;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.DeepCopyUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelc.api.home.RxHomeApi;
import com.dordator.modelc.api.home.pojo.BlockInfoResult;
import com.dordator.modelc.api.home.pojo.BlockSpaceInfo;
import com.dordator.modelc.common.CommonUtils;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.adapter.BlockFloorAdapter;
import com.dordator.spaceagent.operation.space.adapter.BlockInfoTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class BlockSpaceFragment extends BaseBFragment {

    /**
     * Argument key for a block to preselect; when it is absent or empty, the first block is
     * selected.
     */
    public static final String BROCK_NAME_ARG = "brockName";
    /**
     * Name of the block whose spaces are drawn; it is set before each request and compared when
     * the response arrives.
     */
    private String selectedBlockName = "";
    View headerView, footerView;
    TextView floorNumView, enterSpaceView, occupySpaceView;
    @BindView(R.id.rv_blockInfo)
    RecyclerView rvBlockInfo;
    @BindView(R.id.rv_blockFloor)
    RecyclerView rvBlockFloor;

    BlockInfoTabAdapter blockAdapter;
    BlockFloorAdapter floorAdapter;
    List<BlockInfoResult.BlockInfoBean> blockList = new ArrayList<>();
    List<BlockSpaceInfo.XkDataBean> floorList = new ArrayList<>();
    private LinearLayoutManager blockLayoutManager;
    private int projectId = 0;
    /**
     * Successful block-space responses keyed by block name; this class only adds entries and never
     * removes them.
     */
    ArrayMap<String, BaseData<BlockSpaceInfo>> blockCache = new ArrayMap<>();

    public static final String PROJECT_ID_ARG = "project_id";
    /**
     * Used when the arguments lack project_id.
     */
    public static final int DEFAULT_PROJECT_ID = 1;
    public static final String TAG = "BlockSpaceFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View blockFrameLayout = inflater.inflate(R.layout.sa_fragment_block_space, container, false);
        ButterKnife.bind(this, blockFrameLayout);
        return blockFrameLayout;
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        // getArguments() must not be null. The project id falls back to DEFAULT_PROJECT_ID, and
        // the block name may come back null.
        projectId = args.getInt(PROJECT_ID_ARG, DEFAULT_PROJECT_ID);
        selectedBlockName = args.getString(BROCK_NAME_ARG);

        blockLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvBlockInfo.setLayoutManager(blockLayoutManager);
        blockAdapter = new BlockInfoTabAdapter(blockList);

        rvBlockInfo.setAdapter(blockAdapter);
        // Tab 0 is highlighted up front; handleBlockInfo may move the highlight once the block
        // list arrives.
        blockAdapter.setSelectedPosition(0);
        // The header holds the floor count and the pin checkbox, and the footer holds the occupied
        // and vacant totals. Both are added to the floor adapter so they scroll with the floors.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.sa_item_block_header, null);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.sa_item_block_footer, null);

        floorNumView = (TextView) headerView.findViewById(R.id.tv_floor_num);
        enterSpaceView = (TextView) footerView.findViewById(R.id.tv_total_space_enter);
        occupySpaceView = (TextView) footerView.findViewById(R.id.tv_total_space_occupy);

        rvBlockFloor.setLayoutManager(
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        floorAdapter = new BlockFloorAdapter(floorList, getFragmentManager());
        floorAdapter.addHeaderView(headerView);
        floorAdapter.addFooterView(footerView);
        rvBlockFloor.setAdapter(floorAdapter);
    }

    @Override
    public void initData() {
        loadBlockInfo();
    }

    private void loadBlockInfo() {
        RxHomeApi.loadBlockInfo(getUniqueId(), projectId, new ApiSubscriber<BaseData<BlockInfoResult>>() {
            @Override
            public void postStickyData(BaseData<BlockInfoResult> baseData) {
                // A non-success response is dropped without any message; only onFailure shows a
                // toast.
                if (baseData.isSuccess()) {
                    handleBlockInfo(baseData);
                }
            }

            @Override
            public void onFailure(Throwable t) {

                DialogUtils.showToast(getActivity(), "数据加载失败");
            }
        });
    }

    private void loadBlockSpace(final String blockName) {
        // The selected name is set before the request returns; each response is cached under the
        // name it was requested for and shown only if that block is still selected.
        selectedBlockName = blockName;
        RxHomeApi.loadBlockSpaces(getUniqueId(), projectId, blockName, 1, new ApiSubscriber<BaseData<BlockSpaceInfo>>() {
            @Override
            public void postStickyData(BaseData<BlockSpaceInfo> baseData) {
                if (baseData.isSuccess()) {
                    blockCache.put(blockName, baseData);
                    if (TextUtils.equals(blockName, selectedBlockName)) {
                        showBlockSpace(baseData, false);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

                DialogUtils.showToast(getActivity(), "数据加载失败");
            }
        });
    }

    /**
     * 处理分区
     *
     * @param baseData
     */
    private void handleBlockInfo(BaseData<BlockInfoResult> baseData) {
        List<BlockInfoResult.BlockInfoBean> dataList = baseData.getData().getBlockInfo();
        // A null or empty block list leaves the tabs unchanged and loads no spaces.
        if (dataList != null && dataList.size() > 0) {
            blockList.clear();
            blockList.addAll(dataList);
            blockAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(selectedBlockName)) {//定位到特定分区
                // position stays 0 when no name matches. For example, blocks A, B, C with B
                // preselected give position 1, while an unmatched name highlights tab 0 but still
                // requests that unmatched name.
                int position = 0;
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getBlockName().equals(selectedBlockName)) {
                        position = i;
                        break;
                    }
                }
                blockAdapter.setSelectedPosition(position);
                CommonUtils.scrollToPosition(blockLayoutManager, rvBlockInfo, position);
                loadBlockSpace(selectedBlockName);
            } else {
                loadBlockSpace(dataList.get(0).getBlockName());
            }
        }
    }

    /**
     * 展示数据
     *
     * @param baseData
     * @param unPin 清空锁定
     */
    private void showBlockSpace(BaseData<BlockSpaceInfo> baseData, boolean unPin) {
        // Header and footer text come straight from the response. The floor list is then rebuilt
        // from the data returned by DeepCopyUtils.deepCopy.
        enterSpaceView.setText("合计: 已入驻空间 " + baseData.getData().getZyArea() + "㎡");
        occupySpaceView.setText("空置空间 " + baseData.getData().getKzArea() + "㎡");
        floorNumView.setText("总楼层：" + String.valueOf(baseData.getData().getLayers()) + " 层");
        List<BlockSpaceInfo.XkDataBean> floorItemList = DeepCopyUtils.deepCopy(baseData).getData().getXkData();
        floorList.clear();
        if (floorItemList != null) {
            // When unPin is true the list goes through ensurePlaceholderBlocks, otherwise through
            // addPlaceholderBlocks. The checkbox passes !isChecked, so a checked box gives false.
            // A null floor list leaves the adapter empty.
            List<BlockSpaceInfo.XkDataBean> newFloorItemList = unPin ? BlockSpaceInfo.ensurePlaceholderBlocks(floorItemList) : BlockSpaceInfo.addPlaceholderBlocks(floorItemList);
            floorList.addAll(newFloorItemList);
        }
        floorAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        ((CheckBox) headerView.findViewById(R.id.check_pin)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Nothing is redrawn until the selected block's response has been cached.
                if (blockCache.get(selectedBlockName) != null) {
                    showBlockSpace(blockCache.get(selectedBlockName), !isChecked);
                }
            }
        });
        blockAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                Logger.log((Object) ("position:" + position));
                // Negative positions are ignored.
                if (position >= 0) {
                    // 更新分区以及分区内的数据
                    blockAdapter.setSelectedPosition(position);
                    BlockInfoResult.BlockInfoBean blockInfoBean = blockList.get(position);
                    // A cached block is drawn at once, with its name taken from the cached data.
                    // Otherwise loadBlockSpace requests it and sets the name. In both cases the
                    // redraw uses unPin false, whatever the checkbox shows.
                    BaseData<BlockSpaceInfo> baseData=blockCache.get(blockInfoBean.getBlockName());
                    if(baseData==null){
                        loadBlockSpace(blockInfoBean.getBlockName());
                    }else{
                        selectedBlockName=baseData.getData().getBlockName();
                        showBlockSpace(baseData, false);
                    }
                }
            }
        });
        floorAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                BlockSpaceInfo.XkDataBean space= floorList.get(position);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
