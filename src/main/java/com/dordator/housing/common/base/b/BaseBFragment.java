/*
 * Fragment version of the B-side activity base. While it is registered on OkBus for code 999999,
 * from onActivityCreated until onDestroy, it receives BaseData results through call. It sends
 * non-success codes to DialogUtils with the host activity and loadingDialog. Permission results go
 * to PermissionHelper before the superclass sees them.
 */
package com.dordator.housing.common.base.b;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;

import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.bus.annotation.Bus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.housing.common.base.BaseFragment;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.utils.PermissionHelper;
import com.dordator.housing.common.widgets.SaLoadStateHelper;

/**
 * Implements Event so that OkBus can hand it messages through call. loadingDialog stays null
 * unless a subclass assigns it.
 */
public abstract class BaseBFragment extends BaseFragment implements Event {
    //初始化加载视图

    protected SaLoadStateHelper loadingDialog;


    /* ######################################## start OkBus ########################################### */
    @Bus(999999)// 总线错误码 999999 的处理方法
    public void onBusData(Object object) {
        BaseData data = (BaseData)object;
        if (data.isSuccess() || data.isSuccess()) {
        } else {
            // getActivity() returns null when the fragment is detached, and that value is passed
            // on as is.
            DialogUtils.handleErrorCode(getActivity(), data.getCode(), loadingDialog);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionHelper is called first so that pending requestPermissions callbacks can
        // complete.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void call(Message message) {
        switch (message.what) {
            case 999999:
                onBusData(message.obj);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering here, after super.onActivityCreated, means the host activity is available
        // before a bus message can reach onBusData.
        OkBus.getInstance().register(999999, this, -1);// 在 onActivityCreated 中注册事件总线
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkBus.getInstance().unRegister(999999, this);// 在 onDestroy 中注销事件总线
    }
    /* ######################################## end OkBus ########################################### */
}
