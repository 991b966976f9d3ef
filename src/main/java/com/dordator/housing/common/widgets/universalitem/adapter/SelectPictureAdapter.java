/*
 * Shows picture entries as two kinds of row chosen by typeId: 1 gives a footer row with a title,
 * any other value a picture cell. getViewType maps the entry to a view type, getMItemLayoutId
 * picks the matching layout, and convert fills it. A picture cell with an empty path shows the
 * example image and hides its delete icon; otherwise it loads the image with rounded corners and
 * shows the delete icon, whose click carries the row's position.
 */
package com.dordator.housing.common.widgets.universalitem.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.ImageEntity;
import com.dordator.core.datamodel.ImageFlag;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.housing.common.R;
import com.dordator.housing.common.utils.CommonUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SelectPictureAdapter extends BaseRecyclerAdapter<ImageEntity> {

    public SelectPictureAdapter(List<ImageEntity> mDatas) {
        super(mDatas);
    }

    @Override
    public void convert(BaseViewHolder holder, ImageEntity data, int position) {

        switch (data.getTypeId()) {
            case 0:
                ImageView viewImg = holder.findView(R.id.item_opinion_img);
                ImageView viewImgDelete = holder.findView(R.id.item_opinion_close_img);
                if (TextUtils.isEmpty(data.getImagePath())) {
                    viewImgDelete.setVisibility(View.GONE);
                    viewImg.setImageResource(R.mipmap.c_opinion_example);
                } else {
                    // Entries flagged FLAG_EDIT hold a path that goes through
                    // CommonUtils.toAbsoluteImageUrl before loading; all others load their path
                    // unchanged.
                    if (data.getFlag().equals(ImageFlag.FLAG_EDIT)) {
                        GlideImageLoader2.getInstance().loadRoundedUrl(BaseApplication.getInstance(), CommonUtils.toAbsoluteImageUrl(data.getImagePath()), viewImg, GlideImageLoader2.SMALL_PLACEHOLDER, 10, RoundedCornersTransformation.CornerType.ALL);
                    } else {
                        GlideImageLoader2.getInstance().loadRoundedUrl(BaseApplication.getInstance(), data.getImagePath(), viewImg, GlideImageLoader2.SMALL_PLACEHOLDER, 10, RoundedCornersTransformation.CornerType.ALL);

                    }
                    viewImgDelete.setVisibility(View.VISIBLE);
                    viewImgDelete.setOnClickListener(new ChildClickWrapper(position));
                }
                break;
            case 1:
                TextView tvTitleDesc = holder.findView(R.id.tv_title_desc);
                if (!TextUtils.isEmpty(data.getTitle())) {
                    tvTitleDesc.setText(data.getTitle());
                }
                break;
        }
    }

    @Override
    protected int getViewType(int position) {
        // typeId 1 maps to view type 1; every other typeId maps to 0, the picture cell.
        if (mDatas.get(position).getTypeId() == 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getMItemLayoutId(int layoutType) {
        // View type 1 gets the footer layout; anything else gets the picture-cell layout.
        if (layoutType == 1) {
            return R.layout.c_universa_item_select_fotter_image;
        }
        return R.layout.c_item_picture;
    }
}
