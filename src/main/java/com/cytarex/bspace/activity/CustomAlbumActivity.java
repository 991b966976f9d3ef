/*
 * Picks images from local storage. It shows every image in a three-column grid, lets a popup
 * switch the grid to a single folder, toggles selection per image up to a limit, and returns the
 * selection. The limit comes from the "demand" extra (default 8) and the already-picked images
 * from "myEntities"; quantity counts how many more may be picked. initData runs only once
 * read-storage permission is held, either straight from onCreate or from
 * onRequestPermissionsResult. The choice button returns myEntities as a Serializable extra with
 * RESULT_OK.
 */
package com.cytarex.bspace.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.AlbumAdapter;
import com.cytarex.bspace.adapter.AlbumAdapter2;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.ImageUtils;
import com.cytarex.bspace.util.KeyboardUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomAlbumActivity extends BaseActivity implements View.OnClickListener, AlbumAdapter.OnItemOptionClickListener {
    public static final String EXTRA_DEMAND = "demand";
    public static final String EXTRA_MY_ENTITIES = "myEntities";
    // 相册列表
    private ArrayList<String> albumNames = new ArrayList<>();
    // 相册中所有图片
    private ArrayList<ImageEntity> allImages = new ArrayList<>();
    // 待显示的图片
    private ArrayList<ImageEntity> displayImages = new ArrayList<>();
    // 相册adapter
    private AlbumAdapter imageAdapter;
    // 选择相册adapter
    private AlbumAdapter2 folderAdapter;

    // 相册图片
    @InjectView(value = R.id.custom_album_rec)
    private RecyclerView albumRecycler;
    // 标题
    @InjectView(value = R.id.custom_album_index)
    private TextView indexView;
    // 确定
    @InjectView(value = R.id.custom_album_choice)
    private TextView choiceView;
    // 返回
    @InjectView(value = R.id.custom_album_return)
    private TextView returnView;
    // 图片数量
    @InjectView(value = R.id.custom_album_quantity)
    private TextView quantityView;
    @InjectView(value = R.id.custom_album_index_layout)
    private RelativeLayout indexLayout;
    // 所有图片文件夹map
    private HashMap<String, List<ImageEntity>> folderImages = new HashMap<>();
    // 文件夹路径列表
    private List<String> folderList = new ArrayList<>();
    // 选定文件夹
    private int selectedFolder = 0;
    /**
     * Images grouped by folder as returned by ImageUtils; loadImages moves the "temp" entry into
     * allImages and removes it from this map.
     */
    private HashMap<String, List<ImageEntity>> all2;
    // 剩余可选图片数量
    private int quantity = 0;
    // 可选图片上限
    private int quantityChoice = 0;
    // 选中图片列表
    private final List<ImageEntity> myEntities = new ArrayList<>();

    /**
     * Below API 23 the check is skipped and the initial 0 equals PERMISSION_GRANTED, so initData
     * runs directly.
     */
    @Override
    @TargetApi(23)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //调用Android SDK自带的权限检测方法来检测是否有相应权限
        int hasWriteContactsPermission = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasWriteContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {//有权限

            initData();
        } else {
            //应用没有此权限，开始申请
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    AppConstants.READ_STORAGE_REQUEST_CODE);
        }
    }

    private void initData() {
        setContentView(R.layout.activity_customalbum);
        Intent intent = getIntent();
        // Falls back to a limit of 8 when no demand is passed.
        quantity = intent.getIntExtra(EXTRA_DEMAND, 8);
        if (intent.hasExtra(EXTRA_MY_ENTITIES)) {
            List<ImageEntity> list = (List<ImageEntity>) intent.getSerializableExtra(EXTRA_MY_ENTITIES);
            myEntities.addAll(list);
        }
        // quantityChoice keeps the limit and quantity becomes the remaining picks. For example, a
        // limit of 8 with 3 preselected leaves 5; more preselected than the limit makes it
        // negative, and onItemOptionClick then ignores every tap.
        quantityChoice = quantity;
        quantity -= myEntities.size();
        // initViews must come first because loadImages notifies the imageAdapter created there.
        initViews();
        loadImages();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only this request code leads to initData: a grant builds the screen, and a denial closes
        // it.
        if (requestCode == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(CustomAlbumActivity.this,
                        "权限申请成功", Toast.LENGTH_SHORT)
                        .show();
                initData();
            } else {
                // Permission Denied
                Toast.makeText(CustomAlbumActivity.this, "",
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    // 从本地加载所有图片
    private void loadImages() {
        // Counter shows picked/limit; with 3 of 8 picked it starts with "3/8".
        choiceView.setText(((quantityChoice - quantity) + "/" + quantityChoice) + ")");
        all2 = ImageUtils.getImagesByFolder(this);
        // The "temp" entry is moved into allImages and removed from the map so it is not listed as
        // a folder; the remaining keys become folder names in HashMap iteration order.
        allImages.addAll(all2.get("temp"));
        all2.remove("temp");
        for (String key : all2.keySet()) {
            albumNames.add(key);
        }
        displayImages.addAll(allImages);
        quantityView.setText(displayImages.size() + "");
        imageAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        indexLayout.setOnClickListener(new DebouncedClickListener(this));
        returnView.setOnClickListener(this);
        choiceView.setOnClickListener(new DebouncedClickListener(this));
        albumRecycler.setHasFixedSize(true);
        albumRecycler.setLayoutManager(new GridLayoutManager(this, 3));

        // Each thumbnail is sized to a quarter of the screen width; 1080 px gives 270.
        imageAdapter = new AlbumAdapter(displayImages, this, (width / 4), myEntities);
        imageAdapter.setListener(this);
        albumRecycler.setAdapter(imageAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_album_return:
                finish();
                break;
            case R.id.custom_album_choice:
                Intent intent = new Intent();
                // myEntities is created as an ArrayList, so the Serializable cast holds.
                intent.putExtra(EXTRA_MY_ENTITIES, (Serializable) myEntities);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.custom_album_index_layout:
                // The folder popup opens only while at least one image is displayed.
                if (displayImages.size() > 0) {
                    showFolderPopup(indexLayout);
                }
                break;
        }
    }

    /**
     * 弹出相册列表
     *
     * @param v 显示位置
     */
    private void showFolderPopup(View v) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_album_popwindow, null);
        // Full-screen popup; the final true makes it focusable.
        final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);

        // Returning false leaves every touch to the popup's normal handling.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // The themed getDrawable overload is used from API 23; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// android 6.0主题设置
            mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.album_popupwindow, null));
        } else {
            mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.album_popupwindow));
        }

        // Builds the folder data on the first popup only; later popups reuse it.
        fillFolders();
        RecyclerView folderRecyclerView = (RecyclerView) view.findViewById(R.id.album_popwindow_rec);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        folderRecyclerView.setLayoutManager(layoutManager);
        folderAdapter = new AlbumAdapter2(this, folderImages, folderList, selectedFolder);
        folderAdapter.setOnItemClickListener(new AlbumAdapter2.AlbumItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Replaces the grid contents with the chosen folder's images, looked up through
                // folderList by position.
                displayImages.clear();
                displayImages.addAll(folderImages.get(folderList.get(position)));
                selectedFolder = position;
                imageAdapter.notifyDataSetChanged();
                // Entry 0 is shown by its key unchanged; other entries are folder paths shortened
                // with trimPath(path, 2).
                if (position == 0) {
                    indexView.setText(folderList.get(position));
                } else {
                    indexView.setText(KeyboardUtils.trimPath(folderList.get(position), 2));
                }
                quantityView.setText(displayImages.size() + "");
                mPopupWindow.dismiss();
            }
        });
        folderRecyclerView.setAdapter(folderAdapter);
        // 控制popupwindow的显示位置
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Shows the popup at the anchor's screen position, offset upward by the popup's height.
        mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - mPopupWindow.getHeight());
    }

    /**
     * Fills the folder data only while folderImages is empty, so it is built once. folderList
     * gives the order: the allImages entry first, then each album name; each name keys its images
     * in folderImages.
     */
    public void fillFolders() {
        if (folderImages.size() <= 0) {
            folderImages.put("", allImages);
            folderList.add("");
            folderImages.putAll(all2);
            folderList.addAll(albumNames);
        }
    }

    /**
     * Taps are handled only while quantity is between 0 and 8 inclusive. A picked image is removed
     * and frees a slot; an unpicked one is added only while a slot remains.
     */
    @Override
    public void onItemOptionClick(View v, int position) {
        if (quantity <= 8 && quantity >= 0) {
            // Toggles the check mark on the tapped cell directly instead of rebinding the item.
            ImageView imageView = (ImageView) v.findViewById(R.id.item_custom_album_opt);
            // List.contains uses equals, so a preselected entity from the intent counts as picked
            // only if it compares equal to the scanned one.
            if (myEntities.contains(displayImages.get(position))) {
                //已选照片移除按钮
                imageView.setVisibility(View.GONE);
                myEntities.remove(displayImages.get(position));
                quantity++;
                choiceView.setText((quantityChoice - quantity) + "/" + quantityChoice + ")");
            } else {
                // A quantity of 0 means the limit is reached, and the tap does nothing.
                if (quantity != 0) {//未达上限时选中
                    imageView.setVisibility(View.VISIBLE);
                    quantity--;
                    choiceView.setText((quantityChoice - quantity) + "/" + quantityChoice + ")");
                    ImageEntity ie = displayImages.get(position);
                    myEntities.add(ie);
                }
            }
        }
    }
}
