/*
 * Builds one section of the brochure edit form as a list of UniversalItemInfo rows picked by a
 * type code, and can prefill those rows from a trip or property record. Every constructor ends in
 * the three-argument one. It takes a process-wide sequential id, builds the rows for the type,
 * then fills them when data is non-null. Filling looks rows up by title, so buildItems must run
 * first. Rows are later found by comparing their title with a string resource's text.
 */
package com.dordator.spaceagent.operation.function;

import android.view.View;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.housing.common.widgets.universalitem.UniversalItemInfo;
import com.dordator.modelb.api.function.pojo.BrochureSeditInfo.BrochurePropertyItem;
import com.dordator.modelb.api.function.pojo.BrochureSeditInfo.BrochureTripItem;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.pojo.MarkInMarkParameter;

import java.util.ArrayList;
import java.util.List;

public class BrochureEditItem {
    /**
     * Row height given to every built row except the first row of type 0. As an instance field it
     * is set before the constructor body calls buildItems.
     */
    private int itemHeight = 60;
    /**
     * Shared counter behind itemId: the first instance gets 1, the next 2, and so on.
     */
    private static volatile int sNextId = 1;

    /**
     * Section kind. Only 0, 1 and 4 get rows in buildItems; any other value leaves items null.
     */
    public int type;
    /**
     * Passed by FloorBookEditAdapter when it launches the project, housing and map screens for
     * this section.
     */
    public int itemId;
    public ArrayList<UniversalItemInfo> items;
    /**
     * For type 4 it adds the checking-date row ahead of the time row. FloorBookEditAdapter also
     * uses it to hide the remove controls of type 1 and 4 sections.
     */
    public boolean withCheckingDate;

    public BrochureEditItem(int type) {
        this(type, false);
    }

    public BrochureEditItem(int type, boolean withCheckingDate) {
        this(type, withCheckingDate, null);
    }

    public BrochureEditItem(int type, Object data) {
        this(type, false, data);
    }

    public BrochureEditItem(int type, boolean withCheckingDate, Object data) {
        this.type = type;
        this.withCheckingDate = withCheckingDate;
        // The id is taken before rows are built, so an instance with an unknown type still
        // consumes one.
        itemId = nextId();
        buildItems();
        // Without data the rows keep only their hints; data of any other class fills nothing.
        if (data != null) {
            fillFromData(data);
        }
    }

    private int nextId() {
        return sNextId++;
    }

    /**
     * Each branch builds only while items is still null, so a repeat call keeps the existing rows
     * and values. FloorBookEditAdapter routes taps on view types 1, 8 and 9 and then picks the
     * action by the third builder argument (504 to 510).
     */
    private void buildItems() {
        switch (type) {
            case 0:
                if (items == null) {
                    items = new ArrayList<>();
                    items.add(new UniversalItemInfo.Builder(R.string.sa_basic_information, 5)
                            .setData(type)
                            .build());
                    items.add(new UniversalItemInfo.Builder(R.string.sa_customer, 0, 501)
                            .setHintResId(R.string.sa_hint_customer)
                            .setRequireValueVisible(View.INVISIBLE)
                            .setHeight(itemHeight)
                            .build());
                    items.add(new UniversalItemInfo.Builder(R.string.sa_main_title, 0, 501)
                            .setHintResId(R.string.sa_hint_main_title)
                            .setRequireValueVisible(View.VISIBLE)
                            .setHeight(itemHeight)
                            .build());
                    items.add(new UniversalItemInfo.Builder(R.string.sa_subtitle, 0, 502)
                            .setHintResId(R.string.sa_hint_subtitle)
                            .setRequireValueVisible(View.INVISIBLE)
                            .setHeight(itemHeight)
                            .build());
                    items.add(new UniversalItemInfo.Builder(R.string.sa_agent_remarks, 0, 503)
                            .setHintResId(R.string.sa_hint_agent_remarks)
                            .setRequireValueVisible(View.INVISIBLE)
                            .setHeight(itemHeight)
                            .build());
                }
                break;
            case 1:
                if (items == null) {
                    items = new ArrayList<>();
                    items.add(new UniversalItemInfo.Builder(R.string.sa_select_building, 1, 504)
                            .setData(type)
                            .setRequireValueVisible(View.VISIBLE)
                            .setHeight(itemHeight)
                            .build());
                    items.add(new UniversalItemInfo.Builder(R.string.sa_select_properties, 1, 505)
                            .setRequireValueVisible(View.VISIBLE)
                            .setHeight(itemHeight)
                            .build());
                    items.add(new UniversalItemInfo.Builder(R.string.sa_recommended_reasons, 10, 506)
                            .setHintResId(R.string.sa_hint_recommended_reasons)
                            .setRequireValueVisible(View.INVISIBLE)
                            .setHeight(itemHeight)
                            .build());
                }
                break;
            case 4:
                if (items == null) {
                    items = new ArrayList<>();
                    // With the flag on the list has four rows (date, time, place, content);
                    // otherwise it has three.
                    if (withCheckingDate) {
                        items.add(new UniversalItemInfo.Builder(R.string.sa_checking_date, 1, 508)
                                .setData(type)
                                .setRequireValueVisible(View.GONE)
                                .setHeight(itemHeight)
                                .build());
                    }
                    items.add(new UniversalItemInfo.Builder(R.string.sa_time, 1, 509)
                            .setRequireValueVisible(View.GONE)
                            .setHeight(itemHeight)
                            .build());
                    items.add(new UniversalItemInfo.Builder(R.string.sa_place, 1, 510)
                            .setRequireValueVisible(View.GONE)
                            .setHeight(itemHeight)
                            .build());
                    items.add(new UniversalItemInfo.Builder(R.string.sa_travel_content, 0, 511)
                            .setHintResId(R.string.sa_hint_travel_content)
                            .setRequireValueVisible(View.GONE)
                            .setHeight(itemHeight)
                            .build());
                }
                break;
        }
    }

