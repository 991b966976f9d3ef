/*
 * Shows a screen with a vertically auto-swiping banner of recent entries and one list view that
 * shows either space entries or keYuan entries, picked from a drop-down under the title. onCreate
 * registers for two event types, wires the views, then sends the banner request and the first page
 * of spaces. Both list requests go to the same URL and differ only in the range field and in which
 * page counter the parameter builders read. Each response appends to a list the adapters already
 * hold, clearing it first on page 1, and the server's total count decides whether a "more" footer
 * shows. Menu picks and events reset the current list to page 1, and onDestroy cancels every
 * request tagged with FRAGMENT_TAG.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dordator.housing.common.router.KjjBRouter;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.DiscoverAdapter;
import com.cytarex.bspace.adapter.DiscoverSpaceAdapter;
import com.cytarex.bspace.adapter.ObserverViewPagerAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.DiscoverParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.DiscoverKeYuanResult;
import com.cytarex.bspace.http.result.DiscoverMessagerResult;
import com.cytarex.bspace.http.result.DiscoverSpaceResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.AutoSwipeViewPager;
import com.cytarex.bspace.view.DropDownMenu;
import com.cytarex.bspace.view.MyScrollView;
import com.cytarex.bspace.view.NoScrollListview;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现activity
 */
public class DiscoverActivity extends BaseActivity implements View.OnClickListener, DiscoverAdapter.OnCallClickListener, DiscoverSpaceAdapter.SpaceActionListener {
	/**
	 * Feeds the banner pager, and gets its views from buildMessageViews once the banner request
	 * succeeds.
	 */
	private ObserverViewPagerAdapter observerAdapter;

	@InjectView(R.id.discover_fragment_list)
	private NoScrollListview spaceListView;

	@InjectView(R.id.discover_message_layout)
	private LinearLayout messageLayout;

	@InjectView(R.id.discover_title)
	private TextView titleText;

	@InjectView(R.id.discover_myguanzhu)
	private TextView myFollowText;

	@InjectView(R.id.back_btn)
	private ImageView backButton;

	@InjectView(R.id.discover_guanzhu)
	private LinearLayout followLayout;

	@InjectView(R.id.discover_to_guanzhu)
	private TextView toFollowText;

	@InjectView(R.id.discover_scrollview)
	private MyScrollView scrollView;

	@InjectView(R.id.discover_observer_vp)
	private AutoSwipeViewPager observerPager;

	@InjectView(R.id.load_more_tv)
	private TextView loadMoreText;

	@InjectView(R.id.load_more_layout)
	private LinearLayout loadMoreLayout;

	@InjectView(R.id.load_more_tv_ky)
	private TextView loadMoreKyText;

	@InjectView(R.id.load_more_layout_ky)
	private LinearLayout loadMoreKyLayout;

	/**
	 * Both adapters wrap spaceList and keYuanList directly, so addAll on those lists plus
	 * notifyDataSetChanged is enough to refresh what is shown.
	 */
	private DiscoverSpaceAdapter spaceAdapter; // 空间适配器
	private DiscoverAdapter keYuanAdapter; // 客源适配器

    private ArrayList<DiscoverMessagerResult.DiscoverMessager> messages = new ArrayList<>();
    private ArrayList<DiscoverSpaceResult.DiscoverSpaceList> spaceList = new ArrayList<>();
    private ArrayList<DiscoverKeYuanResult.DiscoverKeYuanList> keYuanList = new ArrayList<>();
	/**
	 * Page counters start at 1, and page 1 is the value that makes a response clear its list
	 * instead of appending.
	 */
	private int spacePage = 1;
	/**
	 * Total item count reported by the server, compared with spaceList.size() to show or hide the
	 * space "more" footer.
	 */
	private int spaceCount = 0;

	private int keYuanPage = 1;
	/**
	 * Same role as spaceCount, but for keYuanList and its own footer.
	 */
	private int keYuanCount = 0;

	/**
	 * Created on the first title tap and reused after that; its listener is set again on each
	 * show.
	 */
	public DropDownMenu typeMenu;
	public String[] typeMenuItems = { "房源动态", "客源动态" };

