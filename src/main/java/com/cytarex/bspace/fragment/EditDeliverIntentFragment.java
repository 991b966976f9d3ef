/*
 * Lets the user edit which areas are chosen for one intent on a Baidu map, then submit them. On
 * start it loads the areas already chosen for the intent id in the arguments into selectedAreas.
 * It centers the map on the session position and, after a delay, requests the areas inside the
 * visible bounds, drawing one marker per area. Tapping a marker toggles that area in selectedAreas
 * and redraws its icon, and the drawer list shows the same selections and can delete them. Map
 * moves are merged through the handler so a burst of changes gives one request, and submitting
 * posts the joined ids as an event.
 */
package com.cytarex.bspace.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.YxmapParam;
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

/**
 * 编辑意向项目
 */
public class EditDeliverIntentFragment extends BaseFragment implements
        View.OnClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    /**
     * Message code for the delayed area request; onDestroy removes pending messages by this code,
     * so every posting of that request must use it.
     */
    private static final int MESSAGE_WHAT = 100;

    protected static final String TAG = "DeliverIntentFragment";


    @InjectView(R.id.send_view) // 提交
    private TextView sendView;

    @InjectView(R.id.edit_btn) // 编辑
    TextView editBtn;

    @InjectView(R.id.drawer_top_down)
    private CustomSlidingDrawer drawer;

    @InjectView(R.id.empty_view) // 空列表view
    TextView emptyView;

    @InjectView(R.id.list_area)// 选中的项目列表
    RecyclerView listArea;

    @InjectView(R.id.num_view)
    TextView numView;

    /**
     * Taken from mapView in initMap; the handler, marker and refresh code all assume initMap has
     * run.
     */
    BaiduMap baiduMap; //百度地图

    private MapView mapView;

    /**
     * Rebuilt on each requestAreas call, so it only ever holds the bounds and level of the latest
     * request.
     */
    private YxmapchooseParam chooseParam; // 请求参数

    private View rootView;

    AreaAdapter adapter; // 列表的adapter

    /**
     * Read from the "yxid" argument and parsed with Integer.parseInt in loadAreas, so a missing or
     * non-numeric value throws NumberFormatException there.
     */
    private String yxId; // 意向项目id

    //接口获取的所有点
    List<YxmapchooseResult.MapArea> mapAreas = new ArrayList<>();
    // 选中的点
    List<MapAreaSelect> selectedAreas = new ArrayList<>();

    /**
     * True while a delayed area request is waiting; set in onMapStatusChangeFinish and cleared
     * when the message is handled, so at most one such request waits at a time.
     */
    boolean scheduled = false;

    private SessionPositionInfo positionInfo = SessionPositionInfo.getInstance();


    /**
     * Callers must put a numeric string under "yxid" in args; onActivityCreated reads it
     * immediately.
     */
    public static EditDeliverIntentFragment newInstance(Bundle args) {

        EditDeliverIntentFragment fragment = new EditDeliverIntentFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_deliver_map,
                container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);

        yxId = getArguments().getString("yxid");


        // loadAreas runs before the adapter exists, but Volley delivers its response later on the
        // main thread, by which time adapter and listArea are set up.
        loadAreas();
        initMap();

        bindListeners();

        adapter = new AreaAdapter();
        listArea.setAdapter(adapter);
        listArea.setLayoutManager(new LinearLayoutManager(getActivity()));
        listArea.addItemDecoration(new SpacingItemDecoration(getActivity(),
                R.dimen.home_recycle_divider));

    }

    /**
     * Built on the main thread, so it runs there alongside the map callbacks that set scheduled.
     * The request reads the map status when the message is handled, not the status that scheduled
     * it, so the viewport as it stands after the 500 ms wait is the one fetched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT:
                    // 允许下一次地图状态变化再次触发请求
                    scheduled = false;
                    requestAreas(baiduMap.getMapStatus());
            }
        }
    };

    private void initMap() {
        mapView = (MapView) rootView.findViewById(R.id.bmapView);

        mapView.showZoomControls(false);
        mapView.getMap().getUiSettings().setOverlookingGesturesEnabled(false); // 隐藏倾斜角
        mapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        baiduMap = mapView.getMap();

        // Zoom stays between 10 and 14.8; with the start zoom of 11.5 the first area request goes
        // out at level 1.
        baiduMap.setMaxAndMinZoomLevel(14.8f, 10f); // 设置地图显示的缩放级别

        baiduMap.setOnMapStatusChangeListener(this);

        baiduMap.setOnMarkerClickListener(this);

        // Applied first so the map has a known zoom even when no stored position is available.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(11.5f);

        baiduMap.setMapStatus(mapStatusUpdate);

        // Only a known latitude moves the map and queues the first request; without it, areas load
        // after the first finished map gesture.
        if (positionInfo != null && positionInfo.getLatitude() != null) {
            LatLng city = new LatLng(Double.valueOf(positionInfo.getLatitude()), Double.valueOf(positionInfo.getLongitude()));
            MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(city).zoom(11.5f).build());
            baiduMap.setMapStatus(mapStatusUpdate1);

            //添加定位
            BitmapDescriptor bitmapmark = BitmapDescriptorFactory.fromResource(R.mipmap.touming);
            // Marks the stored position; this marker has no extra info, so onMarkerClick ignores
            // taps on it.
            OverlayOptions overlayOptions = new MarkerOptions()
                    .position(city).icon(bitmapmark).draggable(true);
            baiduMap.addOverlay(overlayOptions);

            /**请求数据*/
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT, 500);
        }

    }

    /**
     * 添加状态监听
     */
    private void bindListeners() {

        // The drawer callbacks keep the edit button's label in step with the drawer, whether it
        // was moved by the button or by dragging.
        drawer.setOnDrawerCloseListener(new CustomSlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                editBtn.setText("编辑");
            }
        });
        drawer.setOnDrawerOpenListener(new CustomSlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                editBtn.setText("保存");
            }
        });

        editBtn.setOnClickListener(new DebouncedClickListener(this));
        sendView.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * 加载已选中的项目列表
     */
    private void loadAreas() {
        YxmapParam param = new YxmapParam();

        param.setYxid(Integer.parseInt(yxId));

        // The loading indicator is switched off in both the success and the error callback.
        showLoading(true);

        ApiRequest<YxmapchooseResult> request = new ApiRequest<>(
                ApiUrls.yxMapEditUrl, param, YxmapchooseResult.class, null,
                new Response.Listener<YxmapchooseResult>() {
                    @Override
                    public void onResponse(YxmapchooseResult response) {
                        showLoading(false);
                        // Only a ret of 1 with a non-null spaceinfo list is used. Each area is
                        // copied into a MapAreaSelect so loaded and map-picked selections share
                        // one type, and results are appended to selectedAreas rather than
                        // replacing it.
                        if (response != null && response.getRet() == 1 && response.getSpaceinfo() != null) {
                            for (YxmapchooseResult.MapArea area : response.getSpaceinfo()) {
                                MapAreaSelect select = new MapAreaSelect();
                                select.spaceid = area.getSpaceid();
                                select.spacename = area.getSpacename();
                                selectedAreas.add(select);
                            }
                            // An empty result leaves the empty view showing and the list hidden.
                            if (selectedAreas.size() > 0) {
                                listArea.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showLoading(false);

            }
        });

        request.setTag((Object) ApiUrls.yxMapChooseUrl);

        RequestManager.getInstance().addToRequestQueue(request);
    }


    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        // Both buttons reach this method through DebouncedClickListener; other ids fall through
        // unhandled.
        switch (v.getId()) {
            case R.id.edit_btn:// 编辑
                drawer.toggle();
                break;
            case R.id.send_view: // 提交
                submitIntent();
                break;
        }
    }

    /*
     * marker 点击事件监听
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        // Markers built by addMarkers carry a MapAreaSelect under "data"; markers without extras,
        // such as the position marker, are ignored.
        Bundle data = marker.getExtraInfo();
        if (data != null) {

            Serializable s = data.getSerializable("data");
            if (s instanceof MapAreaSelect) {
                MapAreaSelect area = (MapAreaSelect) s;
                // toggleSelect updates the list and returns the new state, which updateMarker uses
                // to swap only this marker's icon without rebuilding the others.
                boolean selected = toggleSelect(area);
                updateMarker(area, marker, selected);
            }
        }

        return false;
    }

    /**
     * 地图状态改变监听
     */

    @Override
    public void onMapStatusChange(MapStatus arg0) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Changes that finish while a request is pending are dropped; the pending request reads
        // the map status when it fires, so it still covers the final view. Example: drags ending
        // at 0, 200 and 400 ms schedule one request, sent at 500 ms.
        if (!scheduled) {
            scheduled = true;
            handler.sendEmptyMessageDelayed(MESSAGE_WHAT, 500);
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus arg0) {

    }

    /**
     * 按当前地图的可视范围和缩放级别请求区域
     */
    private void requestAreas(MapStatus status) {
        //请求参数准备
        chooseParam = new YxmapchooseParam();
        LatLngBounds bounds = status.bound;

        // Zoom bands set the request level, e.g. zoom 11.5 sends level 1, 13 sends 2 and 14 sends
        // 3.
        if (status.zoom < 12) {
            chooseParam.setLevel(1);
        } else if (status.zoom >= 12 && status.zoom < 13.5) {
            chooseParam.setLevel(2);
        } else if (status.zoom >= 13.5 && status.zoom < 15) {
            chooseParam.setLevel(3);
        } else if (status.zoom >= 15) {
            chooseParam.setLevel(4);
        }


        // The viewport's southwest corner fills the zx fields and the northeast corner the ys
        // fields, each narrowed from double to float.
        chooseParam.setZxlng((float) bounds.southwest.longitude);
        chooseParam.setZxlat((float) bounds.southwest.latitude);
        chooseParam.setYslng((float) bounds.northeast.longitude);
        chooseParam.setYslat((float) bounds.northeast.latitude);

        ApiRequest<YxmapchooseResult> request = new ApiRequest<>(
                ApiUrls.yxMapChooseUrl, chooseParam, YxmapchooseResult.class,
                null, new Response.Listener<YxmapchooseResult>() {
            @Override
            public void onResponse(YxmapchooseResult response) {
                if (response == null || mapView == null) return;
                if (response.getRet() == 1) {
                    if (response.getSmlist() != null) {
                        // Each reply replaces mapAreas and all markers are redrawn, so areas
                        // missing from the new list disappear from the map.
                        mapAreas = response.getSmlist();
                        refreshMarkers();

                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        request.setTag((Object) ApiUrls.yxMapChooseUrl);

        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The MapView needs its host's onPause, onResume and onDestroy forwarded to it to manage
        // its own rendering.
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
        // The map is cleared and destroyed before the view reference is dropped. Delayed messages
        // are removed, and request callbacks that arrive afterwards skip the map.
        handler.removeMessages(MESSAGE_WHAT);
        baiduMap.setMyLocationEnabled(false);
        baiduMap.clear();
        mapView.onDestroy();
        mapView = null;

    }

    /*
   * 刷新图标
   */
    final void refreshMarkers() {
        // clear() removes every overlay, including the position marker added in initMap, before
        // markers are rebuilt from mapAreas.
        baiduMap.clear();
        addMarkers();
    }

    /**
     * 加标识
     */
    final void addMarkers() {

        // A null or empty list leaves the map with no overlays after the clear.
        if (mapAreas == null || mapAreas.size() == 0) return;

        //添加标志物(marker【标志】)
        for (YxmapchooseResult.MapArea area : mapAreas) {


            //区域坐标
            LatLng point = new LatLng(Double.valueOf(area.getLat()), Double.valueOf(area.getLng()));


            // A fresh MapAreaSelect per marker; selection is matched by spaceid, never by object
            // identity, so this copy matches any entry in selectedAreas with the same id.
            MapAreaSelect mapAreaSelect = new MapAreaSelect();
            mapAreaSelect.spaceid = area.getSpaceid();
            mapAreaSelect.spacename = area.getSpacename();

            Bundle bundle = new Bundle();
            bundle.putSerializable("data", mapAreaSelect);


            // Selected state is recomputed from selectedAreas on every redraw, so icons reflect
            // selections made before the refresh.
            boolean selected = false;
            //判断当前项目是否选中
            for (int i = 0; i < selectedAreas.size(); i++) {
                if (selectedAreas.get(i).spaceid.equals(area.getSpaceid())) {
                    selected = true;
                    break;
                }
            }

            // The marker icon is rendered from this inflated view, with the background drawable
            // showing the selected state.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_selected_view, null);
            TextView nameView = (TextView) view.findViewById(R.id.intent_name_view);
            nameView.setText(area.getSpacename());
            if (selected) {
                nameView.setBackgroundResource(R.drawable.activity_selected_circle);
            } else {
                nameView.setBackgroundResource(R.drawable.activity_unselected_circle);
            }
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
            OverlayOptions overlayOptions = new MarkerOptions()
                    .position(point).icon(bitmap).draggable(true).extraInfo(bundle);
            baiduMap.addOverlay(overlayOptions);

        }

    }

    /**
     * 删除，添加某个选中的项目
     *
     * @param area 选中的项目
     * @return true，选中，false，没选中
     */
    private boolean toggleSelect(MapAreaSelect area) {
        // Matches by spaceid and stops at the first hit. Example: with selected ids [3, 7],
        // toggling 7 removes it and returns false; toggling 9 appends it and returns true.
        boolean contain = false;
        int pos = -1;
        for (int i = 0; i < selectedAreas.size(); i++) {
            if (selectedAreas.get(i).spaceid.equals(area.spaceid)) {
                contain = true;
                pos = i;
                break;
            }
        }
        if (contain) { //包含了 删除
            selectedAreas.remove(pos);
            numView.setText("您取消了区域 " + " " + area.spacename);
        } else {// 不包含 添加
            selectedAreas.add(area);
            numView.setText("您向区域" + "   " + area.spacename + " 投出了意向");
            if (selectedAreas.size() > 0) {
                listArea.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
        // An empty list replaces either message above with the prompt text.
        if (selectedAreas.size() == 0) {
            numView.setText("点击地图选择意向区域");
        }
        // The drawer list is refreshed in both branches so it matches selectedAreas.
        adapter.notifyDataSetChanged();
        return !contain;
    }

    /**
     * 更新marker
     *
     * @param area     当前要更新的项目
     * @param marker   当前所在的marker
     * @param selected 是否被选中
     */
    protected void updateMarker(MapAreaSelect area, Marker marker, boolean selected) {

        // Builds the icon the same way as addMarkers, so a toggled marker looks the same as a
        // freshly drawn one.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_selected_view, null);
        TextView nameView = (TextView) view.findViewById(R.id.intent_name_view);
        nameView.setText(area.spacename);
        if (selected) {
            nameView.setBackgroundResource(R.drawable.activity_selected_circle);
        } else {
            nameView.setBackgroundResource(R.drawable.activity_unselected_circle);
        }
        marker.setIcon(BitmapDescriptorFactory.fromView(view));

    }


    /**
     * 提交意向
     */
    private void submitIntent() {

        // With nothing selected the user is prompted and no event is posted.
        if (selectedAreas.size() == 0) {
            Toast.makeText(getActivity(), "请您选择意向区域", Toast.LENGTH_SHORT).show();
            return;
        }
        //将选中的项目id拼起来
        StringBuilder builder = new StringBuilder();
        // The counter puts a comma before every id but the first; ids 3, 7 and 9 give "3,7,9".
        int i = 0;
        for (MapAreaSelect area : selectedAreas) {
            if (i != 0) {
                builder.append(",");
            }
            i++;
            builder.append(area.spaceid);
        }

        // The joined ids leave this fragment through the EventBus; what happens next is up to its
        // subscribers.
        SpaceSelectEvent event = new SpaceSelectEvent();
        event.setSpaceIds(builder.toString());
        EventBus.getDefault().post(event);

    }

    /**
     * 要被选中的项目
     */
    static class MapAreaSelect implements Serializable {
        /**
         * Serializable so an instance can travel in a marker's extra Bundle; the fixed
         * serialVersionUID keeps the serialized form stable.
         */
        private static final long serialVersionUID = 1L;
        public String spaceid; // 要被选中或删除的项目id
        public String spacename;
    }

    /**
     * 列表的adapter
     */
    class AreaAdapter extends RecyclerView.Adapter {


        /**
         * Rows mirror selectedAreas directly, so every change to that list must be followed by
         * notifyDataSetChanged.
         */
        @Override
        public int getItemCount() {
            return selectedAreas != null ? selectedAreas.size() : 0;
        }


        public AreaAdapter() {

        }

        class AreaViewHolder extends RecyclerView.ViewHolder {

            ImageView deleteIcon;
            TextView nameView;

            public AreaViewHolder(View view) {
                super(view);
                deleteIcon = (ImageView) view.findViewById(R.id.img_delete);
                nameView = (TextView) view.findViewById(R.id.area_name);

            }
        }

        /**
         * item 的点击事件监听
         */
        View.OnClickListener itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_delete: // 点击删除
                        // The id is looked up again instead of using a stored position, because
                        // positions shift after earlier deletions.
                        String spaceid = (String) v.getTag();
                        int pos = -1;
                        for (int i = 0; i < selectedAreas.size(); i++) {
                            if (selectedAreas.get(i).spaceid.equals(spaceid)){
                                pos = i;
                                break;
                            }
                        }
                        // An id no longer in selectedAreas does nothing, not even the toast.
                        if (pos != -1){
                            selectedAreas.remove(pos);
                            adapter.notifyDataSetChanged();
                            // Removing the last entry switches back to the empty view and the
                            // prompt text.
                            if (selectedAreas.size() == 0) {
                                listArea.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                numView.setText("点击地图选择意向区域");
                            }
                            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        }

                        break;
                }
            }
        };


        /**
         * createHolder and bindHolder hold the typed logic; the overrides below cast and delegate
         * to them.
         */
        public AreaViewHolder createHolder(ViewGroup parent, int viewType) {


            View view = LayoutInflater.from(getActivity()).inflate(R.layout.selectedarea_intent_item, parent, false);

            AreaViewHolder mViewHolder = new AreaViewHolder(view);

            return mViewHolder;
        }

        public void bindHolder(AreaViewHolder holder, int position) {
            // The spaceid tag, not the adapter position, identifies which entry a delete click
            // removes.
            holder.deleteIcon.setTag(selectedAreas.get(position).spaceid);
            holder.deleteIcon.setOnClickListener(itemClickListener);
            holder.nameView.setText(selectedAreas.get(position).spacename);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            // The cast holds because onCreateViewHolder only ever creates AreaViewHolder
            // instances.
            bindHolder((AreaViewHolder) holder, i);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup,i);
        }
    }


}
