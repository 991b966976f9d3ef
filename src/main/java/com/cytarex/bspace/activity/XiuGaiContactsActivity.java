/*
 * Lets the user edit an existing contact: the form is filled from a CheckContactsResult passed in
 * the intent, the company and job can be picked again, and the front and back card images can be
 * replaced from the camera or the album. Submitting runs doCheck, then sends the text fields with
 * an ApiRequest. Only if a card side was changed are the new images uploaded one at a time, each
 * next upload started from the broadcast receiver's completion callback. The success dialog's
 * button is routed back into onClick, which posts refresh events, sets RESULT_OK and finishes. The
 * receiver is registered in onCreate and unregistered in onDestroy, which also cancels every
 * Volley request tagged with TAG.
 */
package com.cytarex.bspace.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alexbbb.uploadservice.MultipartUploadRequest;
import com.alexbbb.uploadservice.UploadServiceBroadcastReceiver;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.dordator.core.utils.SystemUtils;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.param.XiuGaiContactsParam;
import com.cytarex.bspace.http.result.CheckContactsResult;
import com.cytarex.bspace.http.result.JobResult;
import com.cytarex.bspace.http.result.XiuGaiContactsResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ImageEntity;
import com.dordator.core.utils.AlbumScanner;
import com.cytarex.bspace.util.JsonUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.ShowToUpMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Description:修改联系人
 */