	private int range = 1; // 1对应发现空间列表数据,2对应客源列表数据
	private static final String FRAGMENT_TAG = "DiscoverFragment"; // 发现fragment标记

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because the injected view fields are used
		// there.
		setContentView(R.layout.discover_activity);

		EventBus.getDefault().register(this, Events.PhotoEvent.class, new Class[0]);
		EventBus.getDefault().register(this, Events.ExitEvent.class, new Class[0]);
		initViews();
		// The banner request and the first space request run in parallel, and nothing here depends
		// on which one answers first.
		requestScrollNews();
		loadSpaces();
	}

	private void requestScrollNews() { // 获取动态入驻用户信息
		BaseParam param = new BaseParam();
		ApiRequest req = new ApiRequest<DiscoverMessagerResult>(ApiUrls.findScrollNewsUrl,
				param, DiscoverMessagerResult.class, null,
				new Response.Listener<DiscoverMessagerResult>() {
					@Override
					public void onResponse(DiscoverMessagerResult result) {
						// Any ret other than 1 is treated as a failure and shows the server's
						// message; a success with a null body changes nothing.
						if (result.getRet() != 1) {
							Toast.makeText(DiscoverActivity.this, result.getMsg(),
									Toast.LENGTH_SHORT).show();
						} else {
							if (result.getBody() != null) {
								for (int i = 0; i < result.getBody().size(); i++) {
									DiscoverMessagerResult.DiscoverMessager message =
											new DiscoverMessagerResult.DiscoverMessager();
									message.setB_amount(result.getBody().get(i).getB_amount());
									message.setTruename(result.getBody().get(i).getTruename());
									messages.add(message);
								}
								messageLayout.setVisibility(View.VISIBLE);
								// Views are rebuilt from the whole messages list, which is filled
								// only here; this method runs once from onCreate.
								observerAdapter.setViews(buildMessageViews(messages));
								observerAdapter.notifyDataSetChanged();
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
		});
		// The tag lets onDestroy cancel this request along with the list requests.
		req.setTag((Object) FRAGMENT_TAG);
		RequestManager.getInstance().addToRequestQueue(req);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_btn:
				finish();
				break;

			case R.id.discover_title: // 选择动态样式
				// Turns the arrow up while the menu is open; the menu's listener turns it back
				// down on cancel or on a pick.
				updateTitleArrow(2);
				showToDownMenuType(titleText);
				break;

			case R.id.discover_myguanzhu: // 跳转到我的关注界面

                MobclickAgent.onEvent(this, "149");
                Intent intent = new Intent();
                // An empty stored uid sends the user through the router instead of opening the
                // activity; the next case uses the same check.
                if(TextUtils.isEmpty(PreferUserUtils.getInstance(this).getUid())){
                    KjjBRouter.navigate(context, "1");
                } else{
                    intent.setClass(this, AttentionActivity.class);
                    startActivity(intent);
                }
				break;

			case R.id.discover_to_guanzhu: // 跳转到添加关注界面
                if(TextUtils.isEmpty(PreferUserUtils.getInstance(this).getUid())){
                    KjjBRouter.navigate(context, "1");
                }else {
                    Intent intent2 = new Intent(this, AddConcernActivity.class);
                    intent2.putExtra("isFromDiscover", true);
                    startActivity(intent2);
                }
				break;

			case R.id.load_more_tv: // 空间列表更多
				// The page number is raised before the request goes out, and lowered again if the
				// request fails, so the next tap asks for the same page.
				spacePage++;
				loadSpaces();
				break;

			case R.id.load_more_tv_ky: // 客源列表更多
				// Same raise-then-roll-back paging as the space footer above, but applied to
				// keYuanPage.
				keYuanPage++;
				loadKeYuan();
				break;
			default:
				break;
		}
	}

	// 初始化控件
	private void initViews() {
		// The adapters get the same list instances that the response handlers fill later, so both
		// lists must stay the same objects and not be reassigned.
		spaceAdapter = new DiscoverSpaceAdapter(spaceList, this);
		keYuanAdapter = new DiscoverAdapter(keYuanList, this);

        // Each listener forwards to this activity's onClick, which switches on the view id.
        titleText.setOnClickListener(new DebouncedClickListener(this));
		myFollowText.setOnClickListener(new DebouncedClickListener(this));
		toFollowText.setOnClickListener(new DebouncedClickListener(this));
		loadMoreText.setOnClickListener(new DebouncedClickListener(this));
		loadMoreKyText.setOnClickListener(new DebouncedClickListener(this));
		backButton.setOnClickListener(new DebouncedClickListener(this));
		// 轮播
		observerPager.setOrientation(AutoSwipeViewPager.VERTICAL);
		// Three seconds between automatic swipes of the banner.
		observerPager.setInterval(3000L);
		observerPager.startAutoSwipe();
		observerPager.setDirection(1);
		observerPager.setCycle(true);
		observerPager.setStopScrollWhenTouch(true);
		observerPager.setSlideBorderMode(1);
		observerPager.setBorderAnimation(true);
		// The adapter starts with no views; requestScrollNews supplies them later.
		observerAdapter = new ObserverViewPagerAdapter(this);
		observerPager.setAdapter(observerAdapter);
		keYuanAdapter.setListener(this);
		spaceAdapter.setActionListener(this);
	}

	private List<View> buildMessageViews(ArrayList<DiscoverMessagerResult.DiscoverMessager> list) {
		List<View> v = new ArrayList<View>();
		for (int i = 0; i < list.size(); i++) {
			// Inflated with no parent, so the pager adapter is left to attach each page.
			final RelativeLayout dynamicInfo = (RelativeLayout) LayoutInflater.from(this).inflate(
					R.layout.discover_viewpager, null);
			TextView infoText = (TextView) dynamicInfo.findViewById(R.id.discover_text);
			TextView infoTextC = (TextView) dynamicInfo.findViewById(R.id.discover_text3);
			infoText.setText(list.get(i).getTruename());
			infoTextC.setText(list.get(i).getB_amount());
			v.add(dynamicInfo);
		}
		return v;
	}

	// 标题弹出式菜单
	public void showToDownMenuType(View v) {
		if (typeMenu == null) {
			typeMenu = new DropDownMenu(this);
		}
		// Items and listener are set again on every show, so one reused menu always reports to the
		// current activity state.
		typeMenu.setItems(typeMenuItems).setListener(new DropDownMenu.DropDownMenuListener() {

			@Override
			public void onCancel() {
				updateTitleArrow(1);
			}

			@Override
			public void onItemSelected(int Position) {
				// The picked label replaces the title, so the title always names the list on
				// screen.
				titleText.setText(typeMenuItems[Position]);
				switch (Position) {
					case 0:
						updateTitleArrow(1);
						// range has to be set before loadSpaces, because buildSpaceParam reads it
						// when the request is built.
						range = 1;
						spacePage = 1;
						// Both footers are hidden until the new response decides, through its
						// update method, whether one should show.
						loadMoreKyLayout.setVisibility(View.GONE);
						loadMoreLayout.setVisibility(View.GONE);
						loadSpaces();
						break;
					case 1:
						updateTitleArrow(1);
						range = 2;
						keYuanPage = 1;
						loadMoreLayout.setVisibility(View.GONE);
						loadMoreKyLayout.setVisibility(View.GONE);
						loadKeYuan();
						break;
					default:
						break;
				}
			}
		}).setCancelable(false).showAsDropDown(v, 0, 3);
	}

	// 更新标题小箭头
	@SuppressWarnings("deprecation")
	private void updateTitleArrow(int direction) {
		// direction的值 1 表示向下方向 2 表示向上方向
		Drawable arrow = null;
		// Any value other than 1 picks the up arrow.
		if (direction == 1) {
			arrow = getResources().getDrawable(R.mipmap.nav_dropdown_green);
		} else {
			arrow = getResources().getDrawable(R.mipmap.nav_dropdown_pack_up_green);
		}
		// setCompoundDrawables uses the drawable's existing bounds, so without setBounds the arrow
		// would be drawn at zero size.
		arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
		titleText.setCompoundDrawables(null, null, arrow, null);
		titleText.setCompoundDrawablePadding(ViewUtil.dpToPx(this, 10));
	}

	private void loadSpaces() {
		showLoading(true);
		ApiRequest req = new ApiRequest<DiscoverSpaceResult>(ApiUrls.findListUrl,
				buildSpaceParam(), DiscoverSpaceResult.class, null,
				new Response.Listener<DiscoverSpaceResult>() {
					@Override
					public void onResponse(DiscoverSpaceResult result) {
						dismissLoading();
                        if (result.getRet() != 1) {
							// The guard keeps the counter at 1 or above, so a failed first page
							// never leaves it at 0.
							if (spacePage > 1) {
								spacePage--;
							}
							Toast.makeText(DiscoverActivity.this, result.getMsg(),
									Toast.LENGTH_SHORT).show();
						}else{
							// An ifinterest of 1 hides the follow prompt and uses the paged branch
							// with its footer; any other value shows the prompt and loads data
							// without touching the footer.
							if ((Integer.parseInt(result.getIfinterest())) == 1) {
								followLayout.setVisibility(View.GONE);
								spaceCount = result.getCount();
								// Zero pages only shows the empty-data message, and the previous
								// list contents stay on screen.
								if (result.getPages() == 0) {
									Toast.makeText(DiscoverActivity.this, R.string.empty_data, Toast.LENGTH_SHORT).show();
								}else if (result.getBody() != null) { // 加载发现数据
									if (spacePage == 1) {
										spaceList.clear();
										scrollView.scrollTo(0, 0);
									}
									spaceList.addAll(result.getBody());
									// Setting the adapter again on every page is needed because
									// loadKeYuan may have swapped in the keYuan adapter on the
									// same list view.
									spaceListView.setAdapter(spaceAdapter);
									spaceAdapter.notifyDataSetChanged();
									updateSpaceLoadMore();
								}
							}else {
								followLayout.setVisibility(View.VISIBLE);
								spaceCount = result.getCount();
								if (result.getBody() != null) { // 加载discover推荐数据
									if (spacePage == 1) {
										spaceList.clear();
										scrollView.scrollTo(0,0);
									}
									spaceList.addAll(result.getBody());
									// In this branch a new adapter replaces the one made in
									// initViews, and it wraps the same spaceList with this
									// activity as its action listener again.
									spaceAdapter = new DiscoverSpaceAdapter(spaceList,DiscoverActivity.this);
									spaceAdapter.setActionListener(DiscoverActivity.this);
									spaceListView.setAdapter(spaceAdapter);
									spaceAdapter.notifyDataSetChanged();
								}
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				dismissLoading();
				if (spacePage > 1) {
					spacePage--;
				}
			}
		});
		req.setTag((Object) FRAGMENT_TAG);
		RequestManager.getInstance().addToRequestQueue(req);
	}

	// 空间列表更多
	private void updateSpaceLoadMore() {
		// For example, with spaceCount 25 and 10 entries per page, the footer shows after pages 1
		// and 2 (10 and 20 items) and hides after page 3 brings the size to 25.
		if (spaceList.size() >= spaceCount) {
			loadMoreLayout.setVisibility(View.GONE);
		} else {
			loadMoreLayout.setVisibility(View.VISIBLE);
		}
	}

	private void loadKeYuan() {

		showLoading(true);
		// Same URL as the space list; the server tells the two apart only by range, which is 2 by
		// the time this runs from the menu.
		ApiRequest req = new ApiRequest<DiscoverKeYuanResult>(ApiUrls.findListUrl,
				buildKeYuanParam(), DiscoverKeYuanResult.class, null,
				new Response.Listener<DiscoverKeYuanResult>() {
					@Override
					public void onResponse(DiscoverKeYuanResult result) {
						dismissLoading();
                        if (result.getRet() != 1) {
							if (keYuanPage > 1) {
								keYuanPage--;
							}
							Toast.makeText(DiscoverActivity.this, result.getMsg(),
									Toast.LENGTH_SHORT).show();
						} else{
							if ((Integer.parseInt(result.getIfinterest())) == 1) {
								followLayout.setVisibility(View.GONE);
								keYuanCount = result.getCount();
								if (result.getPages() == 0) {
									Toast.makeText(DiscoverActivity.this, R.string.empty_data, Toast.LENGTH_SHORT).show();
								}
								else if (result.getBody() != null) { // 加载发现数据
									if (keYuanPage == 1) {
										keYuanList.clear();
										scrollView.scrollTo(0, 0);
									}
									keYuanList.addAll(result.getBody());
									// The keYuan adapter takes over the shared list view, so after
									// this the space adapter is not shown until a space response
									// sets it back.
									spaceListView.setAdapter(keYuanAdapter);
									keYuanAdapter.notifyDataSetChanged();
									updateKeYuanLoadMore();
								}
							}else {
								followLayout.setVisibility(View.VISIBLE);
								// The count is stored, but this branch never calls
								// updateKeYuanLoadMore, so the footer keeps whatever visibility it
								// had before.
								keYuanCount = result.getCount();
								if (result.getBody() != null) { // 加载discover推荐数据
									if (keYuanPage == 1) {
										keYuanList.clear();
										scrollView.scrollTo(0, 0);
									}
									keYuanList.addAll(result.getBody());
									spaceListView.setAdapter(keYuanAdapter);
									keYuanAdapter.notifyDataSetChanged();
								}
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
				if (keYuanPage > 1) {
					keYuanPage--;
				}
			}
		});
		req.setTag((Object) FRAGMENT_TAG);
		RequestManager.getInstance().addToRequestQueue(req);
	}

	// 客源列表更多
	private void updateKeYuanLoadMore() {
		// For example, if keYuanCount is 0 the footer hides even when the list is empty, since 0
		// >= 0.
		if (keYuanList.size() >= keYuanCount) {
			loadMoreKyLayout.setVisibility(View.GONE);
		} else {
			loadMoreKyLayout.setVisibility(View.VISIBLE);
		}
	}

	// 空间列表请求参数
	private DiscoverParam buildSpaceParam() {
		DiscoverParam param = new DiscoverParam();
		// The uid is read from preferences on each build, so a login made after onCreate shows up
		// in the next request.
		param.setUid(PreferUserUtils.getInstance(this).getUid());
		param.setRange(range);
		// The page is taken at build time, so onClick must raise the counter before calling
		// loadSpaces.
		param.setPage(spacePage);
		return param;
	}

	// 客源列表请求参数
	private DiscoverParam buildKeYuanParam() {
		DiscoverParam param = new DiscoverParam();
		param.setUid(PreferUserUtils.getInstance(this).getUid());
		param.setRange(range);
		param.setPage(keYuanPage);
		return param;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every return to the screen starts at the top of the scroll view.
		scrollView.scrollTo(0, 0);
		MobclickAgent.onPageStart("DiscoverFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DiscoverFragment");
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this, new Class[]{Events.PhotoEvent.class});
		EventBus.getDefault().unregister(this, new Class[]{Events.ExitEvent.class});
		super.onDestroy();
		// Cancelling by tag keeps Volley from delivering responses from pending requests after the
		// activity is gone, when their listeners would touch its views.
		RequestManager.getInstance().getRequestQueue()
				.cancelAll(FRAGMENT_TAG);
	}

	/**
	 * 收到event*/
	public void onEvent(Events.PhotoEvent event) {
		reloadData();
	}

	public void onEvent(Events.ExitEvent event) {
		reloadData();
	}

	private void reloadData() {
		// Reloads only the list that is currently shown; the other list keeps its page and
		// contents.
		if (range == 1) {
			spacePage = 1;
			loadSpaces();
		} else if (range == 2) {
			keYuanPage = 1;
			loadKeYuan();
		}
	}

	@Override
	public void onCallClick(View v, int position) {
		// position indexes keYuanList, which matches the list the DiscoverAdapter was built with.
		String phoneNum = "tel:" + keYuanList.get(position).getMobile();
		callPhone(phoneNum);
	}

	@Override
	public void onAction(View v, int position) {
		// position indexes spaceList; the replacement adapter built in loadSpaces wraps that same
		// list, so the indexes still line up.
		String phoneNum = "tel:" + spaceList.get(position).getMobile();
		callPhone(phoneNum);
	}
}
