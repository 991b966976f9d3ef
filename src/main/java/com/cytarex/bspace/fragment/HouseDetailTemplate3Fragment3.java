/*
 * Shows the other spaces listed under the same property as spaceResult, with a filter tab and a
 * sort tab that both re-query the list. onActivityCreated reads the arguments and, only when
 * spaceResult is present, builds the views and tab contents, wires listeners, applies any incoming
 * filterMap and runs the first load. Submitting a filter, clearing it or choosing a sort order
 * updates the tab title, stores filterMap or order, sets blockTouch and calls loadSpaceList again.
 * The response callbacks refill spaceItems in place and clear blockTouch. Requests carry TAG, so
 * onDestroy can cancel any still pending.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.OfficeBSpaceDetailActivity;
import com.cytarex.bspace.adapter.MoreSpaceAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.data.PageStack;
import com.cytarex.bspace.entity.FilterMap;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.PyInfoParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.http.result.PyInfoXzlResult;
import com.cytarex.bspace.http.result.SpaceListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ShareHelper;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.ExpandTabView;
import com.cytarex.bspace.view.ViewMode;
import com.cytarex.bspace.view.expandTab.ViewPriceArea;
import com.cytarex.bspace.view.expandTab.ViewPriceAreaListIndustry;
import com.cytarex.bspace.view.expandTab.ViewPriceAreaListOffice;
import com.cytarex.bspace.view.expandTab.ViewPriceAreaListStore;

import java.util.ArrayList;

/**
 * 同一楼盘的更多空间
 */
