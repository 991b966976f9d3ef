/*
 * Lets the user pick delegation areas on a Baidu map and returns them to the caller. The map
 * starts at the stored position, and each finished camera move posts a delayed MSG_LOAD_AREAS
 * message. The handler for that message requests the areas inside the visible bounds and redraws
 * one bubble marker per area. selectedAreas is the shared state: it is seeded from the launching
 * intent, toggled by marker taps and shrunk by the drawer list's delete buttons, and both the
 * marker drawing and the adapter read it. The send button hands the list back under
 * selectedAreaKey with result code 110.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.entity.MapAreaSelect;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.YxmapchooseParam;
import com.cytarex.bspace.http.result.YxmapchooseResult;
import com.cytarex.bspace.view.slidinguppanel.CustomSlidingDrawer;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DeliverDelegationAreaActivity extends BaseActivity implements View.OnClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {
    protected static final String TAG = "DeliverIntentFragment";
    @InjectView(R.id.drawer_top_down)
    private CustomSlidingDrawer slidingDrawer;// 底部标签列表
    @InjectView(R.id.empty_view)
    TextView emptyView;
    @InjectView(R.id.list_area)
    RecyclerView areaList;
    BaiduMap baiduMap;
    private MapView mapView;
    /**
     * Areas from the latest server response; reloadMarkers redraws from this list, so it is the
     * source for every redraw after a delete.
     */
    List<YxmapchooseResult.MapArea> mapAreas = new ArrayList<>();
    /**
     * Current selection, matched by spaceid rather than by object identity; onCreate replaces this
     * instance with the list from the intent when one is passed.
     */
    ArrayList<MapAreaSelect> selectedAreas = new ArrayList<>();
    @InjectView(R.id.num_view)
    TextView numView;
    @InjectView(R.id.edit_btn)
    TextView editButton;
    /**
     * The only message type the handler acts on; any other what value is ignored.
     */
    private static final int MSG_LOAD_AREAS = 100;
    @InjectView(R.id.send_view)
    private TextView sendView;
    /**
     * Extra key used both to read the incoming selection and to return the final one, so the
     * caller reads and writes the same key.
     */
    public final static String selectedAreaKey = "selectedArea";
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backBtnView;
    /**
     * True while a load message is queued, so a burst of camera moves queues only one request; the
     * handler clears it just before loading.
     */
    boolean refreshScheduled = false;

    private YxmapchooseParam queryParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delegation_deliver_map);
        initMap();
        initListeners();
        // The adapter must exist before the selection is read below, because the non-empty branch
        // notifies it.
        adapter = new AreaSelectAdapter();
        areaList.setAdapter(adapter);
        areaList.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration itemDecoration = new SpacingItemDecoration(
                this, R.dimen.home_recycle_divider);
        areaList.addItemDecoration(itemDecoration);
        // getParcelableArrayListExtra yields null when the extra is absent; the else branch then
        // installs an empty list, so later code works on a real list.
        selectedAreas = getIntent().getParcelableArrayListExtra(selectedAreaKey);
        if (selectedAreas != null && selectedAreas.size() > 0) {
            // mapAreas is still the empty initial list at this point, so this clears the overlays
            // and draws no area markers yet; the bubbles appear after the first load, coloured
            // from selectedAreas.
            reloadMarkers();
            adapter.notifyDataSetChanged();
        } else {
            selectedAreas = new ArrayList<MapAreaSelect>();
        }
    }

    /**
     * Initialised with the instance, before onCreate calls initMap, so the stored position is
     * available when the camera is first placed.
     */
    private SessionPositionInfo positionInfo = SessionPositionInfo.getInstance();//本地存储的位置信息

    private void initMap() {
        mapView = (MapView) findViewById(R.id.bmapView);
        mapView.showZoomControls(false);
        mapView.getMap().getUiSettings().setOverlookingGesturesEnabled(false);
        mapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        baiduMap = mapView.getMap();
        // Camera zoom is held between 10 and 14.8, and loadAreasInBounds derives its level from
        // the zoom within that range.
        baiduMap.setMaxAndMinZoomLevel(14.8f, 10.0f);
        baiduMap.setOnMapStatusChangeListener(this);
        baiduMap.setOnMarkerClickListener(this);
        // Zoom 11.5 is set even when no stored position exists.
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(11.5f);
        baiduMap.setMapStatus(u);
        if (positionInfo != null) {
            // Latitude and longitude are stored as strings and parsed with Double.valueOf; the map
            // is centred, marked and loaded only when a latitude exists.
            if (positionInfo.getLatitude() != null) {
                LatLng ll = new LatLng(Double.valueOf(positionInfo.getLatitude()), Double.valueOf(positionInfo.getLongitude()));
                MapStatusUpdate mapu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                        .target(ll).zoom(11.5f).build());
                baiduMap.setMapStatus(mapu);
                BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                        .fromResource(R.mipmap.touming);
                MarkerOptions overlay = new MarkerOptions().position(ll)
                        .icon(mCurrentMarker).draggable(true);
                // This marker carries no extraInfo, so onMarkerClick ignores taps on it, and the
                // clear() in a successful area load removes it.
                baiduMap.addOverlay(overlay);// 加入marker
                // Schedules the first area load for the current camera after 500 ms; this call
                // does not set refreshScheduled.
                handler.sendEmptyMessageDelayed(MSG_LOAD_AREAS, 500L);
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so messages run on the UI
     * thread, where baiduMap is used.
     */
    private Handler handler = new Handler() {
        public void handleMessage(final android.os.Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case MSG_LOAD_AREAS:
                    // Cleared before loading so that the next finished camera move can schedule a
                    // fresh load.
                    refreshScheduled = false;
                    MapStatus mapStatus = baiduMap.getMapStatus();
                    loadAreasInBounds(mapStatus);
                    break;
            }
        }

        ;
    };

    private void initListeners() {
        backBtnView.setOnClickListener(new DebouncedClickListener(this));
        slidingDrawer.setOnDrawerCloseListener(new CustomSlidingDrawer.OnDrawerCloseListener() {
            public void onDrawerClosed() {
                // Closing the drawer resets the hint whatever the selection size.
                numView.setText("点击左侧编辑选择委托区域");
            }
        });

        slidingDrawer.setOnDrawerOpenListener(new CustomSlidingDrawer.OnDrawerOpenListener() {
            public void onDrawerOpened() {
                // With an empty selection, the list and the empty view keep their current
                // visibility; only a non-empty selection switches the list in.
                if (selectedAreas.size() == 0) {
                    numView.setText("点击地图选择委托区域");
                } else {
                    areaList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    numView.setText("点击右侧按钮完成地区投放");
                }
            }
        });
        editButton.setOnClickListener(new DebouncedClickListener(this));
        sendView.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // The back, edit and send buttons each reach this method through a DebouncedClickListener
        // and are told apart by view id.
        switch (v.getId()) {
            case R.id.edit_btn:
                slidingDrawer.toggle();
                break;
            case R.id.send_view:
                submitSelection();
                break;
            case R.id.common_back_btn_iv:
                finish();
                break;

        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only area markers carry extraInfo with a MapAreaSelect under "data"; any other marker
        // falls through unchanged.
        Bundle extraInfo = marker.getExtraInfo();
        if (extraInfo != null) {
            Parcelable parcelableExtra = extraInfo.getParcelable("data");
            if (parcelableExtra instanceof MapAreaSelect) {
                MapAreaSelect area = (MapAreaSelect) parcelableExtra;
                // toggleSelection returns true when the area was added, so only the tapped
                // marker's icon changes and the others are not redrawn.
                boolean selected = toggleSelection(area);
                updateMarkerIcon(area, marker, selected);
            }
        }
        return false;
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Debounces camera moves: the first finished move queues one load 500 ms later, and
        // further moves before it fires add nothing. The load reads the camera status when it
        // fires, not the status passed here.
        if (!refreshScheduled) {
            refreshScheduled = true;
            handler.sendEmptyMessageDelayed(MSG_LOAD_AREAS, 500L);
        }
    }

    // 切换区域的选中状态，返回该区域是否变为选中
    private boolean toggleSelection(MapAreaSelect area) {
        // A linear scan removes the first entry with the same spaceid; otherwise the area is
        // appended. selected therefore means found and removed, which is why the method returns
        // its negation: tapping an unselected area adds it and returns true.
        boolean selected = false;
        for (int i = 0; i < selectedAreas.size(); i++) {
            if (selectedAreas.get(i).getSpaceid().equals(area.getSpaceid())) {
                selectedAreas.remove(i);
                selected = true;
                break;
            }
        }
        if (!selected) {
            selectedAreas.add(area);
            numView.setText("您向区域   " + area.getSpacename() + " 投出了委托");
            // This holds right after the add; it switches the drawer from the empty view to the
            // list.
            if (selectedAreas.size() > 0) {
                areaList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            // When the last area is removed, the cancel message is overwritten by the prompt
            // below.
            numView.setText("您取消了区域  " + area.getSpacename());
            if (selectedAreas.size() == 0) {
                numView.setText("点击地图选择委托区域");
            }
        }
        // The drawer list is refreshed after both an add and a remove.
        adapter.notifyDataSetChanged();
        return !selected;
    }

    protected void updateMarkerIcon(MapAreaSelect area, Marker overlay, boolean selected) {
        // A fresh bubble view carrying the area name, backed by the selected or the grey circle,
        // is rendered with fromView and set on the tapped marker; addAreaMarkers builds the same
        // bubble when it draws.
        View inflate = LayoutInflater.from(this).inflate(R.layout.map_selected_view, null);
        TextView textView = (TextView) inflate.findViewById(R.id.intent_name_view);
        textView.setText(area.getSpacename());
        //当前选中泡泡
        if (selected) {
            textView.setBackgroundResource(R.drawable.activity_selected_circle);
            //灰色泡泡
        } else {
            textView.setBackgroundResource(R.drawable.activity_unselected_circle);
        }
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(inflate);
        overlay.setIcon(descriptor);
    }


    private void submitSelection() {
        // An empty selection only shows a toast and keeps the activity open.
        if (selectedAreas.size() == 0) {
            Toast.makeText(this, "请您选择委托区域", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(selectedAreaKey, selectedAreas);
            // Result code 110, with the list under selectedAreaKey.
            setResult(110, intent);
            finish();
        }
    }

    //载入可视地区
    private void loadAreasInBounds(MapStatus mapStatus) {
        //加载服务器数据并显示
        queryParam = new YxmapchooseParam();
        // Visible rectangle of the camera at the moment the handler fires.
        LatLngBounds mapStatusBound = mapStatus.bound;
        // Zoom picks a detail level: below 12 is 1, 12 up to 13.5 is 2, 13.5 up to 15 is 3, and 15
        // and above is 4. Within the 10 to 14.8 limits set in initMap, the start zoom 11.5 gives
        // level 1 and zoom 14 gives level 3.
        if (mapStatus.zoom < 12) {
            queryParam.setLevel(1);
        } else if (mapStatus.zoom >= 12 && mapStatus.zoom < 13.5) {
            queryParam.setLevel(2);
        } else if (mapStatus.zoom >= 13.5 && mapStatus.zoom < 15) {
            queryParam.setLevel(3);
        } else if (mapStatus.zoom >= 15) {
            queryParam.setLevel(4);
        }
        // Corners are sent as floats: southwest as the Zx pair and northeast as the Ys pair.
        queryParam.setZxlng((float) mapStatusBound.southwest.longitude);
        queryParam.setZxlat((float) mapStatusBound.southwest.latitude);
        queryParam.setYslng((float) mapStatusBound.northeast.longitude);
        queryParam.setYslat((float) mapStatusBound.northeast.latitude);
        ApiRequest<YxmapchooseResult> jsonRequest = new ApiRequest<>(
                ApiUrls.yxMapChooseUrl, queryParam,
                YxmapchooseResult.class, null,
                new Response.Listener<YxmapchooseResult>() {
                    @Override
                    public void onResponse(YxmapchooseResult response) {
                        // onDestroy sets mapView to null, so a response arriving later returns
                        // here before it touches the destroyed map.
                        if (mapView == null) {
                            return;
                        }
                        // A null result leaves the markers already on the map untouched.
                        mapAreas = response.result;
                        if (mapAreas != null) {
                            // clear() removes every overlay, including the position marker, before
                            // the new set is drawn with the current selection colours.
                            baiduMap.clear();
                            addAreaMarkers(mapAreas);
                        }
                    }
                }, new Response.ErrorListener() {
            // Failures are ignored, and the markers from the last successful load stay on the map.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        // Tagged with the URL, but onDestroy never cancels by this tag. A response arriving after
        // destroy is ignored in onResponse.
        jsonRequest.setTag(ApiUrls.yxMapChooseUrl);
        RequestManager.getInstance().addToRequestQueue(jsonRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The MapView is forwarded the activity's pause and resume, as the Baidu map SDK expects.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued load so the handler cannot reach baiduMap after the map is destroyed.
        handler.removeCallbacksAndMessages(null);
        baiduMap.setMyLocationEnabled(false);
        baiduMap.clear();
        mapView.onDestroy();
        // The response callback checks for this null.
        mapView = null;
    }

    /**
     * 一次性重载marker
     */

    final void reloadMarkers() {
        // Redraws from the last loaded areas so that marker colours follow selectedAreas; the
        // drawer's delete listener calls this after removing an entry.
        baiduMap.clear();
        addAreaMarkers(mapAreas);
    }

    private void addAreaMarkers(List<YxmapchooseResult.MapArea> areaList) {

        // Both callers clear the map first, so a null or empty list leaves it without markers.
        if (areaList == null || areaList.size() == 0) {
            return;
        }
        for (YxmapchooseResult.MapArea area : areaList) {
            // Area coordinates arrive as strings; lat is parsed into the first LatLng argument and
            // lng into the second.
            LatLng center = new LatLng(Double.valueOf(area.getLat()), Double.valueOf(area.getLng()));
            // Each marker carries its own MapAreaSelect holding only spaceid and spacename, and
            // onMarkerClick adds this object to selectedAreas.
            MapAreaSelect mapAreaSelect = new MapAreaSelect();
            mapAreaSelect.setSpaceid(area.getSpaceid());
            mapAreaSelect.setSpacename(area.getSpacename());
            Bundle b = new Bundle();
            b.putParcelable("data", mapAreaSelect);

            // A marker is drawn as selected when any entry of selectedAreas has the same spaceid.
            boolean selected = false;
            if (selectedAreas != null) {
                for (int i = 0; i < selectedAreas.size(); i++) {
                    if (selectedAreas.get(i).getSpaceid().equals(area.getSpaceid())) {
                        selected = true;
                        break;
                    }
                }
            }

            View inflate = LayoutInflater.from(DeliverDelegationAreaActivity.this).inflate(R.layout.map_selected_view, null);
            TextView textView = (TextView) inflate.findViewById(R.id.intent_name_view);
            textView.setText(area.getSpacename());
            if (selected) {//当前选中泡泡
                textView.setBackgroundResource(R.drawable.activity_selected_circle);
            } else {//灰色泡泡
                textView.setBackgroundResource(R.drawable.activity_unselected_circle);
            }
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(inflate);
            MarkerOptions m = new MarkerOptions().position(center).icon(descriptor).draggable(true).extraInfo(b);
            baiduMap.addOverlay(m);// 加入marker
        }

    }

    private AreaSelectAdapter adapter;

    /**
     * Drawer list of the current selection; it reads selectedAreas directly, so every change to
     * that list is followed by a notify call.
     */
    class AreaSelectAdapter extends RecyclerView.Adapter {
        class SelectedAreaHolder extends RecyclerView.ViewHolder {
            ImageView deleteButton;
            TextView areaName;

            public SelectedAreaHolder(View itemView) {
                super(itemView);
                deleteButton = (ImageView) itemView.findViewById(R.id.img_delete);
                areaName = (TextView) itemView.findViewById(R.id.area_name);
            }
        }

        @Override
        public int getItemCount() {
            // Zero rows when selectedAreas is null.
            return selectedAreas != null ? selectedAreas.size() : 0;
        }

        public SelectedAreaHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(DeliverDelegationAreaActivity.this).inflate(R.layout.selectedarea_intent_item, parent, false);
            return new SelectedAreaHolder(view);
        }

        public void bindItemHolder(SelectedAreaHolder holder, int position) {
            // The delete button is tagged with the spaceid, so the shared listener finds the entry
            // without needing the adapter position.
            holder.deleteButton.setTag(selectedAreas.get(position).getSpaceid());
            holder.deleteButton.setOnClickListener(itemClickListener);
            holder.areaName.setText(selectedAreas.get(position).getSpacename());
        }

        /**
         * One listener instance serves every row.
         */
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object idToRemove = v.getTag();
                // Removes the first entry whose spaceid equals the tag, animates that row out,
                // then redraws the markers so that area's bubble turns grey; a tag with no match
                // does nothing.
                for (int i = 0; i < selectedAreas.size(); i++) {
                    if (selectedAreas.get(i).getSpaceid().equals(idToRemove)) {
                        selectedAreas.remove(i);
                        notifyItemRemoved(i);
                        reloadMarkers();
                        return;
                    }
                }
            }
        };

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // The RecyclerView entry points delegate to the typed helpers above.
            bindItemHolder((SelectedAreaHolder) holder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemHolder(viewGroup, i);
        }
    }
}
