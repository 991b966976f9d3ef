/*
 * Shows a paged list of claimable items for the session's city and lets the user claim one, either
 * paid after a confirmation dialog or free with privilege "1". requestClaimList fetches one page
 * into claimList using the shared page counter. Pull-down, a successful return from
 * ClaimDetailsActivity and a successful claim all clear the list and restart at page 1. Pulling up
 * advances page until claimList holds totalCount rows. Both claim paths post to
 * setClaimWtyxStatesUrl and, on success, reload the list and show a follow-up dialog that can open
 * DelegationDetailsActivity for the claimed item.
 */
package com.cytarex.bspace.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.ClaimDetailsActivity;
import com.cytarex.bspace.activity.DelegationDetailsActivity;
import com.cytarex.bspace.adapter.AuctionListAdapter;
import com.cytarex.bspace.adapter.EmptyAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.AuctionListParam;
import com.cytarex.bspace.http.param.ClaimStatesParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.AuctionListResult;
import com.cytarex.bspace.http.result.ClaimStatesResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ViewUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the adapter's item, claim and free-claim listener and as the refresh listener, so
 * every user action on the list arrives through the callbacks below.
 */
public class ClaimFragment extends BaseFragment implements AuctionListAdapter.OnItemClickListener, AuctionListAdapter
				.OnFreeClaimListener, AuctionListAdapter.OnClaimListener, SwipyRefreshLayout.OnRefreshListener {

	@InjectView(value = R.id.claim_list_swip)
	private SwipyRefreshLayout swipeRefreshLayout;
	@InjectView(value = R.id.claim_rec)
	private RecyclerView recyclerView;

	private static final String TAG = "ClaimFragment";
	/**
	 * Rows loaded so far across all pages; cleared before any load that starts again at page 1.
	 */
	private List<AuctionListResult.BodyEntity> claimList = new ArrayList<>();
	private AuctionListAdapter claimAdapter;
	private EmptyAdapter emptyAdapter;
	/**
	 * City read once from the session position in onActivityCreated and sent with every list
	 * request.
	 */
	private int cityId;
	/**
	 * Total row count from the last successful list response; pull-up compares it with
	 * claimList.size() to decide whether another page exists.
	 */
	private int totalCount;
	/**
	 * Reused for every list request; requestClaimList overwrites city, page and newrange each
	 * time.
	 */
	private AuctionListParam auctionListParam = new AuctionListParam();
	/**
	 * 1-based page of the next or in-flight list request.
	 */
	private int page = 1;
	/** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
	private ApiRequest<AuctionListResult> listRequest;

	public static Fragment newInstance(Bundle bundle) {
		Fragment fragment = new ClaimFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_claim, null, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getArguments();
		// The city must be set before initData, because the first list request carries it.
		cityId = NumberParser.parseInt(SessionPositionInfo.getInstance().getCityid());
		// Views and adapters have to exist before initData, since the response callback writes to
		// claimAdapter and recyclerView.
		initViews();
		initData();
	}

	private void initViews() {
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
						android.R.color.holo_orange_light, android.R.color.holo_green_light);
		claimAdapter = new AuctionListAdapter(getActivity(), (ArrayList) claimList);
		// Swapped in by requestClaimList when a successful response has no rows.
		emptyAdapter = new EmptyAdapter("暂无客源");
		claimAdapter.setItemClickListener(this);
		claimAdapter.setClaimListener(this);
		claimAdapter.setFreeClaimListener(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(claimAdapter);
	}

	private void initData() {
		requestClaimList();
	}

	private void requestClaimList() {
		// A restart at page 1 always follows claimList.clear(), so a late response from the old
		// request would otherwise add stale rows to the emptied list.
		if (page == 1 && listRequest != null) {
			listRequest.cancel();
		}
		auctionListParam.setCityid(cityId).setPage(page).setNewrange(1);
		showLoading(false);

		ApiRequest<AuctionListResult> request = new ApiRequest<>(ApiUrls.auctionListUrl, auctionListParam,
						AuctionListResult.class, null, new Response.Listener<AuctionListResult>() {
			@Override
			public void onResponse(AuctionListResult response) {
				dismissLoading();
				// ret 1 marks success; any other value shows the server's msg and leaves the list
				// as it is.
				if (response.getRet() == 1) {
					claimAdapter.setCurrentTime(response.getNowlinuxtime());
					// Server time and the privilege flag reach the adapter on every success; a
					// haveprivilege of 1 turns on the free-claim option.
					claimAdapter.setShowFreeClaim(NumberParser.parseInt(response.getHaveprivilege()) == 1);
					totalCount = response.getCount();
					if (response.getBody() != null && response.getBody().size() > 0) {
						// After an empty result the empty adapter is attached, so a later
						// non-empty page has to put the list adapter back first.
						if (recyclerView.getAdapter() != claimAdapter) {
							recyclerView.setAdapter(claimAdapter);
						}
						claimList.addAll(response.getBody());
						claimAdapter.notifyDataSetChanged();
					} else {
						// An empty page replaces the whole list view with the empty message.
						recyclerView.setAdapter(emptyAdapter);
						emptyAdapter.setMessage("暂无客源");
						emptyAdapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissLoading();
				MessageUtils.logErrorWithTag(TAG, error.getMessage());
				Toast.makeText(getActivity(), R.string.net_error_msg, Toast.LENGTH_SHORT).show();
				// Steps back the page that pull-up incremented, so the next pull-up asks for the
				// same page again; for example, a failed page 3 leaves page at 2 and the next
				// pull-up retries 3.
				if (page > 1) {
					page--;
				}

			}
		});
		request.setTag(TAG);
		// Remembered so that a later restart at page 1 can cancel it.
		listRequest = request;
		RequestManager.getInstance().addToRequestQueue(request);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// 37 is the same code as the 0x25 passed by onItemClick, so this runs after
				// ClaimDetailsActivity returns RESULT_OK.
				case 37:
					//刷新数据
					claimList.clear();
					claimAdapter.notifyDataSetChanged();
					page = 1;
					requestClaimList();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// The swipe spinner is hidden at once; showLoading covers the wait instead.
		swipeRefreshLayout.setRefreshing(false);
		switch (direction) {
			case TOP:
				claimList.clear();
				claimAdapter.notifyDataSetChanged();
				page = 1;
				requestClaimList();
				break;
			case BOTTOM:
				// No request is sent once every row is loaded; for example, totalCount 25 with 20
				// rows loaded fetches the next page, while 25 of 25 shows the no-more-data toast.
				if (totalCount <= claimList.size()) {
					Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
				} else {
					page++;
					requestClaimList();
				}
				break;
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		Intent intent = new Intent();
		intent.putExtra("wtid", claimList.get(position).getWtid());
		intent.setClass(getActivity(), ClaimDetailsActivity.class);
		// 0x25 equals 37, the request code that onActivityResult reloads on.
		startActivityForResult(intent, 0x25);
	}

	/**
	 * Only the confirm button in this dialog, which shows the row's claim price, sends the paid
	 * claim; the other button just closes it.
	 */
	@Override
	public void onClaimClick(View view, final int position) {
		View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_claim_money, null);
		TextView dismiss = (TextView) dialogLayout.findViewById(R.id.dialog_dismiss);
		TextView sucess = (TextView) dialogLayout.findViewById(R.id.dialog_sucess);
		TextView moneyNumber = (TextView) dialogLayout.findViewById(R.id.dialog_needspacecoin);
		final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
		moneyNumber.setText(claimList.get(position).getClaimprice());

		dismiss.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}));

		sucess.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the list is reloaded on success, so keep the claimed item for the follow-up dialog
				final AuctionListResult.BodyEntity claimedItem = claimList.get(position);
				ClaimStatesParam claimStatesParam = new ClaimStatesParam();
				// The row's wtid becomes the wtyxid of the claim request.
				claimStatesParam.setWtyxid(claimList.get(position).getWtid());
				showLoading(true);
				ApiRequest<ClaimStatesResult> request = new ApiRequest<ClaimStatesResult>(ApiUrls.setClaimWtyxStatesUrl,
								claimStatesParam, ClaimStatesResult.class, null, new Response.Listener<ClaimStatesResult>() {
					@Override
					public void onResponse(ClaimStatesResult response) {
						dismissLoading();
						if (response.getRet() == 1) {
							// On success the confirmation dialog closes and the list restarts at
							// page 1 before the follow-up dialog appears.
							dialog.dismiss();
							//刷新数据
							claimList.clear();
							claimAdapter.notifyDataSetChanged();
							page = 1;
							requestClaimList();

							//弹出认领成功之后去认领详情的提示！
							View claimSkip = getActivity().getLayoutInflater().inflate(R.layout.dialog_claim_skip, null);
							TextView dismiss = (TextView) claimSkip.findViewById(R.id.dialog_dismiss);
							TextView sucess = (TextView) claimSkip.findViewById(R.id.dialog_sucess);
							final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
							// In the follow-up dialog the dialog_dismiss button opens
							// DelegationDetailsActivity for the claimed item, while dialog_sucess
							// only closes it.
							dismiss.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
									Intent intent = new Intent(getActivity(), DelegationDetailsActivity.class);
									intent.putExtra("wtid", claimedItem.getWtid());
									startActivity(intent);
								}
							}));

							sucess.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							}));
							dialog.setContentView(claimSkip);
							dialog.show();
							WindowManager windowManager = getActivity().getWindowManager();
							Display display = windowManager.getDefaultDisplay();
							DisplayMetrics metrics = new DisplayMetrics();
							display.getMetrics(metrics);
							int screenWidth = metrics.widthPixels;
							int screenHeight = metrics.heightPixels;
							// Width is 85% of the screen width, for example 918 px on a 1080 px
							// wide screen; height is 150 dp converted with
							// ViewUtil.dpToPxTruncated.
							dialog.getWindow().setLayout((int) (0.85 * screenWidth), ViewUtil.dpToPxTruncated(getActivity(), 150));

						} else {
							// A failed claim with nocoin 1 asks the host to show its recharge
							// dialog, but only when the host is a BaseActivity; other failures
							// show the server message.
							if (1 == response.nocoin) {
								if (getActivity() instanceof BaseActivity) {
									((BaseActivity) getActivity()).showRechargeDialog();
								}
							} else {
								Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissLoading();
						MessageUtils.logErrorWithTag(TAG, error.getMessage());
						Toast.makeText(getActivity(), R.string.net_error_msg, Toast.LENGTH_SHORT).show();
					}
				});
				request.setTag(TAG);
				RequestManager.getInstance().addToRequestQueue(request);
			}
		}));

		dialog.setContentView(dialogLayout);
		dialog.show();
		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		// The layout is set after show(); this confirmation dialog is 175 dp high, against 150 dp
		// for the follow-up.
		dialog.getWindow().setLayout((int) (0.85 * screenWidth), ViewUtil.dpToPxTruncated(getActivity(), 175));
	}

	/**
	 * Sends the claim at once with privilege "1", with no confirmation dialog; success handling
	 * matches the paid claim.
	 */
	@Override
	public void onFreeClaimClick(View view, final int position) {
		// the list is reloaded on success, so keep the claimed item for the follow-up dialog
		final AuctionListResult.BodyEntity claimedItem = claimList.get(position);
		final ClaimStatesParam claimStatesParam = new ClaimStatesParam();
		claimStatesParam.setWtyxid(claimList.get(position).getWtid()).setPrivilege("1");
		showLoading(true);
		ApiRequest<ClaimStatesResult> request = new ApiRequest<ClaimStatesResult>(ApiUrls.setClaimWtyxStatesUrl,
						claimStatesParam, ClaimStatesResult.class, null, new Response.Listener<ClaimStatesResult>() {
			@Override
			public void onResponse(ClaimStatesResult response) {
				dismissLoading();
				if (response.getRet() == 1) {
					//刷新数据
					claimList.clear();
					claimAdapter.notifyDataSetChanged();
					page = 1;
					requestClaimList();

					//弹出认领成功之后去认领详情的提示！
					View claimSkip = getActivity().getLayoutInflater().inflate(R.layout.dialog_claim_skip, null);
					TextView dismiss = (TextView) claimSkip.findViewById(R.id.dialog_dismiss);
					TextView sucess = (TextView) claimSkip.findViewById(R.id.dialog_sucess);
					final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
					dismiss.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							Intent intent = new Intent(getActivity(), DelegationDetailsActivity.class);
							intent.putExtra("wtid", claimedItem.getWtid());
							startActivity(intent);
						}
					}));

					sucess.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					}));
					dialog.setContentView(claimSkip);
					dialog.show();
					WindowManager windowManager = getActivity().getWindowManager();
					Display display = windowManager.getDefaultDisplay();
					DisplayMetrics metrics = new DisplayMetrics();
					display.getMetrics(metrics);
					int screenWidth = metrics.widthPixels;
					int screenHeight = metrics.heightPixels;
					dialog.getWindow().setLayout((int) (0.85 * screenWidth), ViewUtil.dpToPxTruncated(getActivity(), 150));
				} else {
					// Any ret other than 1 only shows the server message; nocoin is not checked on
					// this path.
					Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissLoading();
				MessageUtils.logErrorWithTag(TAG, error.getMessage());
				Toast.makeText(getActivity(), R.string.net_error_msg, Toast.LENGTH_SHORT).show();
			}
		});
		request.setTag(TAG);
		RequestManager.getInstance().addToRequestQueue(request);
	}
}
