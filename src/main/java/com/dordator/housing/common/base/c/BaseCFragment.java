/*
 * Fragment version of the activity base. It joins OkBus channel 999999 in onActivityCreated and
 * leaves it in onDestroy. call() routes code 999999 to onDataReceived, which sends failed BaseData
 * results to UiUtils.handleApiError along with the host activity and loadingDialog.
 */
package com.dordator.housing.common.base.c;

import android.os.Bundle;
import android.os.Message;

import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.bus.annotation.Bus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.housing.common.base.BaseFragment;
import com.dordator.housing.common.utils.UiUtils;
import com.dordator.housing.common.widgets.LoadStateHelper;

public abstract class BaseCFragment extends BaseFragment implements  Event{

    protected LoadStateHelper loadingDialog;

    /**
     * obj must be a BaseData or the cast throws; getActivity() returns null if a message arrives
     * while the fragment is detached.
     */
    @Bus(999999)
    public  void onDataReceived(Object obj){
        BaseData data = (BaseData) obj;
        if (!data.isSuccess() && !data.isSuccess()) {
            UiUtils.handleApiError(getActivity(),data.getCode(),loadingDialog);
        }
    }

    @Override
    public void call(Message msg) {
        switch (msg.what) {
            case 999999:
                onDataReceived(msg.obj);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册总线
        OkBus.getInstance().register(999999, this, -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkBus.getInstance().unRegister(999999, this);
    }
}
