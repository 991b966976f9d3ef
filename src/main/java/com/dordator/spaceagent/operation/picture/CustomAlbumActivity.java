/*
 * Lets the user pick images, up to a limit, from the device's scanned folders and hands the picks
 * back to the launching screen. initData reads the limit and any already-picked entities from the
 * intent, fills allImages from the scanner's "temp" entry and folderNames from its other keys, and
 * shows every image in a 4-column grid. Each grid tap toggles an entity in selectedEntities;
 * remainingCount tracks how many more may be picked, and the done label shows picked/max. The
 * folder popup swaps displayImages to one folder's list, the preview button opens a browser over
 * the picks, and the done button returns selectedEntities with RESULT_OK.
 */
package com.dordator.spaceagent.operation.picture;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.video.player.widget.MediaBean;
import com.dordator.core.datamodel.ImageEntity;
import com.dordator.core.utils.AlbumScanner;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.operation.pojo.ImageBrowseBean;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.picture.adapter.AlbumPopupAdapter;
import com.dordator.spaceagent.operation.picture.adapter.CustomAlbumAdapter;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.FolderNameFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomAlbumActivity extends BaseBActivity implements CustomAlbumAdapter.OnItemClickListener {
    /**
     * Intent extra for the pick limit. KEY_MY_ENTITIES is read as the pre-picked input and written
     * back as the result.
     */
    public static final String KEY_DEMAND = "demand";
    public static final String KEY_MY_ENTITIES = "myEntities";

    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;

    @BindView(R.id.custom_album_rec)
    RecyclerView customAlbumRec;
    @BindView(R.id.custom_album_choice)
    TextView customAlbumChoice;
    @BindView(R.id.custom_album_examine)
    TextView customAlbumExamine;
    @BindView(R.id.custom_album_index_layout)
    RelativeLayout customAlbumIndexLayout;
    @BindView(R.id.custom_album_index)
    TextView customAlbumIndex;
    @BindView(R.id.custom_album_quantity)
    TextView customAlbumQuantity;
    //预览用的图片集合
    private List<MediaBean> selectedMediaBeans;

    /**
     * Filled in the key-set order of the scanner's HashMap, so folder order is not sorted.
     */
    private ArrayList<String> folderNames = new ArrayList<>();
    private ArrayList<ImageEntity> allImages = new ArrayList<>();
    private ArrayList<ImageEntity> displayImages = new ArrayList<>();//显示的集合
    /**
     * Scanner result; initData removes its "temp" key, so it then holds only real folders.
     */
    private HashMap<String, List<ImageEntity>> folderImages;

    /**
     * Popup data, filled once by onLocationFailed; index 0 is always the all-images entry.
     */
    private HashMap<String, List<ImageEntity>> folderMap = new HashMap<>();
    private List<String> folderNameList = new ArrayList<>();
    private CustomAlbumAdapter imageAdapter;
    private AlbumPopupAdapter folderAdapter;
    //标记默认选中第一个目录
    private int selectedFolder = 0;
    //最多再选择几个图片
    private int remainingCount = 0;
    /**
     * Fixed limit; remainingCount is kept equal to maxCount minus the number picked, so maxCount -
     * remainingCount is the picked count.
     */
    private int maxCount = 0;
    //选中的集合
    private final List<ImageEntity> selectedEntities = new ArrayList<>();
    //图片预览的集合
    private ImageBrowseBean browseBean = new ImageBrowseBean();

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_customalbum);
    }

    @Override
    protected void initView() {
        setToolbar(toolbar);
        setTitle("照片上传", true);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, a 1080px-wide screen gives 216px per item.
        int itemWidth = metrics.widthPixels / 5;
        customAlbumRec.setHasFixedSize(true);
        customAlbumRec.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter is given the same list objects that later steps clear, refill and then
        // notify.
        imageAdapter = new CustomAlbumAdapter(displayImages, this,itemWidth,selectedEntities);
        imageAdapter.setOnItemClickListener(this);
        customAlbumRec.setAdapter(imageAdapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Defaults to 8 when the caller sets no limit.
        remainingCount = intent.getIntExtra(KEY_DEMAND, 8);

        if(intent.hasExtra(KEY_MY_ENTITIES)) {
            // Unchecked cast: the extra must be a List of ImageEntity.
            List<ImageEntity> src = (List<ImageEntity>) intent.getSerializableExtra(KEY_MY_ENTITIES);
            selectedEntities.addAll(src);
        }

        maxCount = remainingCount;

        // With a limit of 8 and 3 passed in, this gives 5 remaining and the label "完成(3/8)".
        remainingCount = maxCount-selectedEntities.size();
        customAlbumChoice.setText("完成(" + (maxCount - remainingCount) + "/" + maxCount + ")");

        folderImages = AlbumScanner.scanFolders(this);
        // The "temp" entry is taken as the full image list and removed so it is not offered again
        // as a folder; it must be present, since addAll of a null list throws.
        allImages.addAll(folderImages.get("temp"));
        folderImages.remove("temp");
        for (String name : folderImages.keySet()) {
            folderNames.add(name);
        }
        displayImages.addAll(allImages);
        customAlbumQuantity.setText(displayImages.size() + "张");
        // Needed so the grid shows the list just filled.
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.custom_album_examine, R.id.custom_album_choice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.custom_album_examine://预览
                // Preview runs only when something is picked; each pick becomes a MediaBean by
                // path, and browsing starts at the first one.
                if (selectedEntities.size() > 0) {
                    selectedMediaBeans = new ArrayList<>();
                    for(ImageEntity entity : selectedEntities) {
                        selectedMediaBeans.add(new MediaBean(entity.getImagePath()));
                    }
                    browseBean.setMediaBeanList(selectedMediaBeans);
                    browseBean.setIndex(0);
                    if(selectedMediaBeans.size() != 0){
                        ActivityLauncher.openImagesBrowseSimple(this, browseBean);
                    }
                }
                break;
            case R.id.custom_album_choice://完成
                Intent intent = new Intent();
                // The cast holds because selectedEntities is an ArrayList; the result keeps pick
                // order.
                intent.putExtra(KEY_MY_ENTITIES, (Serializable) selectedEntities);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Shows a full-screen, focusable popup listing the folders, placed from the given layout's
     * screen position.
     */
    private void showFolderPopup(View layout) {
        View popupContentView = LayoutInflater.from(this).inflate(R.layout.sa_item_album_popwindow, null);
        final PopupWindow popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves each touch to the popup's normal handling.
                return false;
            }
        });
        // From API 23 the theme-aware getDrawable overload is used; older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.sa_album_popupwindow, null));
        } else {
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.sa_album_popupwindow));
        }
        // Makes sure folderMap and folderNameList are filled before the adapter is built from
        // them.
        onLocationFailed();

        RecyclerView folderRec = (RecyclerView) popupContentView.findViewById(R.id.album_popwindow_rec);
        folderRec.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built on every opening and given the current selectedFolder.
        folderAdapter = new AlbumPopupAdapter(CustomAlbumActivity.this, folderMap, folderNameList, selectedFolder);
        folderAdapter.setOnItemClickListener(new AlbumPopupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                displayImages.clear();
                displayImages.addAll(folderMap.get(folderNameList.get(position)));
                //记录当前选中的目录
                selectedFolder = position;
                //更新数据.
                imageAdapter.notifyDataSetChanged();
                // Index 0 is the all-images entry and is shown as is; other folder names go
                // through formatFolderName with argument 2.
                if (position == 0) {
                    customAlbumIndex.setText(folderNameList.get(position));
                } else {
                    customAlbumIndex.setText(FolderNameFormatter.formatFolderName(folderNameList.get(position), 2));
                }
                customAlbumQuantity.setText(displayImages.size() + "张");
                popupWindow.dismiss();
            }
        });
        folderRec.setAdapter(folderAdapter);

        int[] location = new int[2];
        layout.getLocationOnScreen(location);
        popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());
    }


    /**
     * Fills the popup data only while folderMap is empty, so repeated openings don't duplicate
     * names; the all-images entry goes first and maps to allImages itself, then the scanned
     * folders in folderNames order.
     */
    public void onLocationFailed() {
        //准备目录数据.
        if (folderMap.size() <= 0) {
            //写死一个全部图片的目录.
            folderMap.put("全部图片", allImages);
            folderNameList.add("全部图片");

            folderMap.putAll(folderImages);
            folderNameList.addAll(folderNames);
        }
    }
    @Override
    public void onItemClick(View view, int position) {
        // Taps are ignored while remainingCount is outside 0..8, e.g. when the limit extra is
        // above 8 with nothing pre-picked, or when more entities were passed in than the limit.
        if(remainingCount > 8 || remainingCount < 0) {
            return;
        }

        ImageView otpView = (ImageView) view.findViewById(R.id.item_custom_album_opt);
        // Membership and removal use ImageEntity equality; deselecting hides the tick and gives
        // back one slot.
        if(selectedEntities.contains(displayImages.get(position))) {
            otpView.setVisibility(View.GONE);
            selectedEntities.remove(displayImages.get(position));

            remainingCount++;
            customAlbumChoice.setText("完成(" + (maxCount - remainingCount) + "/" + maxCount + ")");
        }else {
            // With no slots left a new pick is refused, though deselecting above still works.
            if(remainingCount == 0) {
                return;
            }

            otpView.setVisibility(View.VISIBLE);
            remainingCount--;
            customAlbumChoice.setText("完成(" + (maxCount - remainingCount) + "/" + maxCount + ")");
            // Appended, so selectedEntities keeps the order of picking, which the preview and the
            // result follow.
            ImageEntity entity = displayImages.get(position);
            selectedEntities.add(entity);
        }
    }
}
