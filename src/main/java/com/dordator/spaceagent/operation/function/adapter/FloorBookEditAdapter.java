/*
 * Drives the brochure edit form's outer list, where each BrochureEditItem's type is its view type.
 * Sections of type 0, 1 and 4 host a nested UniversalAdapter over the item's rows. Taps on
 * building and trip rows go through handleItemAction, which opens a date or time picker or
 * launches the project, housing or map screen with the item's id. Picker results are written
 * straight into the row's value, and the whole list is then refreshed. Add and remove controls and
 * the travel switch are handed to ChildClickWrapper with their position.
 */
package com.dordator.spaceagent.operation.function.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.datamodel.VideoEntity;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.widgets.universalitem.UniversaItemOnItemClickListener;
import com.dordator.housing.common.widgets.universalitem.UniversalItemInfo;
import com.dordator.housing.common.widgets.universalitem.adapter.UniversalAdapter;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.function.BrochureEditItem;
import com.dordator.spaceagent.operation.space.pojo.MarkInMarkParameter;
import com.dordator.spaceagent.tools.ActivityLauncher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

public class FloorBookEditAdapter extends BaseRecyclerAdapter {
    public boolean isTravelEnabled() {
        return travelEnabled;
    }

    /**
     * Stores the switch state and rebinds every row, so the type 3 switch and its padding follow
     * it.
     */
    public void setTravelEnabled(boolean travelEnabled) {
        this.travelEnabled = travelEnabled;
        notifyDataSetChanged();
    }

    /**
     * Starts as on, and is read only when the type 3 row is bound.
     */
    private boolean travelEnabled = true;
    private Activity activity;
    SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
    /**
     * Zero-padded parts of the last picked time, written only inside onTimeSet.
     */
    private String hour;
    private String minute;

    public FloorBookEditAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected int getViewType(int position) {
        // The view type is the item's section type, so mDatas must hold only BrochureEditItem
        // objects.
        return ((BrochureEditItem) mDatas.get(position)).type;
    }

    @Override
    public int getMItemLayoutId(int position) {
        // Codes 0 to 5 map to layouts; any other code returns 0.
        int resId = 0;
        switch (position) {
            case 0:
                resId = R.layout.sa_item_floor_book_basic_infomation;
                break;
            case 1:
                resId = R.layout.sa_item_floor_book_building;
                break;
            case 2:
                resId = R.layout.sa_item_floor_book_continue_add;
                break;
            case 3:
                resId = R.layout.sa_item_floor_book_travel_arrangements;
                break;
            case 4:
                resId = R.layout.sa_item_floor_book_travel_content;
                break;
            case 5:
                resId = R.layout.sa_item_floor_book_add_more_trip;
                break;
            default:
                break;
        }
        return resId;
    }

    @Override
    public void convert(BaseViewHolder holder, Object data, int position) {
        bindView(holder, (BrochureEditItem) data, position);
    }

