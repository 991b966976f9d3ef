/*
 * Holds the filter options for a space search (city districts, metro lines, nearby choices,
 * per-category conditions and sort orders) and turns them into nested, insertion-ordered maps of
 * ExpandTabLevelInfo for multi-level tab lists. buildTabLevels builds a tab → group → items map
 * from the CommonCondition inside a BaseData, using buildCityTabLevels for its area tab.
 * findNameById searches such a map to turn a chosen id back into its display name.
 * buildDecorationAndCategoryTabs builds a separate group → items map from plain key/value lists.
 * The static builders keep no state and only read the getters of the data passed in.
 */
package com.dordator.modelc.api.home.pojo;

import android.text.TextUtils;

import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.datamodel.ExpandTabLevelInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CommonCondition implements Serializable {
    //单选0,多选1
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    /**
     * Tab keys in buildTabLevels use these values as strings, so the area tab's id is "0" and the
     * metro tab's id is "1".
     */
    public static final int TYPE_AREA = 0;//区域
    public static final int TYPE_METRO = 1;//地铁


    private City city;//城市

    private MetroInformation metroInformation;//地铁
    private SpaceSearchCondition officialBuilding;//写字楼
    private SpaceSearchCondition plant;//厂房
    private SpaceSearchCondition unitedOffice;//联合办公
    private SpaceSearchCondition shop;//商铺
    /**
     * Choices listed under the "附近" group when buildCityTabLevels runs with isNearby true; each
     * entry's value becomes the item id and its show text the item name.
     */
    private ArrayList<ConditionKeyValue> nearby;//附近
    private ArrayList<ConditionKeyValue> brokerOrder;//排序

    private String cityTimestamp;
    private String metroTimestamp;

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public MetroInformation getMetroInformation() {
        return metroInformation;
    }

    public void setMetroInformation(MetroInformation metroInformation) {
        this.metroInformation = metroInformation;
    }

    public SpaceSearchCondition getOfficialBuilding() {
        return officialBuilding;
    }

    public void setOfficialBuilding(SpaceSearchCondition officialBuilding) {
        this.officialBuilding = officialBuilding;
    }

    public SpaceSearchCondition getPlant() {
        return plant;
    }

    public void setPlant(SpaceSearchCondition plant) {
        this.plant = plant;
    }

    public SpaceSearchCondition getUnitedOffice() {
        return unitedOffice;
    }

    public void setUnitedOffice(SpaceSearchCondition unitedOffice) {
        this.unitedOffice = unitedOffice;
    }

    public SpaceSearchCondition getShop() {
        return shop;
    }

    public void setShop(SpaceSearchCondition shop) {
        this.shop = shop;
    }

    public ArrayList<ConditionKeyValue> getNearby() {
        return nearby;
    }

    public void setNearby(ArrayList<ConditionKeyValue> nearby) {
        this.nearby = nearby;
    }

    public String getCityTimestamp() {
        return cityTimestamp;
    }

    public void setCityTimestamp(String cityTimestamp) {
        this.cityTimestamp = cityTimestamp;
    }

    public String getMetroTimestamp() {
        return metroTimestamp;
    }

    public void setMetroTimestamp(String metroTimestamp) {
        this.metroTimestamp = metroTimestamp;
    }

    public ArrayList<ConditionKeyValue> getBrokerOrder() {
        return brokerOrder;
    }

    public void setBrokerOrder(ArrayList<ConditionKeyValue> brokerOrder) {
        this.brokerOrder = brokerOrder;
    }

    /**
     * Returns the name of the first third-level item, in map insertion order, whose id equals id,
     * or "" when nothing matches; tab and group keys are never compared, only the items in the
     * lists.
     */
    public static String findNameById(String id, LinkedHashMap<ExpandTabLevelInfo, LinkedHashMap<ExpandTabLevelInfo, ArrayList<ExpandTabLevelInfo>>> levelInfos) {
        String result = "";
        for (ExpandTabLevelInfo key : levelInfos.keySet()) {
            LinkedHashMap<ExpandTabLevelInfo, ArrayList<ExpandTabLevelInfo>> values = levelInfos.get(key);
            for (ExpandTabLevelInfo key2 : values.keySet()) {
                ArrayList<ExpandTabLevelInfo> data = values.get(key2);
                // Once a name is found, every later group breaks out at once, so the first match
                // wins; a match whose name is empty leaves result empty and lets the search go on.
                // Example: in a map built with isExpand true, each district and line list starts
                // with a "0" item, so id "0" gives "不限" unless an earlier nearby value is also
                // "0".
                if (TextUtils.isEmpty(result)) {
                    for (ExpandTabLevelInfo info : data) {
                        if (info.getId().equals(id)) {
                            result = info.getName();
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Builds tab → group → items: an area tab keyed by TYPE_AREA when a city is present, then a
     * metro tab keyed by TYPE_METRO when metro data is present, in that order. isExpand puts a
     * "不限" item with id "0" at the head of every district and line list. data.getData() must be
     * non-null; with both city and metro null the result is an empty map.
     */
    public static LinkedHashMap<ExpandTabLevelInfo, LinkedHashMap<ExpandTabLevelInfo, ArrayList<ExpandTabLevelInfo>>> buildTabLevels(
            BaseData<CommonCondition> data, boolean isExpand) {
        LinkedHashMap<ExpandTabLevelInfo, LinkedHashMap<ExpandTabLevelInfo, ArrayList<ExpandTabLevelInfo>>> tabDatas =
                new LinkedHashMap<>();
        // The area tab is always built with isNearby true, so getNearby() must be non-null
        // whenever a city is set.
        if (data.getData().getCity() != null) {
            LinkedHashMap<ExpandTabLevelInfo, ArrayList<ExpandTabLevelInfo>> areaDatas =
                    buildCityTabLevels(data, true, isExpand);
            tabDatas.put(new ExpandTabLevelInfo(String.valueOf(TYPE_AREA), "区域"), areaDatas);
        }

        if (data.getData().getMetroInformation() != null) {
            // The line list and each line's son list are iterated directly, so both must be
            // non-null here; an empty list just yields a tab or group with no entries.
            ArrayList<Metro> metroList = data.getData().getMetroInformation().getMetro();
            LinkedHashMap<ExpandTabLevelInfo, ArrayList<ExpandTabLevelInfo>> metroDatas = new LinkedHashMap<>();
            for (Metro m : metroList) {
                ArrayList<ExpandTabLevelInfo> metros = new ArrayList<>();
                //不限开关
                if (isExpand) {
                    metros.add(new ExpandTabLevelInfo(String.valueOf(0), "不限"));
                }
                for (Metro.SonBean metroBean : m.getSon()) {
                    metros.add(new ExpandTabLevelInfo(String.valueOf(metroBean.getId()), metroBean.getMetroName()));
                }

                // Each line becomes a group keyed by its id and name, with its stations as items;
                // for example, a line with 3 stations and isExpand true gets 4 items, "不限" first.
                metroDatas.put(new ExpandTabLevelInfo(String.valueOf(m.getId()), m.getMetroName()), metros);
            }
            tabDatas.put(new ExpandTabLevelInfo(String.valueOf(TYPE_METRO), "地铁"), metroDatas);
        }
        return tabDatas;
    }

    /**
     * Builds group → items for the city: an optional "附近" group with id "0" first, then one group
     * per district holding its sub-areas. Returns an empty map when the city is null; otherwise
     * the city's son list and each district's son list must be non-null.
     */
    public static LinkedHashMap<ExpandTabLevelInfo, ArrayList<ExpandTabLevelInfo>> buildCityTabLevels(
            BaseData<CommonCondition> data, boolean isNearby, boolean needNoLimit) {
        LinkedHashMap<ExpandTabLevelInfo, ArrayList<ExpandTabLevelInfo>> areaDatas = new LinkedHashMap<>();
        if (data.getData().getCity() != null) {
            List<City.SonBeanX> cityList = data.getData().getCity().getSon();
            //附近
            if (isNearby) {
                // When isNearby is true this list must be non-null; its entries keep their order
                // as items of the "附近" group.
                ArrayList<ConditionKeyValue> nearbys = data.getData().getNearby();
                ArrayList<ExpandTabLevelInfo> nearbySub = new ArrayList<>();
                for (ConditionKeyValue info : nearbys) {
                    nearbySub.add(new ExpandTabLevelInfo(info.getValue(), info.getShow()));
                }
                areaDatas.put(new ExpandTabLevelInfo("0", "附近"), nearbySub);
            }

            for (City.SonBeanX areaBean : cityList) {
                ArrayList<ExpandTabLevelInfo> areas = new ArrayList<>();
                //不限开关
                if (needNoLimit) {
                    // Example: with needNoLimit true and a district of 3 sub-areas, that
                    // district's list holds 4 items, "不限" with id "0" first; with false it holds
                    // only the 3 sub-areas.
                    areas.add(new ExpandTabLevelInfo(String.valueOf(0), "不限"));
                }
                for (City.SonBeanX.SonBean subAreaBean : areaBean.getSon()) {
                    areas.add(new ExpandTabLevelInfo(String.valueOf(subAreaBean.getSpaceid()), subAreaBean.getSpacename()));
                }
                areaDatas.put(new ExpandTabLevelInfo(String.valueOf(areaBean.getSpaceid()), areaBean.getSpacename()), areas);
            }
        }
        return areaDatas;
    }

    /**
     * @param decorations  装修
     * @param officeBuilds 分类
     * @return 格式化的数据
     */
    public static LinkedHashMap<ExpandTabLevelInfo, ArrayList<ExpandTabLevelInfo>> buildDecorationAndCategoryTabs(
            ArrayList<ConditionKeyValue> decorations, ArrayList<ConditionKeyValue> officeBuilds) {
        // Each non-null list becomes one group: decorations under id "0", then categories under id
        // "1". A null list is left out, and an empty one gives a group with no items, so with both
        // lists null the result is empty.
        LinkedHashMap<ExpandTabLevelInfo, ArrayList<ExpandTabLevelInfo>> filterDatas = new LinkedHashMap<>();
        if (decorations != null) {//装修
            ArrayList<ExpandTabLevelInfo> decorationData = new ArrayList<>();
            for (ConditionKeyValue info : decorations) {
                decorationData.add(new ExpandTabLevelInfo(info.getValue(), info.getShow()));
            }
            filterDatas.put(new ExpandTabLevelInfo(String.valueOf(0), "装修"), decorationData);
        }
        if (officeBuilds != null) {//分类
            ArrayList<ExpandTabLevelInfo> officeBuildData = new ArrayList<>();
            for (ConditionKeyValue info : officeBuilds) {
                officeBuildData.add(new ExpandTabLevelInfo(info.getValue(), info.getShow()));
            }
            filterDatas.put(new ExpandTabLevelInfo(String.valueOf(1), "分类"), officeBuildData);
        }
        return filterDatas;
    }
}
