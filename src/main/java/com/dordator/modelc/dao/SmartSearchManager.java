/*
 * Records search entries in a greenDAO table and reads them back by type, matching an existing
 * entry on type id and title. save stamps the entry with the current time. It then either copies
 * the entry's values onto the stored row and updates it, or inserts the entry itself. listRecent
 * returns the newest ten of a type by that timestamp, and one instance is shared through
 * getInstance.
 */
package com.dordator.modelc.dao;

import com.dordator.modelc.api.home.pojo.SmartSearchInfo;

import java.util.List;

/**
 * 智能搜索管理类
 */

public class SmartSearchManager extends SessionProvider {

    private static SmartSearchManager instance = null;

    private SmartSearchManager() {
    }

    public static SmartSearchManager getInstance() {
        if (instance == null) {
            synchronized (SmartSearchManager.class) {
                if (instance == null) {
                    instance = new SmartSearchManager();
                }
            }
        }
        return instance;
    }

    private SmartSearchInfoDao getDao() {
        return getSession().getSmartSearchInfoDao();
    }

    public void save(SmartSearchInfo info) {
        // The timestamp is set on the caller's object first, so both the update branch and the
        // insert branch carry it, and listRecent orders by it.
        info.setUpdateTime(System.currentTimeMillis());
        SmartSearchInfo i = find(info.getTypeId(), info.getTitle());
        if (i != null) { // 该记录若存在，更新数据
            i.setTitle(info.getTitle());
            i.setTypeId(info.getTypeId());
            i.setUpdateTime(info.getUpdateTime());
            // When the incoming data type id is 3, the stored row keeps its own data type id,
            // place and coordinates; only title, type id and time change.
            if (info.getDataTypeId() != 3) {
                i.setDataTypeId(info.getDataTypeId());
                i.setPlace3id(info.getPlace3id());
                i.setPlace3Name(info.getPlace3Name());
                i.setAreaGrade(info.getAreaGrade());
                i.setLng(info.getLng());
                i.setLat(info.getLat());
            }
            update(i);
        } else {
            getDao().insertOrReplace(info);
        }
    }

    public void update(SmartSearchInfo info) {
        getDao().update(info);
    }

    public SmartSearchInfo find(int typeId, String title) {
        // unique() gives the single matching row, or null when none matches, and a null sends save
        // down the insert branch.
        return getDao().queryBuilder().where(SmartSearchInfoDao.Properties.TypeId.eq(typeId)).where(SmartSearchInfoDao.Properties.
                Title.eq(title)).unique();
    }

    public List<SmartSearchInfo> listRecent(int typeId) {
        return getDao().queryBuilder().where(SmartSearchInfoDao.Properties.TypeId.eq(typeId))
                .orderDesc(SmartSearchInfoDao.Properties.UpdateTime).limit(10).list();
    }

    public void deleteByType(int typeId) {
        // Deletes every row of this type.
        List<SmartSearchInfo> s = getDao().queryBuilder()
                .where(SmartSearchInfoDao.Properties.TypeId.eq(typeId)).list();
        // Rows are loaded, then deleted one at a time; an empty result deletes nothing.
        for (SmartSearchInfo i : s) {
            getDao().delete(i);
        }
    }

    public void clear() {
        getDao().deleteAll();
    }
}
