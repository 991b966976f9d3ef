/*
 * Runs a keyword search screen for spaces. Typed text goes to the app's search API, or to the
 * Baidu suggestion search for the land type or when the server asks for it, and hits appear in one
 * list whose adapter is swapped between the two sources. An empty box shows the saved history for
 * the current type instead; a HandlerThread worker loads or clears it from the database and passes
 * it to a main-thread handler for display. Picking a hit or a history row, or pressing search,
 * fills the shared selectedResult, saves a history entry, and either returns an Intent to the
 * caller or opens a detail screen.
 */
package com.cytarex.bspace.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.HouseSearchAdapter;
import com.cytarex.bspace.adapter.SearchHistoryAdapter;
import com.cytarex.bspace.adapter.SuggestionAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.database.SearchHistoryInfoBiz;
import com.cytarex.bspace.entity.SearchHistoryInfo;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.SearchKwParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ServerSearchResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedItemClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.DropDownMenu;
import com.dordator.spaceagent.widgets.MyClearEditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索Activity
 */
public class SearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        OnGetSuggestionResultListener, SearchHistoryAdapter.ItemClickListener {
    /**
     * Name of the single HandlerThread that queryHistory or clearHistory starts on first use.
     */
    private static final String HISTORY_THREAD_NAME = "history_handler_thread";
    //消息常量
    private static final int MSG_QUERY_HISTORY = 0x01;
    private static final int MSG_CLEAR_HISTORY = 0x02;
    /**
     * Sent to the result handler with arg1 set to 1 when a query failed and 2 when a clear failed.
     */
    private static final int MSG_HISTORY_ERROR = 0x03;
    /**
     * These share numeric values with the worker codes, but they go to a different handler, so
     * they never collide.
     */
    private static final int MSG_QUERY_RESULT = 1;
    private static final int MSG_CLEAR_RESULT = 2;
    /**
     * Sent to the server as the type parameter and saved with each history row; TYPE_LAND sends
     * every keyword search to the Baidu suggestion search.
     */
    private static final int TYPE_OFFICE = 1;
    private static final int TYPE_FACTORY = 2;
    private static final int TYPE_LAND = 15;
    private static final String TAG = "SearchActivity";

    @InjectView(R.id.cancel_tv)
    private TextView cancelTv;
    @InjectView(R.id.space_type_ll)
    private LinearLayout spaceTypeLayout;
    @InjectView(R.id.type_tv)
    private TextView typeTv;//类型
    /**
     * Comes from the "typeid" extra, or is TYPE_OFFICE when that extra is absent; history is
     * queried, cleared and saved per this value.
     */
    private int searchType;
    @InjectView(R.id.first_line_iv)
    private ImageView firstLineIv;
    private DropDownMenu typePopup;
    /**
     * typeSelectListener maps indices 0 to 2 onto the three type codes, and every other index onto
     * TYPE_OFFICE.
     */
    private String[] typeNames = {"写字楼", "厂房", "土地", "商铺", "仓库"};

    @InjectView(R.id.space_search_et)
    private MyClearEditText searchEditText;

    @InjectView(R.id.house_search_list)
    private ListView houseSearchList;
    /**
     * Not attached to the list until searchSuggestions swaps it in; the adapter currently on the
     * list tells click and submit handlers which source a row came from.
     */
    private SuggestionAdapter suggestionAdapter;
    private List<SuggestionResult.SuggestionInfo> suggestions;
    private HouseSearchAdapter serverAdapter;
    private List<ServerSearchResult.ServerSearch> serverResults;
    /**
     * Every exit path reads this object into the result Intent; fillSearchResult and history
     * clicks write into it in place, while server picks replace it.
     */
    private ServerSearchResult.ServerSearch selectedResult;
    /**
     * Set just before onCreate fills in the prefilled text, so afterTextChanged skips exactly that
     * one change.
     */
    private boolean skipNextWatch;
    /**
     * Cleared on every text change and set when hits come from the suggestion search; returned as
     * "isStartBaiduSearch" and saved as is_baidu.
     */
    private boolean isBaiduSearch;
    private SuggestionSearch suggestionSearch;
    private String cityName;
    private String showList;
    private String sourceType;

