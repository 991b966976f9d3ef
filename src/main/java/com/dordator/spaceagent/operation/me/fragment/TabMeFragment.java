/*
 * Shows the signed-in user's profile tab. initView sets up five menu rows. Each time the fragment
 * resumes while logged in, or becomes visible again, loadBrokerInfo fetches the broker center data
 * and fills the avatar, name, identity badge, company and area views. The fetched isAuth value is
 * stored twice: as the parsed int identityStatus that is passed to the identity screen, and as the
 * raw authStatus string that picks the identity row's icon. Taps on the rows, the banner and the
 * company area open the matching activities, and the phone icon logs an analytics event before
 * showing a call dialog.
 */
package com.dordator.spaceagent.operation.me.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.utils.NumberUtils;
import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.universalitem.SelectTextItemView;
import com.dordator.modelb.api.mine.MineRequests;
import com.dordator.modelb.api.mine.pojo.BrokercenterInfo;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.R2;
import com.dordator.spaceagent.operation.function.fragment.TabFunctionFragment;
import com.dordator.spaceagent.operation.me.activity.IdentityAcivity;
import com.dordator.spaceagent.operation.me.activity.InviteAcivity;
import com.dordator.spaceagent.operation.me.activity.MySpaceMoneyActivity;
import com.dordator.spaceagent.operation.me.activity.OpinionActivity;
import com.dordator.spaceagent.operation.me.activity.PersonalDataActivity;
import com.dordator.spaceagent.operation.me.activity.SettingActivity;
import com.dordator.spaceagent.tools.SpaceOptions;
import com.dordator.spaceagent.widgets.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

public class TabMeFragment extends BaseBFragment {
    Unbinder unbinder;
    @BindView(R2.id.me_head_img)
    CircleImageView meHeadImg;
    @BindView(R2.id.me_identity_img)
    ImageView meIdentityImg;
    @BindView(R2.id.me_name_tv)
    TextView meNameTv;
    @BindView(R2.id.me_company_name_tv)
    TextView meCompanyNameTv;
    @BindView(R2.id.me_area_tv)
    TextView meAreaTv;
    @BindView(R2.id.me_company_name_btn)
    TextView meCompanyNameBtn;
    @BindView(R2.id.scroll_me)
    NestedScrollView scrollMe;
    @BindView(R2.id.me_kongjianbi_layout)
    SelectTextItemView meKongjianbiLayout;
    @BindView(R2.id.me_shenfen_layout)
    SelectTextItemView meShenfenLayout;
    @BindView(R2.id.me_yaoqing_layout)
    SelectTextItemView meYaoqingLayout;
    @BindView(R2.id.me_yijian_layout)
    SelectTextItemView meYijianLayout;
    @BindView(R2.id.me_setting_layout)
    SelectTextItemView meSettingLayout;

    /**
     * Stays 0 until loadBrokerInfo succeeds, so a tap on the identity row before the first load
     * sends "status" 0.
     */
    private int identityStatus;

    /**
     * Raw isAuth string from the last successful load; the empty starting value falls to the
     * default case in setupItemWithAuthIcon.
     */
    private String authStatus = "";

