package com.dordator.spaceagent.operation.space.fragment;

import android.view.View;

import com.dordator.housing.common.aspect.annotation.CheckLogin;
import com.dordator.spaceagent.tools.ActivityLauncher;

// 点击弹窗内容时打开项目详情
class FloorDetailActionSheetBuilding$1 implements View.OnClickListener {
    /**
     * Reads the static data rather than fields of outer, so it opens whichever item was last set
     * through the Builder.
     */
    final FloorDetailActionSheetBuilding outer;

    FloorDetailActionSheetBuilding$1(FloorDetailActionSheetBuilding paramFloorDetailActionSheetBuilding) {
        outer = paramFloorDetailActionSheetBuilding;
    }

    @Override
    @CheckLogin
    public void onClick(View paramView) {
        switch (FloorDetailActionSheetBuilding.displayMode) {
            case 0:
                // listData4 is dereferenced without a null check, unlike the bind methods.
                ActivityLauncher.openProjectDetailById(outer.getActivity(), FloorDetailActionSheetBuilding.listData4.getId());
                break;
            case 1:
                //楼栋传blocks
                ActivityLauncher.openProjectDetailWithBlock(outer.getActivity(), FloorDetailActionSheetBuilding.listData5.getProjectId(), FloorDetailActionSheetBuilding.listData5.getBlockName());
                break;
            default:
                break;
        }
    }
}
