/*
 * Shows the signed-in user's profile and saves each edit back to the server as soon as it is made.
 * initData reads the identity status and calls loadProfile, which fills the text views and
 * rebuilds the service-area tags. Each editor (text screens, the gender picker, the city then
 * region pickers) writes its result into the on-screen views, then calls saveProfile, which sends
 * the form as displayed and reloads on success. regionCodes, selectedRegions and regionLabels are
 * shared between the load path and the region-picker result. The avatar goes through a
 * permission-guarded menu, optional editing, a file upload and then a second call that stores the
 * returned image.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.datamodel.ExpandTabLevelInfo;
import com.dordator.core.datamodel.ImageEntity;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.taglayout.FlowTagLayout;
import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.conditionfragment.ConditionKeyValueListFragment;
import com.dordator.housing.common.widgets.conditionfragment.OnConditionSelectedListener;
import com.dordator.modelb.api.mine.MineRequests;
import com.dordator.modelb.api.mine.pojo.PersonalInfo;
import com.dordator.modelb.constannts.PreferUserUtils;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.home.pojo.CityInfo;
import com.dordator.modelc.api.picture.PictureApiClient;
import com.dordator.modelc.api.picture.PictureInfo;
import com.dordator.modelc.api.picture.PictureUploads;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.picture.CustomAlbumActivity;
import com.dordator.spaceagent.operation.picture.EditImageActivity;
import com.dordator.spaceagent.operation.space.adapter.SelectAreaTagAdapter;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.SpaceOptions;
import com.dordator.spaceagent.widgets.CircleImageView;
import com.dordator.spaceagent.widgets.ShowToUpPictureMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalDataActivity extends BaseBActivity {

    private static final String TAG = "PersonalDataActivity";

    /**
     * Request codes for the three text editors; the same values 1, 2 and 3 are also sent as the
     * "type" extra, and onActivityResult matches on them.
     */
    public static final int REQUEST_NAME = 1;
    public static final int REQUEST_COMPANY = 2;
    public static final int REQUEST_CONTENT = 3;

    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;
    @BindView(R.id.personal_head_img)
    CircleImageView personalHeadImg;
    @BindView(R.id.personal_name_layout)
    LinearLayout personalNameLayout;
    @BindView(R.id.personal_name_tv)
    TextView personalNameTv;
    @BindView(R.id.personal_company_tv)
    TextView personalCompanyTv;
    @BindView(R.id.personal_vocation_tv)
    TextView personalVocationTv;
    @BindView(R.id.personal_change_phone)
    TextView personalChangePhoneTv;
    @BindView(R.id.personal_sex_layout)
    LinearLayout personalSexLayout;
    @BindView(R.id.personal_sex_tv)
    TextView personalSexTv;
    @BindView(R.id.personal_content_layout)
    LinearLayout personalContentLayout;
    @BindView(R.id.personal_content_tv)
    TextView personalContentTv;
    @BindView(R.id.personal_vocation_flow)
    FlowTagLayout personalVocationFlow;

    /**
     * Read from the "status" extra, default 0; above 0 it blocks name and company editing, and
     * saveProfile sends company and truename only when it is exactly 0.
     */
    private int identityStatus;

    private int userId;
    /**
     * Last successfully loaded profile, kept so the region list can be rebuilt from it when a city
     * is picked.
     */
    private PersonalInfo personalInfo;
    /**
     * selectedRegions and regionLabels are filled in step, index for index; regionLabels is the
     * list instance handed to tagAdapter, so it is only cleared and refilled in place, never
     * replaced.
     */
    List<ExpandTabLevelInfo> selectedRegions = new ArrayList<>();
    ArrayList<String> regionLabels = new ArrayList<>();

    SelectAreaTagAdapter tagAdapter;

    private String newName;
    private String newSex;
    private String newCompany;
    private String newContent;

    /**
     * Comma-joined region IDs sent as "underarea", e.g. IDs 11 and 12 give "11,12"; empty until
     * regions are loaded or picked.
     */
    private String regionCodes = "";
    /**
     * City ID from the loaded profile's place1, compared with the ID of a newly picked city.
     */
    private String cityId = "";
    private int pendingStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_personal_data);

    }

    @Override
    protected void initViews() {
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.sa_K202020));
        }
        setToolbar(toolbar);
        setTitle("个人资料", true);

        tagAdapter = new SelectAreaTagAdapter(this);
        // The adapter keeps this list reference, so later in-place changes show after
        // notifyDataSetChanged.
        tagAdapter.setItems(regionLabels);
        personalVocationFlow.setAdapter(tagAdapter);
    }

    @Override
    protected void initData() {
        identityStatus = getIntent().getIntExtra("status", 0);
        // parseIntSafe converts the stored uid string to an int.
        this.userId = NumberUtils.parseIntSafe(PreferUserUtils.getInstance().getUid());
        loadProfile();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Single click handler for all seven rows; the binding class routes each row's debounced click
     * here and the view ID picks the branch.
     */
    @OnClick({R.id.personal_name_layout, R.id.personal_change_password_layout,
            R.id.personal_company_layout, R.id.personal_vocation_layout, R.id.personal_head_img_layout,
            R.id.personal_sex_layout, R.id.personal_content_layout})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.personal_name_layout) {//个人信息[姓名]按钮
            // A verified identity (status above 0) shows a toast instead of opening the editor.
            if (identityStatus > 0) {
                DialogUtils.showToast(this, "请到身份认证修改");
            } else {
                // Passes the current text as "str" and type 1; the edited text returns under
                // REQUEST_NAME.
                startActivityForResult(new Intent(PersonalDataActivity.this, WritePersonalDataActivity.class)
                        .putExtra("str", personalNameTv.getText().toString()).putExtra("type", 1), REQUEST_NAME);
            }
        } else if (id == R.id.personal_change_password_layout) {//个人信息[修改密码]按钮
            startActivity(new Intent(PersonalDataActivity.this, EditPassWordActivity.class));
        } else if (id == R.id.personal_company_layout) {//个人信息[公司]按钮
            if (identityStatus > 0) {
                DialogUtils.showToast(this, "请到身份认证修改");
            } else {
                startActivityForResult(new Intent(PersonalDataActivity.this, WritePersonalDataActivity.class)
                        .putExtra("str", personalCompanyTv.getText().toString()).putExtra("type", 2), REQUEST_COMPANY);
            }
        } else if (id == R.id.personal_vocation_layout) {//服务商圈
            ActivityLauncher.openCitySelectWithFlag(this,true);
        } else if (id == R.id.personal_head_img_layout) {//个人信息[修改头像]按钮
            // Shows the picture menu; the call is guarded by the @Permission annotation on that
            // method.
            onLocationFailed();
        } else if (id == R.id.personal_sex_layout) {//个人信息[修改性别]按钮
            ArrayList<ConditionKeyValue> sexOpt = SpaceOptions.getGenderOptions(this);
            ConditionKeyValueListFragment
                    .show(PersonalDataActivity.this.getSupportFragmentManager(),
                            "ConditionKeyValueListFragment" +
                                    PersonalDataActivity.class.getName(),
                            "选择性别", 1, 2,
                            sexOpt,
                            new OnConditionSelectedListener() {
                                @Override
                                public void onConditionSelected(ConditionKeyValue selectedObj) {
                                    // The option value is parsed to an int: 1 and 2 set the
                                    // displayed text, any other value leaves it as it was, and the
                                    // profile is saved either way.
                                    switch (NumberUtils.parseIntSafe(selectedObj.getValue())) {
                                        case 1: //男
                                            personalSexTv.setText("男");
                                            break;
                                        case 2: //女
                                            personalSexTv.setText("女");
                                            break;
                                    }
                                    saveProfile();
                                }
                            });
        } else if (id == R.id.personal_content_layout) {//个人信息[个人介绍]按钮
            startActivityForResult(new Intent(PersonalDataActivity.this, WritePersonalDataActivity.class)
                    .putExtra("str", personalContentTv.getText().toString()).putExtra("type", 3), REQUEST_CONTENT);
        }
    }

    /**
     * 更新个人资料
     */
    private void saveProfile() {
        // Every value is read from the TextViews, so whatever is on screen at call time is what
        // gets saved.
        Map<String, String> params = new HashMap<>();
        if(identityStatus  == 0){
            params.put("company",personalCompanyTv.getText().toString());
            params.put("truename",personalNameTv.getText().toString());
        }
        // Sex is sent as the displayed text, not the option's numeric value.
        params.put("sex",personalSexTv.getText().toString());
        params.put("introduce",personalContentTv.getText().toString());
        params.put("underarea",regionCodes);
        MineRequests.modifyPersonalInfo(getUniqueId(), params, new ApiSubscriber<BaseData>() {
            @Override
            public void postStickyData(BaseData data) {
                super.postStickyData(data);
                // On success the cache is updated and the profile reloaded; a code of -1 shows the
                // server's message, and any other failing code shows nothing.
                if (data.isSuccess()) {
                    DialogUtils.showToast(PersonalDataActivity.this, "保存成功");
                    // The cached values are taken from the form as it stands on screen.
                    PreferUserUtils.getInstance()
                            .setName(personalNameTv.getText().toString())
                            .setSex(personalSexTv.getText().toString())
                            .setCompany(personalCompanyTv.getText().toString());
                    loadProfile();
                } else if (data.getCode() == -1) {
                    DialogUtils.showToast(PersonalDataActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                // Transport failures show the generic network error string.
                DialogUtils.showToastFromRes(PersonalDataActivity.this, R.string.sa_net_error);
            }
        });
    }

    /**
     * 获取资料
     */
    private void loadProfile() {
        // Fetches by UserInfoUtils.getUserId(), not by the userId field.
        MineRequests.getPersonalInfo(getUniqueId(), UserInfoUtils.getUserId(), new ApiSubscriber<BaseData<PersonalInfo>>() {
            @Override
            public void postStickyData(BaseData<PersonalInfo> data) {
                super.postStickyData(data);
                // Views are filled only when the call succeeds and carries data; otherwise the
                // screen keeps its current values.
                if (data.isSuccess() && data.getData() != null) {
                    personalInfo = data.getData();
                    // keepText is applied to the face URL, and the default head image is the
                    // placeholder.
                    GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(),
                            SpaceOptions.keepText(data.getData().getFace()), personalHeadImg, R.mipmap.sa_default_head);
                    personalNameTv.setText(data.getData().getTruename());
                    personalChangePhoneTv.setText(data.getData().getMobile());
                    personalCompanyTv.setText(data.getData().getCompany());
                    personalSexTv.setText(data.getData().getSex());
                    personalContentTv.setText(data.getData().getIntroduce());
                    cityId = data.getData().getPlace1();
                    // Tags are rebuilt only when underarea is non-empty; with an empty value the
                    // previous tags, codes and labels stay as they were.
                    if (!TextUtils.isEmpty(data.getData().getUnderarea())) {
                        loadRegions(data.getData());
                        tagAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * Needs both the ID list and the name list to be non-empty; each is split on commas and paired
     * by position.
     */
    private void loadRegions(PersonalInfo personalInfo) {
        if (!TextUtils.isEmpty(personalInfo.getUnderarea())
                && !TextUtils.isEmpty(personalInfo.getUnderAreaName())) {
            List<String> ids = Arrays.asList(personalInfo.getUnderarea().split(","));
            List<String> names = Arrays.asList(personalInfo.getUnderAreaName().split(","));

            buildRegionList(ids,names,personalInfo.getPlace2());
        }

    }

    /**
     * Rebuilds all three region structures from scratch. Each name is split on "-": for "A-B-C",
     * "C" becomes the region name with ID ids[i], and "B" becomes its parent, with the city name
     * as the parent ID. The tag label is everything after the first "-", here "B-C". Codes
     * accumulate as "11", then "11,12".
     */
    private void buildRegionList(List<String> ids, List<String> names, String cityName) {
        selectedRegions.clear();
        regionCodes = "";
        regionLabels.clear();
        for (int i = 0; i < ids.size(); i++) {
            String regionLabel = names.get(i);
            List<String> obj = Arrays.asList(regionLabel.split("-"));
            ExpandTabLevelInfo tabInfo = new ExpandTabLevelInfo(ids.get(i), obj.get(2));
            tabInfo.setParentLevelInfo(new ExpandTabLevelInfo(cityName, obj.get(1)));
            selectedRegions.add(tabInfo);
            if (regionCodes.length() > 0) {
                regionCodes += ",";
            }
            regionCodes += selectedRegions.get(i).getId();
            regionLabels.add(regionLabel.substring(regionLabel.indexOf("-")+1,regionLabel.length()));
        }
    }

    /**
     * Kept in a field so the upload callback can show the local file once the server accepts it.
     */
    private String headImagePath;

    /**
     * Reused by the camera, album and filter results; each result clears it before refilling.
     */
    private ArrayList<ImageEntity> selectedImages = new ArrayList<>();

    /**
     * Menu position 0 opens the image editor (request 20); position 1 opens the album with demand
     * 1 (request 9).
     */
    ShowToUpPictureMenu.PictureMenuListener pictureMenuListener = new ShowToUpPictureMenu.PictureMenuListener() {
        @Override
        public void onDismiss(ShowToUpPictureMenu fragment, boolean isStateSaved) {

        }

        @Override
        public void onItemClick(ShowToUpPictureMenu menu, int position) {
            switch (position) {
                case 0://拍照
                    Intent cameraIntent = new Intent(PersonalDataActivity.this, EditImageActivity.class);
                    startActivityForResult(cameraIntent, 20);
                    break;
                case 1://相册
                    Intent albumIntent = new Intent(PersonalDataActivity.this, CustomAlbumActivity.class);
                    albumIntent.putExtra("demand", 1);
                    startActivityForResult(albumIntent, 9);
                    break;
            }
        }
    };

    /**
     * The annotation requests camera and storage-read permissions, with rationale and denial
     * messages, before the menu is shown.
     */
    @Permission(permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
            rationale = "请求拍照、存储权限", denied = "请自行开启拍照、存储权限")
    private void onLocationFailed() {
        ShowToUpPictureMenu.create(PersonalDataActivity.this, getSupportFragmentManager())
                .setMenuListener(pictureMenuListener)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result code changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Each text editor result is written into its view and then saved, because saveProfile
            // reads from the views.
            if (requestCode == REQUEST_NAME) {
                newName = data.getStringExtra("str");
                personalNameTv.setText(newName);
                saveProfile();
            } else if (requestCode == REQUEST_COMPANY) {
                newCompany = data.getStringExtra("str");
                personalCompanyTv.setText(newCompany);
                saveProfile();
            } else if (requestCode == REQUEST_CONTENT) {
                newContent = data.getStringExtra("str");
                personalContentTv.setText(newContent);
                saveProfile();
            } else if (requestCode == 20) { //相机返回图片
                // Camera path: the first edited image's file is uploaded; an empty list stops
                // here.
                selectedImages.clear();
                selectedImages.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
                if (selectedImages.size() == 0) return;
                uploadHeadImage(selectedImages.get(0).getEditedImageFile());
            } else if (requestCode == 9) { //相册返回图片
                selectedImages.clear();
                selectedImages.addAll((Collection<? extends ImageEntity>) data.getSerializableExtra("myEntities"));
                Intent imageFilterIntent = new Intent(this, EditImageActivity.class);
                imageFilterIntent.putExtra("edited_image_list", selectedImages);
                imageFilterIntent.putExtra("edited_image_selected", 0);
                startActivityForResult(imageFilterIntent, 18);
            } else if (requestCode == 18) {//图片滤镜返回图片
                selectedImages.clear();
                selectedImages.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
                if (selectedImages.size() == 0) return;
                uploadHeadImage(selectedImages.get(0).getEditedImageFile());
            }else if (requestCode == 20004) { //选择城市结束
                CityInfo cityInfo = (CityInfo) data
                        .getSerializableExtra("cityInfo");
                if (personalInfo != null)
                    loadRegions(personalInfo);
                if(cityInfo.getId() != NumberUtils.parseIntSafe(cityId))
                    selectedRegions.clear();
                ActivityLauncher.openSearchFilterWithList(PersonalDataActivity.this,
                        20002,
                        cityInfo.getId(), 3, false,null,null,selectedRegions);
            }else if (requestCode == 20002) {//选择所在地
                List<ExpandTabLevelInfo> regions = (List<ExpandTabLevelInfo>) data
                        .getSerializableExtra("region_list");
                if (regions != null && regions.size()!=0) {
                    selectedRegions.clear();
                    selectedRegions.addAll(regions);
                    regionLabels.clear();
                    regionCodes = "";
                    for (int i = 0; i < selectedRegions.size(); i++) {
                        regionLabels.add(selectedRegions.get(i).getParentLevelInfo().getName()
                                +"-"+selectedRegions.get(i).getName());
                        if(regionCodes.length() > 0)
                            regionCodes +=",";
                        regionCodes+=selectedRegions.get(i).getId();
                    }
                    tagAdapter.notifyDataSetChanged();
                    saveProfile();
                }else {
                    DialogUtils.showToast(PersonalDataActivity.this,"服务商圈不能为空");
                }
            }
        }

    }

    /**
     * Two steps: the file is uploaded first, and only if the body's status is 1 is the returned
     * image URL sent to uploadPhoto. On success the local file, not the URL, is loaded into the
     * head view.
     */
    private void uploadHeadImage(final String headImagePath) {
        this.headImagePath = headImagePath;
        PictureApiClient.uploadPictures(PictureUploads.buildUploadParts(headImagePath)).enqueue(new Callback<PictureInfo>() {
            @Override
            public void onResponse(Call<PictureInfo> call, Response<PictureInfo> response) {
                // A null body or a status other than 1 ends the flow with no message.
                if (response.body() != null) {
                    if (response.body().getStatus() == 1) {
                        MineRequests.uploadPhoto(PersonalDataActivity.this.getUniqueId(),
                                response.body().getData().getImage(), new ApiSubscriber<BaseData>() {
                            @Override
                            public void postStickyData(BaseData data) {
                                super.postStickyData(data);
                                if (data.isSuccess()) {
                                    DialogUtils.showToast(PersonalDataActivity.this.context, "头像上传成功");
                                    GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(),
                                            PersonalDataActivity.this.headImagePath, personalHeadImg, R.mipmap.sa_default_head);
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                super.onFailure(e);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<PictureInfo> call, Throwable t) {

            }
        });
    }
}
