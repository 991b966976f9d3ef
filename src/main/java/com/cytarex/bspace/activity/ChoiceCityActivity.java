/*
 * Shows a server-supplied list of groups in an expandable list, each group holding a select-all
 * row followed by its cities, and returns the checked city ids and names to the caller. onCreate
 * wires the list and queues the request. The response fills three parallel structures: groupNames
 * for order, childIds with one "id&name" string per row, and checkStates with a one-entry map from
 * that same string to its checked flag. Row clicks and check box clicks both go through
 * toggleCity, which refuses the change while any other group has a checked row, otherwise flips
 * the stored flag, recolors the confirm text and redraws the list from checkStates. At most one
 * group is expanded at a time, tracked in expandedGroup, and both back paths collapse it before
 * leaving.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.CityListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 城市多选
 */
public class ChoiceCityActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ChoiceCityActivity";

    @InjectView(value = R.id.common_right_tv)
    private TextView rightText;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.empty_data)
    private TextView emptyView;
    @InjectView(value = R.id.expandableListView)
    private ExpandableListView expandableListView;

    private CityListAdapter adapter;
    /**
     * Comma-separated ids from the caller's "cityids" extra, read once in onCreate and used only
     * to seed the initial checked flags.
     */
    private String selectedCityIds;
    /**
     * Group names in server order; the adapter turns a group position into a name here, then uses
     * that name as the key into childIds and checkStates.
     */
    private ArrayList<String> groupNames = new ArrayList<>();
    /**
     * Per group, the "id&name" string of each row in display order, select-all row first; index i
     * here and index i in checkStates describe the same row.
     */
    private HashMap<String, List<String>> childIds = new HashMap<String, List<String>>();
    /**
     * Per group, one single-entry map per row from its "id&name" key to its checked flag; the
     * adapter, toggleCity and the confirm button all read selection from these flags.
     */
    private HashMap<String, List<Map<String, Boolean>>> checkStates = new HashMap<String, List<Map<String, Boolean>>>();
    /**
     * Position of the one expanded group, or -1 when all groups are collapsed.
     */
    private int expandedGroup = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_city);
        // setupList must run before the request is queued, because the response callback calls
        // adapter.notifyDataSetChanged and would hit a null adapter otherwise.
        setupList();
        //接收上一个界面传递过来的已经选中的城市id
        selectedCityIds = getIntent().getStringExtra("cityids");

        showLoading(true);
        //获取出城市列表，然后放到分组框中,组中的孩子展示二级目录中全部城市（加上全部，不限城市）
        ApiRequest<CityListResult> request = new ApiRequest<CityListResult>(ApiUrls.provinceListUrl, new BaseParam(), CityListResult.class,
                null, new Response.Listener<CityListResult>() {

            @Override
            public void onResponse(CityListResult response) {
                dismissLoading();
                // Any other outcome (failure code, missing or empty body) leaves the lists empty,
                // so the list's empty view stays visible.
                if (response.getRet() == 1 && response.body != null && response.body.size() != 0) {
                    for (int i = 0; i < response.body.size(); i++) {
                        String spaceName = response.body.get(i).getSpacename();
                        //获取城市列表
                        groupNames.add(spaceName);
                        ArrayList<CityListResult.CityListInfo> listCity = response.body.get(i).getCitylist();
                        //记录每个城市的被选中的状态
                        List<Map<String, Boolean>> cityCheckeds = new ArrayList<Map<String, Boolean>>();
                        //获取每个城市对应的id
                        List<String> childs = new ArrayList<String>();
                        String id;
                        String name;
                        // Starting at -1 inserts a synthetic select-all row with id "-1" before
                        // the real cities, so every group has one more row than its city list.
                        for (int j = -1; j < listCity.size(); j++) {
                            if (j == -1) {
                                id = "-1";
                                name = getString(R.string.select_all);
                            } else {
                                id = listCity.get(j).getSpaceid();
                                name = listCity.get(j).getSpacename();
                            }
                            // Rows are identified by id and name joined with "&", e.g. id "5" and
                            // name "A" give "5&A"; later code splits on "&" to get both parts
                            // back.
                            childs.add(id + "&" + name);
                            Map<String, Boolean> mapTemp = new HashMap<String, Boolean>();
                            if (!TextUtils.isEmpty(selectedCityIds)) {
                                // Matches whole comma-separated ids, so an id such as "12" is not
                                // marked checked when only "123" was passed in; the select-all row
                                // with id "-1" is checked only if "-1" is one of the ids.
                                if (("," + selectedCityIds + ",").indexOf("," + id + ",") == -1) {
                                    mapTemp.put(id + "&" + name, false);
                                } else {
                                    mapTemp.put(id + "&" + name, true);
                                }
                            } else {
                                mapTemp.put(id + "&" + name, false);
                            }
                            cityCheckeds.add(mapTemp);
                        }
                        //记录每个市中的子地区对应的id
                        childIds.put(spaceName, childs);
                        //记录城市被选中状态的一个全局变量
                        checkStates.put(spaceName, cityCheckeds);
                    }
                    // Called once after all groups are added, so the adapter sees groupNames,
                    // childIds and checkStates in step.
                    adapter.notifyDataSetChanged();


                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        // Tagging with the URL lets onDestroy cancel this request by the same tag.
        request.setTag(ApiUrls.provinceListUrl);
        RequestManager.getInstance().addToRequestQueue(request);

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Cancels the pending list request so its callback is not delivered after the activity is
        // gone.
        RequestManager.getInstance().getRequestQueue().cancelAll(ApiUrls.provinceListUrl);
    }

    private void setupList() {

        backButton.setOnClickListener(new DebouncedClickListener(this));
        rightText.setOnClickListener(new DebouncedClickListener(this));
        adapter = new CityListAdapter();
        expandableListView.setAdapter(adapter);

        //空数据显示
        expandableListView.setEmptyView(emptyView);

        //分组两个事件
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // With none open, the tapped group opens; tapping the open group closes it;
                // tapping another group closes the old one first, so at most one group is
                // expanded.
                if (expandedGroup == -1) {
                    expandableListView.expandGroup(groupPosition);
                    expandableListView.setSelectedGroup(groupPosition);
                    expandedGroup = groupPosition;
                } else if (expandedGroup == groupPosition) {
                    expandableListView.collapseGroup(expandedGroup);
                    expandedGroup = -1;
                } else {
                    expandableListView.collapseGroup(expandedGroup);
                    expandableListView.expandGroup(groupPosition);
                    expandableListView.setSelectedGroup(groupPosition);
                    expandedGroup = groupPosition;
                }
                // Returning true consumes the click, so the list does not also run its default
                // expand or collapse and expandedGroup stays accurate.
                return true;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The row view carries the check box and icon from choice_list_child; the box's
                // current state tells toggleCity which icon to show before the redraw.
                CheckBox cb = (CheckBox) v.findViewById(R.id.child_img);
                ImageView selectIMG = (ImageView) v.findViewById(R.id.child_iv_selected);
                toggleCity(cb, selectIMG, groupPosition, childPosition);
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击确定
            case R.id.common_right_tv:
                // Gathers every checked row across all groups except select-all rows, appending
                // each id and name with a trailing comma.
                String selectCityIDs = "";
                String selectCityNames = "";
                // Groups come from a HashMap, so when rows from several groups are checked their
                // order in the result follows the map's iteration, not groupNames.
                for (Map.Entry<String, List<Map<String, Boolean>>> entry : checkStates.entrySet()) {
                    //遍历分组
                    List<Map<String, Boolean>> maps = entry.getValue();
                    for (Map<String, Boolean> map : maps) {
                        //遍历组中的城市
                        for (Map.Entry<String, Boolean> mapEntry : map.entrySet()) {
                            if (mapEntry.getValue()) {
                                String idAndName = mapEntry.getKey();
                                // Select-all rows are recognized by their display name, not by id
                                // "-1", and are left out of the result.
                                if (!getString(R.string.select_all).equals(idAndName.split("&")[1])) {
                                    selectCityNames += idAndName.split("&")[1] + ",";
                                    selectCityIDs += idAndName.split("&")[0] + ",";
                                }
                            }
                        }
                    }
                }
                // Nothing checked: show a prompt and keep the screen open.
                if (TextUtils.isEmpty(selectCityIDs)) {
                    Toast.makeText(this, R.string.please_choice_area, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Drops the trailing comma, e.g. "5,7," becomes "5,7"; the empty case returned
                // above, so both strings have at least one character.
                selectCityIDs = selectCityIDs.substring(0, selectCityIDs.length() - 1);
                selectCityNames = selectCityNames.substring(0, selectCityNames.length() - 1);
                Intent intent = new Intent();
                intent.putExtra("cityids", selectCityIDs);
                intent.putExtra("cityNames", selectCityNames);
                // Result code 110 with extras "cityids" and "cityNames", two comma-separated lists
                // in the same order.
                setResult(110, intent);
                finish();
                break;
            case R.id.common_back_btn_iv:
                // The back button first collapses an open group and only finishes when none is
                // open; onKeyDown repeats this for the hardware back key.
                if (expandedGroup != -1) {
                    expandableListView.collapseGroup(expandedGroup);
                    expandedGroup = -1;
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 对物理返回键进行处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        //判断点击了返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (expandedGroup != -1) {
                expandableListView.collapseGroup(expandedGroup);
                expandedGroup = -1;
            } else {
                finish();
            }

            // Returning true marks the back key as handled, so the default back behavior does not
            // also finish the activity.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    /**
     * Reads straight from the activity's groupNames, childIds and checkStates and holds no data of
     * its own, so it needs notifyDataSetChanged after those change.
     */
    public class CityListAdapter extends BaseExpandableListAdapter {


        @Override
        public int getGroupCount() {
            return groupNames.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Row count comes from checkStates while row text comes from childIds; both lists are
            // built side by side in onResponse and have the same length.
            return checkStates.get(groupNames.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupNames.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childIds.get(groupNames.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions; they stay stable only because the shown code fills the
            // lists once and never reorders them.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final GroupViewHolder viewHolder;
            // Views are inflated only when no recycled view is passed in; the holder stored in the
            // tag saves repeated findViewById lookups.
            if (convertView == null) {
                viewHolder = new GroupViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.choice_list_group, null);

                viewHolder.groupName = (TextView) convertView.findViewById(R.id.group_text);
                viewHolder.groupIcon = (ImageView) convertView.findViewById(R.id.group_img);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) convertView.getTag();
            }
            //ture是展开false是闭合
            if (isExpanded) {
                viewHolder.groupIcon.setImageResource(R.mipmap.openlist);
            } else {
                viewHolder.groupIcon.setImageResource(R.mipmap.down);
            }
            viewHolder.groupName.setText(groupNames.get(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            String idAndName = childIds.get(groupNames.get(groupPosition)).get(childPosition);
            final ChildViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ChildViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.choice_list_child, null);

                viewHolder.cityName = (TextView) convertView.findViewById(R.id.child_text);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.child_img);
                viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.child_iv_selected);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ChildViewHolder) convertView.getTag();
            }

            // Shows the name part of the "id&name" string.
            viewHolder.cityName.setText(idAndName.split("&")[1]);
            Set<Map.Entry<String, Boolean>> set = checkStates.get(groupNames.get(groupPosition)).get(childPosition).entrySet();
            // Each map has exactly one entry, so this loop runs once and binds the box and icon to
            // that row's stored flag; rebinding here keeps recycled rows from showing another
            // row's state.
            for (Map.Entry<String, Boolean> entry : set) {
                boolean value = entry.getValue();
                viewHolder.checkBox.setChecked(value);
                if (viewHolder.checkBox.isChecked()) {
                    viewHolder.selectedIcon.setImageResource(R.mipmap.checkbox_pitch_on);
                } else {
                    viewHolder.selectedIcon.setImageResource(R.mipmap.checkbox);
                }
            }

            // A fresh listener is set on each bind so the captured positions match the row now
            // shown.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box is reset to unchecked first, so toggleCity always sees it unchecked
                    // whatever the click itself did; the row's final look comes from checkStates
                    // when toggleCity redraws.
                    viewHolder.checkBox.setChecked(false);
                    viewHolder.selectedIcon.setImageResource(R.mipmap.checkbox);
                    toggleCity(viewHolder.checkBox, viewHolder.selectedIcon, groupPosition, childPosition);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            return true;
        }
    }

    /**
     * Caches the views of one group row, stored as that row view's tag.
     */
    public class GroupViewHolder {
        TextView groupName;
        ImageView groupIcon;
    }

    /**
     * Caches the views of one city row, stored as that row view's tag.
     */
    public class ChildViewHolder {
        TextView cityName;
        CheckBox checkBox;
        ImageView selectedIcon;
    }

    /**
     * 修改被选择的城市状态
     */
    private void toggleCity(CheckBox checkBox, ImageView selectedIcon, int groupPosition, int childPosition) {

        //判断，如果有选中的城市，那么当前不能选择其他城市，需要先取消之前的，再选择其他城市
        for (int i = 0; i < groupNames.size(); i++) {
            // Scans every group except the tapped one; any checked row there shows a prompt and
            // returns without changing anything, which keeps all checked rows inside one group.
            if (groupPosition != i) {
                for (Map<String, Boolean> map : checkStates.get(groupNames.get(i))) {
                    //是否有选中的城市
                    for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                        if (entry.getValue()) {
                            Toast.makeText(this, "只能在一个城市中选择，如果想变更城市，请先取消之前的勾选", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }
        }
        // Immediate icon feedback, the opposite of the box's current state; notifyDataSetChanged
        // at the end rebinds the row from checkStates anyway.
        if (checkBox.isChecked()) {
            selectedIcon.setImageResource(R.mipmap.checkbox);
        } else {
            selectedIcon.setImageResource(R.mipmap.checkbox_pitch_on);
        }
        List<Map<String, Boolean>> childsCityCheckeds = checkStates.get(groupNames.get(groupPosition));
        //checkeds是组中包含的一个一个小的map，小的map中只有一个元素
        for (Map.Entry<String, Boolean> entry : childsCityCheckeds.get(childPosition).entrySet()) {
            boolean oldValue = entry.getValue();
            boolean newValue;
            if (oldValue) {
                newValue = false;
            } else {
                newValue = true;
            }
            entry.setValue(newValue);
            //获取id+名字
            String idAndNameTwo = entry.getKey();
            // When the select-all row is toggled, every row in the group, itself included, takes
            // its new value; toggling a single city leaves the select-all row as it was.
            if (getString(R.string.select_all).equals(idAndNameTwo.split("&")[1])) {
                //选择全部时将状态信息都修改
                for (Map<String, Boolean> temp : childsCityCheckeds) {
                    for (Map.Entry<String, Boolean> end : temp.entrySet()) {
                        end.setValue(newValue);
                    }
                }
            }


        }
        // Runs after every accepted toggle so the confirm text color tracks whether anything is
        // checked.
        updateConfirmColor();
        adapter.notifyDataSetChanged();
    }

    /**
     * 根据是否有选中的城市切换确定按钮的颜色
     */
    private void updateConfirmColor() {
        // Returns at the first checked flag in any group with the active color; reaching the end
        // means nothing is checked, so the muted color is set.
        for (Map.Entry<String, List<Map<String, Boolean>>> entry : checkStates.entrySet()) {
            //遍历分组
            List<Map<String, Boolean>> maps = entry.getValue();
            for (Map<String, Boolean> map : maps) {
                //遍历组中的城市
                for (Map.Entry<String, Boolean> mapEntry : map.entrySet()) {
                    if (mapEntry.getValue()) {
                        //确定颜色变色 action_bar
                        rightText.setTextColor(ContextCompat.getColor(context, R.color.action_bar));
                        return;
                    }
                }
            }
        }
        rightText.setTextColor(ContextCompat.getColor(context, R.color.black_light));

    }


}
