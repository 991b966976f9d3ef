/*
 * Shows one city's districts as expandable groups, each holding its business zones as checkable
 * children, and lets the user pick up to three zones. onCreate reads the city id and name from the
 * intent. loadDistricts then fills the data either from the cached session position, when the city
 * name matches, or from a pid request; both paths end in fillZones. fillZones builds cityDisInfos,
 * the districts in group order, and zoneMap, each district id mapped to its zones; the adapter
 * reads both by group position, so they must hold the same districts. Checking a child stores sqid
 * -> disid in selectedZones, and the right title button turns that map into comma-joined ids and
 * names, posts them as a FilterTextEvent and finishes with RESULT_OK.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.entity.DisInfo;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.SessionPositionParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.GetPidResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectBusinessAreaActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SelectBusinessAreaActivity";

    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backBtn;
    @InjectView(value = R.id.common_text_tv)
    private TextView titleTv;
    @InjectView(value = R.id.common_right_tv)
    private TextView rightTv;
    @InjectView(value = R.id.expandableListView)
    private ExpandableListView listView;


    /**
     * Position of the one open group, or -1 when none is open; the group click listener keeps at
     * most one group expanded.
     */
    private int expandedGroup = -1;
    private ZoneListAdapter adapter;
    /**
     * Districts in display order; group positions index this list, and its disid values are the
     * keys into zoneMap.
     */
    private List<GetPidResult.Citydisinfo> cityDisInfos = new ArrayList<>();
    /**
     * Districts from the pid response; fillZones reads them only when disInfos is null or empty.
     */
    private ArrayList<GetPidResult.Citydisinfo> remoteCityDisInfos = new ArrayList<>();
    /**
     * District id to its zones; a district without zones gets a single placeholder whose sqid
     * equals the district id.
     */
    private HashMap<String, ArrayList<GetPidResult.Citydisinfo.Dissq>> zoneMap = new HashMap<>();
    /**
     * Districts copied from the session cache; set back to null when the cache gave nothing, so
     * fillZones takes its remote branch.
     */
    private ArrayList<DisInfo> disInfos;
    private String cityId;
    private String cityName;
    /**
     * Both strings are built by appending "value," per selected zone, and the trailing comma is
     * cut off before posting.
     */
    private String selectedIds = "";
    private String selectedNames = "";
    /**
     * Selected zone id to its district id, capped at three entries by the checkbox listener in
     * getChildView; a placeholder zone has key equal to value.
     */
    private HashMap<String, String> selectedZones = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_business_area);


        cityId = getIntent().getStringExtra("cityid");
        cityName = getIntent().getStringExtra("cityname");
        titleTv.setText(cityName);

        // Without a city id neither setupList nor loadDistricts runs, so no adapter, data or click
        // listeners are attached.
        if (cityId == null) {
            Toast.makeText(this, R.string.data_error, Toast.LENGTH_SHORT).show();
        } else {
            setupList();
            loadDistricts();
        }
    }

    private void setupList() {
        adapter = new ZoneListAdapter();
        View view = LayoutInflater.from(this).inflate(R.layout.layout_select_zone, null);
        listView.addHeaderView(view);
        listView.setAdapter(adapter);

        setListeners();
    }

    private void setListeners() {
        backBtn.setOnClickListener(new DebouncedClickListener(this));
        rightTv.setOnClickListener(new DebouncedClickListener(this));
        // The listener returns true, so the list's default toggle never runs and expansion is
        // managed here. Taps do nothing until zoneMap has data. Example: group 2 open, tap 5
        // collapses 2, expands 5 and sets expandedGroup to 5; tapping 5 again collapses it and
        // resets to -1.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (zoneMap != null && zoneMap.size() > 0) {
                    if (expandedGroup == -1) {
                        listView.expandGroup(groupPosition);
                        listView.setSelectedGroup(groupPosition);
                        expandedGroup = groupPosition;
                    } else {
                        if (expandedGroup == groupPosition) {
                            listView.collapseGroup(expandedGroup);
                            expandedGroup = -1;
                        } else {
                            listView.collapseGroup(expandedGroup);
                            listView.expandGroup(groupPosition);
                            listView.setSelectedGroup(groupPosition);
                            expandedGroup = groupPosition;
                        }
                    }
                }
                return true;
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // A tap anywhere on the row toggles the checkbox, which fires the checkbox
                // listener set in getChildView, so selection rules live only there.
                CheckBox checkBox = (CheckBox) v.findViewById(R.id.child_img);
                checkBox.toggle();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_right_tv:
                //选中多个区域
                if (selectedZones == null || selectedZones.size() <= 0) {
                    Toast.makeText(this, R.string.business_area_empty_fail, Toast.LENGTH_LONG).show();
                } else {
                    // Key is the zone id and value its district id. Example: {"12"->"3", "3"->"3"}
                    // with district 3 named A and zone 12 named B gives ids "12,3," and names
                    // "A-B,A,"; HashMap order is not fixed.
                    for (Map.Entry<String, String> entry : selectedZones.entrySet()) {
                        String disName = findDisname(entry.getValue());
                        String sqName = findSqname(entry.getValue(), entry.getKey());

                        //id
                        selectedIds += entry.getKey() + ",";

                        // A placeholder zone carries its district id as sqid, so key equals value
                        // and only the district name is shown.
                        if (entry.getKey().equals(entry.getValue())) {
                            selectedNames += disName + ",";
                        } else {
                            //板块名称
                            selectedNames += disName + "-" + sqName + ",";
                        }
                    }
                    Events.FilterTextEvent event = new Events.FilterTextEvent();
                    // selectedZones is non-empty here, so at least one comma was appended and the
                    // substring drops exactly the last one, e.g. "12,3," becomes "12,3".
                    event.setText(selectedIds.substring(0, selectedIds.length() - 1));
                    event.setHint(selectedNames.substring(0, selectedNames.length() - 1));
                    EventBus.getDefault().post(event);
                    // RESULT_OK is what makes SelectCityListActivity finish as well when this
                    // screen closes.
                    setResult(RESULT_OK, getIntent());
                    finish();
                }

                break;

            case R.id.common_back_btn_iv:
                finish();
                break;
        }
    }

    /**
     * Linear search of cityDisInfos by district id; returns "" when no district matches.
     */
    private String findDisname(String disId) {
        for (GetPidResult.Citydisinfo disInfo : cityDisInfos) {
            if (disId.equals(disInfo.getDisid())) {
                return disInfo.getDisname();
            }
        }
        return "";
    }

    /**
     * Expects disId to be a key of zoneMap, which holds for district ids stored in selectedZones;
     * returns "" when no zone in that district has the id.
     */
    private String findSqname(String disId, String sqId) {
        ArrayList<GetPidResult.Citydisinfo.Dissq> zones = zoneMap.get(disId);
        for (GetPidResult.Citydisinfo.Dissq zone : zones) {
            if (sqId.equals(zone.getSqid())) {
                return zone.getSqname();
            }
        }


        return "";
    }

    public void loadDistricts() {
        SessionPositionInfo positionInfo = SessionPositionInfo.getInstance();
        // The cache is used only when the requested city name equals the session city name;
        // cityName must be non-null for this call.
        if (cityName.equals(positionInfo.getCityName())) {
            disInfos = new ArrayList<>();
            disInfos.addAll(SessionPositionInfo.getDisInfo());
            fillZones();
        }
        // An absent or empty cache falls back to the network, with disInfos reset to null so
        // fillZones picks the remote branch.
        if (disInfos == null || disInfos.size() == 0) {
            disInfos = null;
            SessionPositionParam param = new SessionPositionParam();
            param.setCityname(cityName);
            requestZones(param);
        }
    }

    private void requestZones(SessionPositionParam param) {
        showLoading(true);
        // ret == 1 with a non-empty district list appends into remoteCityDisInfos and fills the
        // list; any other ret shows the server message; a network error only hides the loader.
        ApiRequest<GetPidResult> request = new ApiRequest<>(ApiUrls.pidUrl, param, GetPidResult.class, null, new Response.Listener<GetPidResult>() {
            @Override
            public void onResponse(GetPidResult response) {
                dismissLoading();
                if (response.getRet() == 1) {
                    if (response.getCitydisinfo() != null && response.getCitydisinfo().size() > 0) {
                        remoteCityDisInfos.addAll(response.getCitydisinfo());
                        fillZones();
                    }
                } else {
                    Toast.makeText(SelectBusinessAreaActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
            }
        });
        // The tag lets requests from this screen be found in the Volley queue, for example to
        // cancel them by tag.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void fillZones() {
        // Session branch: builds fresh group and zone objects from each DisInfo, dropping any zone
        // named like filter_all.
        if (disInfos != null && disInfos.size() > 0) {
            for (DisInfo disInfo : disInfos) {
                GetPidResult.Citydisinfo disZone = new GetPidResult.Citydisinfo();
                disZone.setDisid(disInfo.getDisid());
                disZone.setDisname(disInfo.getDisname());
                cityDisInfos.add(disZone);

                ArrayList<GetPidResult.Citydisinfo.Dissq> zones = new ArrayList<>();
                // A district with no zones gets the placeholder zone so the group still has one
                // selectable child.
                if (disInfo.getDissq() == null || disInfo.getDissq().size() == 0) {
                    GetPidResult.Citydisinfo.Dissq zone = createDefaultZone(disInfo.getDisid());

                    zones.add(zone);

                } else if (disInfo.getDissq().size() == 1) {
                    // A lone zone named like filter_all is removed from the cached DisInfo itself;
                    // the district then falls through to the placeholder.
                    if (getString(R.string.filter_all).equals(disInfo.getDissq().get(0).getSqname())) {
                        disInfo.getDissq().remove(0);
                    }

                    if (disInfo.getDissq().size() == 0) {
                        GetPidResult.Citydisinfo.Dissq zone = createDefaultZone(disInfo.getDisid());
                        zones.add(zone);

                    } else {
                        GetPidResult.Citydisinfo.Dissq zone = new GetPidResult.Citydisinfo.Dissq();
                        zone.setSqid(disInfo.getDissq().get(0).getSqid());
                        zone.setSqname(disInfo.getDissq().get(0).getSqname());
                        zones.add(zone);
                    }
                } else {
                    // With two or more zones, every zone not named filter_all is copied, so a list
                    // of "all", X, Y yields X and Y.
                    for (DisInfo.DissqInfo sqInfo : disInfo.getDissq()) {
                        GetPidResult.Citydisinfo.Dissq zone = new GetPidResult.Citydisinfo.Dissq();
                        if (!getString(R.string.filter_all).equals(sqInfo.getSqname())) {
                            zone.setSqid(sqInfo.getSqid());
                            zone.setSqname(sqInfo.getSqname());
                            zones.add(zone);
                        }

                    }
                }

                zoneMap.put(disInfo.getDisid(), zones);
            }

            // Redraws groups and children from the freshly filled cityDisInfos and zoneMap.
            adapter.notifyDataSetChanged();
        } else if (remoteCityDisInfos != null && remoteCityDisInfos.size() > 0) {
            for (GetPidResult.Citydisinfo disInfo : remoteCityDisInfos) {
                cityDisInfos.add(disInfo);
                // Remote branch: only the first zone is checked for the filter_all name, and the
                // response's own lists are stored in zoneMap rather than copies.
                if (disInfo.getDissq() != null && disInfo.getDissq().size() > 0 && getString(R.string.filter_all).equals(disInfo.getDissq().get(0).getSqname())) {
                    disInfo.getDissq().remove(0);
                }
                if (disInfo.getDissq() == null || disInfo.getDissq().size() == 0) {
                    // Built inline with the same fields createDefaultZone sets: sqid equal to the
                    // district id and the no_sq_area name.
                    GetPidResult.Citydisinfo.Dissq sqInfo = new GetPidResult.Citydisinfo.Dissq();
                    sqInfo.setSqid(disInfo.getDisid());
                    sqInfo.setSqname(getString(R.string.no_sq_area));
                    ArrayList<GetPidResult.Citydisinfo.Dissq> zones = new ArrayList<>();
                    zones.add(sqInfo);
                    zoneMap.put(disInfo.getDisid(), zones);
                } else {
                    zoneMap.put(disInfo.getDisid(), disInfo.getDissq());
                }

            }

            adapter.notifyDataSetChanged();
        }
    }


    /**
     * The placeholder's sqid equals its district id; onClick relies on that equality to show just
     * the district name.
     */
    private GetPidResult.Citydisinfo.Dissq createDefaultZone(String disInfo) {
        GetPidResult.Citydisinfo.Dissq zone = new GetPidResult.Citydisinfo.Dissq();
        zone.setSqname(getString(R.string.no_sq_area));
        zone.setSqid(disInfo);
        return zone;
    }

    /**
     * Groups are districts from cityDisInfos; children are the zones zoneMap holds for that
     * group's district id.
     */
    public class ZoneListAdapter extends BaseExpandableListAdapter {

        /**
         * Removes zones whose sqid is "0" from the shared zoneMap list of that group, so later
         * getChild and getChildView calls see the shortened list.
         */
        private void removeZeroZones(int groupPosition) {
            for (int i = 0; i < zoneMap.get(cityDisInfos.get(groupPosition).getDisid()).size(); i++) {
                if ("0".equals(zoneMap.get(cityDisInfos.get(groupPosition).getDisid()).get(i).getSqid())) {
                    zoneMap.get(cityDisInfos.get(groupPosition).getDisid()).remove(i);
                }
            }
        }

        @Override
        public int getGroupCount() {
            // Counts map keys, so it matches cityDisInfos only while every district id there is
            // distinct.
            return zoneMap == null ? 0 : zoneMap.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Zero-id zones are removed before the count is returned, so the list never asks for a
            // child position past the pruned list.
            removeZeroZones(groupPosition);
            return zoneMap.get(cityDisInfos.get(groupPosition).getDisid()).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return cityDisInfos.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return zoneMap.get(cityDisInfos.get(groupPosition).getDisid()).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions; groups and children are only added during a fill, never
            // reordered.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder gHolder;
            if (convertView == null) {
                gHolder = new GroupHolder();
                convertView = LayoutInflater.from(
                        getApplicationContext()).inflate(R.layout.choice_list_group, null);
                gHolder.text = (TextView) convertView.findViewById(R.id.group_text);
                gHolder.icon = (ImageView) convertView.findViewById(R.id.group_img);
                gHolder.space = convertView.findViewById(R.id.group_space);
                gHolder.container = (RelativeLayout) convertView.findViewById(R.id.group);
                convertView.setTag(gHolder);
            } else {
                gHolder = (GroupHolder) convertView.getTag();
            }
            gHolder.icon.setVisibility(View.VISIBLE);
            if (isExpanded) {
                gHolder.icon.setImageResource(R.mipmap.pulldown_arrow_pitch_on);
            } else {
                gHolder.icon.setImageResource(R.mipmap.pulldown_arrow);
            }
            gHolder.text.setText(cityDisInfos.get(groupPosition).getDisname());
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final GetPidResult.Citydisinfo.Dissq dissq = zoneMap.get(cityDisInfos.get(groupPosition).getDisid()).get(childPosition);
            final GetPidResult.Citydisinfo citydisinfo = cityDisInfos.get(groupPosition);
            final ChildHolder holder;
            if (convertView == null) {
                holder = new ChildHolder();
                convertView = LayoutInflater.from(
                        getApplicationContext()).inflate(R.layout.choice_list_child, null);
                holder.text = (TextView) convertView.findViewById(R.id.child_text);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.child_img);
                holder.divider = convertView.findViewById(R.id.child_divider);
                holder.container = (RelativeLayout) convertView.findViewById(R.id.child);
                holder.selectedIcon = (ImageView) convertView.findViewById(R.id.child_iv_selected);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            holder.text.setText(dissq.getSqname());
            // The icon and checkbox states come from selectedZones. Recycled rows get both
            // redrawn here each time.
            if (selectedZones.containsKey(dissq.getSqid())) {
                holder.selectedIcon.setImageResource(R.mipmap.checkbox_pitch_on);
            } else {
                holder.selectedIcon.setImageResource(R.mipmap.checkbox);
            }

            // The old listener is cleared first so restoring the checked state of a recycled row
            // does not fire another zone's listener and change selectedZones.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(selectedZones.containsKey(dissq.getSqid()));

            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // At three selections a fourth check is undone: setChecked(false)
                        // re-enters this listener with isChecked false, the zone is not in the map
                        // so nothing is removed, and the limit toast shows.
                        if (selectedZones.size() < 3) {
                            holder.selectedIcon.setImageResource(R.mipmap.checkbox_pitch_on);
                            selectedZones.put(dissq.getSqid(), citydisinfo.getDisid());
                        } else {
                            holder.checkBox.setChecked(false);
                            holder.selectedIcon.setImageResource(R.mipmap.checkbox);
                            Toast.makeText(SelectBusinessAreaActivity.this, R.string.tip_zone_count, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // The containsKey check keeps an unchecked box that never made it into the
                        // map from touching the icon or the map.
                        if (selectedZones.containsKey(dissq.getSqid())) {
                            holder.selectedIcon.setImageResource(R.mipmap.checkbox);
                            selectedZones.remove(dissq.getSqid());
                        }
                    }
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
     * Holds the group row's views on the convertView tag so getGroupView skips findViewById on
     * reuse.
     */
    public class GroupHolder {
        TextView text;
        ImageView icon;
        View space;
        RelativeLayout container;
    }

    /**
     * Holds the child row's views on the convertView tag; the checkbox and selectedIcon are both
     * updated from selectedZones on each bind.
     */
    public class ChildHolder {
        TextView text;
        CheckBox checkBox;
        View divider;
        ImageView selectedIcon;
        RelativeLayout container;
    }
}
