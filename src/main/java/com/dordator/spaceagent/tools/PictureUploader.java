/*
 * Uploads the images a user added, compresses each one, sends them asynchronously and reports the
 * combined add and cancel flags to one callback. uploadAll works only on entries with type id 0:
 * it resets their upload state, turns cancelled entries straight into flags, and starts one
 * uploadPicture per added entry. Each response writes state 1 or 2 back into the shared entry list
 * through markStatus, then calls onUploadFinished. onUploadFinished reads the overall state
 * through checkUploadStatus and fires onComplete at most once per uploadAll, with flags ordered by
 * collectResults. setCallback must run before uploadAll, or results are dropped.
 */
package com.dordator.spaceagent.tools;

import android.content.Context;

import com.dordator.core.log.Logger;
import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.ImageEntity;
import com.dordator.core.datamodel.ImageFlag;
import com.dordator.core.utils.AlbumScanner;
import com.dordator.core.utils.SystemUtils;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelb.api.picture.ImageMultipartBuilder;
import com.dordator.modelb.api.picture.PictureApiClient;
import com.dordator.modelb.api.picture.pojo.PictureInfo;

import java.io.File;
import java.util.Vector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PictureUploader {

    boolean uploadFailed = false;
    private UploadCallback callback;
    /**
     * Guards onComplete so it fires at most once per batch; it is cleared at the start of each
     * uploadAll and set on the first all-succeeded check.
     */
    boolean callbackSent = false;

    public void setCallback(UploadCallback callback){
        this.callback = callback;
    }

    /**
     * onFailure is called once for every failed upload, so a batch with several failures can call
     * it several times.
     */
    public interface UploadCallback{
        void onComplete(Vector<ImageFlag> imageFlags);
        void onFailure();
    }

    Context context;

    public PictureUploader(Context context){
        this.context = context;
    }


    public void uploadAll(Vector<ImageEntity> data){
        Vector<ImageFlag> imageFlags = new Vector<>();

        Vector<ImageEntity> uploadFiles = new Vector<>();

        // Resetting the state first keeps results from an earlier batch on the same entries from
        // counting as success or failure in checkUploadStatus.
        for (ImageEntity imageEntity : data) {
            if (imageEntity.getTypeId() == 0) {
                imageEntity.setUploadState(0);            //重置为未上传
            }
        }

        callbackSent = false;

        for (int i = 0; i < data.size(); i++) {
            ImageEntity imageEntity = data.get(i);
            if(imageEntity.getTypeId() == 0){
                if (imageEntity.getFlag().equals(ImageFlag.FLAG_ADD)){
                    uploadFiles.add(imageEntity);
                }else if(imageEntity.getFlag().equals(ImageFlag.FLAG_CANCEL)){
                    // Cancel flags store the image path as both image and mark, and they are
                    // complete at once without any network call.
                    imageFlags.add(new ImageFlag(imageEntity.getImageId(),
                            ImageFlag.FLAG_CANCEL,imageEntity.getImagePath(),imageEntity.getImagePath()));
                }
            }
        }


        // With nothing to upload, the callback gets only the cancel flags, synchronously, and
        // onUploadFinished is never reached.
        if (uploadFiles != null && uploadFiles.size() > 0) {
            for (int i = 0; i < uploadFiles.size(); i++) {
                // All uploads start together and may finish in any order; imageFlags and the entry
                // list are shared by every response, which is why a synchronized Vector is used.
                uploadPicture(imageFlags,uploadFiles,uploadFiles.get(i).getImagePath());
            }
        }else{
            if (callback != null){
                callback.onComplete(imageFlags);
            }
        }

    }

    /**
     * Compresses the file into the upload_files cache folder within 1024 by 1024, then uploads the
     * compressed file with the original path passed as the mark. The original path, not the
     * compressed one, is the key that markStatus and collectResults match on.
     */
    public void uploadPicture(Vector<ImageFlag> imageFlags,Vector<ImageEntity> data,String path){

        //压缩
        String compressPath = AlbumScanner.compressImage(path,
                SystemUtils.getCacheDirPath(BaseApplication.getInstance()) + File.separator + "upload_files",1024,1024);

        Call<PictureInfo> call = PictureApiClient.uploadImage(ImageMultipartBuilder.buildImagePartsWithMark(compressPath,path));
        call.enqueue(new Callback<PictureInfo>() {
            @Override
            public void onResponse(Call<PictureInfo> call, Response<PictureInfo> response) {
                // Success needs a body with status 1; the returned image and mark become an add
                // flag whose mark collectResults later matches against entry paths.
                if (response.body() != null && response.body().getStatus() == 1){
                        PictureInfo.DataEntity dataEntity = response.body().getData();
                        imageFlags.add(new ImageFlag(0L,ImageFlag.FLAG_ADD,dataEntity.getImage(),dataEntity.getMark()));

                        markStatus(data, path, 1);
                        onUploadFinished(data,imageFlags);
                }else{
                    markStatus(data, path, 2);
                    onUploadFinished(data,imageFlags);

                    if (callback != null){
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(Call<PictureInfo> call, Throwable t) {
                markStatus(data, path, 2);
                onUploadFinished(data,imageFlags);

                Logger.logError(t);

                if (callback != null){
                    callback.onFailure();
                }

            }
        });

    }

    /**
     * Every type-0 entry whose path equals the given one gets the state, so entries sharing a path
     * always share one result.
     */
    private void markStatus(Vector<ImageEntity> data, String path, int state) {
        for (ImageEntity imageEntity : data) {
            if(imageEntity.getTypeId() == 0){
                if (imageEntity.getImagePath().equals(path)) {
                    imageEntity.setUploadState(state);
                }
            }
        }
    }

    /**
     * Runs after every single response, so it sees partial progress until the last upload reports.
     */
    private void onUploadFinished(Vector<ImageEntity> data,Vector<ImageFlag> imageFlags){
        int status = checkUploadStatus(data);

        if(status == 0){
            //仍有未执行上传的
        }else if(status == 2){
            //有上传失败的
            uploadFailed = true;

            if(!uploadFailed){
                DialogUtils.showToast(context, "上传图片失败");
            }

        }else{
            //全部执行上传，且结果都成功
            if(!callbackSent){
                callbackSent = true;
                if (callback != null){
                    callback.onComplete(collectResults(data,imageFlags));
                }
            }
        }
    }


    /**
     * Scans type-0 entries in list order and returns on the first entry that is not successful, so
     * its answer depends on order. States [1,2,0] give 2, [1,0,2] give 0, [1,1] give 1. A list
     * with no type-0 entries gives 0.
     */
    private int checkUploadStatus(Vector<ImageEntity> data) {
        int status = 0;
        for (ImageEntity datum : data) {
            if(datum.getTypeId() == 0){
                if (datum.getUploadState() == 1) {      //成功
                    status = 1;
                } else if (datum.getUploadState() == 2) {   //执行了，但失败
                    return 2;
                } else {      //未执行
                    return 0;
                }
            }
        }

        return status;       //有成功的则全部成功，否则为0
    }


    /**
     * Builds the reported list: every cancel flag first, then, in entry order rather than response
     * order, the first flag whose mark equals each entry's path. Entries with no matching flag add
     * nothing.
     */
    private Vector<ImageFlag> collectResults(Vector<ImageEntity> data,Vector<ImageFlag> imageFlags){
        Vector<ImageFlag> list = new Vector<>();

        for (ImageFlag imageFlag : imageFlags) {
            if (imageFlag.getFlag().equals(ImageFlag.FLAG_CANCEL)){
                list.add(imageFlag);
            }
        }

        for (ImageEntity datum : data) {
            for (ImageFlag imageFlag : imageFlags) {
                if (datum.getImagePath().equals(imageFlag.getMark())){
                    list.add(imageFlag);
                    break;
                }
            }
        }

        return list;
    }

}