    public TabFunctionFragment createFunctionFragment(Bundle arguments) {
        TabFunctionFragment fragment = new TabFunctionFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.sa_fragment_refactor_tab_me, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    protected void initView() {
        // Rows get only a title and an icon here; loadBrokerInfo later redoes the identity row
        // with a status label.
        setupItem(meKongjianbiLayout, "空间币", R.mipmap.sa_me_kongjianbi);
        setupItem(meShenfenLayout, "身份认证", R.mipmap.sa_me_shenfen);
        setupItem(meYaoqingLayout, "邀请好友", R.mipmap.sa_me_yaoqing);
        setupItem(meYijianLayout, "意见反馈", R.mipmap.sa_me_yijian);
        setupItem(meSettingLayout, "设置", R.mipmap.sa_me_setting);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R2.id.me_kongjianbi_layout, R2.id.me_shenfen_layout, R2.id.me_yaoqing_layout, R2.id.me_yijian_layout, R2.id.me_setting_layout, R2.id.me_banner, R2.id.tab_me_phone_img, R2.id.me_company_name_layout})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.me_kongjianbi_layout) {

            startActivity(new Intent(getActivity(), MySpaceMoneyActivity.class));

        } else if (i == R.id.me_shenfen_layout) {

            startActivity(new Intent(getActivity(), IdentityAcivity.class).putExtra("status", identityStatus));

        } else if (i == R.id.me_yaoqing_layout) {

            startActivity(new Intent(getActivity(), InviteAcivity.class));

        } else if (i == R.id.me_yijian_layout) {

            startActivity(new Intent(getActivity(), OpinionActivity.class));

        } else if (i == R.id.me_setting_layout) {

            startActivity(new Intent(getActivity(), SettingActivity.class));

        } else if (i == R.id.me_banner) {

            // Both the banner and the company area open the personal data screen.
            startActivity(new Intent(getActivity(), PersonalDataActivity.class));

        } else if (i == R.id.me_company_name_layout) {

            startActivity(new Intent(getActivity(), PersonalDataActivity.class));

        } else if (i == R.id.tab_me_phone_img){
            // Logs the analytics event before the call prompt; callServicePhone carries the
            // CALL_PHONE permission annotation.
            MobclickAgent.onEvent(getActivity(),"532");
            callServicePhone();
        }
    }

    /**
     * The annotation names CALL_PHONE together with the rationale text and the text shown when it
     * is denied; the dialog is built from the display and number string resources.
     */
    @Permission(
            permissions = Manifest.permission.CALL_PHONE,
            rationale = "请求拨打电话",
            denied = "请自行开启拨打电话权限"
    )
    public void callServicePhone() {
        DialogUtils.createCallConfirmDialog(getActivity(), R.string.sa_service_show_tel, R.string.sa_service_tel);
    }


    private void setupItemWithAuthIcon(SelectTextItemView selectTextItemView, String title, int icon, boolean needAuth) {
        if (needAuth) {
            Drawable drawable = null;
            // Each of "0" to "3" picks its own icon; any other string, such as the empty starting
            // value, reuses the "0" icon.
            switch (authStatus) {
                case "0":
                    drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.sa_is_auth_0);
                    break;
                case "1":
                    drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.sa_is_auth_1);
                    break;
                case "2":
                    drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.sa_is_auth_2);
                    break;
                case "3":
                    drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.sa_is_auth_3);
                    break;
                default:
                    drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.sa_is_auth_0);
                    break;
            }
            selectTextItemView.setTitleLable(drawable);
        }
        // The common row setup runs after the label, so the title and icon are set whether
        // needAuth is true or false.
        setupItem(selectTextItemView, title, icon);

    }

    private void setupItem(SelectTextItemView selectTextItemView, String title, int icon) {
        // Shared row styling: hides the required-value marker, puts the icon in the right-arrow
        // slot sized by the x25 dimension, and turns halving off.
        selectTextItemView.setRequireValueVisible(View.GONE);
        selectTextItemView.setTitle(title);
        selectTextItemView.setIvRightArrow(icon);
        selectTextItemView.setIvRightArrowSize(getResources().getDimensionPixelSize(R.dimen.x25));
        selectTextItemView.setIsHalving(false);
    }

    private void loadBrokerInfo() {
        MineRequests.getBrokerCenter(getUniqueId(), UserInfoUtils.getUserId(), new ApiSubscriber<BaseData<BrokercenterInfo>>() {
            @Override
            public void postStickyData(BaseData<BrokercenterInfo> value) {
                super.postStickyData(value);
                // When the call is not successful or the data is null, no view is touched, so the
                // tab keeps the values from the previous load.
                if (value.isSuccess()) {
                    if (value.getData() != null) {

                        GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(), SpaceOptions.keepText(value.getData().getAvatar()), meHeadImg, R.mipmap.sa_default_head);
                        // parseIntSafe turns the isAuth string into the int passed to the identity
                        // screen; only a value of 2 shows the identity badge.
                        identityStatus = NumberUtils.parseIntSafe(value.getData().getIsAuth());

                        if (identityStatus == 2) {
                            meIdentityImg.setVisibility(View.VISIBLE);
                        } else {
                            meIdentityImg.setVisibility(View.GONE);
                        }
                        meNameTv.setText(value.getData().getRealName());

                        // Stored before the identity row is rebuilt, because setupItemWithAuthIcon
                        // reads this field to choose its label icon.
                        authStatus = value.getData().getIsAuth();

                        setupItemWithAuthIcon(meShenfenLayout, "身份认证", R.mipmap.sa_me_shenfen, true);

                        // If either the company or the area is empty, both text views are hidden
                        // and the button is shown in their place.
                        if (TextUtils.isEmpty(value.getData().getCompany()) || TextUtils.isEmpty(value.getData().getArea())) {
                            meCompanyNameTv.setVisibility(View.GONE);
                            meAreaTv.setVisibility(View.GONE);
                            meCompanyNameBtn.setVisibility(View.VISIBLE);
                        } else {
                            meCompanyNameTv.setVisibility(View.VISIBLE);
                            meAreaTv.setVisibility(View.VISIBLE);
                            meCompanyNameBtn.setVisibility(View.GONE);
                            meCompanyNameTv.setText(value.getData().getCompany());
                            // Areas separated by "、" are joined again with two spaces, so "A、B、C"
                            // becomes "A  B  C".
                            List<String> areaList = Arrays.asList(value.getData().getArea().split("、"));
                            StringBuilder stringBuilder = new StringBuilder();
                            for (String area : areaList) {
                                if (stringBuilder.length() > 0) {
                                    stringBuilder.append("  ");
                                }
                                stringBuilder.append(area);
                            }
                            meAreaTv.setText(stringBuilder);
                        }
                    }
                } else if (value.getCode() == -1) {
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading needs a logged-in user because the request is sent with the stored user id.
        if (UserInfoUtils.isLoggedIn()) {
            loadBrokerInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads every time the tab is shown again, without the login check that onResume makes.
        if (!hidden)
            loadBrokerInfo();
    }

}
