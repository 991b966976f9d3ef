/*
 * Converts between stored track points and TimeCoordParam objects through the TrajectoryRecordDao
 * singleton. Saving treats the date-and-time pair as the key, so a second point with the same pair
 * is skipped. Reading returns null rather than an empty list when nothing is stored for the uid.
 */
package com.cytarex.bspace.database;

import android.content.Context;

import com.cytarex.bspace.entity.TrajectoryRecord;
import com.cytarex.bspace.http.param.TimeCoordParam;
import com.cytarex.bspace.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class TrajectoryRecordInfoBiz {

    private static final String TAG = "TrajectoryRecordInfoBiz";
    private Context mContext;

    public TrajectoryRecordInfoBiz(Context context) {
        mContext = context;
    }

    /**
     * 根据uid获取打点信息
     */
    public ArrayList<TimeCoordParam> getTrajectoryRecordInfoByUid(String uid) {
        // A null or empty result returns null, so callers must null-check before iterating.
        List<TrajectoryRecord> tempList = TrajectoryRecordDao.getInstance(mContext).findTrajectoryRecordByUid(uid, TrajectoryRecord.class);
        if (tempList == null || tempList.size() == 0) {
            MessageUtils.logInfoWithTag(TAG, "暂无该uid " + uid + "的打点信息");
            return null;
        }
        ArrayList<TimeCoordParam> timeCoordParams = new ArrayList<>();
        MessageUtils.logInfoWithTag(TAG, "该uid " + uid + "的打点信息 , lst.size为 " + tempList.size());
        for (TrajectoryRecord trajectoryRecord : tempList) {
            TimeCoordParam timeCoordParam = new TimeCoordParam();
            timeCoordParam.setDate(trajectoryRecord.getDate());
            timeCoordParam.setTime(trajectoryRecord.getTime());
            timeCoordParam.setPos(trajectoryRecord.getPos());
            // A null pos becomes an empty string, so a stored row with pos null yields a param
            // with pos "" and every param carries a non-null pos.
            if (trajectoryRecord.getPos() == null) {
                timeCoordParam.setPos("");
            }
            timeCoordParam.setLat(trajectoryRecord.getLat());
            timeCoordParam.setLng(trajectoryRecord.getLng());
            timeCoordParam.setUid(trajectoryRecord.getUid());
            timeCoordParams.add(timeCoordParam);
        }
        return timeCoordParams;
    }

    /**
     * 保存打点信息
     */
    public void saveTrajectoryRecordInfo(TimeCoordParam timeCoordParam) {
        String date = timeCoordParam.getDate();
        String time = timeCoordParam.getTime();
        // Works as insert-if-absent: if any row, from any uid, already has this exact date and
        // time, nothing is inserted. Otherwise a new record with a null id copies the other fields
        // from the param.
        List<TrajectoryRecord> tempList = TrajectoryRecordDao.getInstance(mContext).findTrajectoryRecordByDate(date, time, TrajectoryRecord.class);
        if (tempList == null || tempList.size() == 0) {
            TrajectoryRecord trajectoryRecord = new TrajectoryRecord();
            trajectoryRecord.setId(null);
            trajectoryRecord.setDate(date);
            trajectoryRecord.setTime(time);
            trajectoryRecord.setLat(timeCoordParam.getLat());
            trajectoryRecord.setLng(timeCoordParam.getLng());
            trajectoryRecord.setPos(timeCoordParam.getPos());
            trajectoryRecord.setUid(timeCoordParam.getUid());
            TrajectoryRecordDao.getInstance(mContext).insert(trajectoryRecord);
        }
        // This log line runs whether or not a row was inserted.
        MessageUtils.logInfoWithTag(TAG, "保存一条打点信息 时间 " + date + "," + time);
    }

    /**
     * 删除打点数据
     */
    public void delTrajectoryInfoRecordByDate(String date, String time) {
        // Deletes all rows at that date and time regardless of uid, and the returned count is
        // dropped.
        TrajectoryRecordDao.getInstance(mContext).deleteTrajectoryRecordByDate(date, time, TrajectoryRecord.class);
        MessageUtils.logInfoWithTag(TAG, "删除一条打点信息 时间 " + date + "," + time);
    }

}
