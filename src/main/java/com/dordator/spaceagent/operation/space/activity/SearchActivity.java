/*
 * Lets the user pick a space type and a keyword, then either posts the choice as a sticky OkBus
 * event and finishes, or opens a detail screen. With an empty box the screen shows stored history
 * and the hot keywords fetched for the current type. Typing switches to a smart suggestion list,
 * loaded from the server whenever the trimmed keyword changes. History taps, suggestion taps, hot
 * tag taps and the keyboard search action all end in finishWithSearch, which reads the chosen
 * entry's data type to pick the outcome. The searchType and keyword fields are shared by every
 * request and by the type popup, so a type change reloads hot keywords and, when text is present,
 * suggestions.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordator.bus.OkBus;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.SystemUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.taglayout.FlowTagLayout;
import com.dordator.core.widgets.taglayout.OnTagClickListener;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelc.api.home.RxHomeApi;
import com.dordator.modelc.api.home.pojo.HotKeyWord;
import com.dordator.modelc.api.home.pojo.SmartSearchInfo;
import com.dordator.modelc.api.home.pojo.TypeItem;
import com.dordator.modelc.common.CityPrefs;
import com.dordator.modelc.dao.SmartSearchManager;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.adapter.SearchHotTagAdapter;
import com.dordator.spaceagent.operation.space.adapter.SmartSearchAdapter;
import com.dordator.spaceagent.operation.space.adapter.SmartSearchHistoryAdapter;
import com.dordator.spaceagent.operation.space.pojo.FindHousingInfo;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.FolderNameFormatter;
import com.dordator.spaceagent.tools.SpaceOptions;
import com.dordator.spaceagent.widgets.MyClearEditText;
import com.dordator.spaceagent.widgets.TypeSelectPopup;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseBActivity implements TextWatcher, View.OnClickListener {

    public static final String TYPE_ID = "type_id";
    public static final String KEYWORD = "keyword";
    public static final String SOURCE_TYPE = "sourceType";
    public static final String SMART_SEARCH_INFO = "SmartSearchInfo";
    /**
     * Names the extra that initView reads for the starting type and keyword.
     */
    public static final String FIND_HOUSING_INFO = "FindHousingInfo";
    private static final String TAG = "SearchActivity";
    @BindView(R.id.first_line_iv)
    ImageView firstLineIv;
    @BindView(R.id.space_search_et)
    MyClearEditText spaceSearchEt;
    @BindView(R.id.cancel_tv)
    TextView cancelBtn;
    @BindView(R.id.clear_history_tv)
    View clearHistoryTv;
    @BindView(R.id.rlv_history_search)
    RecyclerView rlv_history_search;
    @BindView(R.id.head_history)
    RelativeLayout rlHeadHistory;
    @BindView(R.id.lv_smart_search)
    ListView lvSmnartSearch;
    @BindView(R.id.ll_space_type)
    LinearLayout space_type_ll;
    @BindView(R.id.ftl_hot_search_tag)
    FlowTagLayout ftlHotSearchTag;
    @BindView(R.id.ll_hot_tag)
    LinearLayout llHotTag;
    @BindView(R.id.type_tv)
    TextView typeTv;
    FindHousingInfo findHousingInfo;
    /**
     * Starts as an empty list so the size checks in afterTextChanged and clearHistory work before
     * any response. showHotKeywords replaces it, and it may become null, which every check allows
     * for.
     */
    ArrayList<String> hotKeywords = new ArrayList<>();
    /**
     * Filled each time the type popup opens, and onTypeSelected indexes into it, so it stays null
     * until the popup has been shown once.
     */
    ArrayList<TypeItem> typeItems;
    private TypeSelectPopup typePopup;
    private SmartSearchAdapter smartSearchAdapter;
    private ArrayList<SmartSearchInfo> smartSearchInfos;
    /**
     * Type id sent with every request and used to filter history; initView turns 0 into 1.
     */
    private int searchType;
    /**
     * Last trimmed text of the search box, compared in afterTextChanged so edits that only add
     * spaces send no new request.
     */
    private String keyword;
    private BaseRecyclerAdapter.OnItemClickListener historyItemClickListener;
    private SmartSearchHistoryAdapter historyAdapter;
    /**
     * Same list instance the history adapter was built with, so loadHistory and clearHistory
     * change it in place and then notify.
     */
    private List<SmartSearchInfo> historyInfos;
    private TypeSelectPopup.TypeSelectListener typeSelectListener = new TypeSelectPopup.TypeSelectListener() {

        @Override
        public void onTypeSelected(int index) {

            // The index refers to the typeItems list set when the popup was last shown, which is
            // why showTypePopup reloads that list before each show.
            TypeItem item = typeItems.get(index);
            typeTv.setText(item.getName());
            searchType = item.getId();
            initData();//重新获取热搜
            // Typed text is searched again for the new type and keeps the smart result list in view.
            if (!TextUtils.isEmpty(keyword)) {
                showSmartResultsOnly();
                loadSmartSearch(keyword);
            }
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_search);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Without this extra, or with a type id of 0, the type falls back to 1.
        findHousingInfo = (FindHousingInfo) getIntent().getSerializableExtra(FIND_HOUSING_INFO);
        if (findHousingInfo != null) {
            searchType = findHousingInfo.getTypeId();
            keyword = findHousingInfo.getKeyword();
        }
        if (searchType == 0) {
            searchType = 1;
        }
        typeTv.setText(FolderNameFormatter.getTypeName(searchType));
        if (!TextUtils.isEmpty(keyword)) {
            spaceSearchEt.setText(keyword);
            // Puts the cursor after the restored keyword.
            spaceSearchEt.setSelection(keyword.length());
        }

        smartSearchInfos = new ArrayList<>();
        historyInfos = new ArrayList<>();//历史

        // 历史记录
        historyAdapter = new SmartSearchHistoryAdapter(historyInfos);
        rlv_history_search.setLayoutManager(new LinearLayoutManager(this));
        rlv_history_search.setAdapter(historyAdapter);

        smartSearchAdapter = new SmartSearchAdapter(this);//智能查询
        lvSmnartSearch.setAdapter(smartSearchAdapter);
        // Hands over the same list that showSmartSearchResults clears and refills, so new results
        // appear after notifyDataSetChanged without calling setItems again.
        smartSearchAdapter.setItems(smartSearchInfos);

    }

    @Override
    protected void initData() {//根据不同的类型请求　热搜接口
        // Only hot keywords are requested here; history is loaded inside the response handler.
        loadHotKeywords();
    }

    @Override
    public void initListener() {
        cancelBtn.setOnClickListener(this);
        typeTv.setOnClickListener(this);
        clearHistoryTv.setOnClickListener(this);
        spaceSearchEt.addTextChangedListener(this);

        historyItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Saves the tapped entry again before leaving. Its stored data type decides what
                // finishWithSearch does, so a plain keyword entry (type 3) posts the search event.
                SmartSearchInfo smartSearchInfo = historyInfos.get(position);
                SmartSearchManager smartSearchManager = SmartSearchManager.getInstance();
                smartSearchManager.save(smartSearchInfo);
                finishWithSearch(searchType, smartSearchInfo.getTitle(), smartSearchInfo);
            }
        };
        historyAdapter.setOnItemClickListener(historyItemClickListener);
        /*listview的事件*/
        lvSmnartSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // The index maps straight into smartSearchInfos because that list backs the
                // adapter.
                if (adapterView.getAdapter() == smartSearchAdapter) {//智能
                    SmartSearchInfo smartSearchInfo = smartSearchInfos.get(index);
                    SmartSearchManager smartSearchManager = SmartSearchManager.getInstance();
                    smartSearchManager.save(smartSearchInfo);//智能数据
                    finishWithSearch(searchType, smartSearchInfo.getTitle(), smartSearchInfo);
                }
            }
        });
        /*键盘动作*/
        spaceSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Uses the trimmed keyword kept by afterTextChanged. An empty keyword is not
                // stored, but the screen still finishes with an empty search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//ime 搜索
                    saveHistory(searchType, keyword);
                    finishWithSearch(searchType, keyword, null);
                    return true;
                }
                return false;
            }
        });

        // Suggestions stay hidden until results arrive or a type change with text present shows
        // them.
        lvSmnartSearch.setVisibility(View.GONE);
    }

    /**
     * The id is the current time in milliseconds. Data type 3 marks the entry as a plain keyword,
     * which finishWithSearch later sends back as a search event.
     */
    private void saveHistory(int searchType, String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            SmartSearchInfo smartSearchInfo = new SmartSearchInfo();
            smartSearchInfo.setId(System.currentTimeMillis());
            smartSearchInfo.setTitle(keyword);
            smartSearchInfo.setDataTypeId(3);
            smartSearchInfo.setTypeId(searchType);

            SmartSearchManager smartSearchManager = SmartSearchManager.getInstance();
            smartSearchManager.save(smartSearchInfo);
        }
    }

    private void showHotKeywords(BaseData<HotKeyWord> baseDataHotKeyword) {
        // Picks the response list for the current type: 1 takes getOfficeBuilding, 4
        // getUnitedOffice, 12 getShop and 15 getPlant. Any other type keeps the previous
        // hotKeywords.
        switch (searchType) {
            case 1:
                hotKeywords = baseDataHotKeyword.getData().getOfficeBuilding();
                break;
            case 4:
                hotKeywords = baseDataHotKeyword.getData().getUnitedOffice();
                break;
            case 12:
                hotKeywords = baseDataHotKeyword.getData().getShop();
                break;
            case 15:
                hotKeywords = baseDataHotKeyword.getData().getPlant();
                break;

            default:
                break;
        }
        // A null or empty list hides the whole hot keyword section.
        if (hotKeywords != null && hotKeywords.size() > 0) {//热词　商圈　个数
            llHotTag.setVisibility(View.VISIBLE);
            SearchHotTagAdapter hotSearchTagAdapter = new SearchHotTagAdapter(this);
            if (hotKeywords != null && hotKeywords.size() > 0) {//改标签
                ftlHotSearchTag.setAdapter(hotSearchTagAdapter);
                ftlHotSearchTag.setOnTagClickListener(new OnTagClickListener() {

                    @Override
                    public void onTagClick(FlowTagLayout flowTagLayout, View view, int i) {//标签动作
                        // Reads hotKeywords at click time, so it follows whichever list was stored
                        // last.
                        String keyword = hotKeywords.get(i);
                        saveHistory(searchType, keyword);
                        finishWithSearch(searchType, keyword, null);
                    }
                });
                hotSearchTagAdapter.setItems(hotKeywords);//添加全部热词
            } else {
                ftlHotSearchTag.setVisibility(View.GONE);
            }
        } else {
            llHotTag.setVisibility(View.GONE);
        }
    }

    /**
     * With no entry the data type defaults to 3. Type 0 opens a detail screen and leaves this
     * activity open. Type 1 drops the keyword and passes the entry's place3 id and name instead.
     * Any other type keeps the keyword. For every non-zero type the info is posted as sticky event
     * 170 and the activity finishes. Example: typed text with searchType 4 gives typeId 4, the
     * text as keyword and dataType 3, then the post and finish.
     */
    public void finishWithSearch(int searchType, String keyword, SmartSearchInfo smartSearchInfo) {
        FindHousingInfo findHousingInfo = new FindHousingInfo();
        findHousingInfo.setTypeId(searchType);
        findHousingInfo.setKeyword(keyword);
        int dataType = (smartSearchInfo != null ? smartSearchInfo.getDataTypeId() : 3);
        switch (dataType) {
            case 0://去项目
                openSmartSearch(smartSearchInfo);
                break;

            case 1:
                findHousingInfo.setKeyword("");
                findHousingInfo.setPlace3(smartSearchInfo.getPlace3id());
                findHousingInfo.setPlace3Name(smartSearchInfo.getPlace3Name());
                break;
        }
        if (dataType != 0) {//发送消息数据
            OkBus.getInstance().onStickyEvent(170, findHousingInfo);//发送消息
            finish();
        }

    }

    private void openSmartSearch(SmartSearchInfo info) {
        // The choice follows the screen's searchType, not the entry's type. Type 1 opens the
        // project detail, 12 and 15 open the space detail with the entry's type id, and any other
        // type opens nothing.
        switch (searchType) {
            case 1:
                ActivityLauncher.openProjectDetailById(this, info.getProjectId());
                break;
            case 12:
            case 15://工厂
                ActivityLauncher.openSpaceDetail(this, info.getProjectId(), info.getTypeId());
                break;
        }
    }

    @Override
    public void finish() {
        // Hiding the keyboard here covers every way out, including the finish after a result is
        // posted.
        SystemUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancel_tv) {
            SystemUtils.hideSoftInput(this);
            finish();
        } else if (view.getId() == R.id.type_tv) {
            showTypePopup(space_type_ll);
        } else if (view.getId() == R.id.clear_history_tv) {
            clearHistory();
        }
    }

    /**
     * 显示空间selector
     */
    private void showTypePopup(View parent) {
        if (typePopup == null) {
            typePopup = new TypeSelectPopup(this);
        }
        typeItems = SpaceOptions.getSpaceTypeItems(this);
        // The popup is created once and reused, but its items and listener are set again on every
        // show, at the type row with offsets 0 and 3.
        typePopup.setItems(typeItems).setTypeSelectListener(typeSelectListener).setCancelable(false).showAt(parent, 0, 3);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The adapter gets the raw text, while the comparison and the request use the trimmed
        // text. Example: with keyword "ab", typing a space gives "ab ", whose trimmed form equals
        // keyword, so no request goes out but history and hot tags are still hidden.
        smartSearchAdapter.setKeyword(s.toString());
        String nextKeyword = s.toString().trim();
        //处理请求 输入了keyword  就只展示智能结果
        if (!TextUtils.isEmpty(nextKeyword)) {//不是历史和热搜
            if (!nextKeyword.equals(keyword)) {//不同就加载数据
                keyword = nextKeyword;
                loadSmartSearch(keyword);
            }
            rlv_history_search.setVisibility(View.GONE);
            rlHeadHistory.setVisibility(View.GONE);
            llHotTag.setVisibility(View.GONE);

        } else {//没有关键字
            // Reloading history also hides the suggestion list.
            loadHistory();//加载历史纪录
            if (hotKeywords != null && hotKeywords.size() > 0) {
                llHotTag.setVisibility(View.VISIBLE);
            }
        }
        // Stored even when empty, so retyping the earlier keyword after clearing the box requests
        // suggestions again.
        keyword = nextKeyword;
    }

    /*加载热搜请求*/
    private void loadHotKeywords() {
        RxHomeApi.loadHotKeywords(getUniqueId(), CityPrefs.getSelectedCityId(), searchType, new ApiSubscriber<BaseData<HotKeyWord>>() {
            @Override
            public void onSuccess(BaseData<HotKeyWord> value) {
                if (value.isSuccess()) {
                    // Fresh and sticky data are handled alike. Visibility is read before
                    // loadHistory, which always hides the suggestions, and is restored afterwards,
                    // so a reply arriving while the user types does not replace the results with
                    // history.
                    boolean showingSmart = lvSmnartSearch.getVisibility() == View.VISIBLE;
                    loadHistory();//再加载历史
                    showHotKeywords(value);//展示热搜
                    if (showingSmart) {
                        showSmartResultsOnly();
                    }
                }
            }

            @Override
            public void postStickyData(BaseData<HotKeyWord> value) {
                if (value.isSuccess()) {
                    boolean showingSmart = lvSmnartSearch.getVisibility() == View.VISIBLE;
                    loadHistory();
                    showHotKeywords(value);
                    if (showingSmart) {
                        showSmartResultsOnly();
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A failure only shows a toast and leaves the current views as they were.
                DialogUtils.showToast(SearchActivity.this, "数据加载失败");
            }

            @Override
            public void onApiError(Throwable e) {

            }
        });
    }

    /**
     * Puts the screen in typing mode: history, its header and hot tags are hidden, and suggestions
     * are shown.
     */
    private void showSmartResultsOnly() {
        rlv_history_search.setVisibility(View.GONE);
        rlHeadHistory.setVisibility(View.GONE);
        llHotTag.setVisibility(View.GONE);
        lvSmnartSearch.setVisibility(View.VISIBLE);
    }

    private void loadSmartSearch(String keyword) {
        // Sends the current searchType with the keyword, which is why onTypeSelected calls this
        // again after changing the type.
        RxHomeApi.searchSmart(getUniqueId(), CityPrefs.getSelectedCityId(), searchType, keyword, new ApiSubscriber<BaseData<ArrayList<SmartSearchInfo>>>() {
            @Override
            public void onSuccess(BaseData<ArrayList<SmartSearchInfo>> value) {
                if (value.isSuccess()) {
                    showSmartSearchResults(value);
                }
            }

            @Override
            public void postStickyData(BaseData<ArrayList<SmartSearchInfo>> value) {
                if (value.isSuccess()) {
                    showSmartSearchResults(value);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                DialogUtils.showToast(SearchActivity.this, "数据加载失败");
            }

            @Override
            public void onApiError(Throwable e) {
            }
        });
    }

    private void showSmartSearchResults(BaseData<ArrayList<SmartSearchInfo>> value) {
        // Replaces the contents of the list the adapter already holds, then makes the suggestion
        // list visible.
        smartSearchAdapter.setKeyword(keyword);
        smartSearchInfos.clear();//移除全部
        smartSearchInfos.addAll(value.getData());
        smartSearchAdapter.notifyDataSetChanged();
        lvSmnartSearch.setVisibility(View.VISIBLE);
    }

    //加载
    private void loadHistory() {
        // Refills historyInfos with the recent entries stored for the current type; in both
        // branches the suggestion list ends up hidden.
        historyInfos.clear();
        historyInfos.addAll(SmartSearchManager.getInstance().listRecent(searchType));
        if (historyInfos != null && historyInfos.size() > 0) {
            rlHeadHistory.setVisibility(View.VISIBLE);//历史
            rlv_history_search.setVisibility(View.VISIBLE);
            historyAdapter.notifyDataSetChanged();
            lvSmnartSearch.setVisibility(View.GONE);

        } else {//隐藏　列表
            rlHeadHistory.setVisibility(View.GONE);
            rlv_history_search.setVisibility(View.GONE);
            lvSmnartSearch.setVisibility(View.GONE);
        }
    }

    /*根据类型清除历史记录、隐藏历史*/
    private void clearHistory() {
        // Deletes stored history for the current type only and empties the shown list at once. It
        // shows hot tags if any were loaded, then reloads history so the header and list match
        // whatever the store still returns.
        SmartSearchManager.getInstance().deleteByType(searchType);
        historyInfos.clear();
        historyAdapter.notifyDataSetChanged();
        lvSmnartSearch.setVisibility(View.GONE);
        if (hotKeywords != null && hotKeywords.size() > 0) {
            llHotTag.setVisibility(View.VISIBLE);
        }
        loadHistory();
    }
}
