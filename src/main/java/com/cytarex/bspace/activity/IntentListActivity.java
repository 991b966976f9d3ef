/*
 * Shows a paged list fetched from allYxListUrl for the current city and type, filtered through
 * four popup tabs (region, price, area, sort) and a type radio group. Every filter callback
 * updates a filter field, then calls resetList followed by loadList; loadList reads all filter
 * fields into one request. listGeneration ties each response to the list it was requested for, so
 * replies to a discarded list are dropped. page tracks the last requested page: bottom pull
 * increments it, and failures step it back. Dismiss and submit events are subscribed in initViews
 * and unsubscribed in onDestroy.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordator.housing.common.router.KjjBRouter;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.CooperationAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.entity.DisInfo;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.AllKjListParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.SelectAreaResult;
import com.cytarex.bspace.http.result.YixianglvResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.ExpandTabView;
import com.cytarex.bspace.view.ViewArea;
import com.cytarex.bspace.view.ViewMode;
import com.cytarex.bspace.view.expandTab.ViewPrice;
import com.cytarex.bspace.view.expandTab.ViewRegion;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class IntentListActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
													 CooperationAdapter.OnDetailsClickListener, CooperationAdapter.OnGoodHouseClickListener,
													 CooperationAdapter.OnPhoneClickListener, SwipyRefreshLayout.OnRefreshListener {
	/**
	 * Singleton shared with other screens; the city id is read from it on creation and on a
	 * changed DismissEvent.
	 */
	SessionPositionInfo sessionInfo = SessionPositionInfo.getInstance();
	public static final String TAG = "IntentListActivity";
	@InjectView(value=R.id.intentlist_recyclerview)
	private RecyclerView recyclerView;
	@InjectView(value=R.id.intent_list_rg)
	private RadioGroup typeGroup;
	@InjectView(value=R.id.intent_list_bt1)
	private RadioButton typeBtn1;
	@InjectView(value=R.id.intent_list_bt2)
	private RadioButton typeBtn2;
	@InjectView(value=R.id.intent_list_bt3)
	private RadioButton typeBtn3;
	@InjectView(value=R.id.intent_list_bt4)
	private RadioButton typeBtn4;
	@InjectView(value=R.id.intent_list_refresh)
	private SwipyRefreshLayout refreshLayout;
	@InjectView(value=R.id.back_iv)
	private ImageView backView;
	
	private RecyclerView.LayoutManager layoutManager;
	private CooperationAdapter adapter;
	/**
	 * The same list instance is held by the adapter. Responses append to it and resetList clears
	 * it, always followed by notifyDataSetChanged.
	 */
	private List<YixianglvResult.YixiangItem> items = new ArrayList<YixianglvResult.YixiangItem>();
	/**
	 * While true, the RecyclerView touch listener consumes all touches, so the list cannot be
	 * scrolled or tapped.
	 */
	private boolean loading;
	/**
	 * Incremented by resetList. Each request captures the value at send time, and its callbacks
	 * return early if it has since changed. For example, a page-1 request sent at generation 3
	 * whose answer arrives after a filter change (generation 4) adds no items and leaves page
	 * untouched.
	 */
	private int listGeneration;
	
	private SelectAreaResult selectAreaResult;
	private static final String ANY_TEXT = "不限";
	private ExpandTabView expandTabView; 
	private ArrayList<View> tabViews = new ArrayList<View>(); 
	private ViewArea areaView;
	private ViewMode modeView;
	private ViewPrice priceView;
	private ViewRegion regionView;
	
	private ArrayList<SelectAreaResult.TypeResult> zoneTypes = new ArrayList<SelectAreaResult.TypeResult>();
	private ArrayList<SelectAreaResult.TypeResult> businessTypes = new ArrayList<SelectAreaResult.TypeResult>();
	private ArrayList<SelectAreaResult.TypeResult> sortTypes = new ArrayList<SelectAreaResult.TypeResult>();
	/**
	 * Entry 0 is always the local "不限" district with id "0"; the rest are copied from
	 * SessionPositionInfo by loadDistricts.
	 */
	private ArrayList<DisInfo> districts;
	/**
	 * Mutated in place by selectDistrict and the type handlers, so the object returned by
	 * getCurrentDisInfo reflects later selections.
	 */
	private DisInfo currentDisInfo = new DisInfo();

	//控制重新加载数据
	private int page = 1;

	//初始化参数
	private int cityId = 52;
	private String keyword = "";
	/**
	 * Starts at 11, the value the first radio button sets, so the initial load and loadSelectArea
	 * use the first type.
	 */
	private int typeId = 11;
	private int areaId;
	private int priceValue;
	private int sortIndex;
	private int regionId;
	private int priceIndex;
	private int subAreaId;
	private int businessIndex;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intent_list);
		expandTabView = (ExpandTabView) findViewById(R.id.intentlist_expandtab_view);
		// 52 stays as the city id unless the session holds a non-empty one.
		if (!TextUtils.isEmpty(sessionInfo.getCityid())) {
			cityId = Integer.parseInt(sessionInfo.getCityid());
		}
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
	/**
	 * 
	 * @Title: initViews 
	 * @Description:初始化View 
	 */
	private void initViews() {
		//订阅各种事件
		EventBus.getDefault().register(this, Events.DismissEvent.class, new Class[0]);
		EventBus.getDefault().register(this, Events.SubmitEvent.class, new Class[0]);
		//初始化RecyclerView
		adapter = new CooperationAdapter(this, items);
		adapter.setDetailsListener(this);
		adapter.setPhoneListener(this);
		recyclerView.setAdapter(adapter);
		adapter.setGoodHouseListener(this);
		refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
		//加载筛选条
		createViews();
		//初始化筛选条数据
		setupTabs();
		//初始化筛选条点击回调事件
		setListeners();
		//获取筛选条件
		loadSelectArea();
		
		loadDistricts();
		// Regions are local data, so the region view is filled immediately, unlike area and price.
		regionView.setData(districts);
		
		typeGroup.setOnCheckedChangeListener(this);
		typeBtn1.setOnClickListener(this);
		typeBtn2.setOnClickListener(this);
		typeBtn3.setOnClickListener(this);
		typeBtn4.setOnClickListener(this);
		
		//初始化列表数据
		loadList();
	}


	/**
	 * 
	 * @Title: loadDistricts 
	 * @Description:获取位置列表 
	 */
	public void loadDistricts() {
		// Builds a new list on each call instead of clearing the old one. The first district and
		// its only sub-area both use id "0" and the "不限" text.
		districts = new ArrayList<DisInfo>();
		
		DisInfo disInfo1 = new DisInfo();
		disInfo1.setDisid("0");
		disInfo1.setDisname(ANY_TEXT);
		DisInfo.DissqInfo dissqInfo = new DisInfo.DissqInfo();
		dissqInfo.setSqname(ANY_TEXT);
		dissqInfo.setSqid("0");
		ArrayList<DisInfo.DissqInfo> dissq = new ArrayList<DisInfo.DissqInfo>();
		dissq.add(dissqInfo);
		disInfo1.setDissq(dissq);
		districts.add(disInfo1);
		districts.addAll(SessionPositionInfo.getDisInfo());
	}
	
	
	/**
	 * 
	 * @Title: loadSelectArea 
	 * @Description:获取筛选相关的条件。
	 */
	public void loadSelectArea() {
		ApiRequest<SelectAreaResult> request = new ApiRequest<SelectAreaResult>(ApiUrls.selectAreaForYxUrl, new BaseParam(), SelectAreaResult.class, null,
				new Response.Listener<SelectAreaResult>() {
					@Override
					public void onResponse(SelectAreaResult selectAreaResult) {
						// On success, all three type lists are stored and only the one for the
						// current typeId is pushed into the area and price views. A typeId other
						// than 11, 12 or 15 pushes nothing.
						if (selectAreaResult.getRet() == 1) {
							IntentListActivity.this.selectAreaResult = selectAreaResult;
							zoneTypes = IntentListActivity.this.selectAreaResult.getXzl();
							businessTypes = IntentListActivity.this.selectAreaResult.getCyy();
							sortTypes = IntentListActivity.this.selectAreaResult.getSp();
							switch (typeId) {
							case 11:
								setTypeData(zoneTypes);
								break;
							case 12:
								setTypeData(businessTypes);
								break;
							case 15:
								setTypeData(sortTypes);
								break;
							}
						} else {
							Toast.makeText(IntentListActivity.this, selectAreaResult.getMsg(), Toast.LENGTH_SHORT).show();
						}

					}

				}, new Response.ErrorListener() {
					// Failures are ignored here; the filter views keep whatever data they already
					// had.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		request.setTag(ApiUrls.selectAreaForYxUrl);
		RequestManager.getInstance().addToRequestQueue(request);
	}

	
	/**
	 * 
	 * @Title: loadList 
	 * @Description:加载列表
	 */
	private void loadList() {
		// Every filter field goes into the request on each call, so a reset field is sent as 0
		// rather than omitted. The page size is fixed at 20, and uid is added only when a user is
		// stored.
		AllKjListParam param = new AllKjListParam();
		param.setTypeid(typeId);
		param.setPid(cityId);
		param.setPagesize(20);
		param.setOrder(sortIndex);
		param.setPage(page);
		param.setArea(areaId);
		MessageUtils.logErrorWithTag("mytest", "area    ss" + areaId);
		param.setPrice(priceValue);
		param.setYixiang(priceIndex);
		param.setRegionid(regionId);
		param.setSqid(subAreaId);
		param.setKw(keyword);
		param.setBusiness(businessIndex);
		String uid = PreferUserUtils.getInstance(this).getUid();
		if (!TextUtils.isEmpty(uid)) {
			param.setUid(uid);
		}
		requestList(param);
	}
	
	
	/**
	 * 
	 * @Title: requestList 
	 * @Description: 请求获取列表数据
	 * @param param 列表请求参数
	 */
	private void requestList(AllKjListParam param) {
		showLoading(true);
		// Captured now and compared in both callbacks; see listGeneration.
		final int generation = listGeneration;
		ApiRequest<YixianglvResult> request = new ApiRequest<YixianglvResult>(ApiUrls.allYxListUrl, param, YixianglvResult.class, null,
				new Response.Listener<YixianglvResult>() {
					@Override
					public void onResponse(YixianglvResult response) {
						if (generation != listGeneration) {
							return;
						}
						dismissLoading();
						loading = false;
						// A null or non-1 result steps page back so the next bottom pull asks for
						// the same page again. For example, a failed page 3 leaves page at 2, and
						// the next pull requests 3 again. Page 1 is never decremented.
						if(response==null || response.getRet()!=1){
							if (page > 1) {
								page--;
							}
							return;	
						}
						if (response.body != null) {	
							loading = false;
							// New rows are appended rather than replacing the list; only resetList
							// clears earlier pages.
							items.addAll(response.body);
							adapter.notifyDataSetChanged();
							
							// An empty body shows "没有数据" on page 1 and "没有更多数据了" on later pages.
							// page is not stepped back here, so each further pull asks for a
							// higher page.
							if (response.body.size() < 1) {
								if (page == 1) {
									Toast.makeText(IntentListActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(IntentListActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							Toast.makeText(IntentListActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
						}

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (generation != listGeneration) {
							return;
						}
						dismissLoading();
						loading = false;
						// Mirrors the failure handling in onResponse, so a network error on a
						// later page can be retried with the same page number.
						if (page > 1) {
							page--;
						}
						MessageUtils.showErrorSnackbar(backView, getResources().getString(R.string.net_error_msg));
						MessageUtils.logErrorWithTag(TAG, getResources().getString(R.string.net_error_msg));
					}
				});

		request.setTag(ApiUrls.allYxListUrl);
		RequestManager.getInstance().addToRequestQueue(request);
	}

	/**
	 * 
	 * @Title: setTypeData 
	 * @Description:设置筛选条件的数据 。
	 * @param list 筛选条件
	 */
	private void setTypeData(ArrayList<SelectAreaResult.TypeResult> list) {
		// Area and price share one list of type options.
		areaView.setData(list);
		priceView.setData(list);
	}

	
	/**
	 * 
	 * @Title: createViews 
	 * @Description:创建view
	 */
	private void createViews() {
		regionView = new ViewRegion(this);
		modeView = new ViewMode(this);
		priceView = new ViewPrice(this);
		areaView = new ViewArea(this);
	}

	/**
	 * 
	 * @Title: setupTabs 
	 * @Description:初始化筛选条数据
	 */
	private void setupTabs() {

		// The order here fixes each view's tab index (region 0, price 1, area 2, sort 3), which
		// indexOfTab relies on.
		tabViews.add(regionView);
		tabViews.add(priceView);
		tabViews.add(areaView);
		tabViews.add(modeView);

		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("区域");
		mTextArray.add("价格");
		mTextArray.add("面积");
		mTextArray.add("排序");
		expandTabView.setValue(mTextArray, tabViews);
		expandTabView.setTitle("区域", 0, false);
		expandTabView.setTitle("价格", 1, false);
		expandTabView.setTitle("面积", 2, false);
		expandTabView.setTitle("排序", 3, false);

	}

	
	/**
	 * 
	 * @Title: setListeners 
	 * @Description:设置筛选条的各种点击回调 
	 */
	private void setListeners() {
		backView.setOnClickListener(this);
		recyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// Returning loading consumes the touch while a reset list waits for its first
				// reply.
				return loading;
			}
			
		});
		areaView.setOnSelectListener(new ViewArea.OnSelectListener() {

			@Override
			public void onSelect(final String pos, final String area) {
				onSelectStart();
				// The "不限" choice restores the default tab title "面积" instead of showing "不限".
				if (ANY_TEXT.equals(area)){
					setTabTitle(areaView, "面积", true);
				}else {
					setTabTitle(areaView, area, true);
				}
				// pos is parsed as an integer; the text is not checked first.
				areaId = Integer.valueOf(pos);
				resetList();
				loadList();
			}
		});
		priceView.setOnSelectListener(new ViewPrice.OnSelectListener() {
			@Override
			public void onSelect(String showText, int position, int value) {
				onSelectStart();
				if (ANY_TEXT.equals(showText)) {
					// For "不限", the title comes from the price view's name at the same position,
					// except position 0, which restores the default "价格".
					String s2 = priceView.getAreaNames().get(position);
					if (position == 0) {
						s2 = "价格";
					}
					setTabTitle(priceView, s2, true);
				} else {
					setTabTitle(priceView, showText, true);
				}
				// For typeId 13, the position goes to businessIndex; for any other type it goes to
				// priceIndex. The other index is zeroed, so at most one is non-zero in the
				// request.
				if (typeId == 13) {
					businessIndex = position;
					priceIndex = 0;
				} else {
					priceIndex = position;
					businessIndex = 0;
				}
				priceValue = value;
				resetList();
				loadList();
			}
		});
		regionView.setOnSelectListener(new ViewRegion.OnSelectListener() {
			
			@Override
			public void onSelect(String value, int position, int subPosition) {
				// A "不限" sub-area shows its parent district's name, found by matching disid
				// against position; position 0 shows the default "区域". Every matching district
				// sets the title, so the last match wins.
				if (ANY_TEXT.equals(value)){
					if (position == 0){
						setTabTitle(regionView, "区域", true);
					}else {
						for (DisInfo info : districts) {
							if (position == Integer.parseInt(info.getDisid())){
								setTabTitle(regionView, info.getDisname(), true);
							}
						}	
					}
				} else {
					setTabTitle(regionView, value, true);
				}
				// Both the district position and the sub-area position are sent, and position also
				// selects the district copied into currentDisInfo after the load starts.
				regionId = position;
				subAreaId = subPosition;
				resetList();
				loadList();
				selectDistrict(position + "");
			}
		});
		modeView.setOnSelectListener(new ViewMode.OnSelectListener() {
			@Override
			public void onSelect(String id, String name) {
				// The "智能排序" option shows the default title "排序".
				if ("智能排序".equals(name)) {
					setTabTitle(modeView, "排序", true);
				} else {
					setTabTitle(modeView, name, true);
				}
				sortIndex = Integer.parseInt(id);
				resetList();
				loadList();
			}
			@Override
			public void onReset() {
				// Resetting the sort view only closes the popup; filters and the list are left as
				// they are.
				expandTabView.dismissPopupIfShowing();
			}
		});

	}

	
	/**
	 * 
	 * @Title: selectDistrict 
	 * @Description:选择区域后保存当前区域信息 
	 * @param id 区域id
	 */
	private void selectDistrict(String id) {
		if (districts != null && districts.size() > 0) {
			for (DisInfo info : districts) {
				// Copies the first district whose disid equals id into currentDisInfo and stops.
				// If none match, currentDisInfo keeps its previous values.
				if ((info.getDisid() != null) && info.getDisid().equals(id)) {
					currentDisInfo.setDisid(info.getDisid());
					currentDisInfo.setDislat(info.getDislat());
					currentDisInfo.setDislng(info.getDislng());
					currentDisInfo.setDisname(info.getDisname());
					currentDisInfo.setDissq(info.getDissq());
					currentDisInfo.setTypeid(typeId);
					return;
				}
			}
		}
	}

	private void onSelectStart(){
	}
	
	public DisInfo getCurrentDisInfo(){
		return currentDisInfo;
	}

	/**
	 * 
	 * @Title: setTabTitle 
	 * @Description:设置筛选条的名称。 
	 * @param v  筛选条
	 * @param title    当前名称
	 */
	private void setTabTitle(final View v, final String title, final boolean isClose) {
		// The popup is closed even when v is not one of the tabs, or when the title does not
		// change.
		expandTabView.dismissPopup();
		int position = indexOfTab(v);
		if (position < 0)
			return;
		String tabTitle = expandTabView.getTitle(position);
		// The title is rewritten only when it differs, so repeated selections of the same option
		// leave the tab alone.
		if (!tabTitle.equals(title)) {
			expandTabView.setTitle(title, position, isClose);
		}
	}

	/**
	 * 
	 * @Title: indexOfTab 
	 * @Description:获取筛选条的索引。
	 * @param v 筛选条。
	 */
	private int indexOfTab(View v) {
		for (int i = 0; i < tabViews.size(); i++) {
			// Compares by identity, not equals, returning -1 for a view that is not one of the
			// four tabs.
			if (tabViews.get(i) == v) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onGoodHouseClick(View view, int position) {
		Intent intent = new Intent();
		// Without a stored uid, the router is opened with "1" instead of starting
		// ChoiceBidActivity. The tid and typeid come from the tapped item.
		if (TextUtils.isEmpty(PreferUserUtils.getInstance(this).getUid())) {
			KjjBRouter.open(context, "1");
		} else {
			intent.setClass(this, ChoiceBidActivity.class);
			intent.putExtra("tid", items.get(position).tid);
			intent.putExtra("typeid", items.get(position).typeid);
			startActivity(intent);
		}
	}

	
	/**
	 * 
	 * @Title: closeTabs 
	 * @Description:关闭筛选条。
	 */
	public void closeTabs() {
		expandTabView.dismissPopup();
	}
	
	/**
	 * 
	 * @Title: resetTabs 
	 * @Description:重置筛选条。
	 */
	public void resetTabs() {
		closeTabs();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.intent_list_bt1:
		case R.id.intent_list_bt2:
		case R.id.intent_list_bt3:
		case R.id.intent_list_bt4:
			// This only recolours the tab buttons; switching type is handled separately in
			// onCheckedChanged.
			expandTabView.setAllBtnBlack();
			break;
		}
	}
	
	/**
	 * 
	 * @Title: handleBackKey 
	 * @Description:处理退出当前activity
	 * @param keyCode
	 * @param event
	 */
	public void handleBackKey(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first back press only closes an open filter popup; the screen finishes only when
			// no popup was showing.
			if (!expandTabView.dismissPopupIfShowing()) {
				finish();
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.intent_list_bt1:
			// Each type branch follows the same order: set typeId, copy it into currentDisInfo,
			// swap the filter data, zero the filters, then reload from page 1. resetFilters must
			// precede loadList, or the old filters would be sent with the new type.
			typeId = 11;
			currentDisInfo.setTypeid(typeId);
			setTypeData(zoneTypes);
			//type change 
			resetFilters();
			
			resetList();
			loadList();
			break;
		case R.id.intent_list_bt2:
			typeId = 12;
			currentDisInfo.setTypeid(typeId);
			setTypeData(businessTypes);
			resetFilters();
			
			resetList();
			loadList();
			break;
		case R.id.intent_list_bt4:
			typeId = 15;
			currentDisInfo.setTypeid(typeId);
			setTypeData(sortTypes);
			resetFilters();
			
			resetList();
			loadList();
			break;
		}
	}
	
	
	/**
	 * 
	 * @Title: resetFilters 
	 * @Description:重置筛选条件
	 */
	private void resetFilters() {
		// Zeroes every filter value but keeps keyword and cityId. Titles are reset with isClose
		// false, and each view's setBack is called.
		areaId = 0;
		priceValue = 0;
		regionId = 0;
		priceIndex = 0;
		sortIndex = 0;
		subAreaId = 0;
		businessIndex = 0;
		MessageUtils.logErrorWithTag("mytest", "   onrefresh          ");
		setTabTitle(areaView, "面积", false);
		setTabTitle(priceView, "价格", false);
		setTabTitle(regionView, "区域", false);
		setTabTitle(modeView, "排序", false);
		areaView.setBack();
		priceView.setBack();
		regionView.setBack();
		modeView.setBack();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this, new Class[]{Events.SubmitEvent.class});
		EventBus.getDefault().unregister(this, new Class[]{Events.DismissEvent.class});
	}
	
	public void onEvent(Events.DismissEvent event) {
		// A DismissEvent reloads only when it reports a change; the city id is re-read and the
		// district list rebuilt before the list reloads from page 1.
		if (event.isChanged()) {
			if (!TextUtils.isEmpty(sessionInfo.getCityid())) {
				cityId = Integer.parseInt(sessionInfo.getCityid());
			}
			loadDistricts();
			regionView.setData(districts);
			resetList();
			loadList();
		}
	}
	
	/**
	 * Any submit event reloads the list from page 1, ignoring the event's contents.
	 */
	public void onEvent(@SuppressWarnings("unused") Events.SubmitEvent event){
		resetList();
		loadList();
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// The swipe spinner is stopped at once; progress is shown through showLoading instead.
		refreshLayout.setRefreshing(false);
		switch (direction) {
		case TOP:
			resetList();
			loadList();
			break;
		case BOTTOM:
			// Advances the page even if the previous page was empty; a failed request steps it
			// back.
			page++;
			loadList();
			break;
		}
	}
	
	/**
	 * 
	 * @Title: resetList 
	 * @Description:重置列表数据
	 */
	private void resetList(){
		// page returns to 1 and listGeneration advances before the next loadList, so both the
		// request and the stale-reply check see the new values.
		page = 1;
		listGeneration++;
		items.clear();
		adapter.notifyDataSetChanged();
		// Set after clearing so touches are blocked until the first response arrives; it is
		// cleared when the response fails too.
		loading = true;
	}

	@Override
	public void onDetailsClick(View view, int position) {
		MobclickAgent.onEvent(context, "256");
		Intent intent = new Intent(this, IntentDetailsActivity.class);
		intent.putExtra("tid", items.get(position).tid);
		// Passes this screen's current typeId as a string, whereas onGoodHouseClick passes the
		// item's own typeid.
		intent.putExtra("typeid", typeId + "");
		startActivity(intent);
	}

	@Override
	public void onPhoneClick(View view, int position) {
		// The dial string is built from the item's mobile field with a "tel:" prefix.
		callPhone("tel:" + items.get(position).mobile);
	}
}