    @InjectView(R.id.clear_history_tv)
    private RelativeLayout clearHistoryTv;
    @InjectView(R.id.empty_rl)
    private RelativeLayout emptyLayout;
    @InjectView(R.id.history_search_list)
    private RecyclerView historyList;

    private HistoryResultHandler resultHandler;
    private HistoryWorkerHandler historyWorker;

    private List<SearchHistoryInfo> historyData;
    private SearchHistoryAdapter historyAdapter;
    private SearchHistoryInfoBiz historyBiz;
    @InjectView(R.id.head_history)
    private RelativeLayout headHistory;
    /**
     * Trimmed text of the last handled change. Typing "abc " after "abc" gives an equal keyword,
     * so no new request is sent. searchSuggestions also reads it as the query.
     */
    private String lastKeyword = "";

    private SearchHistoryInfo selectedHistory;
    private boolean clickSearch;//是否点击搜索按钮启动搜索

    /**
     * Only onGetSuggestionResult reads this, to keep suggestions in the session city.
     */
    SessionPositionInfo sessionInfo = SessionPositionInfo.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_old);

        // Created before the text is set below, because setting the text can run afterTextChanged,
        // which reaches queryHistory and the worker that posts to this handler.
        resultHandler = new HistoryResultHandler(this);
        showList = getIntent().getStringExtra("showlist");
        sourceType = getIntent().getStringExtra("sourceType");
        searchType = getIntent().getIntExtra("typeid", -1);
        // -1 means the caller fixed no type: the type selector is shown and office is the default.
        // Otherwise the selector is hidden.
        if (searchType == -1) {
            typeTv.setVisibility(View.VISIBLE);
            firstLineIv.setVisibility(View.VISIBLE);
            searchType = TYPE_OFFICE;
        } else {
            typeTv.setVisibility(View.GONE);
            firstLineIv.setVisibility(View.GONE);
        }
        initLists();
        initListeners();

        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            // With prefilled content, neither a search nor a history load runs on open, and
            // lastKeyword stays "".
            skipNextWatch = true;
            searchEditText.setText(content);
            searchEditText.setSelection(content.length());
        } else {
            // setText fires the watcher attached in initListeners; the empty text makes
            // afterTextChanged load the history list.
            searchEditText.setText("");
        }

        KeyboardUtils.showSoftInput(searchEditText, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending server requests tagged TAG so their listeners don't touch the list after
        // teardown.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        if (historyWorker != null) {
            // Quitting the looper ends the worker thread once it returns from any message it is
            // handling.
            historyWorker.getLooper().quit();
            historyWorker = null;
        }
        // resultHandler is cleared here, but a query already queued on the worker can still run.
        // The worker then finds no activity.resultHandler and drops its result.
        if (resultHandler != null) {
            resultHandler.removeCallbacksAndMessages(null);
            resultHandler = null;
        }
    }

    private void initLists() {
        serverResults = new ArrayList<>();
        suggestions = new ArrayList<>();
        historyData = new ArrayList<>();
        cityName = SessionPositionInfo.getInstance().getCityName();
        // An empty object rather than null, so submit without hits and history clicks can write
        // fields into it directly.
        selectedResult = new ServerSearchResult.ServerSearch();

        // History views stay hidden until the first query result arrives on the result handler.
        headHistory.setVisibility(View.GONE);
        historyList.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        clearHistoryTv.setVisibility(View.GONE);
    }

    private void initListeners() {
        cancelTv.setOnClickListener(this);
        typeTv.setOnClickListener(this);
        clearHistoryTv.setOnClickListener(this);
        searchEditText.addTextChangedListener(this);
        // The adapter holds historyData itself, which HistoryResultHandler clears and refills in
        // place.
        historyAdapter = new SearchHistoryAdapter(historyData, this);
        historyAdapter.setOnItemClickListener(this);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(historyAdapter);

        serverAdapter = new HouseSearchAdapter(serverResults, this);
        houseSearchList.setAdapter(serverAdapter);
        suggestionAdapter = new SuggestionAdapter(suggestions, this);
        houseSearchList.setOnItemClickListener(new DebouncedItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
                //如果是百度的
                if (parent.getAdapter() == suggestionAdapter) {
                    isBaiduSearch = true;
                    SuggestionResult.SuggestionInfo info = suggestions.get(position);
                    fillSearchResult(info);
                    lastKeyword = selectedResult.title;
                    clickSearch = false;
                    finishWithResult(true, lastKeyword);
                } else if (parent.getAdapter() == serverAdapter) {
                    isBaiduSearch = false;
                    selectedResult = serverResults.get(position);
                    lastKeyword = selectedResult.title;
                    // For land, a server hit goes back to the caller. For other types, a usable
                    // pjid opens the detail screen and any other value shows a toast; both finish
                    // without setting a result.
                    if (searchType == TYPE_LAND) {
                        finishWithResult(true, lastKeyword);
                    } else {
                        if ("0".equals(selectedResult.pjid) || searchType == 0 || TextUtils.isEmpty
                                (selectedResult.pjid))
                        {
                            Toast.makeText(SearchActivity.this, "错误数据", Toast.LENGTH_SHORT).show();
                        } else {
                            openResult(lastKeyword);
                        }
                        finish();
                    }
                }
            }
        });
        //输入框搜索按钮或回车键
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action or an Enter key, so other editor actions
                // keep their default handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    submitSearch();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * 用百度建议结果填充搜索结果
     */
    private void fillSearchResult(SuggestionResult.SuggestionInfo info) {
        // Writes into the existing selectedResult. A pjid of "0" makes a later click on the saved
        // history row return to the caller instead of opening a detail screen. Lat and lng become
        // "" when the suggestion has no point.
        selectedResult.title = info.key;
        if (info.pt != null) {
            selectedResult.lat = String.valueOf(info.pt.latitude);
            selectedResult.lng = String.valueOf(info.pt.longitude);
        } else {
            selectedResult.lat = "";
            selectedResult.lng = "";
        }
        selectedResult.pjid = "0";
        selectedResult.address = info.district;
        selectedResult.placename = info.city + info.district;
        selectedResult.pytype = "0";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_tv://选择类型
                // The popup is anchored under the whole type row, not under the tapped text.
                showTypePopup(spaceTypeLayout);
                break;
            case R.id.cancel_tv://取消
                hideKeyboard();
                finish();
                break;
            case R.id.clear_history_tv://清空历史
                clearHistory();
                break;
            default:
                break;
        }
    }

    /**
     * 点击搜索类型
     */
    private void showTypePopup(View v) {
        // Created once and reused; setItems and the listener are applied again on each show.
        if (typePopup == null) {
            typePopup = new DropDownMenu(this);
        }
        typePopup.setItems(typeNames).setListener(typeSelectListener).setCancelable(false).showAsDropDown(v, 0, 3);
    }

    //搜索筛选类型监听
    private DropDownMenu.DropDownMenuListener typeSelectListener = new DropDownMenu.DropDownMenuListener() {
        @Override
        public void onItemSelected(int index) {
            typeTv.setText(typeNames[index]);
            switch (index) {
                case 0:
                    searchType = TYPE_OFFICE;
                    break;
                case 1:
                    searchType = TYPE_FACTORY;
                    break;
                case 2:
                    searchType = TYPE_LAND;
                    break;
                default:
                    searchType = TYPE_OFFICE;
                    break;
            }
            // History is kept per type, so it is reloaded for the new type whatever the box holds,
            // and its result hides the hit list.
            queryHistory();
        }

        @Override
        public void onCancel() {
        }
    };


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both adapters get the raw, untrimmed text, even for the skipped change.
        isBaiduSearch = false;
        serverAdapter.setKeyword(s.toString());
        suggestionAdapter.setKeyword(s.toString());
        if (skipNextWatch) {
            skipNextWatch = false;
        } else {
            String keyword = s.toString().trim();
            //如果输入框为空则显示历史记录
            if (TextUtils.isEmpty(s.toString().trim())) {
                queryHistory();
                //停止搜索请求
                RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
                houseSearchList.setVisibility(View.GONE);
                serverResults.clear();
                serverAdapter.notifyDataSetChanged();
                suggestions.clear();
                suggestionAdapter.notifyDataSetChanged();
            } else {
                // A new keyword hides the old hits until the response for it arrives.
                if (!keyword.equals(lastKeyword)) {
                    houseSearchList.setVisibility(View.GONE);
                    lastKeyword = keyword;
                    searchServer(keyword);
                }
                headHistory.setVisibility(View.GONE);
                historyList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                clearHistoryTv.setVisibility(View.GONE);
            }
            // Also records "" for empty input, so typing the same keyword again after clearing the
            // box searches again.
            lastKeyword = keyword;
        }
    }

    private void searchServer(final String keyword) {
        // searchSuggestions queries with lastKeyword rather than this parameter; afterTextChanged
        // sets it to the same value just before calling.
        if (searchType == TYPE_LAND) {
            isBaiduSearch = true;
            searchSuggestions();
        } else {
            SearchKwParam params = new SearchKwParam();
            params.keyword = keyword;
            params.type = searchType + "";
            params.cityid = SessionPositionInfo.getInstance().getCityid();
            params.showlist = showList;
            ApiRequest<ServerSearchResult> request = new ApiRequest<ServerSearchResult>(ApiUrls.searchKwUrl, params, ServerSearchResult.class, null, new Response.Listener<ServerSearchResult>() {
                @Override
                public void onResponse(ServerSearchResult response) {
                    // ret 1 with status "1" fills the server list; ret 1 with any other status
                    // falls back to suggestion search using lastKeyword as it is when the response
                    // arrives; any other ret shows the server's message.
                    if (response.getRet() == 1) {
                        if ("1".equals(response.status)) {
                            // A previous fallback may have swapped in the suggestion adapter, so
                            // the server one is put back before its data changes.
                            if (houseSearchList.getAdapter() != serverAdapter) {
                                houseSearchList.setAdapter(serverAdapter);
                            }
                            if (response.body == null || response.body.size() == 0) {
                                serverResults.clear();
                                serverAdapter.notifyDataSetChanged();
                                houseSearchList.setVisibility(View.GONE);
                            } else {
                                serverResults.clear();
                                serverResults.addAll(response.body);
                                serverAdapter.notifyDataSetChanged();
                                houseSearchList.setVisibility(View.VISIBLE);
                            }
                        } else {
                            isBaiduSearch = true;
                            searchSuggestions();
                        }
                    } else {
                        isBaiduSearch = false;
                        Toast.makeText(SearchActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoading();
                    isBaiduSearch = false;
                    MessageUtils.logErrorWithTag(TAG, error.getMessage());
                    Toast.makeText(SearchActivity.this, R.string.network_failed, Toast.LENGTH_SHORT).show();
                }
            });
            // The tag lets onDestroy and the empty-text branch cancel these with cancelAll(TAG).
            request.setTag(TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        }
    }

    /**
     * 百度建议搜索
     */
    private void searchSuggestions() {
        // Created on first use and reused; results arrive asynchronously in onGetSuggestionResult.
        if (suggestionSearch == null) {
            suggestionSearch = SuggestionSearch.newInstance();
            suggestionSearch.setOnGetSuggestionResultListener(this);
        }
        // The adapter is swapped before the request, so clicks and submits read the suggestions
        // list from then on.
        if (houseSearchList.getAdapter() != suggestionAdapter) {
            houseSearchList.setAdapter(suggestionAdapter);
        }
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(lastKeyword).city(cityName));
    }

    /**
     * 隐藏键盘和结果列表
     */
    private void hideKeyboard() {
        // Hiding the list as well keeps it from showing while the screen finishes or changes.
        KeyboardUtils.hideKeyboard(this);
        if (houseSearchList.getVisibility() == View.VISIBLE) {
            houseSearchList.setVisibility(View.GONE);
        }
    }

    private void submitSearch() {
        hideKeyboard();
        // The source is decided by whichever adapter is on the list, not by the text. The first
        // suggestion or server hit becomes the selected result.
        if (houseSearchList.getAdapter() == suggestionAdapter) {
            isBaiduSearch = true;
            if (suggestions != null && suggestions.size() > 0) {
                fillSearchResult(suggestions.get(0));
            }
        } else {
            isBaiduSearch = false;
            if (serverResults != null && serverResults.size() > 0) {
                // Submitting takes the first server hit. With no hits, selectedResult stays the
                // empty object created in initLists, or the last item picked.
                selectedResult = serverResults.get(0);
            }
        }
        // clickSearch true makes saveHistory store the typed text as the name. The null keyword
        // makes finishWithResult read the box text.
        clickSearch = true;
        finishWithResult(true, null);
    }

    private void finishWithResult(boolean updateHistory, String keyword) {
        // Empty or null keyword falls back to the trimmed box text; submitSearch relies on this.
        if (TextUtils.isEmpty(keyword)) {
            keyword = searchEditText.getText().toString().trim();
        }

        Intent data = new Intent();
        data.putExtra("isStartBaiduSearch", isBaiduSearch);
        data.putExtra("serverSearch", selectedResult);
        data.putExtra("lastSearchTxt", keyword);
        data.putExtra("clickSearch", clickSearch);

        // The history row is written on the main thread before the result is set and the screen
        // finishes.
        if (updateHistory) {
            saveHistory(keyword);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private void saveHistory(String keyword) {
        if (historyBiz == null) {
            historyBiz = new SearchHistoryInfoBiz(this);
        }
        // Nothing is saved for an empty keyword. Example: submitting "tower" with first hit "Tower
        // A" saves name "tower", Tower A's lat and lng, pjid "" and pytype "". A pick saves all of
        // the hit's fields. With no titled result, the keyword is saved with pjid "0".
        if (!TextUtils.isEmpty(keyword)) {
            SearchHistoryInfo history = new SearchHistoryInfo();
            if (clickSearch) {
                if (selectedResult != null && !TextUtils.isEmpty(selectedResult.title)) {
                    history.setName(keyword);
                    history.setLat(selectedResult.lat);
                    history.setLng(selectedResult.lng);
                    history.setPjid("");
                    history.setPytype("");
                } else {
                    history.setName(keyword);
                    history.setLat("");
                    history.setLng("");
                    history.setPjid("0");
                    history.setPytype("");
                }
            } else {
                if (selectedResult != null && !TextUtils.isEmpty(selectedResult.title)) {
                    history.setName(selectedResult.title);
                    history.setLat(selectedResult.lat);
                    history.setLng(selectedResult.lng);
                    history.setPjid(selectedResult.pjid);
                    history.setPytype(selectedResult.pytype);
                } else {
                    history.setName(keyword);
                    history.setLat("");
                    history.setLng("");
                    history.setPjid("0");
                    history.setPytype("");
                }
            }
            // These two apply to every branch above; is_baidu later restores isBaiduSearch when
            // the row is clicked.
            history.setIs_baidu(isBaiduSearch ? "1" : "0");
            history.setTypeid(searchType + "");
            historyBiz.updateSearchHistoryInfo(history);
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // Clearing first means stale rows vanish even when the new result is empty.
        suggestions.clear();
        suggestionAdapter.notifyDataSetChanged();

        // With a null result or null suggestions, the list is cleared and the adapter shows no
        // rows.
        if (result != null && result.getAllSuggestions() != null) {
            for (SuggestionResult.SuggestionInfo suggestion : result.getAllSuggestions()) {
                // Keeps only suggestions with a key, a point and a city equal to the session city
                // name plus "市"; for session city "X", only city "X市" survives.
                if (!TextUtils.isEmpty(suggestion.key) && suggestion.pt != null) {
                    if ((sessionInfo.getCityName() + "市").equals(suggestion.city)) {
                        suggestions.add(suggestion);
                    }
                }
            }
            // When nothing survives, the list keeps the visibility it had, which afterTextChanged
            // set to hidden.
            if (suggestions.size() > 0) {
                houseSearchList.setVisibility(View.VISIBLE);
            }
            suggestionAdapter.notifyDataSetChanged();
        }
    }

    private void queryHistory() {
        // The worker is shared with clearHistory, so whichever runs first starts the thread.
        // Messages run in send order on that one thread, so a clear sent after a query is handled
        // after it.
        if (historyWorker == null) {
            HandlerThread thread = new HandlerThread(HISTORY_THREAD_NAME);
            thread.start();
            historyWorker = new HistoryWorkerHandler(thread.getLooper(), this);
        }
        Message msg = historyWorker.obtainMessage(MSG_QUERY_HISTORY);
        historyWorker.sendMessage(msg);
    }

    private void clearHistory() {
        if (historyWorker == null) {
            HandlerThread thread = new HandlerThread(HISTORY_THREAD_NAME);
            thread.start();
            historyWorker = new HistoryWorkerHandler(thread.getLooper(), this);
        }
        Message msg = historyWorker.obtainMessage(MSG_CLEAR_HISTORY);
        historyWorker.sendMessage(msg);
    }

    @Override
    public void onItemClick(View v, int i, String tag, String tag2) {
        hideKeyboard();
        // Copies the stored row into selectedResult and restores isBaiduSearch from is_baidu.
        selectedHistory = historyData.get(i);
        String history = selectedHistory.getName();
        selectedResult.title = history;
        selectedResult.lat = selectedHistory.getLat();
        selectedResult.lng = selectedHistory.getLng();
        selectedResult.pjid = selectedHistory.getPjid();
        selectedResult.pytype = selectedHistory.getPytype();

        isBaiduSearch = "1".equals(selectedHistory.getIs_baidu());
        if (searchType == TYPE_LAND) {
            finishWithResult(true, history);
        } else {
            // A pjid of "0" or empty, or type 0, returns the history text to the caller; any other
            // pjid opens the detail screen.
            if ("0".equals(selectedResult.pjid) || searchType == 0
                    || TextUtils.isEmpty(selectedResult.pjid)) {
                // With clickSearch false, saveHistory writes the row's own fields back as a new
                // history entry.
                clickSearch = false;
                finishWithResult(true, history);
            } else {
                openResult(history);
                finish();
            }
        }
    }

    //DOWN事件时若点在EditText之外则隐藏软键盘，其他事件交给Window处理
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = false;
        // Only on DOWN: when the focused view is an EditText and the touch falls outside it, the
        // keyboard is hidden, and the event then goes through the normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            handled = super.dispatchTouchEvent(event);
        } else {
            // Other events go to the window first, then to onTouchEvent, which matches the default
            // Activity dispatch without the user-interaction callback.
            if (getWindow().superDispatchTouchEvent(event))
                handled = true;
            else
                handled = onTouchEvent(event);
        }
        return handled;
    }

    //判断是否在EditText之外
    @Override
    public boolean isTouchOutsideEditText(View view, MotionEvent event) {
        // Returns false when nothing has focus or the focused view is not an EditText. Bounds are
        // strict: with left 40 and width 600, x must lie between 40 and 640, so a touch at x = 40
        // counts as outside.
        boolean onOutside = false;
        if (view != null && (view instanceof EditText)) {
            int[] lct = {0, 0};
            view.getLocationInWindow(lct);
            int left = lct[0];
            int top = lct[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (!(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)) {
                onOutside = true;
            }
        }
        return onOutside;
    }

    private void openResult(String lastKeyword) {
        // Saves history with clickSearch false so the project's pjid and pytype are stored, then
        // opens the detail screen; callers finish afterwards.
        if (TextUtils.isEmpty(lastKeyword)) {
            lastKeyword = searchEditText.getText().toString().trim();
        }
        clickSearch = false;
        saveHistory(lastKeyword);
        AppUtils2.openHouseDetail(this, selectedResult.pjid, searchType + "", selectedResult.pytype);
    }

    //历史查询工作线程
    static class HistoryWorkerHandler extends Handler {
        WeakReference<SearchActivity> activityRef;

        public HistoryWorkerHandler(Looper looper, SearchActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchActivity activity = activityRef.get();
            // resultHandler is read on each message; onDestroy sets it to null, so later messages
            // do nothing.
            HistoryResultHandler resultHandler = activity != null ? activity.resultHandler : null;
            if (activity != null && resultHandler != null && msg != null) {
                switch (msg.what) {
                    case MSG_QUERY_HISTORY:
                        try {
                            // Created lazily here on the worker thread; saveHistory may also
                            // create it on the main thread, since both use the same field.
                            if (activity.historyBiz == null) {
                                activity.historyBiz = new SearchHistoryInfoBiz(activity);
                            }
                            // Uses searchType as it is when the message is handled, not when it
                            // was sent.
                            List<SearchHistoryInfo> data = activity.historyBiz.querySearchHistoryInfoByType(true, activity.searchType + "");
                            Message result = resultHandler.obtainMessage(MSG_QUERY_RESULT,
                                    data);
                            resultHandler.sendMessage(result);
                        } catch (Exception e) {
                            Message result = resultHandler.obtainMessage(MSG_HISTORY_ERROR, 1, 0);
                            resultHandler.sendMessage(result);
                        }
                        break;
                    case MSG_CLEAR_HISTORY:
                        try {
                            if (activity.historyBiz == null) {
                                activity.historyBiz = new SearchHistoryInfoBiz(activity);
                            }
                            activity.historyBiz.deleteSearchHistoryInfoByType(activity.searchType + "");
                            Message result = resultHandler.obtainMessage(MSG_CLEAR_RESULT);
                            resultHandler.sendMessage(result);
                        } catch (Exception e) {
                            Message result = resultHandler.obtainMessage(MSG_HISTORY_ERROR, 2, 0);
                            resultHandler.sendMessage(result);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    //历史查询结果处理
    static class HistoryResultHandler extends Handler {
        WeakReference<SearchActivity> activityRef;

        HistoryResultHandler(SearchActivity pContext) {
            activityRef = new WeakReference<>(pContext);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_QUERY_RESULT:
                        // The list comes from the worker's query; the history header is shown
                        // whether or not it has rows.
                        List<SearchHistoryInfo> data = (List<SearchHistoryInfo>) msg.obj;
                        activity.historyData.clear();
                        activity.headHistory.setVisibility(View.VISIBLE);
                        // Rows show the list and the clear button. No rows show the empty layout
                        // and hide the clear button.
                        if (data != null && data.size() > 0) {
                            activity.historyData.addAll(data);
                            activity.historyAdapter.notifyDataSetChanged();
                            activity.historyList.setVisibility(View.VISIBLE);
                            activity.emptyLayout.setVisibility(View.GONE);
                            activity.houseSearchList.setVisibility(View.GONE);
                            activity.clearHistoryTv.setVisibility(View.VISIBLE);
                        } else {
                            activity.historyAdapter.notifyDataSetChanged();
                            activity.historyList.setVisibility(View.GONE);
                            activity.emptyLayout.setVisibility(View.VISIBLE);
                            activity.houseSearchList.setVisibility(View.GONE);
                            activity.clearHistoryTv.setVisibility(View.GONE);
                        }
                        break;
                    case MSG_CLEAR_RESULT:
                        activity.historyData.clear();
                        activity.historyAdapter.notifyDataSetChanged();
                        activity.headHistory.setVisibility(View.VISIBLE);
                        activity.historyList.setVisibility(View.GONE);
                        activity.emptyLayout.setVisibility(View.VISIBLE);
                        activity.houseSearchList.setVisibility(View.GONE);
                        activity.clearHistoryTv.setVisibility(View.GONE);
                        break;
                    case MSG_HISTORY_ERROR:
                        // Errors only show a toast in debug mode; otherwise the views are left as
                        // they were.
                        if (AppConstants.debugMode) {
                            switch (msg.arg1) {
                                case 1:
                                    Toast.makeText(activity, "查询历史时发生错误", Toast.LENGTH_SHORT).show();
                                    break;
                                case 2:
                                    Toast.makeText(activity, "清空历史时发生错误", Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
