package com.dordator.spaceagent.operation.space.fragment;

import android.content.DialogInterface;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.NumberUtils;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelb.api.space.pojo.BrokersMySpaceListInfo;
import com.dordator.modelb.api.space.pojo.RenovateSpaceInfo;

 class MyHousingFragment$6 extends ApiSubscriber<BaseData<RenovateSpaceInfo>> {

    final MyHousingFragment fragment;
   final BrokersMySpaceListInfo info;



  MyHousingFragment$6(MyHousingFragment fragment, BrokersMySpaceListInfo info) {
      super();
    this.fragment = fragment;
      this.info = info;
    }

        @Override
  public void postStickyData(BaseData<RenovateSpaceInfo> renovateSpaceInfoBaseData) {
      super.postStickyData(renovateSpaceInfoBaseData);
        DialogUtils.dismissMessage();
        if (renovateSpaceInfoBaseData.isSuccess()) {

        // Code "1" asks for confirmation; confirming starts the paid refresh for the same space.
        if ("1".equals(renovateSpaceInfoBaseData.getData().getCode())) {
                DialogUtils.createTextAlertDialog(fragment.getActivity(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        fragment.refreshSpace(NumberUtils.parseIntSafe(info.getId()));
                                        break;

                                    }
                            dialog.dismiss();
                                }
                            }, renovateSpaceInfoBaseData.getMessage().replace("，", "\n"), "确定", "取消");
                    } else {
                DialogUtils.showToast(fragment.getActivity(), "刷新成功");
                    }
                }
            }

        @Override
  public void onFailure(Throwable e) {
      // Dismissed before the super call, so the dialog closes even if the base failure handling
      // throws.
      DialogUtils.dismissMessage();
      super.onFailure(e);
    }
}
