/*
 * Shows a map where the user picks areas to send an intent to, plus a drawer that lists the picked
 * areas and a send button. When the camera stops moving, MSG_UPDATE_MAP is posted with a 500 ms
 * delay, and the pending flag stops a second one from being queued. Through the static
 * requestAreas and showAreas, MapHandler and the request listeners reach loadAreas and addMarkers.
 * loadAreas asks for the areas inside the visible bounds at a detail level chosen from the zoom.
 * Each marker carries its area as a MapAreaSelect in its extra bundle, and tapping it toggles that
 * area in selectedAreas, which the drawer list and the marker background both follow. Sending
 * joins the selected space ids into a comma-separated string and posts it as a SpaceSelectEvent.
 */
package com.cytarex.bspace.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.YxmapchooseParam;
import com.cytarex.bspace.http.result.YxmapchooseResult;
import com.cytarex.bspace.view.slidinguppanel.CustomSlidingDrawer;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.SpaceSelectEvent;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.SpacingItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeliverIntentFragment extends BaseFragment implements View.OnClickListener, BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener {

    protected static final String TAG = "DeliverIntentFragment";
    private MapView mapView;
    BaiduMap baiduMap;
    @InjectView(R.id.send_view)
    private TextView sendView;
    @InjectView(R.id.edit_btn)
    TextView editBtn;
    @InjectView(R.id.drawer_top_down)
    private CustomSlidingDrawer drawer;
    @InjectView(R.id.empty_view)
    TextView emptyView;
    @InjectView(R.id.list_area)
    RecyclerView listArea;
    @InjectView(R.id.num_view)
    TextView numView;
    /**
     * Replaced with a new object on every loadAreas call.
     */
    private YxmapchooseParam param;
    private AreaAdapter adapter;
    /**
     * The areas that refreshMarkers draws again after it clears the map.
     */
    List<YxmapchooseResult.MapArea> mapAreas = new ArrayList<>();
    /**
     * The areas the user has picked, with at most one entry per spaceid; it backs the drawer's
     * list.
     */
    List<MapAreaSelect> selectedAreas = new ArrayList<>();
    /**
     * Set when a map update is scheduled, so further camera stops do not queue more delayed
     * messages while it stays true.
     */
    boolean pending = false;
    private SessionPositionInfo positionInfo = SessionPositionInfo.getInstance();

    private static final int MSG_UPDATE_MAP = 100;
    private View rootView;

    // Static access to the private loaders for helper classes in this package
    static void requestAreas(DeliverIntentFragment fragment, MapStatus status) {
        fragment.loadAreas(status);
    }

    static void showAreas(DeliverIntentFragment fragment, List list) {
        fragment.addMarkers(list);
    }

    public static DeliverIntentFragment newInstance(Bundle args) {
        DeliverIntentFragment fragment = new DeliverIntentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept so that initMap can find the MapView in it.
        rootView = inflater.inflate(R.layout.fragment_deliver_map, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initMap();
        initListeners();
        adapter = new AreaAdapter();
        listArea.setAdapter(adapter);
        listArea.setLayoutManager(new LinearLayoutManager(getActivity()));
        listArea.addItemDecoration(new SpacingItemDecoration(getActivity(), R.dimen.home_recycle_divider));
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mapView.onResume()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a delayed map update before the map is torn down.
        handler.removeMessages(MSG_UPDATE_MAP);
        baiduMap.setMyLocationEnabled(false);
        baiduMap.clear();
        mapView.onDestroy();
        // A null mapView makes refreshMarkers return without drawing.
        mapView = null;
    }

    private void initMap() {
        // 地图初始化
        mapView = (MapView) rootView.findViewById(R.id.bmapView);
        mapView.showZoomControls(false);
        mapView.getMap().getUiSettings().setOverlookingGesturesEnabled(false);
        mapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        baiduMap = mapView.getMap();
        // Limits zoom to between 10 and 14.8.
        baiduMap.setMaxAndMinZoomLevel(14.8f, 10f);
        baiduMap.setOnMapStatusChangeListener(this);
        baiduMap.setOnMarkerClickListener(this);
        // Starts at zoom 11.5; the camera is centered below only if a position is known.
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(11.5f);
        baiduMap.setMapStatus(u);

        // Only when a position is known does this center the map and schedule the first area load;
        // otherwise loads are scheduled only from onMapStatusChangeFinish.
        if (positionInfo != null && positionInfo.getLatitude() != null) {
            // Latitude and longitude are stored as strings and parsed here.
            LatLng latLng = new LatLng(Double.valueOf(positionInfo.getLatitude()), Double.valueOf(positionInfo.getLongitude()));
            MapStatusUpdate u1 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(latLng)
                    .zoom(11.5f)
                    .build());
            baiduMap.setMapStatus(u1);
            // 修改地图marker icon
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.touming);
            MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmap).draggable(true);
            baiduMap.addOverlay(options);
            // The handler field is set at construction time, so it is already in place when this
            // runs.
            handler.sendEmptyMessageDelayed(MSG_UPDATE_MAP, 500);
        }
    }

    private void initListeners() {
        drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
        drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
        // Both buttons go through DebouncedClickListener, which wraps this fragment's onClick.
        editBtn.setOnClickListener(new DebouncedClickListener(this));
        sendView.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_btn:
                drawer.toggle();
                break;
            case R.id.send_view:
                submitSelection();
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers without a MapAreaSelect under "data", such as the one added at the user's
        // position, are ignored.
        Bundle bundle = marker.getExtraInfo();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable("data");
            if (serializable instanceof MapAreaSelect) {
                MapAreaSelect areaSelect = (MapAreaSelect) serializable;
                // toggleSelection reports whether the area is now selected, and that result picks
                // the marker's background.
                boolean selected = toggleSelection(areaSelect);
                updateMarkerView(areaSelect, marker, selected);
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
        //       重新请求地图中的数据
        if (!pending) {
            pending = true;
            handler.sendEmptyMessageDelayed(MSG_UPDATE_MAP, 500);
        }
    }

    /**
     * Matches areas by spaceid. If a match is found it is removed and the method returns false;
     * otherwise the area is added and the method returns true. Either way numView describes what
     * changed and the list is refreshed.
     */
    private boolean toggleSelection(MapAreaSelect selected) {
        boolean result = false;
        boolean found = false;
        for (int i = 0; i < selectedAreas.size(); i++) {
            if (selectedAreas.get(i).spaceid.equals(selected.spaceid)) {
                selectedAreas.remove(i);
                found = true;
                result = true;
                break;
            }
        }

        if (!found) {
            selectedAreas.add(selected);
            numView.setText("您向区域   " + selected.spacename + " 投出了意向");
            // This check is always true right after the add, so the list is shown and the empty
            // view hidden.
            if (selectedAreas.size() > 0) {
                listArea.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            numView.setText("您取消了区域  " + selected.spacename);
            if (selectedAreas.size() == 0) {
                // When the last selection is removed, the prompt text replaces the cancel message.
                numView.setText("点击地图选择意向区域");
            }
        }
        adapter.notifyDataSetChanged();
        // result is true only when an entry was removed, so the negated value means the area is
        // now selected.
        return !result;
    }

    /**
     * found means selected here: it picks the selected or unselected circle, and the marker's icon
     * is replaced with a new bitmap made from the inflated view.
     */
    protected void updateMarkerView(MapAreaSelect selected, Marker marker, boolean found) {
        View markerView = LayoutInflater.from(getActivity()).inflate(R.layout.map_selected_view, null);
        TextView intentNameView = (TextView) markerView.findViewById(R.id.intent_name_view);
        intentNameView.setText(selected.spacename);
        if (found) {
            intentNameView.setBackgroundResource(R.drawable.activity_selected_circle);
        } else {
            intentNameView.setBackgroundResource(R.drawable.activity_unselected_circle);
        }
        marker.setIcon(BitmapDescriptorFactory.fromView(markerView));
    }

    private void submitSelection() {
        if (selectedAreas.size() == 0) {
            Toast.makeText(getActivity(), "请您选择意向区域", Toast.LENGTH_SHORT).show();
        } else {
            int index = 0;
            StringBuilder builder = new StringBuilder();
            // Joins ids with commas in selection order; for example, ids "5" and "9" give "5,9".
            for (MapAreaSelect areaSelect : selectedAreas) {
                if (index != 0) {
                    builder.append(",");
                }
                index++;
                builder.append(areaSelect.spaceid);
            }
            SpaceSelectEvent event = new SpaceSelectEvent();
            event.setSpaceIds(builder.toString());
            EventBus.getDefault().post(event);
        }
    }

    private Handler handler = new MapHandler(this);

    private void loadAreas(MapStatus status) {
        param = new YxmapchooseParam();
        LatLngBounds bounds = status.bound;
        // Maps zoom to a level: below 12 gives 1, 12 to below 13.5 gives 2, 13.5 to below 15 gives
        // 3, and 15 or more gives 4. The initial 11.5 gives level 1.
        if (status.zoom < 12) {
            param.setLevel(1);
        } else if (status.zoom >= 12 && status.zoom < 13.5) {
            param.setLevel(2);
        } else if (status.zoom >= 13.5 && status.zoom < 15) {
            param.setLevel(3);
        } else if (status.zoom >= 15) {
            param.setLevel(4);
        }
        // The southwest corner is sent as the Zx pair and the northeast corner as the Ys pair,
        // each narrowed to float.
        param.setZxlng((float) bounds.southwest.longitude);
        param.setZxlat((float) bounds.southwest.latitude);
        param.setYslng((float) bounds.northeast.longitude);
        param.setYslat((float) bounds.northeast.latitude);
        ApiRequest request = new ApiRequest<>(ApiUrls.yxMapChooseUrl, param, YxmapchooseResult.class, null, new MapSuccessListener(this), new MapErrorListener(this));
        // Tagged with the URL rather than the fragment, so all map-area requests share one tag.
        request.setTag((Object) ApiUrls.yxMapChooseUrl);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    final void refreshMarkers() {
        // A reply that arrives after onDestroy finds no map to draw on.
        if (mapView == null) return;
        // clear() removes every overlay, including the marker added in initMap, before mapAreas is
        // drawn again.
        baiduMap.clear();
        addMarkers(mapAreas);
    }

    private void addMarkers(List<YxmapchooseResult.MapArea> newMarks) {
        // An empty or null list leaves the map as it is.
        if (newMarks == null || newMarks.size() == 0)
            return;
        for (YxmapchooseResult.MapArea markerOptions : newMarks) {
            // Coordinates arrive as strings and are parsed with Double.valueOf.
            LatLng latLng = new LatLng(Double.valueOf(markerOptions.getLat()), Double.valueOf(markerOptions.getLng()));
            MapAreaSelect areaSelect = new MapAreaSelect();
            areaSelect.spaceid = markerOptions.getSpaceid();
            areaSelect.spacename = markerOptions.getSpacename();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", areaSelect);
            // Markers for areas already in selectedAreas are drawn as selected, so the selection
            // survives a redraw.
            boolean found = false;
            for (int i = 0; i < selectedAreas.size(); i++) {
                if (selectedAreas.get(i).spaceid.equals(markerOptions.getSpaceid())) {
                    found = true;
                    break;
                }
            }

            View markerView = LayoutInflater.from(getActivity()).inflate(R.layout.map_selected_view, null);
            TextView intentNameView = (TextView) markerView.findViewById(R.id.intent_name_view);
            intentNameView.setText(markerOptions.getSpacename());
            if (found) {
                intentNameView.setBackgroundResource(R.drawable.activity_selected_circle);
            } else {
                intentNameView.setBackgroundResource(R.drawable.activity_unselected_circle);
            }
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(markerView);
            // The bundle travels with the marker and is read back in onMarkerClick.
            MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmap).draggable(true).extraInfo(bundle);
            baiduMap.addOverlay(options);
        }
    }

    /**
     * Serializable so that it can be stored in a marker's extra Bundle.
     */
    static class MapAreaSelect implements Serializable {
        private static final long serialVersionUID = 1L;
        public String spaceid;
        public String spacename;

    }

    class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaViewHolder> {

        /**
         * A single listener serves the delete icon on every row.
         */
        View.OnClickListener itemClickListener = new DeleteAreaClickListener(DeliverIntentFragment.this);

        public AreaAdapter() {

        }

        @Override
        public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AreaViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.selectedarea_intent_item, parent, false));
        }

        @Override
        public void onBindViewHolder(AreaViewHolder holder, int position) {
            // Each row tags its delete icon with that area's spaceid.
            holder.deleteIcon.setTag(selectedAreas.get(position).spaceid);
            holder.deleteIcon.setOnClickListener(itemClickListener);
            holder.nameView.setText(selectedAreas.get(position).spacename);
        }

        @Override
        public int getItemCount() {
            return (selectedAreas != null)
                    ? selectedAreas.size() : 0;
        }

        class AreaViewHolder extends RecyclerView.ViewHolder {
            ImageView deleteIcon;
            TextView nameView;

            public AreaViewHolder(View itemView) {
                super(itemView);
                deleteIcon = (ImageView) itemView.findViewById(R.id.img_delete);
                nameView = (TextView) itemView.findViewById(R.id.area_name);
            }
        }

    }
}
