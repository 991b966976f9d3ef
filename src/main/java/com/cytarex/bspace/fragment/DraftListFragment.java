/*
 * Shows one list of space drafts merged from the server and the local database, and lets the user
 * open or delete them. A load sends a Volley request whose success or error listener fills
 * netDrafts and then asks a background HandlerThread (FragmentHandler) to read local rows. That
 * thread posts the rows to ResultHandler on the main thread, which rebuilds allDrafts, sorts it
 * and refreshes the adapter. Deletes take the same route: the worker removes the local row, and
 * the main thread drops the entry and, for a server draft, sends the delete request. MapEvent
 * posts restart a load, and onDestroy cancels requests and stops the worker.
 */
package com.cytarex.bspace.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.DraftIndustryActivity;
import com.cytarex.bspace.activity.DraftOfficeActivity;
import com.cytarex.bspace.activity.DraftStoreActivity;
import com.cytarex.bspace.activity.EditSpaceActivity;
import com.cytarex.bspace.activity.EditSpaceIndustryActivity;
import com.cytarex.bspace.activity.EditSpaceStoreActivity;
import com.cytarex.bspace.adapter.DraftListAdapter;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.base.PreloadBaseFragment;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.database.SpaceInfoBiz;
import com.cytarex.bspace.entity.DraftListEntity;
import com.cytarex.bspace.entity.SpaceInfo;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.DeleteNetDraftParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.MyDrafListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedItemClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.MapEvent;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DraftListFragment extends PreloadBaseFragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * Tags every Volley request sent here, so onDestroy can cancel all of them with one cancelAll
	 * call; also prefixes log lines.
	 */
	private static final String TAG = "DraftListFragment";
	@InjectView(value = R.id.draft_recyclerview)
	private ListView draftListView;
	/**
	 * The adapter holds the very allDrafts list, which is only ever cleared and refilled in place
	 * and then followed by notifyDataSetChanged; assigning a new list would leave the adapter
	 * showing the old one.
	 */
	private DraftListAdapter adapter;
	private List<DraftListEntity> allDrafts;
	/**
	 * Formats the HH:mm suffix of fallback titles; it is created in onActivityCreated, before
	 * ResultHandler can run.
	 */
	private SimpleDateFormat timeFormat;
	/**
	 * Main-thread handler created in onActivityCreated; FragmentHandler posts its results here, so
	 * onActivityCreated must have run before any load or delete reaches the worker.
	 */
	private Handler resultHandler;
	/**
	 * Worker-thread handler, created lazily by the first load or delete and shared by both; null
	 * again after onDestroy quits its looper.
	 */
	private FragmentHandler fragmentHandler;
	/**
	 * Medium date and time style in the default locale; it formats server dates into update_time
	 * and parses update_time back, so server entries round-trip through it.
	 */
	private final DateFormat dateTimeFormat = SimpleDateFormat.getDateTimeInstance(
			DateFormat.MEDIUM, DateFormat.MEDIUM);
	/**
	 * Codes 2, 3 and 4 go to ResultHandler on the main thread; 5 and 7 go to FragmentHandler on
	 * the worker.
	 */
	private static final int MSG_DELETE_DONE = 2;
	private static final int MSG_LOAD_ERROR = 3;
	private static final int MSG_LOAD_DONE = 4;
	private static final int MSG_DELETE = 5;
	private static final int MSG_LOAD_LOCAL = 7;
	private static final String HANDLER_THREAD_NAME = "handler_thread_name";

	public DraftListFragment() {
		// Creates the three lists up front so the adapter, the Volley listener and both handlers
		// never see null.
		allDrafts = new ArrayList<DraftListEntity>();
		localDrafts = new ArrayList<DraftListEntity>();
		netDrafts = new ArrayList<DraftListEntity>();
	}

	@Override
	public void loadData() {
		// Starts from the server; local drafts load after its response or its error.
		loadIfNeeded();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_draftlist, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// Subscribes onEvent to MapEvent posts; undone in onDestroy.
		EventBus.getDefault().register(this, MapEvent.class, new Class[0]);
		timeFormat = new SimpleDateFormat("HH:mm");
		// Created on the main thread, so it binds to the main looper and its handleMessage can
		// touch views.
		resultHandler = new ResultHandler();
		setupAdapter();
	}

	private void loadIfNeeded() {

		// The spinner is dismissed in either listener, then shown again by reloadLocalDrafts until
		// ResultHandler dismisses it.
		showLoading(true);// 开启加载框
		BaseParam param = new BaseParam();
		ApiRequest<MyDrafListResult> draftRequest = new ApiRequest<MyDrafListResult>(
				ApiUrls.myDraftListUrl, param, MyDrafListResult.class, null,
				new Response.Listener<MyDrafListResult>() {
					@Override
					public void onResponse(MyDrafListResult response) {

						dismissLoading();// 关闭加载框
						// The finally block makes the local reload run even if parsing throws or
						// ret is not 1; in that case netDrafts keeps what it held before.
						try {
							if (response.getRet() == 1) {// 数据请求正确
								if (response.getBody() != null) {
									ArrayList<MyDrafListResult.MydrafList> acquiredData = response.getBody();
									// Cleared only when a body arrives, so a failed or bodiless
									// response keeps the previous server list.
									netDrafts.clear();
									// 数据解析与展现
									for (MyDrafListResult.MydrafList mydrafList : acquiredData) {
										DraftListEntity entity;
										// The server sends senddate in seconds, so it is scaled to
										// milliseconds for Date, e.g. "1500000000" becomes
										// 1500000000000L. A missing or non-numeric value skips
										// that entry only.
										long timestamp;
										try {
											timestamp = Long.parseLong(mydrafList.getSenddate()) * 1000L;
										} catch (NumberFormatException e) {
											MessageUtils.logErrorWithTag(TAG, "" + e.getMessage());
											continue;
										}
										Date date = new Date(timestamp);
										// Server entries get update_time formatted with
										// dateTimeFormat so later code can parse it back; the
										// server id is stored as temp_kjid, and fromNet routes
										// clicks and deletes to the server paths.
										entity = new DraftListEntity();
										entity.setSortTime(date);
										entity.setUpdate_time(dateTimeFormat.format(date));
										entity.setFromNet(true);
										entity.setSpace_title(mydrafList.getTitle());
										entity.setTemp_kjid(mydrafList.getId());
										entity.setType_id(mydrafList.getTypeid());
										netDrafts.add(entity);
									}
								}
							} else {
								// 数据请求失败处理
								Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT)
										.show();
							}
						} finally {
							reloadLocalDrafts();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						dismissLoading();// 关闭加载框
						// A network failure still shows local drafts, plus whatever netDrafts held
						// from an earlier success.
						reloadLocalDrafts();
						MessageUtils.logErrorWithTag(TAG, "" + error.getMessage());
					}
				});

		// 为请求加上TAG标签
		draftRequest.setTag(TAG);

		// 放到请求队列，自动发起请求
		RequestManager.getInstance().addToRequestQueue(draftRequest);
	}

	private void setupAdapter() {

		adapter = new DraftListAdapter(allDrafts, getActivity());
		draftListView.setAdapter(adapter);
		// Clicks go through DebouncedItemClickListener, which wraps this fragment's onItemClick;
		// long clicks arrive here directly.
		draftListView.setOnItemClickListener(new DebouncedItemClickListener(this));
		draftListView.setOnItemLongClickListener(this);
	}

	private void reloadLocalDrafts() {

		showLoading(true);
		// 处理草稿箱列表
		if (fragmentHandler == null) {
			// Starts one worker thread; the same null guard in the delete dialog means loads and
			// deletes share it.
			HandlerThread handlerThread = new HandlerThread(HANDLER_THREAD_NAME);
			handlerThread.start();
			fragmentHandler = new FragmentHandler(handlerThread.getLooper(), this);
		}
		// The worker queries the database and posts MSG_LOAD_DONE or MSG_LOAD_ERROR back to
		// resultHandler.
		Message message = fragmentHandler.obtainMessage(MSG_LOAD_LOCAL);
		fragmentHandler.sendMessage(message);
	}

	private void deleteNetDraft(String kjid) {

		DeleteNetDraftParam param = new DeleteNetDraftParam();
		// kjid must be a decimal integer string; Integer.parseInt throws NumberFormatException
		// otherwise, before any request is made.
		param.setKjid(Integer.parseInt(kjid));

		ApiRequest<BaseResult> draftDelRequest = new ApiRequest<BaseResult>(ApiUrls.draftKjDelUrl, param,
				BaseResult.class, null, new Response.Listener<BaseResult>() {
					@Override
					public void onResponse(BaseResult response) {

						// Only failures are reported; the entry already left the lists before this
						// request was sent, so a failed server delete does not bring it back.
						if (response.getRet() != 1) {// 数据请求失败
							Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						MessageUtils.logErrorWithTag(TAG, "" + error.getMessage());
					}
				});

		// 为请求加上TAG标签
		draftDelRequest.setTag(TAG);
		// 放到请求队列，自动发起请求
		RequestManager.getInstance().addToRequestQueue(draftDelRequest);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position indexes allDrafts directly, which matches the adapter because no header views
		// are added.
		DraftListEntity entity = allDrafts.get(position);
		String temp_kjid = entity.getTemp_kjid();
		// Entries without an id can be neither opened nor deleted; the long-click path makes the
		// same check.
		if (TextUtils.isEmpty(temp_kjid)) {
			Toast.makeText(getActivity(), "无法找到该空间信息", Toast.LENGTH_SHORT).show();

		} else {
			String type_id = entity.getType_id();
			// 跳转到编辑页面
			if (entity.isFromNet())
				openNetDraft(temp_kjid, type_id);
			else
				openLocalDraft(temp_kjid, type_id);
		}
	}

	private void openLocalDraft(String temp_kjid, String type_id) {

		Intent intent = new Intent();
		// type_id must be non-null, since a switch on a null String throws; an id other than 1, 2
		// or 15 starts nothing. Local drafts pass their id as tempKjId.
		switch (type_id) {
			case "1": // 办公
				intent.setClass(getActivity(), DraftOfficeActivity.class);
				intent.putExtra("tempKjId", temp_kjid);
				startActivity(intent);
				break;
			case "2": // 工业
				intent.setClass(getActivity(), DraftIndustryActivity.class);
				intent.putExtra("tempKjId", temp_kjid);
				startActivity(intent);
				break;
			case "15": // 商铺
				intent.setClass(getActivity(), DraftStoreActivity.class);
				intent.putExtra("tempKjId", temp_kjid);
				startActivity(intent);
				break;
		}
	}

	/**
	 * 打开网络草稿的编辑页面
	 */
	private void openNetDraft(String kjid, String type_id) {

		Intent intent = new Intent();
		// Server drafts use type ids 11, 12 and 15 and pass kjid with isFromNet set to true; any
		// other id starts nothing.
		switch (type_id) {
			case "11": // 办公
				intent.setClass(getActivity(), EditSpaceActivity.class);
				intent.putExtra("kjid", kjid);
				intent.putExtra("isFromNet", true);
				startActivity(intent);
				break;
			case "12": // 工业
				intent.setClass(getActivity(), EditSpaceIndustryActivity.class);
				intent.putExtra("kjid", kjid);
				intent.putExtra("isFromNet", true);
				startActivity(intent);
				break;
			case "15": // 商铺
				intent.setClass(getActivity(), EditSpaceStoreActivity.class);
				intent.putExtra("kjid", kjid);
				intent.putExtra("isFromNet", true);
				startActivity(intent);
				break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {

		final DraftListEntity entity = allDrafts.get(position);
		if (TextUtils.isEmpty(entity.getTemp_kjid())) {
			Toast.makeText(getActivity(), "无法找到该空间信息", Toast.LENGTH_SHORT).show();
		} else {
			// 长按弹出删除框
			View delDialog = getActivity().getLayoutInflater().inflate(R.layout.draft_del_dialog, null);
			Button btn_delDraft = (Button) delDialog.findViewById(R.id.draft_ok);
			Button btn_cancle = (Button) delDialog.findViewById(R.id.draft_cancel);
			// Final so the button listeners and PendingDelete can reach it; the worker dismisses
			// it after the delete attempt.
			final Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
			btn_delDraft.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (fragmentHandler == null) {
						HandlerThread handlerThread = new HandlerThread(HANDLER_THREAD_NAME);
						handlerThread.start();
						fragmentHandler = new FragmentHandler(handlerThread.getLooper(),
								DraftListFragment.this);
					}
					// The worker deletes the local row, checks it is gone and only then posts
					// MSG_DELETE_DONE; the dialog is dismissed either way.
					PendingDelete pendingDelete = new PendingDelete(dialog, entity);
					Message message = fragmentHandler.obtainMessage(MSG_DELETE, pendingDelete);
					fragmentHandler.sendMessage(message);
				}
			});
			btn_cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();
				}
			});

			dialog.setContentView(delDialog);
			dialog.show();

			// 按屏幕宽度设置对话框宽度
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			Window dialogWindow = dialog.getWindow();
			// Width is 85% of the screen width, truncated, e.g. 1000 px gives 850 px; height is
			// 179 dp converted to pixels.
			dialogWindow.setLayout((int) (width * 0.85), ViewUtil.dpToPxTruncated(getActivity(), 179));
		}
		// Returning true consumes the long press, so it does not also fire as a click.
		return true;
	}

	@Override
	public void onDestroy() {

		EventBus.getDefault().unregister(this, new Class[]{MapEvent.class});
		// Drops queued or running requests tagged TAG, so their listeners do not run after
		// destruction.
		RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
		if (fragmentHandler != null) {
			// Quitting the looper ends the worker thread; nulling the field makes a later load
			// start a new one.
			fragmentHandler.getLooper().quit();
			fragmentHandler = null;
		}
		super.onDestroy();
	}

	private List<DraftListEntity> localDrafts;
	private List<DraftListEntity> netDrafts;

	/**
	 * Carries the dialog and the chosen entry to the worker as a single Message.obj.
	 */
	static class PendingDelete {

		public PendingDelete(Dialog dialog, DraftListEntity entity) {

			this.dialog = dialog;
			this.entity = entity;
		}

		Dialog dialog;
		DraftListEntity entity;
	}

	/**
	 * Static and holding the fragment only weakly, so messages queued on the worker do not keep a
	 * destroyed fragment alive; once it is collected, messages are dropped.
	 */
	static class FragmentHandler extends Handler {

		WeakReference<DraftListFragment> fragmentWeakReference;

		public FragmentHandler(Looper looper, DraftListFragment fragment) {

			super(looper);
			fragmentWeakReference = new WeakReference<DraftListFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {

			DraftListFragment fragment = fragmentWeakReference.get();
			if (fragment == null || msg == null)
				return;
			switch (msg.what) {
				case MSG_DELETE:
					if (msg.obj != null && msg.obj instanceof PendingDelete) {
						PendingDelete pendingDelete = (PendingDelete) msg.obj;
						// 删除草稿箱的草稿
						SpaceInfoBiz biz = new SpaceInfoBiz(fragment.getActivity());
						// The delete counts as done only if a lookup by the same id then finds no
						// rows; a server draft with no local row yields an empty lookup and so
						// goes on to MSG_DELETE_DONE.
						biz.deleteSpaceInfo(pendingDelete.entity.getTemp_kjid());
						// 验证删除结果
						List<SpaceInfo> spaceinfoList = biz.findSpaceInfoById(pendingDelete.entity
								.getTemp_kjid());
						if (spaceinfoList != null && spaceinfoList.size() != 0) {
							MessageUtils.logInfoWithTag(TAG,
									"删除失败 id " + pendingDelete.entity.getTemp_kjid());
						} else {
							MessageUtils.logInfoWithTag(TAG,
									"删除成功 id " + pendingDelete.entity.getTemp_kjid());
							Message message = fragment.resultHandler.obtainMessage(MSG_DELETE_DONE,
									pendingDelete.entity);
							fragment.resultHandler.sendMessage(message);
						}
						pendingDelete.dialog.dismiss();
					}
					break;
				case MSG_LOAD_LOCAL:
					try {
						// Local drafts are filtered by the current user's uid from preferences;
						// any exception becomes MSG_LOAD_ERROR, so the spinner is still dismissed.
						String phone = PreferUserUtils.getInstance(fragment.getActivity()).getUid();
						SpaceInfoBiz spaceInfoBiz = new SpaceInfoBiz(fragment.getActivity());
						List<SpaceInfo> list = spaceInfoBiz.querySpaceInfo(phone);
						// A null query result becomes an empty list, so MSG_LOAD_DONE never
						// receives null.
						if (list == null) {
							list = new ArrayList<SpaceInfo>();
						}
						Message message = fragment.resultHandler.obtainMessage(MSG_LOAD_DONE, list);
						fragment.resultHandler.sendMessage(message);
					} catch (Exception e) {
						Message message = fragment.resultHandler.obtainMessage(MSG_LOAD_ERROR);
						fragment.resultHandler.sendMessage(message);
					}
					break;
			}
		}
	}

	class ResultHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			// Every message ends the spinner shown by reloadLocalDrafts, the error case included.
			dismissLoading();
			switch (msg.what) {
				case MSG_DELETE_DONE:
					DraftListEntity deleteEntity = (DraftListEntity) msg.obj;
					// Only server drafts trigger the remote delete; the local row was already
					// removed on the worker.
					if (deleteEntity.isFromNet()) // 删除远程草稿
						deleteNetDraft(deleteEntity.getTemp_kjid());
					// 从列表中移除
					if (allDrafts != null && allDrafts.size() > 0) {
						allDrafts.remove(deleteEntity);
					}
					// Removing it from netDrafts too stops a later MSG_LOAD_DONE, which appends
					// netDrafts, from adding the deleted entry back.
					netDrafts.remove(deleteEntity);

					// 刷新列表
					if (allDrafts != null && allDrafts.size() > 0) {
						// Recomputes titles and sort times of the remaining entries from
						// update_time; an unparsable update_time leaves that entry as it was.
						for (DraftListEntity draftListEntity : allDrafts) {
							String title = draftListEntity.getSpace_title();
							try {
								if (TextUtils.isEmpty(title)) {
									// The fallback title is a fixed prefix plus hour and minute of
									// update_time, e.g. an update_time at 3:05 PM gives the prefix
									// followed by 15:05.
									title = "未命名空间"
											+ timeFormat.format(dateTimeFormat.parse(draftListEntity.getUpdate_time()));
									draftListEntity.setSpace_title(title);
								} else {
									draftListEntity.setSpace_title(title);
								}
								draftListEntity.setSortTime(dateTimeFormat.parse(draftListEntity.getUpdate_time()));
							} catch (ParseException e) {
								MessageUtils.logInfoWithTag(TAG, "解析发生错误");
							}
						}
						adapter.notifyDataSetChanged();
						Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
					} else {
						// When the list becomes empty the ListView is hidden. A later load that
						// finds drafts makes it visible again.
						draftListView.setVisibility(View.GONE);
					}
					break;
				case MSG_LOAD_ERROR:
					Toast.makeText(getActivity(), "加载草稿列表时发生错误", Toast.LENGTH_SHORT).show();
					break;
				case MSG_LOAD_DONE:
					List<SpaceInfo> list = (List<SpaceInfo>) msg.obj;
					// Rebuilds allDrafts from scratch: local entries first, then the current
					// netDrafts, then a sort.
					allDrafts.clear();
					localDrafts.clear();
					List<DraftListEntity> entities = new ArrayList<DraftListEntity>();
					DraftListEntity entity;
					for (SpaceInfo spaceInfo : list) {
						entity = new DraftListEntity();
						String title = spaceInfo.getSpace_title();
						// If update_time does not parse, an untitled entry gets no title and no
						// sort time, and a titled one keeps its title but no sort time; either way
						// it is still listed.
						try {
							if (TextUtils.isEmpty(title)) {
								title = "未命名空间"
										+ timeFormat.format(dateTimeFormat.parse(spaceInfo.getUpdate_time()));
								entity.setSpace_title(title);
							} else {
								entity.setSpace_title(title);
							}
							entity.setSortTime(dateTimeFormat.parse(spaceInfo.getUpdate_time()));
						} catch (ParseException e) {
							MessageUtils.logInfoWithTag(TAG, "解析发生错误");
						}
						entity.setType_id(spaceInfo.getType_id());
						entity.setTemp_kjid(spaceInfo.getTemp_kjid());
						entity.setUpdate_time(spaceInfo.getUpdate_time());
						entity.setFromNet(false);
						entities.add(entity);
					}
					localDrafts.addAll(entities);
					allDrafts.addAll(localDrafts);
					// netDrafts is read here on the main thread. It is filled only by the Volley
					// listener, so it holds the last successful net result less the drafts deleted
					// since, or nothing.
					allDrafts.addAll(netDrafts);
					// Sorts by the reverse of DraftListEntity's natural ordering, so the display
					// order depends on its compareTo.
					Collections.sort(allDrafts, Collections.<DraftListEntity> reverseOrder());
					if (allDrafts != null && allDrafts.size() > 0) {
						draftListView.setVisibility(View.VISIBLE);
						adapter.notifyDataSetChanged();
					} else {
						draftListView.setVisibility(View.GONE);
					}
					break;
			}
		}
	}

	public void onEvent(MapEvent event) {

		// A true flag reloads only local drafts; false refetches from the server first, which then
		// reloads local ones too.
		if (event.isFlag()) {
			reloadLocalDrafts();
			MessageUtils.logInfoWithTag(TAG, "刷新数据列表(本地草稿)");
		} else {
			loadIfNeeded();
			MessageUtils.logInfoWithTag(TAG, "刷新数据列表(网络草稿)");
		}
	}
}