    /**
     * Every bind creates a new nested adapter and listener, so nothing from the recycled holder's
     * earlier item stays attached.
     */
    public void bindView(final BaseViewHolder holder, final BrochureEditItem item, final int position) {
        switch (getViewType(position)) {
            case 0:
                UniversalAdapter basic_infomation_adapter = new UniversalAdapter();
                RecyclerView recyclerView_basic_infomation = (RecyclerView) holder.findView(R.id.recycler_basic_infomation);
                recyclerView_basic_infomation.setLayoutManager(new LinearLayoutManager(BaseApplication.getInstance()));
                recyclerView_basic_infomation.setAdapter(basic_infomation_adapter);
                // No row click listener is set for basic-information rows here.
                basic_infomation_adapter.setDatas(item.items);
                break;
            case 1:
                ArrayList<UniversalItemInfo> items1 = item.items;
                UniversalAdapter building_adapter = new UniversalAdapter();
                RecyclerView recyclerView_building = (RecyclerView) holder.findView(R.id.recycler_building);
                ImageView iv_building_minus = (ImageView) holder.findView(R.id.iv_minus);
                recyclerView_building.setLayoutManager(new LinearLayoutManager(BaseApplication.getInstance()));
                recyclerView_building.setAdapter(building_adapter);
                // The checking-date flag hides the remove icon; without it the icon is shown.
                if (item.withCheckingDate) {
                    iv_building_minus.setVisibility(View.GONE);
                } else {
                    iv_building_minus.setVisibility(View.VISIBLE);
                }
                building_adapter.setDatas(items1);
                building_adapter.setUniversaItemOnItemClickListener(new UniversaItemOnItemClickListener() {
                    @Override
                    public void onItemClick(UniversalItemInfo item_) {
                        // Only view types 1, 8 and 9 are routed; handleItemAction then picks the
                        // action by action id.
                        switch (item_.view_type_id) {
                            case 1:
                            case 8:
                            case 9:
                                handleItemAction(item_, item);
                                break;
                        }

                    }

                    // The remaining callbacks are empty, so list, video, image and switch events
                    // in these rows do nothing here.
                    @Override
                    public void onTypeListItemClick(UniversalItemInfo univeralItemInfo, ConditionKeyValue data) {

                    }

                    @Override
                    public void onSelectVideoItemClick(UniversalItemInfo<Vector<VideoEntity>> universalItemInfo, int action_type) {

                    }

                    @Override
                    public void onSelectImageItemClick(UniversalItemInfo universalItemInfo, int action_type) {

                    }

                    @Override
                    public void onSwitchItemClick(UniversalItemInfo universalItemInfo, boolean isUp) {

                    }
                });
                iv_building_minus.setOnClickListener(new ChildClickWrapper(position));
                break;
            case 2:
                TextView tv_continue_add = (TextView) holder.findView(R.id.tv_continue_add);
                tv_continue_add.setOnClickListener(new ChildClickWrapper(position));
                break;
            case 3:
                Switch switch_travel_content = (Switch) holder.findView(R.id.switch_travel_content);
                LinearLayout ll_travel_arrangement = (LinearLayout) holder.findView(R.id.ll_travel_arrangement);
                // The switch is set from travelEnabled, not from its own state, so each rebind
                // after setTravelEnabled restores it. Its click is handled through
                // ChildClickWrapper rather than a change listener.
                switch_travel_content.setChecked(travelEnabled);
                switch_travel_content.setOnClickListener(new ChildClickWrapper(position));
                // When off, the arrangement layout gets 30dp of bottom padding; when on, the
                // padding is removed.
                if (!switch_travel_content.isChecked()) {
                    ll_travel_arrangement.setPadding(0, 0, 0, DisplayUtils.dpToPx(activity, 30.0F));
                } else {
                    ll_travel_arrangement.setPadding(0, 0, 0, 0);
                }
                break;
            case 4:
                ArrayList<UniversalItemInfo> items2 = item.items;
                UniversalAdapter travel_content_adapter = new UniversalAdapter();
                RecyclerView recyclerView_travel_content = (RecyclerView) holder.findView(R.id.recycler_travel_content);
                LinearLayout ll_travel_content_delete = (LinearLayout) holder.findView(R.id.ll_travel_content_delete);
                recyclerView_travel_content.setLayoutManager(new LinearLayoutManager(BaseApplication.getInstance()));
                recyclerView_travel_content.setAdapter(travel_content_adapter);
                // As with the building section, the checking-date flag hides the delete control.
                if (item.withCheckingDate) {
                    ll_travel_content_delete.setVisibility(View.GONE);
                } else {
                    ll_travel_content_delete.setVisibility(View.VISIBLE);
                }
                ll_travel_content_delete.setOnClickListener(new ChildClickWrapper(position));
                travel_content_adapter.setDatas(items2);
                travel_content_adapter.setUniversaItemOnItemClickListener(new UniversaItemOnItemClickListener() {
                    @Override
                    public void onItemClick(UniversalItemInfo item_) {
                        switch (item_.view_type_id) {
                            case 1:
                            case 8:
                            case 9:
                                handleItemAction(item_, item);
                                break;
                        }

                    }

                    @Override
                    public void onTypeListItemClick(UniversalItemInfo univeralItemInfo, ConditionKeyValue data) {

                    }

                    @Override
                    public void onSelectVideoItemClick(UniversalItemInfo<Vector<VideoEntity>> universalItemInfo, int action_type) {

                    }

                    @Override
                    public void onSelectImageItemClick(UniversalItemInfo universalItemInfo, int action_type) {

                    }

                    @Override
                    public void onSwitchItemClick(UniversalItemInfo universalItemInfo, boolean isUp) {

                    }
                });
                break;
            case 5:
                TextView tv_add_more_trip = (TextView) holder.findView(R.id.tv_add_more_trip);
                tv_add_more_trip.setOnClickListener(new ChildClickWrapper(position));
                break;
        }
    }

