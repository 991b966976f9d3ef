/*
 * Describes one item of a configurable form: its view type, action type, title, display flags, a
 * holder for checked state, value and show text, an option list and a typed data payload.
 * Instances are made only through the nested Builder. Its build() creates the info, copies each
 * builder setting across and fills the ConditionKeyValue holder from value, show and switchOn,
 * unless a whole ConditionKeyValue was supplied. The item views read these public fields and the
 * payload, and some of them write back into value and data while the user interacts.
 */
package com.dordator.housing.common.widgets.universalitem;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.ConditionKeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 通用条目信息
 */
public class UniversalItemInfo<T> {

    public int view_type_id;
    public int action_type_id;
    public String title;
    /**
     * Payload typed by T, such as the Vector of VideoEntity read by SelectVideoItemView. It is
     * held by reference, so views that edit it change this info.
     */
    private T data;
    public int requireValueVisible;//*号是否隐藏
    public int maxLength;
    public int inputType;
    public int decimalLength;//小数点后面的长度
    public int height;
    public int hintResId = 0;
    public int unitResId = 0;
    /**
     * build never leaves this null: the constructor creates one, and build only swaps it for a
     * non-null supplied holder. SwitchItemView reads and writes its checked flag.
     */
    public ConditionKeyValue value;
    /**
     * Read by TypeListView, which calls size() on it, so it must not be null for those items.
     */
    public List<ConditionKeyValue> typeList;
    public String title_desc;

    public boolean enable = true;

    public boolean isImgTitle = true;

    public boolean clickAble = true;
    public boolean editable = true;
    public boolean dividerVisibility;


    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }


    /**
     * Resolves the title text from the resource id right away through the application instance.
     * The title is therefore fixed at build time, and an invalid id fails here.
     */
    private UniversalItemInfo(int titleId, int viewTypeId) {
        this.title = BaseApplication.getInstance().getText(titleId).toString();
        this.view_type_id = viewTypeId;
        this.value = new ConditionKeyValue();
        this.typeList = new ArrayList<>();
    }


    /**
     * Setters return the raw Builder type. After a chained call, build() yields a raw
     * UniversalItemInfo, and assigning it to a typed variable is an unchecked conversion.
     */
    public static final class Builder<T> {
        private int titleId;
        private int viewTypeId;
        private int actionTypeId;
        private int requireValueVisible;
        private int maxLength;
        private int inputType;
        private int decimalLength;
        private int height;
        private int hintResId = 0;
        private int unitResId = 0;
        private String title_desc;
        public List<ConditionKeyValue> typeList;
        private boolean enable = true;
        private boolean isImgTitle = true;
        private boolean clickAble = true;
        private boolean editable = true;
        /**
         * value, show and switchOn are not fields of the info itself; build copies them into its
         * ConditionKeyValue.
         */
        private String value;
        private String show;
        private boolean switchOn;
        /**
         * When set, this replaces the whole holder at build time and discards value, show and
         * switchOn.
         */
        private ConditionKeyValue conditionKeyValue;
        private T data;
        private boolean dividerVisibility;


        public Builder setEditable(boolean editable) {
            this.editable = editable;
            return this;
        }

        public Builder setDividerVisibility(boolean visibility) {
            this.dividerVisibility = visibility;
            return this;
        }

        public Builder(int titleId, int viewTypeId, int actionTypeId) {
            this.titleId = titleId;
            this.viewTypeId = viewTypeId;
            this.actionTypeId = actionTypeId;
            this.typeList = new ArrayList<ConditionKeyValue>();
        }


        /**
         * Without an action type, the built info gets action_type_id 0.
         */
        public Builder(int titleId, int viewTypeId) {
            this.titleId = titleId;
            this.viewTypeId = viewTypeId;
            this.typeList = new ArrayList<ConditionKeyValue>();
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Builder setClickAble(boolean clickEnable) {
            this.clickAble = clickEnable;
            return this;
        }

        public Builder setConditionKeyValue(ConditionKeyValue conditionKeyValue) {
            this.conditionKeyValue = conditionKeyValue;
            return this;
        }

        public Builder setShow(String show) {
            this.show = show;
            return this;
        }


        public Builder setViewTypeId(int viewTypeId) {
            this.viewTypeId = viewTypeId;
            return this;
        }

        public Builder setActionTypeId(int actionTypeId) {
            this.actionTypeId = actionTypeId;
            return this;
        }


        public Builder setTitle_desc(String title_desc) {
            this.title_desc = title_desc;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setRequireValueVisible(int requireValueVisible) {
            this.requireValueVisible = requireValueVisible;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder setDecimalLength(int decimalLength) {
            this.decimalLength = decimalLength;
            return this;
        }

        public Builder setEnable(boolean enable) {
            this.enable = enable;
            return this;
        }

        public Builder setImgTitle(boolean imgTitle) {
            this.isImgTitle = imgTitle;
            return this;
        }

        public Builder setHintResId(int hintResId) {
            this.hintResId = hintResId;
            return this;
        }

        /**
         * Stores the list reference itself, so the built info shares this list rather than a copy.
         */
        public Builder setTypeList(List<ConditionKeyValue> typeList2) {
            this.typeList = typeList2;
            return this;
        }

        public Builder setSwitchOn(boolean switchOn) {
            this.switchOn = switchOn;
            return this;
        }


        public Builder setData(T data) {
            this.data = data;
            return this;
        }

        public Builder setUnitResId(int unitResId) {
            this.unitResId = unitResId;
            return this;
        }


        /**
         * Each call creates a new info, so the builder can be reused, but every info built from it
         * shares the same typeList and data objects.
         */
        public UniversalItemInfo<T> build() {
            UniversalItemInfo<T> universalItemInfo = new UniversalItemInfo<T>(titleId, viewTypeId);
            universalItemInfo.action_type_id = actionTypeId;
            universalItemInfo.requireValueVisible = requireValueVisible;
            universalItemInfo.typeList = typeList;
            universalItemInfo.maxLength = maxLength;
            universalItemInfo.inputType = inputType;
            universalItemInfo.decimalLength = decimalLength;
            universalItemInfo.title_desc = title_desc;
            universalItemInfo.enable = enable;
            universalItemInfo.isImgTitle = isImgTitle;
            universalItemInfo.hintResId = hintResId;
            universalItemInfo.unitResId = unitResId;
            // These three writes go into the holder the constructor created. They are lost when a
            // ConditionKeyValue was supplied, which replaces that holder below.
            universalItemInfo.value.setChecked(switchOn);
            universalItemInfo.value.setValue(value);
            universalItemInfo.value.setShow(show);
            universalItemInfo.height = height;
            universalItemInfo.clickAble = clickAble;
            universalItemInfo.dividerVisibility = dividerVisibility;
            universalItemInfo.editable = editable;
            if (conditionKeyValue != null) {

                universalItemInfo.value = conditionKeyValue;
            }
            universalItemInfo.setData(data);
            return universalItemInfo;
        }
    }


}