public class HouseDetailTemplate3Fragment3 extends BaseFragment implements
		View.OnClickListener, MoreSpaceAdapter.MoreSpaceClickListener {

	/**
	 * Used both as the log tag and as the request tag that onDestroy cancels by.
	 */
	private static final String TAG = "HouseDetailTemplate3Fragment3";
	// 右上角的分享文字
	private String shareText = "我在寻铺通APP上找到一个好位置，地段好又划算，快来看看吧！";
	@InjectView(value = R.id.common_back_btn_iv)
	private ImageView backButton;
	@InjectView(value = R.id.common_right_iv)
	private ImageView rightButton;
	@InjectView(value = R.id.common_right_iv_1)
	private ImageView shareButton;
	@InjectView(value = R.id.common_text_tv)
	private TextView titleText;
	@InjectView(value = R.id.more_space_list)
	private RecyclerView spaceList;

	/**
	 * Read from the arguments; it picks which ViewPriceArea subclass initViews builds and is sent
	 * as param.typeid on every load.
	 */
	private int typeId;

	@InjectView(value = R.id.expandtab_view)
	private ExpandTabView expandTabView;

	private ViewPriceArea priceAreaView;
	private ViewMode sortView;
	/**
	 * Null means no filter; loadSpaceList copies price, area and getZs into the request only when
	 * this is non-null.
	 */
	private FilterMap filterMap;

	/**
	 * Stays 0 until the sort view reports a key, then goes out with every following load.
	 */
	private int order;

	/**
	 * Holds the filter view at index 0 and the sort view at index 1, matching the title order in
	 * setupTabs; indexOfTab maps a view back to its tab by this position.
	 */
	private ArrayList<View> tabViews = new ArrayList<View>();
	private PyInfoXzlResult spaceResult;
	/**
	 * The same list instance is handed to the adapter, so it is cleared and refilled, never
	 * reassigned.
	 */
	private ArrayList<HouseListResult.HouseListItem> spaceItems;

	private MoreSpaceAdapter adapter;
	/**
	 * Set before each reload the user triggers and cleared in both response callbacks; the first
	 * load in onActivityCreated leaves it false.
	 */
	private boolean blockTouch = false;

	private View rootView;

	/**
	 * 创建此Fragment实例工厂
	 */
	public static HouseDetailTemplate3Fragment3 newInstance(Bundle args) {
		HouseDetailTemplate3Fragment3 fragment = new HouseDetailTemplate3Fragment3();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// attachToRoot is false because the returned view is attached to the container by the
		// fragment system.
		rootView = inflater.inflate(R.layout.fragment_housedetail_template3_3,
				container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		spaceResult = (PyInfoXzlResult) args.getSerializable("spaceResult");
		typeId = args.getInt("typeid");
		filterMap = (FilterMap) args.getSerializable("filterMap");

		// Without spaceResult nothing is built and no request is made. Order matters: initViews
		// creates priceAreaView and sortView, which setListeners, setupTabs and applyFilterMap
		// then use.
		if (spaceResult != null) {
			initViews();
			setListeners();
			setupTabs();
			applyFilterMap();
			loadSpaceList();
		}
	}

	public ExpandTabView getExpandTabView() {
		return expandTabView;
	}

	/**
	 * 应用过滤参数
	 */
	private void applyFilterMap() {
		// With a map, the title switches to the already-filtered label, but the map reaches the
		// view only if some bound differs from -1 or getZs() is 2. Example: all four bounds -1 and
		// zs 1 changes the title but leaves the view's map unset. Without a map, null is passed,
		// as initViews already did.
		if (filterMap != null) {
			updateTabTitle(priceAreaView,
					getString(R.string.already_filtrate), true);
			//-1代表默认
			if (-1 != filterMap.getArea_min() || -1 != filterMap.getArea_max()
					|| -1 != filterMap.getPrice_min()
					|| -1 != filterMap.getPrice_max() || filterMap.getZs() == 2) {
				priceAreaView.setFilterMap(filterMap);
			}
		} else {
			priceAreaView.setFilterMap(filterMap);
		}
	}

	private void initViews() {
		titleText.setText(spaceResult.getTitle());

		spaceItems = new ArrayList<HouseListResult.HouseListItem>();
		// The adapter keeps a reference to spaceItems; onItemClick indexes the same list by
		// position.
		adapter = new MoreSpaceAdapter(getActivity(), spaceItems);
		adapter.setListener(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		spaceList.setLayoutManager(layoutManager);
		spaceList.setAdapter(adapter);

		expandTabView.setVisibility(View.VISIBLE);

		sortView = new ViewMode(getActivity());
		switch (typeId) {
			case 15:
				priceAreaView = new ViewPriceAreaListStore(getActivity());
				break;
			case 1:
				priceAreaView = new ViewPriceAreaListOffice(getActivity());
				break;
			case 2:
				priceAreaView = new ViewPriceAreaListIndustry(getActivity());
				break;
			default:// 默认为写字楼
				priceAreaView = new ViewPriceAreaListOffice(getActivity());
				break;
		}
		// Starts with no map; applyFilterMap may set one once the tabs exist.
		priceAreaView.setFilterMap(null);

	}

	private void setupTabs() {
		tabViews.add(priceAreaView);
		tabViews.add(sortView);
		ArrayList<String> titles = new ArrayList<String>();
		titles.add(getString(R.string.filtrate));
		titles.add(getString(R.string.intelligent_sort));
		// Titles and views are paired by index, so both lists must keep the same order.
		expandTabView.setValue(titles, tabViews);
		expandTabView.setTitle(getString(R.string.filtrate), 0, false);
		expandTabView.setTitle(getString(R.string.intelligent_sort), 1, false);
	}

	private void setListeners() {
		backButton.setOnClickListener(new DebouncedClickListener(this));
		rightButton.setOnClickListener(new DebouncedClickListener(this));
		shareButton.setOnClickListener(new DebouncedClickListener(this));

		// 加载数据期间屏蔽列表触摸
		spaceList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Consuming the event stops scrolling and item clicks while a reload is pending.
				if (blockTouch) {
					return true;
				}

				return false;
			}
		});

		priceAreaView
				.setOnFinishFilterListener(new ViewPriceArea.OnFinishFilterListener() {
					@Override
					public void onDismiss() {

					}

					@Override
					public void onFilterSubmit(FilterMap filterMap) {
						// Stored on the fragment so the loadSpaceList call below reads the new
						// bounds.
						HouseDetailTemplate3Fragment3.this.filterMap = filterMap;
						updateTabTitle(priceAreaView,
								getString(R.string.already_filtrate), true);
						priceAreaView.setFilterMap(HouseDetailTemplate3Fragment3.this.filterMap);
						blockTouch = true;
						loadSpaceList();
					}

					@Override
					public void onFilterClear() {
						resetFilter();
					}

					@Override
					public void onBlankClick() {
						expandTabView.dismissPopupIfShowing();
					}
				});

		sortView.setOnSelectListener(new ViewMode.OnSelectListener() {
			@Override
			public void onSelect(String key, String showText) {
				if (getString(R.string.intelligent_sort).equals(showText)) {
					updateTabTitle(sortView, getString(R.string.intelligent_sort), true);
				} else {
					updateTabTitle(sortView, showText, true);
				}
				// The selected key becomes the numeric order sent with the next request.
				HouseDetailTemplate3Fragment3.this.order = NumberParser
						.parseInt(key);
				blockTouch = true;
				loadSpaceList();
			}

			@Override
			public void onReset() {
				expandTabView.dismissPopupIfShowing();
			}
		});

	}

	// 同一楼盘的更多空间
	private void loadSpaceList() {
		PyInfoParam param = new PyInfoParam();
		param.typeid = typeId;
		// The property id arrives as a string in spaceResult and is parsed to int for the request.
		param.setWyid(NumberParser.parseInt(spaceResult.getWyid()));
		param.setOrder(order);
		if (filterMap != null) {
			param.price_min = NumberParser.formatFloat(filterMap
					.getPrice_min());
			param.price_max = NumberParser.formatFloat(filterMap
					.getPrice_max());
			param.area_min = NumberParser.formatFloat(filterMap.getArea_min());
			param.area_max = NumberParser.formatFloat(filterMap.getArea_max());
			param.yixiang = filterMap.getZs();
			MessageUtils.logInfoWithTag(TAG,"filterMap" + filterMap.toString());
		} else {
			MessageUtils.logInfoWithTag(TAG,"filterMap == null");
		}

		MessageUtils.logInfoWithTag(TAG, param.toString());
		// Shown before queueing; both the success and error callbacks dismiss it.
		showLoading(true);
		ApiRequest apiRequest = new ApiRequest<SpaceListResult>(
				ApiUrls.kjListUrl, param, SpaceListResult.class, null,
				new Response.Listener<SpaceListResult>() {

					@Override
					public void onResponse(SpaceListResult response) {
						dismissLoading();
						// A ret of 1 counts as success and only then is the list replaced; any
						// other ret keeps the old items. A null body leaves an empty list.
						if (response.getRet() == 1) {
							spaceItems.clear();
							if (response.getBody() != null) {
								spaceItems.addAll(response.getBody());
							}
						} else {
							MessageUtils.logErrorWithTag(TAG, response.getMsg());
						}
						adapter.notifyDataSetChanged();
						blockTouch = false;
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				dismissLoading();
				// Errors only show a toast or a log line; the current items stay on screen.
				if (volleyError instanceof NoConnectionError) {
					Toast.makeText(getActivity(), "网络不给力哦", Toast.LENGTH_SHORT)
							.show();
				} else if (volleyError instanceof TimeoutError) {
					Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT)
							.show();
				} else {
					MessageUtils.logErrorWithTag(TAG, volleyError.getMessage());
				}
				blockTouch = false;
			}
		});

		// Lets onDestroy cancel this request so its callbacks don't run against a destroyed
		// fragment.
		apiRequest.setTag((Object) TAG);
		RequestManager.getInstance().addToRequestQueue(apiRequest); // 将请求加入队列
	}

	/**
	 * 重置过滤栏
	 */
	private void resetFilter() {
		// Drops the filter, restores the plain filter label with no clear option, resets the
		// view's defaults and reloads without bounds.
		filterMap = null;
		priceAreaView.setFilterMap(filterMap);
		int index = indexOfTab(priceAreaView);
		// The title is written only when it differs; an index of -1 (view not in tabViews) is
		// skipped.
		if (index >= 0 && !expandTabView.getTitle(index).equals(getString(R.string.filtrate))) {
			expandTabView.setTitle(getString(R.string.filtrate), index, false);
		}

		priceAreaView.resetDefaults();
		blockTouch = true;
		loadSpaceList();
	}


	private void updateTabTitle(View sender, String title, boolean canClear) {
		// Closes the popup first, even when the title doesn't change.
		expandTabView.dismissPopup();
		int index = indexOfTab(sender);
		if (index >= 0 && !expandTabView.getTitle(index).equals(title)) {
			expandTabView.setTitle(title, index, canClear);
		}
	}

	/**
	 * Compares by identity, so only the exact view objects added in setupTabs are found.
	 */
	private int indexOfTab(View tabContent) {
		for (int i = 0; i < tabViews.size(); i++) {
			if (tabViews.get(i) == tabContent) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_back_btn_iv://返回
				// When the page stack has reached its maximum size, a PositionEvent is posted
				// instead of finishing the activity.
				if (PageStack.getCount() >= PageStack.getMaxSize()) {
					EventBus.getDefault().post(new Events.PositionEvent(true));
				} else {
					getActivity().finish();
				}
				break;
			case R.id.common_right_iv:
				EventBus.getDefault().post(new Events.PositionEvent(true));
				break;
			case R.id.common_right_iv_1://分享
				// Sharing needs at least one picture; the first is passed as the shared image,
				// with shareText, the share link and the title.
				if (spaceResult.getWypic() != null && spaceResult.getWypic().size() > 0) {
					ShareHelper shareHelper = new ShareHelper(getActivity());
					shareHelper.shareWebLink(spaceResult.getWypic().get(0), shareText, spaceResult.getSharelink(), spaceResult.getTitle());
				}
				break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels every request tagged with TAG so no response refills the list after the fragment
		// is gone.
		RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
	}

	@Override
	public void onItemClick(View view, int position) {
		Intent intent = new Intent(getActivity(), OfficeBSpaceDetailActivity.class);
		// The space id goes to the detail screen under the extra "kjid".
		intent.putExtra("kjid", spaceItems.get(position).getId());
		startActivity(intent);
	}

}
