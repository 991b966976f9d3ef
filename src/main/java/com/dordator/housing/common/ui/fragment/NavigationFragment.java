/*
 * Shows a bottom-anchored dialog that sends the user to an installed map app for driving
 * directions to one point. A caller stores the coordinates with setCoordinates, and initViews
 * copies them into fields. initData then checks the two map packages: if exactly one is installed
 * it launches that one and closes, if neither is installed it toasts and closes, and if both are
 * installed it stays open so a click listener picks one. The Baidu path uses the coordinates as
 * stored, while the Amap path converts them first and launches through the static startAmapNavi.
 */
package com.dordator.housing.common.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.dordator.core.utils.CoordTransform;
import com.dordator.core.utils.SystemUtils;
import com.dordator.housing.common.R;
import com.dordator.housing.common.aspect.annotation.SingleClick;
import com.dordator.housing.common.base.BaseDialogFragment;
import com.dordator.housing.common.binding.FragmentNavigationBinding;

public class NavigationFragment extends BaseDialogFragment<FragmentNavigationBinding> {
    /**
     * These keys are shared by setCoordinates, which writes them, and initViews, which reads them;
     * a mismatched key makes Bundle.getDouble return 0.0.
     */
    private static final String LAT_KEY = "lat";
    private static final String LNG_KEY = "lng";

    /**
     * openBaiduMap and openAmapNavigation read these fields, not the bundle.
     */
    private double latitude;
    private double longitude;

    /**
     * Keeping the values in the fragment arguments lets them survive fragment recreation; call
     * this before the dialog is shown, since initViews expects the bundle to exist.
     */
    public void setCoordinates(double lat, double lng) {
        Bundle arg = new Bundle();
        arg.putDouble(LAT_KEY, lat);
        arg.putDouble(LNG_KEY, lng);
        setArguments(arg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置为底部
        setStyle(STYLE_NO_TITLE, R.style.c_BottomFragmentDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c_fragment_navigation;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        latitude = bundle.getDouble(LAT_KEY);
        longitude = bundle.getDouble(LNG_KEY);
    }

    @Override
    protected void initData() {
        // 只装了一个地图应用时直接打开，一个都没装时提示；两个都装了则让用户选择
        if (!SystemUtils.isPackageInstalled(getActivity(), "com.baidu.BaiduMap")
                || !SystemUtils.isPackageInstalled(getActivity(), "com.autonavi.minimap")) {
            // This branch is reached only when at most one package is installed, so one installed
            // app is opened directly; with only Amap installed, the inner else calls
            // openAmapNavigation.
            if (SystemUtils.isPackageInstalled(getActivity(), "com.baidu.BaiduMap")
                    || SystemUtils.isPackageInstalled(getActivity(), "com.autonavi.minimap")) {
                if (SystemUtils.isPackageInstalled(getActivity(), "com.baidu.BaiduMap")) {
                    openBaiduMap();
                } else {
                    openAmapNavigation();
                }
                dismiss();
            } else {
                Toast.makeText(getActivity(), "请在手机中安装地图应用", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        }
    }

    @Override
    protected void initListeners() {
        binding.naviCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                NavigationFragment.this.dismiss();
            }
        });

        binding.naviBaidu.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                // The check is repeated at click time, so a missing app only shows a toast and
                // leaves the dialog open.
                if (SystemUtils.isPackageInstalled(getActivity(), "com.baidu.BaiduMap")) {
                    openBaiduMap();
                } else {
                    Toast.makeText(getActivity(), "您尚未安装百度地图", Toast.LENGTH_SHORT).show();
                }
            }
        });

        binding.naviGaode.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                if (SystemUtils.isPackageInstalled(getActivity(), "com.autonavi.minimap")) {
                    openAmapNavigation();
                } else {
                    Toast.makeText(getActivity(), "您尚未安装高德地图", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 打开高德地图应用
     */
    final void openAmapNavigation() {
        // The result of CoordTransform.bd09ToGcj02 is read as [lat, lng], while openBaiduMap
        // passes the same fields unconverted; an empty poiName leaves poiname out of the URI.
        double[] coords = CoordTransform.bd09ToGcj02(latitude, longitude);
        double lat = coords[0];
        double lng = coords[1];
        NavigationFragment.startAmapNavi(getActivity()
                , "示例应用", "", String.valueOf(lat), String.valueOf(lng)
                , "0", "0");
    }

    /**
     * 打开百度地图应用
     */
    final void openBaiduMap() {
        Intent intent = new Intent();
        String url = "baidumap://map/direction?" +
                "destination=" + latitude + "," + longitude + "&mode=driving";
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * @param context   页面上下文
     * @param sourceApp 第三方调用应用名称
     * @param poiName   POI名称，为空时不传
     * @param lat       纬度
     * @param lon       经度
     * @param dev       dev 参数
     * @param style     style 参数
     */
    public static void startAmapNavi(Context context, String sourceApp, String poiName, String lat, String lon,
                                     String dev, String style) {
        StringBuffer stringBuffer = new StringBuffer("androidamap://navi").append("?sourceApplication=")
                .append(sourceApp);
        if (!TextUtils.isEmpty(poiName)) stringBuffer.append("&poiname=").append(poiName);
        stringBuffer.append("&lat=").append(lat).append("&lon=").append(lon).append("&dev=").append(dev)
                .append("&style=").append(style);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        // Limiting the intent to the Amap package keeps any other app that claims this scheme from
        // receiving it.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog; window changes are made
        // after super.onStart has shown the dialog.
        Dialog mDialog = getDialog();
        if (null != mDialog) {
            //修改动画
            mDialog.getWindow().setWindowAnimations(R.style.c_bottomWindowAnim);

            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();

            // The changed gravity only takes effect once the attributes are passed back through
            // setAttributes.
            lp.gravity = Gravity.BOTTOM;

            mDialog.getWindow().getWindowManager();

            mDialog.getWindow().setAttributes(lp);
        }
    }
}
