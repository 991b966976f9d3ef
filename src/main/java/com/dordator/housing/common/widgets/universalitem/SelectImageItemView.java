/*
 * A form row that shows a title and a four-column grid of images taken from a UniversalItemInfo.
 * loadData must run before anything touches the adapter: it keeps the caller's vector, builds the
 * adapter from its entries not flagged FLAG_CANCEL, and routes grid clicks and help-icon clicks to
 * one listener method. Removing an image only flags the shared entry and rebuilds the visible
 * list. The caller's vector therefore still holds every entry, cancelled ones included.
 */
package com.dordator.housing.common.widgets.universalitem;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.ImageEntity;
import com.dordator.core.datamodel.ImageFlag;
import com.dordator.core.utils.ViewUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.R;
import com.dordator.housing.common.widgets.universalitem.adapter.SelectPictureAdapter;

import java.util.Vector;

/**
 * 选择图片
 */

public class SelectImageItemView extends LinearLayout {
    private TextView tv_title;
    private TextView tv_require_value;
    private ImageView iv_question_mark;
    private RecyclerView rv_select_images;
    /**
     * After loadData this is the caller's own vector. Entries are never removed from it, only
     * flagged, and the adapter gets a filtered copy.
     */
    private Vector<ImageEntity> selectedImages = new Vector<ImageEntity>();
    /**
     * Passed as the position when the help icon is tapped, so the listener can tell it apart from
     * grid positions, which are zero or more.
     */
    public static final int HELP_POSITION = -100;
    private SelectPictureAdapter selectPictureAdapter;
    private LinearLayout ll_title;
    private View divider;

    public SelectImageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SelectImageItemView(Context context) {
        this(context, null, 0);
    }

    public SelectImageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.c_universa_item_select_image, this, true);
        iv_question_mark = ViewUtils.findView(root, R.id.iv_question_mark);
        rv_select_images = ViewUtils.findView(root, R.id.rv_select_images);
        tv_require_value = ViewUtils.findView(root, R.id.tv_require_value);
        tv_title = ViewUtils.findView(root, R.id.tv_title);
        ll_title = ViewUtils.findView(root, R.id.ll_title);
        divider = ViewUtils.findView(root, R.id.view_divider);

    }

    public void loadData(final UniversalItemInfo<Vector<ImageEntity>> universalItemInfo, final UniversaItemOnItemClickListener universaItemOnItemClickListener) {
        // Keeps the reference, not a copy, so flag and title changes made by this view reach the
        // caller's data.
        selectedImages = universalItemInfo.getData();
        rv_select_images.setLayoutManager(new GridLayoutManager(BaseApplication.getInstance(), 4));
        // The adapter's list holds the same entry objects as selectedImages, minus the cancelled
        // ones.
        selectPictureAdapter = new SelectPictureAdapter(getImageListUnWithCancle());
        rv_select_images.setAdapter(selectPictureAdapter);
        selectPictureAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                if (universaItemOnItemClickListener != null) {
                    universaItemOnItemClickListener.onSelectImageItemClick(universalItemInfo, position);
                }
            }
        });
        iv_question_mark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (universaItemOnItemClickListener != null) {
                    universaItemOnItemClickListener.onSelectImageItemClick(universalItemInfo, HELP_POSITION);
                }
            }
        });
        selectPictureAdapter.setOnChildViewClickListener(new ChildViewClickListener());
        // Runs last because setTitleDesc notifies the adapter created above.
        setTitleDesc(universalItemInfo.title_desc);

    }

    public void setDividerVisibility(boolean visibility) {
        if (visibility) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }
    }

    public class ChildViewClickListener implements BaseRecyclerAdapter.OnChildViewClickListener {
        @Override
        public void onChildViewClickListener(View childView, int position) {
            // The position indexes the filtered list, but the entry is the same object held in
            // selectedImages, so flagging it is enough for the rebuild below to drop it. For
            // example, with entries A, B and C and B tapped, B is flagged and the new list is A,
            // C.
            selectPictureAdapter.getDatas().get(position).setFlag(ImageFlag.FLAG_CANCEL);
            selectPictureAdapter.setDatas(getImageListUnWithCancle());
            selectPictureAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new vector on each call from selectedImages, in order, skipping entries whose flag
     * equals FLAG_CANCEL. getFlag must not return null.
     */
    private Vector<ImageEntity> getImageListUnWithCancle() {
        Vector<ImageEntity> currentList = new Vector<>();
        for (ImageEntity imageEntity : selectedImages) {
            if (!imageEntity.getFlag().equals(ImageFlag.FLAG_CANCEL)) {
                currentList.add(imageEntity);
            }

        }
        return currentList;
    }

    public void setRequireValueVisible(int visibility) {
        tv_require_value.setVisibility(visibility);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void isTitle(boolean isShow) {
        if (isShow) {
            ll_title.setVisibility(View.VISIBLE);
        } else {
            ll_title.setVisibility(View.GONE);

        }
    }

    /**
     * Gives the description only to the first entry with typeId 1 and stops there. Nothing happens
     * if the list is null or empty. It mutates the shared entries, so the adapter's list shows the
     * change after the notify.
     */
    private void setTitleDesc(String titleDesc) {
        if (selectedImages != null && selectedImages.size() > 0) {
            for (ImageEntity imageEntity : selectedImages) {
                if (imageEntity.getTypeId() == 1) {
                    imageEntity.setTitle(titleDesc);
                    break;
                }
            }

            selectPictureAdapter.notifyDataSetChanged();
        }
    }
}
