/*
 * Shows a titled group of selected videos in a four-column grid and reports taps to a
 * UniversaItemOnItemClickListener. The constructor inflates the layout and attaches an empty
 * SelectVideoAdapter. loadData then binds an item info: it adopts the info's Vector of videos as
 * selectedVideos and wires the grid tap, the question-mark tap and the remove tap. The adapter
 * never gets selectedVideos itself, only a copy that is rebuilt after every change, although the
 * VideoEntity objects inside are shared. Removing a video edits the info's own Vector and then
 * notifies the listener with a sentinel position instead of an index.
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
import com.dordator.core.datamodel.VideoEntity;
import com.dordator.core.utils.ViewUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.housing.common.R;
import com.dordator.housing.common.widgets.universalitem.adapter.SelectVideoAdapter;

import java.util.Vector;

/**
 * Describe: 选择视频分组公用View
 */
public class SelectVideoItemView extends LinearLayout {
    /**
     * Sentinel position passed to onSelectVideoItemClick, together with a null item info, after a
     * video has been removed through its child view.
     */
    public static final int CANCLE_VIDEO_POSITION = -99;
    /**
     * Sentinel position passed to onSelectVideoItemClick when the question-mark icon is tapped.
     */
    public static final int HELP_POSITION = -100;
    private ImageView iv_question_mark;
    private RecyclerView rv_select_images;
    private TextView tv_title;
    private TextView tv_require_value;
    UniversaItemOnItemClickListener universaItemOnItemClickListener;
    /**
     * Starts empty so that the constructor can build the adapter. loadData replaces it with the
     * Vector held by the item info itself, so later removals change the caller's data.
     */
    private Vector<VideoEntity> selectedVideos = new Vector<>();
    private SelectVideoAdapter selectVideoAdapter;

    private LinearLayout ll_title;

    private View divider;


    public SelectVideoItemView(Context context) {
        // The three-argument constructor calls initView.
        this(context, null, 0);
    }

    public SelectVideoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.c_universa_item_select_image, this, true);
        iv_question_mark = (ImageView) ViewUtils.findView(view, R.id.iv_question_mark);
        rv_select_images = (RecyclerView) ViewUtils.findView(view, R.id.rv_select_images);
        tv_require_value = (TextView) ViewUtils.findView(view, R.id.tv_require_value);
        tv_title = (TextView) ViewUtils.findView(view, R.id.tv_title);
        ll_title = (LinearLayout) ViewUtils.findView(view, R.id.ll_title);
        divider = ViewUtils.findView(view, R.id.view_divider);
        rv_select_images.setLayoutManager(new GridLayoutManager(BaseApplication.getInstance(), 4));
        // selectedVideos is still the empty Vector here, so the grid shows no items until loadData
        // runs.
        selectVideoAdapter = new SelectVideoAdapter(getVideoListUnWithCancle());
        rv_select_images.setAdapter(selectVideoAdapter);

    }

    public void loadData(final UniversalItemInfo<Vector<VideoEntity>> universalItemInfo, final UniversaItemOnItemClickListener universaItemOnItemClickListener) {
        this.universaItemOnItemClickListener = universaItemOnItemClickListener;
        // Keeps the reference, not a copy. The data must be non-null, because
        // getVideoListUnWithCancle iterates it on the next line.
        selectedVideos = universalItemInfo.getData();
        selectVideoAdapter.setDatas(getVideoListUnWithCancle());
        selectVideoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                if (universaItemOnItemClickListener != null) {
                    universaItemOnItemClickListener.onSelectVideoItemClick(universalItemInfo, position);
                }
            }
        });
        iv_question_mark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (universaItemOnItemClickListener != null) {
                    universaItemOnItemClickListener.onSelectVideoItemClick(universalItemInfo, HELP_POSITION);
                }
            }
        });
        selectVideoAdapter.setOnChildViewClickListener(new ChildViewClickListener());
        // Runs after the adapter has its data, so the description lands on an entity the grid
        // already shows.
        setTitleDesc(universalItemInfo.title_desc);
    }

    public void notifyDataSetChanged() {
        // The adapter gets a fresh copy of selectedVideos before the refresh.
        if (selectVideoAdapter != null) {
            selectVideoAdapter.setDatas(getVideoListUnWithCancle());
            selectVideoAdapter.notifyDataSetChanged();
        }
    }


    public void setDividerVisibility(boolean visibility) {
        if (visibility) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }
    }


    /**
     * Makes a shallow copy: a new Vector with the same VideoEntity objects in the same order.
     * Edits to an entity show in the adapter, but adding or removing in one list leaves the other
     * unchanged.
     */
    private Vector<VideoEntity> getVideoListUnWithCancle() {
        Vector<VideoEntity> list = new Vector<>();
        for(VideoEntity videoEntity:selectedVideos){
            list.add(videoEntity);
        }
        return list;
    }

    public void setRequireValueVisible(int requireValueVisible) {
        tv_require_value.setVisibility(requireValueVisible);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void isTitle(boolean isTitle) {
        if (isTitle) {
            ll_title.setVisibility(View.VISIBLE);
        } else {
            ll_title.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first entity whose typeId is 1 gets the text, and later matches keep their titles.
     * A null or empty selectedVideos skips the refresh as well.
     */
    private void setTitleDesc(String title) {
        if (selectedVideos != null && selectedVideos.size() > 0) {
            for (VideoEntity videoEntity : selectedVideos) {
                if (videoEntity.getTypeId() == 1) {
                    videoEntity.setTitle(title);
                    break;
                }
            }
            // A plain refresh is enough without copying again, because the adapter's copy holds
            // the same entity objects.
            selectVideoAdapter.notifyDataSetChanged();
        }
    }


    public class ChildViewClickListener implements BaseRecyclerAdapter.OnChildViewClickListener {
        @Override
        public void onChildViewClickListener(View view, int position) {
            // The position indexes the adapter's copy, which matches selectedVideos in order
            // because the copy is rebuilt after every change.
            VideoEntity videoEntity = selectVideoAdapter.getDatas().get(position);
            // Vector.remove(Object) drops only the first element equal to this entity. The item
            // info's Vector shrinks too, since it is the same object.
            selectedVideos.remove(videoEntity);
            selectVideoAdapter.setDatas(getVideoListUnWithCancle());
            selectVideoAdapter.notifyDataSetChanged();
            if (universaItemOnItemClickListener != null) {
                // No item info is passed here, so the listener must handle null together with this
                // position.
                universaItemOnItemClickListener.onSelectVideoItemClick(null, CANCLE_VIDEO_POSITION);
            }
        }
    }

}