public class XiuGaiContactsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Serves both as the log tag and as the Volley request tag, so onDestroy can cancel the job
     * list and update requests by it.
     */
    private static final String TAG = XiuGaiContactsActivity.class.getName();
    /**
     * Compared with getRet() of the update response; any other value shows the server message
     * instead of continuing.
     */
    public static final int STATUS_SUCCESS = 1;

    @InjectView(R.id.common_back_btn_iv)
    private ImageView common_back_btn_iv;
    @InjectView(R.id.xiugai_edit_name_edit)
    private EditText xiugai_edit_name_edit;
    @InjectView(R.id.xiugai_edit_phone_edit)
    private EditText xiugai_edit_phone_edit;
    @InjectView(R.id.xiugai_edit_gongsi)
    private TextView xiugai_edit_gongsi;
    @InjectView(R.id.xiugai_edit_zhiwu)
    private TextView xiugai_edit_zhiwu;
    @InjectView(R.id.xiugai_edit_email_edit)
    private EditText xiugai_edit_email_edit;
    @InjectView(R.id.xiugai_edit_qq_edit)
    private EditText xiugai_edit_qq_edit;
    @InjectView(R.id.xiugai_edit_weixin_edit)
    private EditText xiugai_edit_weixin_edit;
    @InjectView(R.id.xiugai_edit_beizhu_edit)
    private EditText xiugai_edit_beizhu_edit;

    @InjectView(R.id.xiugai_edit_card_img)
    private NetworkImageView xiugai_edit_card_img;
    @InjectView(R.id.xiugai_edit_card_imgclose)
    private ImageView xiugai_edit_card_imgclose;
    @InjectView(R.id.xiugai_edit_card_img2)
    private NetworkImageView xiugai_edit_card_img2;
    @InjectView(R.id.xiugai_edit_close_fan)
    private ImageView xiugai_edit_close_fan;
    @InjectView(R.id.xiugai_edit_card)
    private TextView xiugai_edit_card;        //名片正面提示
    @InjectView(R.id.xiugai_edit_card2)
    private TextView xiugai_edit_card2;        //名片反面提示
    @InjectView(R.id.btn_submit)
    private TextView btn_submit;

    private AlertDialog dialog_dismiss;
    /**
     * companyId and jobId start from the passed contact and are overwritten by the company picker
     * result and the job menu; doCheck treats zero as nothing chosen. contactId is sent as id in
     * the update and as ctid in each image upload.
     */
    private int companyId, jobId, contactId;
    private int editFlags;
    private String username = null;
    private String tele = null;
    private String wechat = null;
    private String qq = null;
    private String email = null;
    private String introduction = null;
    private String companyname = null;
    private String jobname = null;
    /**
     * Server paths of the current card images, used both to build the display URL and as the path
     * of the initial entity for each side.
     */
    private String imgA = null;
    private String imgB = null;
    private ArrayList<JobResult.SelectJob> jobList;
    /**
     * Each list holds the entities for one card side. It starts with one entity for the existing
     * server image, so doCheck passes without picking again; the close buttons empty it.
     */
    private ArrayList<ImageEntity> myFrontEntities = new ArrayList<ImageEntity>();
    private ArrayList<ImageEntity> myBackEntities = new ArrayList<>();
    private boolean frontChanged = false;    //是否更换了名片正面图片
    private boolean backChanged = false;     //是否更换了名片反面图片
    /**
     * Set by whichever card image was tapped before the menu opens; it chooses the album request
     * code and decides which side a camera result is applied to.
     */
    private boolean isFront = true;
    /**
     * Name of the card side chosen in the last menu, copied onto album entities and later sent as
     * the file's parameter name in the upload.
     */
    private String clickImageName = "";
    /**
     * Filled from a successful update response and added to each image upload request.
     */
    private String followupid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiu_gai_contacts);
        //注册上传广播
        uploadReceiver.register(this);
        initData();
    }

    private void initData() {
        // The caller must put a CheckContactsResult under "data"; the id, eid and job strings go
        // through Integer.parseInt, which throws NumberFormatException unless each is a decimal
        // integer.
        CheckContactsResult checkContactsresult = (CheckContactsResult) getIntent().getSerializableExtra("data");
        CheckContactsResult.CheckContactsresult checkContactsresults = checkContactsresult.getBody();
        contactId = Integer.parseInt(checkContactsresults.getId());
        username = checkContactsresults.getUsername();
        companyId = Integer.parseInt(checkContactsresults.getEid());
        tele = checkContactsresults.getTele();
        jobId = Integer.parseInt(checkContactsresults.getJob());
        wechat = checkContactsresults.getWechat();
        qq = checkContactsresults.getQq();
        email = checkContactsresults.getEmail();
        introduction = checkContactsresults.getIntroduction();
        companyname = checkContactsresults.getCompanyname();
        jobname = checkContactsresults.getJobname();
        imgA = checkContactsresults.getImgA();
        imgB = checkContactsresults.getImgB();


        xiugai_edit_name_edit.setText(username);
        xiugai_edit_phone_edit.setText(tele);
        xiugai_edit_gongsi.setText(companyname);
        xiugai_edit_zhiwu.setText(jobname);
        xiugai_edit_email_edit.setText(email);
        xiugai_edit_qq_edit.setText(qq);
        xiugai_edit_weixin_edit.setText(wechat);
        xiugai_edit_beizhu_edit.setText(introduction);
        //加载名片
        ImageLoader imageLoader = RequestManager.getInstance().getImageLoader();
        // Both close buttons are made visible because each side starts with the server image in
        // place.
        xiugai_edit_card_img.setImageUrl(KeyboardUtils.getImageUrl(imgA), imageLoader);
        xiugai_edit_card_imgclose.setVisibility(View.VISIBLE);
        xiugai_edit_card_img2.setImageUrl(KeyboardUtils.getImageUrl(imgB), imageLoader);
        xiugai_edit_close_fan.setVisibility(View.VISIBLE);
        // Entities are tagged "imgA" and "imgB", the same names camera results use, and they keep
        // the server path until a new image replaces them.
        ImageEntity entityf = new ImageEntity();
        entityf.setClickImageName("imgA");
        entityf.setImagePath(imgA);
        myFrontEntities.add(entityf);
        ImageEntity entityb = new ImageEntity();
        entityb.setClickImageName("imgB");
        entityb.setImagePath(imgB);
        myBackEntities.add(entityb);
        //监听操作
        common_back_btn_iv.setOnClickListener(new DebouncedClickListener(this));
        btn_submit.setOnClickListener(new DebouncedClickListener(this));
        xiugai_edit_gongsi.setOnClickListener(this);
        xiugai_edit_zhiwu.setOnClickListener(this);
        xiugai_edit_card_img.setOnClickListener(this);
        xiugai_edit_card_img2.setOnClickListener(this);
        xiugai_edit_card_imgclose.setOnClickListener(this);
        xiugai_edit_close_fan.setOnClickListener(this);
        xiugai_edit_card.setOnClickListener(this);
        xiugai_edit_card2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the form views and also the dismiss button of the success dialog, whose listener
        // is set to this activity.
        switch (v.getId()) {
            case R.id.common_back_btn_iv://返回
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.btn_submit:
                if (doCheck()) {
                    sendToService();
                }
                break;
            case R.id.xiugai_edit_gongsi:
                Intent intent1 = new Intent(this, SearchCompanyActivity.class);
                // Request code 100 is matched in onActivityResult only together with result code
                // 101.
                startActivityForResult(intent1, 100);
                break;
            case R.id.xiugai_edit_zhiwu:
                loadJobData();
                break;
            case R.id.xiugai_edit_card:
                Intent intent2 = new Intent(this, TextDialogActivity.class);
                intent2.putExtra("hintType", 3);
                startActivity(intent2);
                break;
            case R.id.xiugai_edit_card_img:
                // frontChanged turns on only once an image is returned for this side. It makes
                // sendToService take the upload path.
                isFront = true;
                pickImage("imgA");
                break;
            case R.id.xiugai_edit_card_imgclose:
                // Emptying the list makes doCheck reject submission until a new image is picked
                // for this side; frontChanged is left as it was.
                xiugai_edit_card_img.setImageResource(R.mipmap.add);
                xiugai_edit_card_imgclose.setVisibility(View.GONE);
                myFrontEntities.clear();
                break;
            case R.id.xiugai_edit_card2:
                Intent intent3 = new Intent(this, TextDialogActivity.class);
                intent3.putExtra("hintType", 4);
                startActivity(intent3);
                break;
            case R.id.xiugai_edit_card_img2:
                isFront = false;
                pickImage("imgB");
                break;
            case R.id.xiugai_edit_close_fan:
                xiugai_edit_card_img2.setImageResource(R.mipmap.add);
                xiugai_edit_close_fan.setVisibility(View.GONE);
                myBackEntities.clear();
                break;
            // Reached from the button of the success dialog built in sendToService or
            // showSuccessDialog.
            case R.id.dialog_dismiss:
                dialog_dismiss.cancel();
                Intent intent = new Intent();
                intent.putExtra("success", true);
                Events.ScrollEvent scrollEvent = new Events.ScrollEvent(true);
                //发送刷新联系人的消息
                EventBus.getDefault().post(scrollEvent);
                Events.RefreshEvent refreshEvent = new Events.RefreshEvent(true);
                EventBus.getDefault().post(refreshEvent);
                KeyboardUtils.hideKeyboard(this);
                // The caller receives RESULT_OK with a boolean "success" extra set to true; the
                // two posted events let other screens reload.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Opens the camera/album menu; the name given here is stored only once a menu item is chosen.
     */
    public void pickImage(String clickImageName) {
        showPickMenu(clickImageName);
    }

    /**
     * 显示选择菜单
     */
    public void showPickMenu(final String clickImageName) {
        String[] menu = new String[]{"拍照", "从相册选择", "取消"};
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle("选择功能")
                .setItems(menu)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onItemClick(ShowToUpMenu showToUpMenu, int position) {
                        Intent intent = null;
                        // Stored for every item, including cancel at position 2, so a later album
                        // result is tagged with the side named here.
                        XiuGaiContactsActivity.this.clickImageName = clickImageName;
                        switch (position) {
                            case 0:
                                // The camera path uses request code 21 for both sides;
                                // onActivityResult uses isFront to decide which side the images
                                // belong to.
                                intent = new Intent(XiuGaiContactsActivity.this, EditImageActivity.class);
                                intent.putExtra("no_clip_image", true);
                                startActivityForResult(intent, 21);
                                break;
                            case 1:
                                intent = new Intent(XiuGaiContactsActivity.this, CustomAlbumActivity.class);
                                intent.putExtra("demand", 1);
                                // Album results use separate request codes, 25 for front and 26
                                // for back, so each branch in onActivityResult updates one side.
                                if (isFront) {
                                    startActivityForResult(intent, 25);
                                } else {
                                    startActivityForResult(intent, 26);
                                }
                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    public void onDismiss(ShowToUpMenu showToUpMenu, boolean isOutSide) {
                        // Closing the menu without a choice resets the name to null.
                        if (isOutSide) {
                            XiuGaiContactsActivity.this.clickImageName = null;
                        }
                    }
                }).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A company pick returns its id as a string and its name; the id is parsed into companyId,
        // which doCheck and sendToService read.
        if ((resultCode == 101) && (requestCode == 100)) {
            Bundle bundle = data.getExtras();
            companyId = Integer.parseInt(bundle.getString("id"));//选择完企业后获得企业ID
            String result = bundle.getString("companyname");
            xiugai_edit_gongsi.setText(result);
        } else if (requestCode == 25 && resultCode == RESULT_OK) {
            // An album result replaces the side's list with the returned one. If the extra is
            // missing the field becomes null and the method returns, and doCheck's null check then
            // blocks submission.
            if (myFrontEntities != null && myFrontEntities.size() > 0)
                myFrontEntities.remove(0);
            myFrontEntities = (ArrayList<ImageEntity>) data.getSerializableExtra("myEntities");
            if (myFrontEntities == null)
                return;
            frontChanged = true;
            // An empty returned list shows the add placeholder and hides the close button, while
            // frontChanged stays true.
            if (myFrontEntities.size() > 0) {
                //显示第一张图
                ImageEntity imageEntity = myFrontEntities.get(0);
                imageEntity.setClickImageName(clickImageName);
                // Only a 100 by 100 thumbnail is decoded for display; the full image path is kept
                // for the upload.
                Bitmap thumbnailBitmap = AlbumScanner.decodeBitmap(imageEntity.getImagePath()
                        , 100, 100);

                xiugai_edit_card_img.setImageBitmap(thumbnailBitmap);
                xiugai_edit_card_imgclose.setVisibility(View.VISIBLE);
            } else {
                xiugai_edit_card_img.setImageResource(R.mipmap.add);
                xiugai_edit_card_imgclose.setVisibility(View.GONE);
            }
        } else if (requestCode == 26 && resultCode == RESULT_OK) {
            if (myBackEntities != null && myBackEntities.size() > 0)
                myBackEntities.remove(0);
            myBackEntities = (ArrayList<ImageEntity>) data.getSerializableExtra("myEntities");
            if (myBackEntities == null)
                return;
            backChanged = true;
            if (myBackEntities.size() > 0) {
                //显示第一张图
                ImageEntity imageEntity = myBackEntities.get(0);
                imageEntity.setClickImageName(clickImageName);
                Bitmap thumbnailBitmap = AlbumScanner.decodeBitmap(imageEntity.getImagePath()
                        , 100, 100);

                xiugai_edit_card_img2.setImageBitmap(thumbnailBitmap);
                xiugai_edit_close_fan.setVisibility(View.VISIBLE);
            } else {
                xiugai_edit_card_img2.setImageResource(R.mipmap.add);
                xiugai_edit_close_fan.setVisibility(View.GONE);
            }
        } else if (requestCode == 21 && resultCode == RESULT_OK) {
            // Unlike the album results, camera results are added to the images already picked. Every
            // returned image is tagged for the side chosen through isFront, and the last one
            // becomes the visible thumbnail.
            List<ImageEntity> imageEntities = (List<ImageEntity>) data.getSerializableExtra("edited_image_list");
            if (isFront) {
                if (imageEntities != null) {
                    for (ImageEntity imageEntity : imageEntities) {
                        ImageEntity entity = new ImageEntity();
                        entity.setImagePath(imageEntity.getImagePath());
                        entity.setClickImageName("imgA");

                        Bitmap thumbnailBitmap = AlbumScanner.decodeBitmap(entity.getImagePath()
                                , 100, 100);
                        xiugai_edit_card_img.setImageBitmap(thumbnailBitmap);
                        xiugai_edit_card_imgclose.setVisibility(View.VISIBLE);
                        // The first camera result on a side replaces the list, and later ones
                        // append. Example: the list holds the server entity and frontChanged is
                        // false; a result with two images leaves two entities, and a further
                        // result with one image makes three.
                        if (myFrontEntities == null || !frontChanged)
                            myFrontEntities = new ArrayList<ImageEntity>();
                        frontChanged = true;
                        myFrontEntities.add(entity);
                    }
                }
            } else {
                if (imageEntities != null) {
                    for (ImageEntity imageEntity : imageEntities) {
                        ImageEntity entity = new ImageEntity();
                        entity.setImagePath(imageEntity.getImagePath());
                        entity.setClickImageName("imgB");

                        Bitmap thumbnailBitmap = AlbumScanner.decodeBitmap(entity.getImagePath()
                                , 100, 100);
                        xiugai_edit_card_img2.setImageBitmap(thumbnailBitmap);
                        xiugai_edit_close_fan.setVisibility(View.VISIBLE);
                        if (myBackEntities == null || !backChanged)
                            myBackEntities = new ArrayList<ImageEntity>();
                        backChanged = true;
                        myBackEntities.add(entity);
                    }
                }
            }
        }
    }

    private void loadJobData() {
        // The job list request sends only the base parameters.
        BaseParam param = new BaseParam();
        // The loading view is closed in both the success and the error listener.
        showLoading(false);
        ApiRequest<JobResult> request = new ApiRequest<JobResult>(ApiUrls.postListUrl, param, JobResult.class, null,
                new Response.Listener<JobResult>() {
                    @Override
                    public void onResponse(JobResult jobResult) {
                        dismissLoading();
                        if (null != jobResult) {
                            if (jobResult.getBody() != null) {
                                try {
                                    //成功获取职务数据
                                    jobList = jobResult.getBody();
                                    List<String> list = new ArrayList<String>();
                                    List<String> ids = new ArrayList<String>();
                                    for (JobResult.SelectJob jobBody : jobList) {
                                        list.add(jobBody.getJobName());
                                        ids.add(jobBody.getId());
                                    }
                                    //显示联系人职务
                                    final String[] arrays = list.toArray(new String[jobList.size()]);
                                    final String[] arraysId = ids.toArray(new String[jobList.size()]);

                                    // Passing true makes the job menu cancelable by touching
                                    // outside it.
                                    showSelectDialog("选择职务", xiugai_edit_zhiwu, arrays, arraysId, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                //获取职务数据失败
                                Toast.makeText(XiuGaiContactsActivity.this, jobResult.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                dismissLoading();
                // The snackbar is anchored to the notes field.
                MessageUtils.showErrorSnackbar(xiugai_edit_beizhu_edit, "网络错误,请检查网络");
                MessageUtils.logErrorWithTag(TAG, e.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 对用户的输入信息进行验证
     */
    private boolean doCheck() {
        // Checks run in order and only the first failure is shown; the name is trimmed before the
        // empty check but the phone is not.
        boolean flag = false;
        if (TextUtils.isEmpty(xiugai_edit_name_edit.getText().toString().trim())) {

            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(xiugai_edit_phone_edit.getText().toString())) {

            Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();

        } else if (!KeyboardUtils.isMobileNumber(xiugai_edit_phone_edit.getText().toString())) {

            Toast.makeText(this, "电话不符合条件", Toast.LENGTH_SHORT).show();

        } else if (companyId == 0) {

            Toast.makeText(this, "请选择企业", Toast.LENGTH_SHORT).show();

        } else if (jobId == 0) {

            Toast.makeText(this, "请选择职务", Toast.LENGTH_SHORT).show();

        } else if (myFrontEntities == null || myFrontEntities.size() <= 0) {
            Toast.makeText(this, "名片正面不能为空", Toast.LENGTH_SHORT).show();

        } else if (myBackEntities == null || myBackEntities.size() <= 0) {
            Toast.makeText(this, "名片反面不能为空", Toast.LENGTH_SHORT).show();

        } else if (!(KeyboardUtils.isEmail(xiugai_edit_email_edit.getText().toString())) && !TextUtils.isEmpty(xiugai_edit_email_edit.getText())) {
            Toast.makeText(this, "邮箱格式错误", Toast.LENGTH_SHORT).show();
        } else if (!(KeyboardUtils.isWechat(xiugai_edit_weixin_edit.getText().toString())) && !TextUtils.isEmpty(xiugai_edit_weixin_edit.getText())) {
            Toast.makeText(this, "微信格式错误", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    private void sendToService() {
        XiuGaiContactsParam requestParames = new XiuGaiContactsParam();
        // The user id comes from stored preferences and is sent as uid here and in each image
        // upload.
        String name = PreferUserUtils.getInstance(this).getUid();
        requestParames.setUsername(xiugai_edit_name_edit.getText().toString());
        requestParames.setUid(name);
        requestParames.setEid(companyId);
        requestParames.setId(contactId);
        requestParames.setTele(xiugai_edit_phone_edit.getText().toString());
        requestParames.setJob(jobId);
        requestParames.setWechat(xiugai_edit_weixin_edit.getText().toString());
        requestParames.setQq(xiugai_edit_qq_edit.getText().toString());
        requestParames.setEmail(xiugai_edit_email_edit.getText().toString());
        requestParames.setIntroduction(xiugai_edit_beizhu_edit.getText().toString());
        ApiRequest<XiuGaiContactsResult> request = new ApiRequest<XiuGaiContactsResult>(
                ApiUrls.updateContactUrl,
                requestParames, XiuGaiContactsResult.class,
                null,
                new Response.Listener<XiuGaiContactsResult>() {
                    @Override
                    public void onResponse(XiuGaiContactsResult result) {
                        int ret = result.getRet();

                        if (ret == STATUS_SUCCESS) {
                            // The follow-up id from this response is sent with every image upload,
                            // so it has to be stored before uploadPhotos runs.
                            followupid = result.getFollowupid();
                            // With neither side changed there is nothing to upload, so the success
                            // dialog opens right after the update.
                            if (!frontChanged && !backChanged) {
                                dialog_dismiss = new AlertDialog.Builder(XiuGaiContactsActivity.this).create();
                                View view = LayoutInflater.from(XiuGaiContactsActivity.this).inflate(R.layout.dialog_show_view, null);
                                dialog_dismiss.setView(view, 0, 0, 0, 0);//消除对话框和控件之间的空隙
                                Button bt = (Button) view.findViewById(R.id.dialog_dismiss);
                                TextView tv = (TextView) view.findViewById(R.id.dialog_message);
                                tv.setText("修改联系人成功!");
                                bt.setOnClickListener(XiuGaiContactsActivity.this);
                                dialog_dismiss.setCancelable(false);
                                dialog_dismiss.setCanceledOnTouchOutside(false);
                                dialog_dismiss.show();
                            } else {
                                uploadPhotos();
                            }
                        } else {
                            String msg = result.getMsg();
                            Toast.makeText(XiuGaiContactsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error is only logged; no toast is shown and no loading view was
                        // opened for this request.
                        Log.e(TAG, error.getMessage(), error);
                    }
                });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Rebuilt on each uploadPhotos call and read by onUploadResult to decide when the chain is
     * finished.
     */
    private ArrayList<ImageEntity> allPhotos = new ArrayList<>();

    //开始依次上传名片图片
    public void uploadPhotos() {
        Toast.makeText(this, "发布成功,开始上传图片...", Toast.LENGTH_SHORT).show();
        allPhotos.clear();
        // Front images are queued before back images. Example: one new front and two new back
        // images give three entries, uploaded front first.
        if (frontChanged && myFrontEntities.size() > 0) {
            for (ImageEntity entity : myFrontEntities) {
                allPhotos.add(entity);
            }
        }
        if (backChanged && myBackEntities.size() > 0) {
            for (ImageEntity entity : myBackEntities) {
                allPhotos.add(entity);
            }
        }

        if (allPhotos.size() > 0) {
            showLoading(false);
            // Restarting at zero is what lets onUploadResult count completed uploads against
            // allPhotos.size().
            uploadIndex = 0;
            uploadImage(allPhotos.get(uploadIndex));
        } else {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Index into allPhotos of the image currently uploading; onUploadResult increments it after
     * each success.
     */
    private int uploadIndex = 0;

    public void uploadImage(ImageEntity entity) {
        //压缩图片
        final String compressedImagePath = resizeImage(entity.getImagePath());

        //文字
        String text = entity.getClickImageName();
        //上传
        MultipartUploadRequest uploadRequest = new MultipartUploadRequest(this, uploadId, AppConstants.contactsUploadUrl);

        if (AppConstants.debugMode) {
            MessageUtils.logInfoWithTag(TAG, "file = " + compressedImagePath);
            MessageUtils.logInfoWithTag(TAG, AppConstants.contactsUploadUrl);
            MessageUtils.logInfoWithTag(TAG, "peopleid = " + contactId);
        }

        String uid = PreferUserUtils.getInstance(this).getUid();
        try {
            // The file is sent with the entity's name plus contact id, user id and follow-up id,
            // with up to two retries handled by the upload service.
            uploadRequest.addFileToUpload(compressedImagePath, text)
                    .addParameter("ctid", "" + contactId)
                    .addParameter("uid", uid)
                    .addParameter("followupid", followupid)
                    .setMaxRetries(2)
                    .startUpload();
        } catch (Exception e) {
            // A failure to start ends the chain here: the loading view closes and no further image
            // is attempted.
            dismissLoading();
            Toast.makeText(XiuGaiContactsActivity.this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    public String resizeImage(String inputFileUri) {
        //压缩图片
        String cacheImagePath = SystemUtils.getCacheDirPath((Context) this) + File.separator + "upload_files";
        // The maximum width and height come from integer resources, and the path returned by
        // saveScaledImage is what gets uploaded.
        return AlbumScanner.saveScaledImage(inputFileUri, cacheImagePath, getResources().getInteger(R.integer.auto_resize_image_max_width), getResources().getInteger(R.integer.auto_resize_image_max_height));
    }

    //上传结果处理
    //status: 1 : success , 0 : failure
    private void onUploadResult(int status) {
        // A failure stops the chain without retrying the remaining images; allPhotos and
        // uploadIndex are left as they are.
        if (status == 0) {
            dismissLoading();
            //上传失败
            Toast.makeText(XiuGaiContactsActivity.this, "传输图片失败，请重新上传", Toast.LENGTH_SHORT).show();
        } else {
            //上传成功，上传下一张
            uploadIndex++;
            // Example: with three queued images, the third success raises uploadIndex to 3, equal
            // to the size, so the dialog opens instead of another upload.
            if (uploadIndex == allPhotos.size()) {//全部上传成功
                showSuccessDialog();
            } else {
                uploadImage(allPhotos.get(uploadIndex));
            }

        }
    }

    /**
     * Builds the same non-cancelable dialog as the no-image path in sendToService, so both paths
     * finish through onClick.
     */
    private void showSuccessDialog() {
        dismissLoading();
        //上传成功
        Toast.makeText(XiuGaiContactsActivity.this, "传输图片成功", Toast.LENGTH_SHORT).show();
        dialog_dismiss = new AlertDialog.Builder(XiuGaiContactsActivity.this).create();
        View view = LayoutInflater.from(XiuGaiContactsActivity.this).inflate(R.layout.dialog_show_view, null);
        dialog_dismiss.setView(view, 0, 0, 0, 0);//消除对话框和控件之间的空隙
        Button bt = (Button) view.findViewById(R.id.dialog_dismiss);
        TextView tv = (TextView) view.findViewById(R.id.dialog_message);
        tv.setText("修改联系人成功!");
        bt.setOnClickListener(XiuGaiContactsActivity.this);
        dialog_dismiss.setCancelable(false);
        dialog_dismiss.setCanceledOnTouchOutside(false);
        dialog_dismiss.show();
    }

    private final String uploadId = UUID.randomUUID().toString();
    /**
     * Callbacks arrive after each upload ends: onError reports failure, and onCompleted parses the
     * JSON body as a BaseResult.
     */
    private final UploadServiceBroadcastReceiver uploadReceiver =
            new UploadServiceBroadcastReceiver() {
                @Override
                public void onError(String uploadId, Exception exception) {
                    MessageUtils.logInfoWithTag(TAG, exception.getLocalizedMessage());
                    onUploadResult(0);//上传失败
                }

                @Override
                public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
                    MessageUtils.logInfoWithTag(TAG, "响应代码:" + serverResponseCode + " ,响应信息: " + serverResponseMessage);
                    // Only ret equal to 1 advances the chain; any other value shows the server
                    // message.
                    BaseResult baseResult = JsonUtils.fromJson(serverResponseMessage, BaseResult.class);
                    // A successful upload moves on to the next photo, and the success dialog
                    // opens once the last queued photo is done.
                    if (baseResult.getRet() == 1) { //上传成功
                        onUploadResult(1);
                    } else {
                        Toast.makeText(XiuGaiContactsActivity.this, baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

            };
    //jobName存职务名称     jobId存职务ID     jsonItemKey显示选中的职务
    public void showSelectDialog(String itemTitle, final TextView jsonItemKey, final String[] jobName, final String[] jobId, final boolean isSingleSelection) {
        ShowToUpMenu.createBuilder(this, getSupportFragmentManager())
                .setTitle(itemTitle)
                .setItems(jobName)
                .setCancelableOnTouchOutside(isSingleSelection)
                .setListener(new ShowToUpMenu.MenuItemListener() {
                    @Override
                    public void onItemClick(ShowToUpMenu menu, int position) {
                        jsonItemKey.setText(jobName[position]);
                        // The tag holds the 1-based position as a string, for example "1" for the
                        // first item, while jobId takes the server id at the same index.
                        jsonItemKey.setTag(position + 1 + "");
                        XiuGaiContactsActivity.this.jobId = Integer.parseInt(jobId[position]);
                    }

                    @Override
                    public void onDismiss(ShowToUpMenu menu, boolean isOutSide) {
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate so no upload callback reaches a
        // destroyed activity.
        uploadReceiver.unregister(this);
        //取消联网请求
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
