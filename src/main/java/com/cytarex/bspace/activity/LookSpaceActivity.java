/*
 * Lets the user find a rental space either by typing a project keyword or by entering a space
 * number, then returns the chosen space to the caller. Typing in project mode debounces into paged
 * project searches shown in panList, with pull-to-refresh reloading or appending pages. Tapping a
 * project loads that project's spaces into spaceList, while the search icon in space-number mode
 * fills kongjianList. Both space lists share one adapter and one backing list. Tapping a space
 * that has no contract packs its details and commission data into result extras and finishes.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.FollowListAdapter;
import com.cytarex.bspace.adapter.SearchProjectAdapter2;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.KjIdParam;
import com.cytarex.bspace.http.param.PyInfoParam;
import com.cytarex.bspace.http.param.SearchProjectParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.AgreementResult;
import com.cytarex.bspace.http.result.IdkjlistResult;
import com.cytarex.bspace.http.result.SearchProjectResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.view.DropDownMenu;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * Acts as its own click, adapter-item, project-item and refresh listener, so every UI callback
 * lands in one of the methods below.
 */
public class LookSpaceActivity extends BaseActivity implements View.OnClickListener, FollowListAdapter.FollowClickListener,
        SearchProjectAdapter2.OnProjectClickListener, SwipyRefreshLayout.OnRefreshListener {
    /**
     * Every network request here is tagged with this value, so onDestroy can cancel them all in
     * one call.
     */
    public static final String TAG = FollowLookActivity.class.getName();
    public static final int INITIAL_FLAG = 1;
    /**
     * Total row count reported by the last project search; a bottom pull loads another page only
     * while fewer rows than this are held.
     */
    private int totalCount;
    @InjectView(value = R.id.follow_look_back)
    private ImageView backButton;
    @InjectView(value = R.id.follow_look_header)
    private RelativeLayout headerLayout;
    @InjectView(value = R.id.ss_typeid_ll)
    private RelativeLayout typeLayout;
    @InjectView(value = R.id.follow_look_title)
    private TextView titleView;
    @InjectView(value = R.id.First_type_tv)
    private TextView firstTypeView;
    @InjectView(value = R.id.contacts_search_search)
    private ImageView searchIcon;
    @InjectView(value = R.id.follow_look_listpan)
    private RecyclerView panList;
    @InjectView(value = R.id.follow_look_listspace)
    private RecyclerView spaceList;
    @InjectView(value = R.id.follow_look_kongjianlist)
    private RecyclerView kongjianList;
    @InjectView(value = R.id.contacts_search_et)
    private EditText searchEdit;
    @InjectView(value = R.id.follow_look_refresh)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(value = R.id.mypublish_no_data)
    private RelativeLayout noDataLayout;
    @InjectView(value = R.id.follow_layout_all)
    private LinearLayout allLayout;
    private DropDownMenu typeDialog;
    private SearchProjectAdapter2 projectAdapter;
    private FollowListAdapter spaceAdapter;
    /**
     * Built by fillSelectedData just before being returned to the caller as result extras.
     */
    AgreementResult.KjsinfoBean selectedKjsInfo;
    AgreementResult.CommissionlistBean selectedCommission;
    /**
     * Read from the launching intent and sent with both project searches and space-number
     * searches.
     */
    private String wtyxId;
    /**
     * Labels of the search-type menu, where position 0 selects project search and position 1
     * selects space-number search in showTypeDialog.
     */
    public String[] typeNames = new String[]{"通过项目", "空间编号"};
    /**
     * 1 while searching by project, 2 while searching by space number; set in setupViews and by the
     * type menu.
     */
    private int listMode = 0;
    /**
     * Holds the rows of every loaded page in order; it is final because projectAdapter keeps this
     * same list.
     */
    private final ArrayList<SearchProjectResult.SearchProject2> projectData = new ArrayList<>();
    /**
     * Updated by the text watcher both before and after each edit, so afterTextChanged can tell
     * whether the text really changed and buildSearchParam sends the latest text.
     */
    private String keyword = "";
    /**
     * Never changed in this class, so every project search is sent with type 1.
     */
    private int typeId = 1;
    /**
     * Page to request next; it is reset to 1 on a new keyword or a top pull and raised by a bottom
     * pull.
     */
    private int pageNo = 1;
    private boolean searchEnabled = true; //是否启用搜索,true:启用 false:禁用
    /** The project search in flight, if any; a new search cancels it so its rows are not appended. */
    private ApiRequest<SearchProjectResult> searchRequest;

    /**
     * Replaced in setupViews before the adapter is built; after that, the code only clears and
     * refills it, because both space lists read this exact list through spaceAdapter.
     */
    private ArrayList<IdkjlistResult.BodyBean> spaceData = new ArrayList<IdkjlistResult.BodyBean>();
    private Handler handler = new Handler();
    /**
     * Posted with a delay by the text watcher; the same instance is removed on each keystroke, so
     * only the last one fires.
     */
    private Runnable searchRunnable = new Runnable() {

        @Override
        public void run() {
            searchProjects();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_space);
        getIntent();
        setupViews();
        // Read after setupViews, which is fine because wtyxId is only used once a request is built
        // in response to user input.
        wtyxId = getIntent().getStringExtra("wtyxid");
    }

    /**
     * Wires listeners and adapters. spaceAdapter is attached to both spaceList and kongjianList,
     * so whichever list is visible shows spaceData.
     */
    private void setupViews() {
        titleView.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        searchIcon.setVisibility(View.GONE);
        listMode = INITIAL_FLAG;
        projectAdapter = new SearchProjectAdapter2(this, projectData);
        spaceData = new ArrayList<IdkjlistResult.BodyBean>();
        spaceAdapter = new FollowListAdapter(this, spaceData);

        spaceList.setLayoutManager(new LinearLayoutManager(this));
        spaceList.setAdapter(spaceAdapter);
        firstTypeView.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));
        searchIcon.setOnClickListener(new DebouncedClickListener(this));
        // Lets the keyword drive the search. Empty or unchanged text hides the project list. In
        // project mode, other text restarts a debounced search; in space-number mode it only
        // highlights the icon.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captures the text before the edit so afterTextChanged can compare the new text
                // with it.
                keyword = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field through the type menu lands here with empty text, which hides
                // panList.
                if (TextUtils.isEmpty(s.toString()) || s.toString().equals(keyword)) {
                    searchIcon.setImageResource(R.mipmap.nav_search_icon);
                    panList.setVisibility(View.GONE);
                } else {
                    // True only in project mode; in space-number mode the search waits for a tap
                    // on the icon.
                    if (searchEnabled) {
                        searchIcon.setImageResource(R.mipmap.nav_search_icon_selected);
                        // Example: typing "a" then "ab" within 800 ms removes the first pending
                        // run, so a single search for "ab" fires 800 ms after the last keystroke.
                        if (searchRunnable != null) {
                            handler.removeCallbacks(searchRunnable);
                        }
                        // Cancels the previous keyword's in-flight search so its rows cannot be
                        // appended to the new result set.
                        if (searchRequest != null) {
                            searchRequest.cancel();
                        }
                        projectAdapter.setKeyword(s.toString());
                        keyword = s.toString();
                        // A new keyword always starts from page 1 with an empty list, so later
                        // bottom pulls count from here.
                        pageNo = 1;
                        projectData.clear();
                        projectAdapter.notifyDataSetChanged();
                        // debounce: search only after typing has paused
                        handler.postDelayed(searchRunnable, 800);
                    } else {
                        searchIcon.setImageResource(R.mipmap.nav_search_icon_selected);
                    }
                }
            }
        });
        panList.setLayoutManager(new LinearLayoutManager(this));
        panList.setAdapter(projectAdapter);
        kongjianList.setLayoutManager(new LinearLayoutManager(this));
        // kongjianList shares spaceAdapter with spaceList; the callbacks choose which one is
        // visible.
        kongjianList.setAdapter(spaceAdapter);
        projectAdapter.setOnItemClickListener(LookSpaceActivity.this);
        spaceAdapter.setListener(LookSpaceActivity.this);

    }

    /**
     * Sends the page for the current keyword and appends the returned rows. It is used by the
     * debounced runnable and by both pull directions.
     */
    private void searchProjects() {
        // Only a first-page load cancels the previous request; a next-page request must not cancel
        // itself by cancelling the page before it.
        if (pageNo == 1 && searchRequest != null) {
            searchRequest.cancel();
        }
        showLoading(true);
        ApiRequest<SearchProjectResult> request = new ApiRequest<>(ApiUrls.kjGetPjUrl, buildSearchParam(),
                SearchProjectResult.class, null,
                new Response.Listener<SearchProjectResult>() {
                    @Override
                    public void onResponse(SearchProjectResult response) {
                        dismissLoading();
                        SearchProjectResult.SearchProject result = response.getBody();
                        // Stored before the emptiness check, so onRefresh compares against the
                        // server's latest total even when this page is empty.
                        totalCount = response.getCount();
                        // The result counts as empty only when both the pjs list and the uppjs
                        // list are missing or empty; then the whole list is cleared, including
                        // earlier pages.
                        if (result == null || ((result.getPjs() == null || result.getPjs().size() <= 0)
                                && (result.getUppjs() == null || result.getUppjs().size() <= 0))) {
                            projectData.clear();
                            projectAdapter.notifyDataSetChanged();
                        } else {
                            KeyboardUtils.hideKeyboard(LookSpaceActivity.this);
                            // Appends rather than replaces, which is what makes bottom-pull paging
                            // accumulate rows.
                            addProjects(result);
                            refreshLayout.setVisibility(View.VISIBLE);
                            panList.setVisibility(View.VISIBLE);
                            spaceList.setVisibility(View.GONE);
                            kongjianList.setVisibility(View.GONE);
                            projectAdapter.notifyDataSetChanged();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Rolls the page back so the next bottom pull asks for the same page again.
                // Example: a failing page 3 leaves pageNo at 2, and the next pull requests 3
                // again.
                if (pageNo > 1) {
                    pageNo -= 1;
                }
                if (error instanceof NoConnectionError) {
                    Toast.makeText(LookSpaceActivity.this, "网络不给力哦", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(LookSpaceActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LookSpaceActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        );
        request.setTag(TAG);
        // Kept so a new keyword or a later page-1 load can cancel it.
        searchRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Puts pjs rows before uppjs rows, so that is their order in the list and in the positions
     * onProjectClick receives.
     */
    private void addProjects(SearchProjectResult.SearchProject result) {
        if (result.getPjs() != null) {
            projectData.addAll(result.getPjs());
        }
        if (result.getUppjs() != null) {
            projectData.addAll(result.getUppjs());
        }
    }

    /**
     * Built at send time, so it carries the keyword and page current when the debounced runnable
     * fires, not when the key was pressed.
     */
    private SearchProjectParam buildSearchParam() {
        SearchProjectParam param = new SearchProjectParam();
        param.setKw(keyword);
        param.setTypeid(typeId);
        param.setPage(pageNo);
        param.setWtyxid(wtyxId);
        return param;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.First_type_tv:
                showTypeDialog(headerLayout);
                break;
            case R.id.contacts_search_search:
                // Keeps the text watcher from starting project searches after the user has
                // switched to explicit space-number lookup.
                searchEnabled = false;
                searchSpaceById();
                break;
            case R.id.follow_look_back:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
        }
    }

    /**
     * Looks up spaces by the raw field text as the space id, with the stored user id and wtyxId,
     * and shows the matches in kongjianList.
     */
    private void searchSpaceById() {
        String edittext = searchEdit.getText().toString();
        KjIdParam kjIdParam = new KjIdParam();
        kjIdParam.setKjid(edittext);
        kjIdParam.setUid(PreferUserUtils.getInstance(LookSpaceActivity.this).getUid());
        kjIdParam.setWtyxid(wtyxId);
        showLoading(true);
        ApiRequest<IdkjlistResult> request = new ApiRequest<>(ApiUrls.kjByIdUrl, kjIdParam, IdkjlistResult.class, null,
                new Response.Listener<IdkjlistResult>() {
                    @Override
                    public void onResponse(IdkjlistResult response) {
                        dismissLoading();
                        try {
                            // An empty or missing body leaves the earlier spaceData and list
                            // visibility untouched and only shows a toast.
                            if (response.getBody() != null && response.getBody().size() > 0) {
                                KeyboardUtils.hideKeyboard(LookSpaceActivity.this);
                                spaceData.clear();
                                refreshLayout.setVisibility(View.GONE);
                                panList.setVisibility(View.GONE);
                                spaceList.setVisibility(View.GONE);
                                spaceData.addAll(response.getBody());
                                spaceAdapter.notifyDataSetChanged();
                                // Results from this lookup go to kongjianList, while project-based
                                // loads use spaceList; both read the same spaceData.
                                kongjianList.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(LookSpaceActivity.this, "暂无相关数据!", Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Failures of this lookup are only logged; apart from the loading dialog being
                // dismissed, the user sees no message.
                Log.e(TAG, error.getMessage(), error);
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Shows the type menu under the given view. The menu object is created once and reused, but
     * its items and listener are set again on every show.
     */
    private void showTypeDialog(View view) {
        if (typeDialog == null) {
            typeDialog = new DropDownMenu(this);
        }
        typeDialog.setItems(typeNames)
                .setListener(new DropDownMenu.DropDownMenuListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onItemSelected(int position) {
                        // Position indexes typeNames directly, so the menu must list exactly these
                        // names in this order.
                        firstTypeView.setText(typeNames[position]);
                        switch (position) {
                            case 0:
                                listMode = 1;
                                searchIcon.setVisibility(View.GONE);
                                searchEnabled = true;
                                panList.setVisibility(View.GONE);
                                kongjianList.setVisibility(View.GONE);
                                // Clearing the text runs the text watcher with empty input, which
                                // hides panList, so no stale results stay visible after a mode
                                // switch.
                                searchEdit.setText("");
                                break;
                            case 1:
                                listMode = 2;
                                searchIcon.setVisibility(View.VISIBLE);
                                // Space-number mode turns off the automatic search and shows the
                                // icon, so lookups run only through onClick and searchSpaceById.
                                searchEnabled = false;
                                panList.setVisibility(View.GONE);
                                spaceList.setVisibility(View.GONE);
                                searchEdit.setText("");
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setCancelable(false)
                .showAsDropDown(view, 0, 1);
    }

    /**
     * The layout's own spinner is stopped at once; progress is shown instead by showLoading inside
     * searchProjects.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                projectData.clear();
                projectAdapter.notifyDataSetChanged();
                pageNo = 1;
                searchProjects();
                break;
            case BOTTOM:
                // Example: with totalCount 25, holding 20 rows requests the next page, while
                // holding 25 rows only shows the no-more-data toast.
                if (projectData.size() < totalCount) {
                    pageNo += 1;
                    searchProjects();
                } else {
                    Toast.makeText(LookSpaceActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Switches from the search screen to a space picker. It hides the lists and type bar, shows
     * the title, and loads the tapped project's spaces.
     */
    @Override
    public void onProjectClick(View view, int position) {
        panList.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        kongjianList.setVisibility(View.GONE);
        // Uses the project's own wtyxid rather than the activity's wtyxId; the position is assumed
        // to index projectData as ordered by addProjects.
        loadSpaces(projectData.get(position).getProjectid(), projectData.get(position).getWtyxid());
        typeLayout.setVisibility(View.GONE);//搜索信息隐藏
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("选择空间");
    }

    /**
     * Fetches the spaces of one project and shows them in spaceList. A ret other than 1 shows the
     * server's message instead.
     */
    private void loadSpaces(String pid, String wtyxId2) {
        PyInfoParam param = new PyInfoParam();
        // projectid must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException on anything else.
        param.setWyid(Integer.parseInt(pid));
        param.setWtyxid(wtyxId2);
        showLoading(true);
        ApiRequest<IdkjlistResult> request = new ApiRequest<>(ApiUrls.kjListUrl, param,
                IdkjlistResult.class, null, new Response.Listener<IdkjlistResult>() {
            @Override
            public void onResponse(IdkjlistResult response) {
                dismissLoading();
                if (response.getRet() == 1) {
                    if (response.getBody() == null || response.getBody().size() <= 0) {
                        Toast.makeText(LookSpaceActivity.this, "暂无相关数据!", Toast.LENGTH_SHORT).show();
                    } else {
                        KeyboardUtils.hideKeyboard(LookSpaceActivity.this);
                        spaceData.clear();
                        refreshLayout.setVisibility(View.GONE);
                        panList.setVisibility(View.GONE);
                        // Only spaceList is made visible here, though it shares spaceData and the
                        // adapter with kongjianList.
                        spaceList.setVisibility(View.VISIBLE);
                        kongjianList.setVisibility(View.GONE);
                        spaceData.addAll(response.getBody());
                        spaceAdapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(LookSpaceActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Log.e(TAG, error.getMessage(), error);
            }
        });
        // 设置Tag标签
        request.setTag(TAG);

        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Cancels every request tagged TAG, so no response callback runs against this activity's views
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时，清除对列中所有与 TAG 相同的请求。
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    /**
     * Called by spaceAdapter from either space list. A space whose isagreement is "1" is refused
     * with a toast; any other value is returned to the caller.
     */
    @Override
    public void onItemClick(View v, int position) {
        if ("1".equals(spaceData.get(position).getIsagreement())) {
            Toast.makeText(this, "该空间已报过合同", Toast.LENGTH_SHORT).show();
        } else {
            fillSelectedData(position);
            Intent intent = new Intent();
            intent.putExtra("kjsinfoBean", selectedKjsInfo);
            intent.putExtra("commissionlistBean", selectedCommission);
            // The caller receives both beans under the keys "kjsinfoBean" and "commissionlistBean"
            // with RESULT_OK, and this activity then closes.
            setResult(RESULT_OK, intent);
            finish();

        }
    }

    /**
     * Copies the chosen row of spaceData into a fresh space bean and a fresh commission bean,
     * replacing any earlier selection.
     */
    private void fillSelectedData(int position) {
        selectedKjsInfo = new AgreementResult.KjsinfoBean();
        selectedKjsInfo.setKjid(spaceData.get(position).getId());
        selectedKjsInfo.setTypeid(spaceData.get(position).getTypeid());
        selectedKjsInfo.setProjectid(spaceData.get(position).getProjectid());
        selectedKjsInfo.setProjectname(spaceData.get(position).getPjtitle());
        selectedKjsInfo.setLinkman(spaceData.get(position).getLinkman());
        selectedKjsInfo.setLinkmanmobile(spaceData.get(position).getLinkmanmobile());
        selectedKjsInfo.setAddress(spaceData.get(position).getAddress());
        selectedKjsInfo.setWyfee(spaceData.get(position).getWyfee());
        selectedKjsInfo.setArea(spaceData.get(position).getArea());
        // String concatenation turns the price into its string form, because this bean's price
        // setter is given a String.
        selectedKjsInfo.setPrice(spaceData.get(position).getPrice() + "");
        selectedKjsInfo.setLayer(spaceData.get(position).getLayer());
        selectedKjsInfo.setPriceunit(spaceData.get(position).getPriceunit());
        selectedKjsInfo.setWyfeeunit(spaceData.get(position).getWyfeeunit());
        selectedKjsInfo.setRoomnumber(spaceData.get(position).getRoomnumber());
        selectedKjsInfo.setBlockname(spaceData.get(position).getBlockname());
        selectedKjsInfo.setTypename(spaceData.get(position).getTypename());
        selectedKjsInfo.setYixiang(spaceData.get(position).getYixiang());

        // Holds the three user, percent and uid groups taken from the same row.
        selectedCommission = new AgreementResult.CommissionlistBean();
        selectedCommission.setKjsUserName(spaceData.get(position).getKjsUserName());
        selectedCommission.setKjsPercent(spaceData.get(position).getKjsPercent());
        selectedCommission.setKjsuid(spaceData.get(position).getKjsuid());
        selectedCommission.setWtyxUserName(spaceData.get(position).getWtyxUserName());
        selectedCommission.setWtyxPercent(spaceData.get(position).getWtyxPercent());
        selectedCommission.setWtyxuid(spaceData.get(position).getWtyxuid());
        selectedCommission.setCjUserName(spaceData.get(position).getCjUserName());
        selectedCommission.setCjPercent(spaceData.get(position).getCjPercent());
        selectedCommission.setCjuid(spaceData.get(position).getCjuid());
    }
}