    //=============用数据填充item
    private void fillFromData(Object data) {
        // Trip data fills the type 4 rows. The date is set only when that row exists, and the time
        // is used as both key and show text. The place row gets a map parameter built from the
        // address, coordinates and three place ids and names, plus a key-value of the address.
        // Content is written into the content row's existing value object.
        if (data instanceof BrochureTripItem) {
            if (findItemByTitle(R.string.sa_checking_date, this.items) != null) {
                findItemByTitle(R.string.sa_checking_date, this.items).value = new ConditionKeyValue(((BrochureTripItem) data).getDate(), ((BrochureTripItem) data).getDate());
            }
            findItemByTitle(R.string.sa_time, this.items).value = new ConditionKeyValue(((BrochureTripItem) data).getTime(), ((BrochureTripItem) data).getTime());
            MarkInMarkParameter markInMarkParameter = new MarkInMarkParameter();
            markInMarkParameter.setAddress(((BrochureTripItem) data).getAddress());
            markInMarkParameter.setLat(((BrochureTripItem) data).getLat());
            markInMarkParameter.setLng(((BrochureTripItem) data).getLng());
            markInMarkParameter.setPlace1(((BrochureTripItem) data).getCityid());
            markInMarkParameter.setPlace2(((BrochureTripItem) data).getQuyuid());
            markInMarkParameter.setPlace3(((BrochureTripItem) data).getSpaceid());
            markInMarkParameter.setPlace1name(((BrochureTripItem) data).getCityname());
            markInMarkParameter.setPlace2name(((BrochureTripItem) data).getQuyuname());
            markInMarkParameter.setPlace3name(((BrochureTripItem) data).getSpacename());
            findItemByTitle(R.string.sa_place, this.items).setData(markInMarkParameter);
            findItemByTitle(R.string.sa_place, this.items).value = new ConditionKeyValue(((BrochureTripItem) data).getAddress(), ((BrochureTripItem) data).getAddress());
            findItemByTitle(R.string.sa_travel_content, this.items).value.setValue(((BrochureTripItem) data).getContent());
        }

        // Property data fills the type 1 rows. The building row gets the project id as key and the
        // project name as show text.
        if (data instanceof BrochurePropertyItem) {
            List<ConditionKeyValue> conditionKeyValues = new ArrayList<>();
            findItemByTitle(R.string.sa_select_building, this.items).value = new ConditionKeyValue(String.valueOf(((BrochurePropertyItem) data).getProjectid()), ((BrochurePropertyItem) data).getProjectname());
            List<BrochurePropertyItem.BrochureKjItem> brochureKjItems = ((BrochurePropertyItem) data).getKjs();
            StringBuilder kjids = new StringBuilder();
            for (BrochurePropertyItem.BrochureKjItem kjItem : brochureKjItems) {
                kjids.append(kjItem.getKjid());
                kjids.append(",");
            }
            String kjidStr = kjids.toString();
            // Property ids are joined with a trailing comma that is then cut. For example, ids 12
            // and 15 give "12,15," and then "12,15".
            kjidStr = kjidStr.substring(0, kjidStr.length() - 1);
            findItemByTitle(R.string.sa_select_properties, this.items).value = new ConditionKeyValue(kjidStr, kjidStr);
            // Each reason becomes its own key-value, and the list is stored as the reasons row's
            // data, not its value.
            for (String reason : ((BrochurePropertyItem) data).getReason()) {
                conditionKeyValues.add(new ConditionKeyValue(reason));
            }
            findItemByTitle(R.string.sa_recommended_reasons, this.items).setData(conditionKeyValues);
        }
    }

    /**
     * Resolves the resource to its text and scans every row, so when titles repeat the last match
     * wins. Returns null when no row matches.
     */
    public UniversalItemInfo findItemByTitle(int title, List<UniversalItemInfo> items) {
        UniversalItemInfo rst = null;
        String strTitle = BaseApplication.getInstance().getText(title).toString();
        for (UniversalItemInfo item : items) {
            if (item.title.equals(strTitle)) {
                rst = item;
            }
        }
        return rst;
    }
}
