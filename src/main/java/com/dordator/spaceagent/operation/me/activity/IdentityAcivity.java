/*
 * Runs the identity verification screen. On start it fetches the user's verification status, shows
 * a header for the audit state, and fills in the name, ID number, company and any stored images.
 * The list identityImages holds three FormData slots: 0 for identityZhengImg, 1 for identityFanImg
 * and 2 for identityCardImg. In each slot, getSecond holds a locally picked path and getThird
 * holds the server image value. Tapping an image records pickIndex and opens the picture menu; the
 * returned path reaches its slot through onActivityResult and showPickedImage. Submitting
 * validates the form, uploads each locally picked image, then posts everything through
 * submitIdentity once every upload has filled its slot.
 */
package com.dordator.spaceagent.operation.me.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.ImageEntity;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.utils.IdCardUtil;
import com.dordator.core.widgets.RoundRectImageView;
import com.dordator.housing.common.aspect.annotation.Permission;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelb.api.mine.MineRequests;
import com.dordator.modelb.api.mine.pojo.IdentityStatusInfo;
import com.dordator.modelb.constannts.UserInfoUtils;
import com.dordator.modelc.api.picture.PictureApiClient;
import com.dordator.modelc.api.picture.PictureInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.me.identity.FormData;
import com.dordator.spaceagent.operation.picture.CustomAlbumActivity;
import com.dordator.spaceagent.operation.picture.EditImageActivity;
import com.dordator.spaceagent.tools.SpaceOptions;
import com.dordator.spaceagent.widgets.EditTextEmotionFilter;
import com.dordator.spaceagent.widgets.ShowToUpPictureMenu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IdentityAcivity extends BaseBActivity {

    @BindView(R.id.sa_toolbar)
    Toolbar toolbar;
    @BindView(R.id.identity_name_layout)
    LinearLayout identityNameLayout;
    @BindView(R.id.identity_number_layout)
    LinearLayout identityNumberLayout;
    @BindView(R.id.identity_top_img)
    ImageView identityTopImg;
    @BindView(R.id.identity_top_tv)
    TextView identityTopTv;
    @BindView(R.id.identity_name_ed)
    EditTextEmotionFilter identityNameEd;
    @BindView(R.id.identity_number_ed)
    EditTextEmotionFilter identityNumberEd;
    @BindView(R.id.identity_company_ed)
    EditTextEmotionFilter identityCompanyEd;
    @BindView(R.id.identity_zheng_img)
    RoundRectImageView identityZhengImg;
    @BindView(R.id.identity_fan_img)
    RoundRectImageView identityFanImg;
    @BindView(R.id.identity_card_img)
    RoundRectImageView identityCardImg;
    @BindView(R.id.identity_sub_layout)
    LinearLayout identitySubLayout;
    @BindView(R.id.indentity_sub_tv)
    TextView indentitySubTv;

    /**
     * Images returned by the latest pick. choosePicture clears this list before the menu opens, so
     * element 0 read by showPickedImage belongs to the current pick.
     */
    private ArrayList<ImageEntity> selectedImages = new ArrayList<>();
    /**
     * Holds 1, 2 or 3 for the image view last tapped, and showPickedImage maps it to slot 0, 1 or
     * 2. Any other value leaves every slot untouched.
     */
    private int pickIndex;

    /**
     * Every access uses get(0), get(1) or get(2), so this list must hold exactly the three slots
     * added in initData.
     */
    private List<FormData> identityImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_identity);
    }

    @Override
    protected void initView() {
        setToolbar(toolbar);
        setTitle("身份认证", true);

        identityZhengImg.setRadius(getResources().getDimensionPixelOffset(R.dimen.x4));
        identityFanImg.setRadius(getResources().getDimensionPixelOffset(R.dimen.x4));
        identityCardImg.setRadius(getResources().getDimensionPixelOffset(R.dimen.x4));
    }

    @Override
    protected void initData() {
        // The slots are created before loadIdentityStatus because its callback writes server
        // values straight into get(0), get(1) and get(2).
        identityImages.add(new FormData());
        identityImages.add(new FormData());
        identityImages.add(new FormData());
        loadIdentityStatus();
    }

    @Override
    protected void initListener() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Request codes 20 and 9 match the two startActivityForResult calls in
            // pictureMenuListener. Each returns its images under a different extra name. Results
            // other than RESULT_OK are ignored.
            if (requestCode == 20) {
                this.selectedImages.addAll((List<ImageEntity>) data.getSerializableExtra("edited_image_list"));
                showPickedImage();
            } else if (requestCode == 9) {

                this.selectedImages.addAll((Collection<ImageEntity>) data.getSerializableExtra("myEntities"));
                showPickedImage();
            }
        }
    }

    @OnClick({R.id.identity_zheng_img, R.id.identity_fan_img, R.id.identity_card_img,
            R.id.indentity_sub_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.identity_zheng_img: {
                // For example, tapping identityFanImg stores 2 here, and the picked path later
                // lands in identityImages.get(1).
                pickIndex = 1;
                choosePicture();
                break;
            }
            case R.id.identity_fan_img: {
                pickIndex = 2;
                choosePicture();
                break;
            }
            case R.id.identity_card_img: {
                pickIndex = 3;
                choosePicture();
                break;
            }
            case R.id.indentity_sub_tv: {
                if (validateInput()) {

                    // If no slot holds a local path, every image already has a server value, so
                    // the form is submitted at once without uploading.
                    if (TextUtils.isEmpty(this.identityImages.get(0).getSecond()) && TextUtils.isEmpty(this.identityImages.get(1).getSecond()) && TextUtils.isEmpty(this.identityImages.get(2).getSecond())) {
                        submitIdentity();
                    } else {
                        for (FormData formData : identityImages) {
                            if (!TextUtils.isEmpty(formData.getSecond())) {
                                // The old server value is cleared so the completion check in
                                // uploadImage waits for this slot's new upload. For example, if
                                // only the card was re-picked, slot 2 is cleared and slots 0 and 1
                                // keep their server values.
                                formData.setThird("");
                            }
                            // Slots without a local path are passed too, but uploadImage skips
                            // them.
                            uploadImage(formData);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Checks run in a fixed order: name, ID number via IdCardUtil, slot 0, slot 1, company, slot
     * 2. The first failure shows a toast and returns false.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(identityNameEd.getText().toString())) {
            DialogUtils.showToast(this, "请输入姓名");
            return false;
        } else if (!IdCardUtil.isValidIdCard(this.identityNumberEd.getText().toString())) {
            DialogUtils.showToast(this, "请输入正确的身份证号");
            return false;
        } else if (TextUtils.isEmpty(this.identityImages.get(0).getSecond()) && TextUtils.isEmpty(this.identityImages.get(0).getThird())) {
            DialogUtils.showToast(this, "请上传身份证照片");
            return false;
        } else if (TextUtils.isEmpty(this.identityImages.get(1).getSecond()) && TextUtils.isEmpty(this.identityImages.get(1).getThird())) {
            DialogUtils.showToast(this, "请上传身份证照片");
            return false;
        } else if (TextUtils.isEmpty(this.identityCompanyEd.getText().toString())) {
            DialogUtils.showToast(this, "请输入公司名称");
            return false;
        } else if (TextUtils.isEmpty(this.identityImages.get(2).getSecond()) && TextUtils.isEmpty(this.identityImages.get(2).getThird())) {
            DialogUtils.showToast(this, "请上传名片照片");
            return false;
        }
        return true;
    }


    /**
     * Stores the first returned image path in the slot chosen by pickIndex and previews it in the
     * matching view. Only getSecond changes here; getThird keeps any earlier server value until
     * submit clears it.
     */
    private void showPickedImage() {
        switch (pickIndex) {
            case 1:
                this.identityImages.get(0).setSecond(selectedImages.get(0).getImagePath());
                GlideImageLoader2.getInstance().loadUrl(BaseApplication.getInstance(), selectedImages.get(0).getImagePath(), identityZhengImg);
                break;
            case 2:
                this.identityImages.get(1).setSecond(selectedImages.get(0).getImagePath());
                GlideImageLoader2.getInstance().loadUrl(BaseApplication.getInstance(), selectedImages.get(0).getImagePath(), identityFanImg);
                break;
            case 3:
                this.identityImages.get(2).setSecond(selectedImages.get(0).getImagePath());
                GlideImageLoader2.getInstance().loadUrl(BaseApplication.getInstance(), selectedImages.get(0).getImagePath(), identityCardImg);
                break;
        }

    }


    /**
     * Menu item 0 opens EditImageActivity and item 1 opens CustomAlbumActivity. Both return
     * through onActivityResult.
     */
    ShowToUpPictureMenu.PictureMenuListener pictureMenuListener = new ShowToUpPictureMenu.PictureMenuListener() {


        @Override
        public void onItemClick(ShowToUpPictureMenu dialog, int index) {
            switch (index) {

                case 0: {

                    Intent intent = new Intent(IdentityAcivity.this, EditImageActivity.class);
                    // With no_clip_image set, the result comes back under request code 20 as
                    // edited_image_list.
                    intent.putExtra("no_clip_image", true);
                    startActivityForResult(intent, 20);
                    break;
                }

                case 1: {

                    Intent intent = new Intent(IdentityAcivity.this, CustomAlbumActivity.class);

                    intent.putExtra("demand", 1);

                    // A trailing entry with an empty path is dropped before the list is handed to
                    // the album screen as myEntities.
                    if (selectedImages.size() > 0 && TextUtils.isEmpty(selectedImages.get(selectedImages.size() - 1).getImagePath())) {

                        selectedImages.remove(selectedImages.size() - 1);
                    }

                    intent.putExtra("myEntities", selectedImages);

                    startActivityForResult(intent, 9);

                    break;
                }

            }
        }

        @Override
        public void onDetailChecked(ShowToUpPictureMenu dialog, boolean checkedDetail) {

        }
    };

    // Runs through PermissionAspect, which asks for the listed permissions first.
    @Permission(permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, rationale = "请求拍照、存储权限", denied = "请自行开启拍照、存储权限")
    private void choosePicture() {
        // Clearing here means the next result becomes element 0, which showPickedImage relies on.
        selectedImages.clear();
        ShowToUpPictureMenu.newInstance(this, getSupportFragmentManager())
                .setListener(pictureMenuListener).show();

    }

    /*********************************************************身份证认证************************************************************/

    private void loadIdentityStatus() {

        // Fetches the status for the current user. It runs at start and again after each
        // successful submit, and it refreshes both the header and the form.
        MineRequests.getIdentityStatus(this.getUniqueId(), UserInfoUtils.getUserId(), new ApiSubscriber<BaseData<IdentityStatusInfo>>() {

            @Override
            public void postStickyData(BaseData<IdentityStatusInfo> identityStatusInfoBaseData) {
                super.postStickyData(identityStatusInfoBaseData);
                if (identityStatusInfoBaseData.isSuccess() && identityStatusInfoBaseData.getData() != null) {

                    // isAuth 1, 2 and 3 each set their own header image and text, and only 2 shows
                    // identitySubLayout. Any other value leaves the header as it was.
                    switch (identityStatusInfoBaseData.getData().getIsAuth()) {
                        case 1:
                            identityTopImg.setImageResource(R.mipmap.sa_audit_ing);
                            identityTopTv.setText("客服审核中，请耐心等待");
                            break;
                        case 2:
                            identityTopImg.setImageResource(R.mipmap.sa_audit_succeed);
                            identityTopTv.setText("恭喜您，身份认证审核通过！");
                            identitySubLayout.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            identityTopImg.setImageResource(R.mipmap.sa_audit_refused);
                            identityTopTv.setText("审核拒绝，请上传真实有效的身份证及名片");
                            break;
                    }


                    identityNameEd.setText(identityStatusInfoBaseData.getData().getRealName());
                    identityNumberEd.setText(identityStatusInfoBaseData.getData().getIdentity());
                    identityCompanyEd.setText(identityStatusInfoBaseData.getData().getCompany());
                    // The two stored images are used only when exactly two are present. Then index
                    // 0 fills slot 0 and index 1 fills slot 1.
                    if (identityStatusInfoBaseData.getData().getIdentityPics() != null && identityStatusInfoBaseData.getData().getIdentityPics().size() == 2) {

                        // The view loads the value passed through SpaceOptions.keepText, while the
                        // slot keeps the raw value, and the raw value is what submitIdentity
                        // sends.
                        GlideImageLoader2.getInstance().loadUrl(IdentityAcivity.this, SpaceOptions.keepText(identityStatusInfoBaseData.getData().getIdentityPics().get(0)), identityZhengImg);
                        identityImages.get(0).setThird(identityStatusInfoBaseData.getData().getIdentityPics().get(0));

                        GlideImageLoader2.getInstance().loadUrl(IdentityAcivity.this, SpaceOptions.keepText(identityStatusInfoBaseData.getData().getIdentityPics().get(1)), identityFanImg);
                        identityImages.get(1).setThird(identityStatusInfoBaseData.getData().getIdentityPics().get(1));
                    }

                    // A non-empty card image value fills slot 2 the same way.
                    if (!TextUtils.isEmpty(identityStatusInfoBaseData.getData().getCardPics())) {

                        GlideImageLoader2.getInstance().loadUrl(IdentityAcivity.this, SpaceOptions.keepText(identityStatusInfoBaseData.getData().getCardPics()), identityCardImg);
                        identityImages.get(2).setThird(identityStatusInfoBaseData.getData().getCardPics());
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
     * Uploads one slot's local image and stores the returned image value in that slot's getThird.
     * Each finished upload checks whether all picked slots are done, and whichever finishes last
     * triggers submitIdentity.
     */
    private void uploadImage(final FormData formData) {

        if (!TextUtils.isEmpty(formData.getSecond())) {

            // The local file at getSecond is prepared by SpaceOptions.loadUploadPictures with the
            // arguments 1024 and 1024, and the request is enqueued asynchronously.
            PictureApiClient.uploadPictures(SpaceOptions.loadUploadPictures(formData.getSecond(), 1024, 1024)).enqueue(new Callback<PictureInfo>() {
                @Override
                public void onResponse(Call<PictureInfo> call, Response<PictureInfo> response) {
                    // Only a non-null body with status 1 counts as success. Anything else, or a
                    // network failure, shows a retry toast and leaves the slot's getThird empty,
                    // so no submit follows.
                    if (response.body() != null && response.body().getStatus() == 1) {
                        formData.setThird(response.body().getData().getImage());
                        boolean isAllFinish = true;
                        for (FormData formData : identityImages) {

                            // A slot is still pending when it has a local path but no server value
                            // yet. For example, with slots 0 and 2 uploading, the first reply sees
                            // the other still empty and waits, and the second reply submits.
                            if (!TextUtils.isEmpty(formData.getSecond()) && TextUtils.isEmpty(formData.getThird())) {

                                isAllFinish = false;
                                break;
                            }
                        }
                        if (isAllFinish) {
                            submitIdentity();
                        }
                    } else {
                        DialogUtils.showToast(IdentityAcivity.this, "图片上传失败，请重试");
                    }
                }

                @Override
                public void onFailure(Call<PictureInfo> call, Throwable t) {
                    DialogUtils.showToast(IdentityAcivity.this, "图片上传失败，请重试");
                }
            });
        }
    }

    /**
     * Sends the form fields and the three slots' server values. It runs either straight from the
     * submit click or after the last upload finishes.
     */
    private void submitIdentity() {
        Map<String, String> params = new HashMap<>();
        params.put("real_name", identityNameEd.getText().toString());
        params.put("identity", identityNumberEd.getText().toString());
        params.put("company", identityCompanyEd.getText().toString());
        // The values from slots 0 and 1 are joined with a comma, slot 0 first.
        params.put("identity_pics", this.identityImages.get(0).getThird() + "," + this.identityImages.get(1).getThird());
        // An empty card value is sent as an empty string.
        params.put("card_pics", TextUtils.isEmpty(this.identityImages.get(2).getThird()) ? "" : this.identityImages.get(2).getThird());

        MineRequests.addIdentity(this.getUniqueId(), params, new ApiSubscriber<BaseData>() {
            @Override
            public void postStickyData(BaseData data) {
                super.postStickyData(data);

                // On success, reloading the status refreshes the header to the new audit state. A
                // code of -1 shows the server message, and other unsuccessful codes get no toast
                // here.
                if (data.isSuccess()) {

                    DialogUtils.showToast(IdentityAcivity.this, "提交成功");
                    loadIdentityStatus();

                } else if (data.getCode() == -1) {

                    DialogUtils.showToast(IdentityAcivity.this, data.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);

            }
        });

    }

}