    /**
     * Dispatches by action id. 508 opens the date picker and 509 the time picker. 504 opens
     * project selection with request code 20009, and 505 opens housing selection with 20010 once a
     * building is set. 510 opens the map with 20011 and the row's map parameter. Other ids, such
     * as 511 for travel content, do nothing.
     */
    private void handleItemAction(UniversalItemInfo univeralItemInfo, BrochureEditItem bookEditItem) {
        switch (univeralItemInfo.action_type_id) {
            case 508:
                showDatePicker(bookEditItem);
                break;
            case 509:
                showTimePicker(bookEditItem);
                break;
            case 504:
                ActivityLauncher.openSelectProjectForResult(activity, 20009
                        , 1, bookEditItem.itemId);
                break;
            case 505:
                // Finds this section's building row by title. Its value key holds the project id,
                // so a key of "305" sends 305 to the housing screen.
                UniversalItemInfo item = null;
                for (UniversalItemInfo item1 : bookEditItem.items) {
                    if (item1.title.equals(BaseApplication.getInstance().getText(R.string.sa_select_building))) {
                        item = item1;
                        break;
                    }
                }
                // An empty key means no building is chosen yet, so a toast asks for one first.
                if (TextUtils.isEmpty(item.value.getValue())) {
                    DialogUtils.showToast(activity, "请先选择盘源");
                } else {
                    ActivityLauncher.openSelectHousing(activity, 20010, NumberUtils.parseIntSafe(item.value.getValue()), bookEditItem.itemId);
                }
                break;
            case 510:
                // The place row's data is the MarkInMarkParameter that fillFromData set, passed to
                // the map screen as it is.
                MarkInMarkParameter parameter = (MarkInMarkParameter) univeralItemInfo.getData();
                ActivityLauncher.openMapInMarkFull(activity, 20011, bookEditItem.itemId, parameter);
                break;
        }
    }

    /**
     * Opens on today with no date-set listener. The positive button reads the picker itself and
     * writes the date to the checking-date row as both show text and value.
     */
    public void showDatePicker(final BrochureEditItem bookEditItem) {
        Calendar calendar = Calendar.getInstance();
        final DatePickerDialog dialog = new DatePickerDialog(activity, null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DatePicker datePicker = dialog.getDatePicker();
                ArrayList<UniversalItemInfo> items = bookEditItem.items;
                UniversalItemInfo checking_date_item = findItemByTitle(R.string.sa_checking_date, items);
                // DatePicker months start at zero, hence the +1, and the parts are not padded.
                // Month index 2 and day 5 become year-3-5.
                checking_date_item.value.setShow(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth());
                checking_date_item.value.setValue(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth());
                notifyDataSetChanged();
            }
        });

        // Cancel has an empty listener, so it only closes the dialog.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.show();
    }

    /**
     * Opens at the current hour and minute in 24-hour mode.
     */
    private void showTimePicker(final BrochureEditItem bookEditItem) {
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                ArrayList<UniversalItemInfo> items = bookEditItem.items;
                UniversalItemInfo checking_date_item = findItemByTitle(R.string.sa_time, items);
                hour = i + "";
                minute = i1 + "";
                // Each part below 10 gets a leading zero, so 9 and 5 become "09:05". The result is
                // written to the time row as both show text and value.
                if (i1 < 10) {
                    minute = "0" + i1;
                }
                if (i < 10) {
                    hour = "0" + i;
                }
                checking_date_item.value.setShow(hour + ":" + minute);
                checking_date_item.value.setValue(hour + ":" + minute);
                notifyDataSetChanged();
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        notifyDataSetChanged();
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        timePickerDialog.show();
    }

    /**
     * Same lookup as in BrochureEditItem: the last row whose title equals the resource text, or
     * null.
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
