/*
 * A bottom dialog that shows the enterprise occupying a space. The caller supplies the space id as
 * an argument under KEY_SPACE_ID. initData reads it and asks RxHomeApi for the enterprise info,
 * and a successful response fills the name, industry, contact and intro texts. Tapping the root
 * layout opens EnterpriseInfoActivity with the loaded info and closes the dialog.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordator.core.base.BaseDialogFragment;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelc.api.home.RxHomeApi;
import com.dordator.modelc.api.home.pojo.EnterpriseInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.activity.EnterpriseInfoActivity;

public class SpaceInfoOccupyFragment extends BaseDialogFragment {
    @BindView(R.id.image_company)
    ImageView     imageCompany;
    @BindView(R.id.tv_company_name)
    TextView      tvCompanyName;
    @BindView(R.id.tv_link_person)
    TextView      tvLinkPerson;
    @BindView(R.id.tv_industry)
    TextView      tvIndustry;
    @BindView(R.id.tv_company_intro)
    TextView      tvCompanyIntro;
    @BindView(R.id.ll_root)
    LinearLayout  llRoot;
    /**
     * Stays null until a successful response arrives; onViewClicked passes it on as it is.
     */
    EnterpriseInfo enterpriseInfo;
    /**
     * The key under which callers put the space id into the arguments; if the key is missing,
     * initData uses 0.
     */
    public static final String KEY_SPACE_ID="space_id";
    private int spaceId;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.c_BlockSpaceDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sa_fragment_space_info, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // getArguments must be non-null here, so this dialog has to be created with arguments.
        spaceId = getArguments().getInt(KEY_SPACE_ID,0);
        // The request is fired on every loadData, with no caching of an earlier result (once the
        // space id is read: initViews runs before initData).
        requestEnterpriseInfo();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void bindListeners() {

    }

    private void requestEnterpriseInfo() {
        ApiSubscriber<BaseData<EnterpriseInfo>> callback = new ApiSubscriber<BaseData<EnterpriseInfo>>() {
            @Override
            public void postStickyData(BaseData<EnterpriseInfo> response) {
                // Only a success response updates the views. An unsuccessful one shows nothing and
                // no toast, while onFailure shows the load-failed toast.
                if(response.isSuccess()){
                    showEnterpriseInfo(response.getData());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                DialogUtils.showToast(getActivity(),"数据加载失败");
            }
        };
        // The request goes out each time initData runs. The callback writes into the bound text
        // views, so it relies on those views still being bound when the response arrives.
        RxHomeApi.loadEnterpriseInfo(this.getUniqueId(),spaceId, "", callback);
    }

    private void showEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        this.enterpriseInfo = enterpriseInfo;
        tvCompanyName.setText(enterpriseInfo.getEnterName());
        tvIndustry.setText(enterpriseInfo.getIndustry());
        // The contact line is set only when a name exists. Otherwise the text view keeps whatever
        // text the layout gave it; with a name, the view shows the fixed prefix followed by the
        // name.
        if(!TextUtils.isEmpty(enterpriseInfo.getLinkpersonName())){
            tvLinkPerson.setText("联系人:"+enterpriseInfo.getLinkpersonName());
        }
        tvCompanyIntro.setText(enterpriseInfo.getIntro());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            final Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.sa_bottomWindowAnim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
            // The width is 95% of the display width, truncated to an int; for example, a
            // 1080-pixel display gives 1026.
            lp.width = (int)(display.getWidth()*0.95);
            dialog.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.ll_root)
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.ll_root) {
            Intent intent=new Intent();
            intent.setClass(getActivity(),EnterpriseInfoActivity.class);
            intent.putExtra("enteprise_info",enterpriseInfo);
            startActivity(intent);
            // Dismissing after startActivity closes the dialog once the new screen has been
            // requested.
            dismiss();
        }
    }


}
