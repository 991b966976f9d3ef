/*
 * Service layer for draft spaces that forwards lookups, inserts and updates to the three singleton
 * DAOs for the space record, its photos and its floor-plan photos, all keyed by the temporary
 * space id temp_kjid. The multi-table operations run inside a transaction on the handle returned
 * by one DAO's getDb. That transaction is marked successful only if every step returns normally,
 * and exceptions are swallowed after logging. The Context given to the constructor is passed to
 * every getInstance call, but it only matters for whichever call first creates a DAO.
 */
package com.cytarex.bspace.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cytarex.bspace.entity.SpaceDoorPicInfo;
import com.cytarex.bspace.entity.SpaceInfo;
import com.cytarex.bspace.entity.SpacePicInfo;
import com.cytarex.bspace.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class SpaceInfoBiz {

    private static final String TAG = "SpaceInfoBiz";
    private Context mContext;

    public SpaceInfoBiz(Context context) {
        mContext = context;
    }

    /**
     * 通过临时空间id查询草稿空间信息
     *
     * @param temp_kjid 临时空间id
     */
    public List<SpaceInfo> findSpaceInfoById(String temp_kjid) {
        return SpaceInfoDao.getInstance(mContext).findSpaceInfoById(temp_kjid, SpaceInfo.class);
    }

    /**
     * 通过临时空间id查询草稿空间照片
     *
     * @param temp_kjid 临时空间id
     */
    public List<SpacePicInfo> findSpacePicInfoById(String temp_kjid) {
        return SpacePicInfoDao.getInstance(mContext).findSpacePicInfoById(temp_kjid, SpacePicInfo.class);
    }

    /**
     * 通过临时空间id查询草稿空间户型照片
     *
     * @param temp_kjid 临时空间id
     */
    public List<SpaceDoorPicInfo> findSpaceDoorPicInfoById(String temp_kjid) {
        return SpaceDoorPicInfoDao.getInstance(mContext).findSpaceDoorPicInfoById(temp_kjid, SpaceDoorPicInfo.class);
    }

    /**
     * 保存空间数据
     */
    public void saveSpaceInfo(SpaceInfo spaceInfo) {
        // Inserts without first checking for an existing row with the same temp_kjid;
        // updateSpaceInfo is the path that overwrites an existing draft.
        SpaceInfoDao.getInstance(mContext).insert(spaceInfo);
        MessageUtils.logInfoWithTag(TAG, "保存 草稿空间 临时空间id " + spaceInfo.getTemp_kjid() + "成功");
    }

    /**
     * 更新空间数据
     */
    public void updateSpaceInfo(SpaceInfo spaceInfo) {
        // Overwrites every row whose temp_kjid equals the entity's own, using the values built
        // from the entity.
        SpaceInfoDao.getInstance(mContext).updateSpaceInfoById(spaceInfo, spaceInfo.getTemp_kjid());
        MessageUtils.logInfoWithTag(TAG, "更新 草稿空间 临时空间id " + spaceInfo.getTemp_kjid() + "成功");
    }

    /**
     * 删除空间信息（草稿空间 、空间照片 、空间户型照片）
     */
    public void deleteSpaceInfo(String temp_kjid) {
        // Floor-plan photos, then photos, then the space record are deleted in turn. All three
        // must finish without throwing for setTransactionSuccessful to run; otherwise
        // endTransaction in finally leaves the transaction on this handle unmarked and it is
        // rolled back.
        SQLiteDatabase db = SpaceInfoDao.getInstance(mContext).getDb();
        db.beginTransaction();
        try {
            SpaceDoorPicInfoDao.getInstance(mContext).deleteSpaceDoorPicInfoById(temp_kjid, SpaceDoorPicInfo.class);
            SpacePicInfoDao.getInstance(mContext).deleteSpacePicInfoById(temp_kjid, SpacePicInfo.class);
            SpaceInfoDao.getInstance(mContext).deleteSpaceInfoById(temp_kjid, SpaceInfo.class);
            db.setTransactionSuccessful();
            MessageUtils.logInfoWithTag(TAG, "删除 草稿空间及其照片 和户型照片 临时空间id " + temp_kjid + "成功");
        } catch (Exception e) {
            MessageUtils.logInfoWithTag(TAG, "删除 草稿空间及其照片 和户型照片 临时空间id " + temp_kjid + "失败");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存草稿空间照片
     */
    public void saveSpacePicInfo(ArrayList<SpacePicInfo> spacePicInfos) {
        SpacePicInfoDao.getInstance(mContext).batchInserts(spacePicInfos);
        // Because of get(0), an empty list throws IndexOutOfBoundsException here, after
        // batchInserts has already run; only the first item's id is logged.
        MessageUtils.logInfoWithTag(TAG, "保存 草稿空间照片 " + spacePicInfos.get(0).getId() + "成功");
    }

    /**
     * 保存草稿空间户型照片
     */
    public void saveSpaceDoorPicInfo(ArrayList<SpaceDoorPicInfo> spaceDoorPicInfos) {
        SpaceDoorPicInfoDao.getInstance(mContext).batchInserts(spaceDoorPicInfos);
        MessageUtils.logInfoWithTag(TAG, "保存 草稿空间户型照片 " + spaceDoorPicInfos.get(0).getId() + "成功");
    }

    /**
     * 更新草稿空间照片
     */
    public void updateSpacePicInfo(ArrayList<SpacePicInfo> spacePicInfos) {
        // Replaces the whole photo set for one space. The temp_kjid of the first item decides
        // which rows are deleted, so every item should carry that same id. An empty list throws
        // before the transaction starts.
        String temp_kjid = spacePicInfos.get(0).getTemp_kjid();
        SQLiteDatabase db = SpacePicInfoDao.getInstance(mContext).getDb();
        db.beginTransaction();
        try {
            // Deleting first and then reinserting each item inside the transaction opened above
            // means a throw during an insert skips setTransactionSuccessful, so the transaction is
            // not committed.
            SpacePicInfoDao.getInstance(mContext).deleteSpacePicInfoById(temp_kjid, SpacePicInfo.class);

            for (SpacePicInfo spacePicInfo : spacePicInfos) {
                SpacePicInfoDao.getInstance(mContext).insert(spacePicInfo);
            }
            db.setTransactionSuccessful();
            MessageUtils.logInfoWithTag(TAG, "先删除后更新 草稿空间照片 " + temp_kjid + "成功");
        } catch (Exception e) {
            MessageUtils.logInfoWithTag(TAG, "删除 草稿空间照片 " + temp_kjid + "失败");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 更新草稿空间户型照片
     */
    public void updateSpaceDoorPicInfo(ArrayList<SpaceDoorPicInfo> spaceDoorPicInfos) {
        // Uses the same delete-then-reinsert pattern as updateSpacePicInfo, applied to floor-plan
        // photos keyed by the first item's temp_kjid.
        String temp_kjid = spaceDoorPicInfos.get(0).getTemp_kjid();
        SQLiteDatabase db = SpaceDoorPicInfoDao.getInstance(mContext).getDb();
        db.beginTransaction();
        try {
            SpaceDoorPicInfoDao.getInstance(mContext).deleteSpaceDoorPicInfoById(temp_kjid, SpaceDoorPicInfo.class);
            for (SpaceDoorPicInfo spaceDoorPicInfo : spaceDoorPicInfos) {
                SpaceDoorPicInfoDao.getInstance(mContext).insert(spaceDoorPicInfo);
            }
            db.setTransactionSuccessful();
            MessageUtils.logInfoWithTag(TAG, "先删除后更新 草稿空间照片 " + temp_kjid + "成功");
        } catch (Exception e) {
            MessageUtils.logInfoWithTag(TAG, "删除 草稿空间照片 " + temp_kjid + "失败");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 删除草稿空间照片
     */
    public void deleteSpacePicInfo(String temp_kjid) {
        SpacePicInfoDao.getInstance(mContext).deleteSpacePicInfoById(temp_kjid, SpacePicInfo.class);
    }

    /**
     * 删除草稿空间户型照片
     */
    public void deleteSpaceDoorPicInfo(String temp_kjid) {
        SpaceDoorPicInfoDao.getInstance(mContext).deleteSpaceDoorPicInfoById(temp_kjid, SpaceDoorPicInfo.class);
    }

    /**
     * 查询草稿空间信息列表
     */
    public List<SpaceInfo> querySpaceInfo(String uid) {
        return SpaceInfoDao.getInstance(mContext).querySpaceInfo(uid, SpaceInfo.class);
    }

}
