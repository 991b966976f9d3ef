/*
 * Bottom dialog that shows a vacant space's title, area, price and top-rounded picture from a
 * KjBlockBean in its arguments, and opens the space detail screen when its root is tapped. The
 * bean must be set under ARG_KJ_BLOCK_BEAN before the dialog is shown, because onCreateView reads
 * it right after ButterKnife binds the views. onStart then places the window at the bottom, and
 * onDestroyView releases the bindings.
 */
package com.dordator.spaceagent.operation.space.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dordator.core.base.BaseApplication;
import com.dordator.core.base.KDialogFragment;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.widgets.RoundRectImageView;
import com.dordator.modelc.api.home.pojo.BlockSpaceInfo.XkDataBean.KjBlockBean;
import com.dordator.modelc.common.CommonUtils;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.R2;
import com.dordator.spaceagent.tools.ActivityLauncher;

/**
 * 点击空置空间后从底部弹出的空间信息对话框
 */

public class SpaceInfoVacancyFragment extends KDialogFragment {
    @BindView(R2.id.image_space)
    RoundRectImageView imageSpace;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_space_price)
    TextView tvSpacePrice;
    @BindView(R2.id.tv_space_area)
    TextView tvSpaceArea;
    @BindView(R2.id.ll_root_vacancy)
    LinearLayout llRootVacancy;
    Unbinder unbinder;
    /**
     * Key under which callers put the serialized bean; BlockFloorAdapter's click listener uses it.
     */
    public static final String ARG_KJ_BLOCK_BEAN = "KjBlockBean";
    KjBlockBean block;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1：无标题样式
        setStyle(1, R.style.sa_BottomFragmentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sa_fragment_space_info_vacancy, container);
        unbinder = ButterKnife.bind(this, view);
        // The bean is read before bindViews runs, which dereferences it at once, so a null bean
        // stops the dialog here.
        block = (KjBlockBean) getArguments().getSerializable(ARG_KJ_BLOCK_BEAN);
        bindViews();
        return view;
    }

    private void bindViews() {
        tvTitle.setText(block.getTitle());
        tvSpaceArea.setText(block.getArea() + "㎡");
        // Price and unit are joined with no separator between them.
        tvSpacePrice.setText(block.getPrice() + block.getPriceunit());

        imageSpace.setRadius((int) getResources().getDimension(R.dimen.x8));
        imageSpace.setHalfType(RoundRectImageView.HalfType.TOP);
        // The litpic value passes through CommonUtils.identity before it is used as the image
        // address.
        String imageUrl = CommonUtils.identity(block.getLitpic());
        GlideImageLoader2.getInstance().loadUrlToTarget(BaseApplication.getInstance(), imageUrl,
                R.mipmap.k_image_default_bg_big, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The bitmap can arrive after onDestroyView has unbound and nulled
                        // imageSpace, so the null check keeps a late result from being applied.
                        if (imageSpace != null && bitmap != null) {
                            imageSpace.setImageBitmap(bitmap);
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // getDialog can return null when the fragment is not shown as a dialog, which is why
            // the window is changed only inside the check.
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.sa_bottomWindowAnim);
            WindowManager.LayoutParams params = window.getAttributes();
            // Lifts the window from the bottom edge by the y10 dimension.
            params.y = (int) getResources().getDimension(R.dimen.y10);
            params.gravity = Gravity.BOTTOM;
            // Width is 95% of the display width; for example, 1080 px becomes 1026 px.
            params.width = (int) (dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.95);
            dialog.getWindow().setAttributes(params);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so any callback after this point sees null views.
        unbinder.unbind();
    }

    @OnClick({R2.id.ll_root_vacancy})
    public void onViewClicked() {
        // Opens the detail screen with the space's kj id and type id, then closes this dialog.
        ActivityLauncher.openSpaceDetail((Context) getActivity(), block.getKjId(), block.getTypeId());
        dismiss();
    }
}
