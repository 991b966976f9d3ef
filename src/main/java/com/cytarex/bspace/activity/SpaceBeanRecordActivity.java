/*
 * Shows the user's bean record as a paged list, with a header card for name, rank, bean count and
 * beans still needed for the next rank. onCreate builds the list and header, picks a time-of-day
 * background, then fires the list request and the header request independently; their responses
 * fill beanList and the header views. Pull-down reloads page 1 and pull-up fetches the next page,
 * tracked by page and totalPages. The header's rule URL enables the right-hand button, which opens
 * it in the in-app browser.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.SpaceBeanAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.SpaceBeanParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.SpaceBeanResult;
import com.cytarex.bspace.http.result.SpaceBeansHeaderResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpaceBeanRecordActivity extends BaseActivity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {
    private static final String TAG = "SpaceBeanRecordActivity";


    @InjectView(value = R.id.spacebean_list_refresh)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(value = R.id.spacebean_list)
    private RecyclerView recordList;

    private SpaceBeanAdapter adapter;

    @InjectView(value = R.id.common_right_tv)
    private TextView rightText;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;

    private TextView identityText;//姓名
    private ImageView rankIcon;//等级
    private TextView experienceText;//距下一等级
    private TextView beanText;//空间豆

    private ImageView backgroundImage;
    private ImageView plantImage;

    /**
     * Shared with SpaceBeanAdapter. loadRecords appends to it and onRefresh clears it, each
     * followed by notifyDataSetChanged.
     */
    private List<SpaceBeanResult.BodyBean> beanList;
    /**
     * One parameter object reused for every list request; loadRecords overwrites its page and
     * pagesize each time.
     */
    private SpaceBeanParam param;
    /**
     * 1-based page last requested. It is raised before a next-page request and lowered again if
     * that request fails.
     */
    private int page = 1;
    /**
     * Page count from the last successful list response. It is 0 until then, which makes pull-up
     * do nothing.
     */
    private int totalPages = 0;
    /**
     * Set by bindHeader. While it is empty or null, the right-hand button does nothing.
     */
    private String ruleUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spacebean_record);
        // setupList must run first, because it inflates the header that holds backgroundImage used by
        // updateGreeting.
        setupList();
        updateGreeting();
        loadRecords();
        loadHeader();

    }

    private void setupList() {
        param = new SpaceBeanParam();
        beanList = new ArrayList<>();

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(this);

        recordList.setLayoutManager(new LinearLayoutManager(this));

        adapter = new SpaceBeanAdapter(this, beanList);
        recordList.setAdapter(adapter);
        //为adapter添加headView
        View view = LayoutInflater.from(this).inflate(R.layout.spacebean_head, recordList, false);

        backgroundImage = (ImageView) view.findViewById(R.id.spacebean_background);
        plantImage = (ImageView) view.findViewById(R.id.spacebean_plant);
        rankIcon = (ImageView) view.findViewById(R.id.name_rank);
        identityText = (TextView) view.findViewById(R.id.name_identity);
        beanText = (TextView) view.findViewById(R.id.my_bean_tv);
        experienceText = (TextView) view.findViewById(R.id.my_experience_tv);

        adapter.setHeaderView(view);

        // Styles the title bar's right text as a small button: white 12 sp text, 21 dp tall,
        // centred, with 8 dp horizontal padding.
        rightText.setBackgroundResource(R.drawable.common_btn_selector);
        rightText.setTextColor(Color.WHITE);//设置text为白色
        rightText.setHeight(DisplayUtils.dpToPx(this, 21));
        rightText.setGravity(Gravity.CENTER);//设置text为居中
        rightText.setTextSize(12);
        rightText.setPadding(DisplayUtils.dpToPx(this, 8), DisplayUtils.dpToPx(this, 0), DisplayUtils.dpToPx(this, 8), DisplayUtils.dpToPx(this, 0));
        rightText.setOnClickListener(new DebouncedClickListener(this));
        backButton.setOnClickListener(new DebouncedClickListener(this));
    }

    /**
     * 根据当前时间更新背景
     */
    private void updateGreeting() {
        //获取当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("HH"); // 获取当前小时
        // "HH" yields the hour 0-23 in the device's default time zone.
        String str = sdf.format(new Date());
        int hour = Integer.parseInt(str);
        //更新背景
        if (6 <= hour && hour < 9) {  // 清晨
            backgroundImage.setImageResource(R.mipmap.morning);
        } else if (9 <= hour && hour < 16) { // 白天
            backgroundImage.setImageResource(R.mipmap.day);
        } else if (16 <= hour && hour < 19) {  //傍晚
            backgroundImage.setImageResource(R.mipmap.dusk);
        } else { // 夜晚
            backgroundImage.setImageResource(R.mipmap.night);
        }
    }

    /**
     * 加载头部
     */
    private void loadHeader() {
        showLoading(true);
        ApiRequest<SpaceBeansHeaderResult> request = new ApiRequest<>(ApiUrls.brokerDetailBeansUrl, new BaseParam(), SpaceBeansHeaderResult.class, null,
                new Response.Listener<SpaceBeansHeaderResult>() {
                    @Override
                    public void onResponse(SpaceBeansHeaderResult response) {
                        dismissLoading();
                        // Only ret 1 fills the header; otherwise the server's message is shown and
                        // ruleUrl stays unset.
                        if (response.getRet() == 1) {
                            bindHeader(response);
                        } else {
                            Toast.makeText(SpaceBeanRecordActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                Toast.makeText(SpaceBeanRecordActivity.this, R.string.network_failed, Toast.LENGTH_LONG).show();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 加载空间豆列表
     */
    private void loadRecords() {
        param.page = page;
        // Fixed page size of 20 records per request.
        param.pagesize = 20;
        showLoading(true);
        ApiRequest<SpaceBeanResult> request = new ApiRequest<>(ApiUrls.myBeansListUrl, param, SpaceBeanResult.class, null, new Response.Listener<SpaceBeanResult>() {
            @Override
            public void onResponse(SpaceBeanResult response) {
                dismissLoading();
                if (response.getRet() == 1) {
                    // totalPages is refreshed on each success so that pull-up can detect the last
                    // page.
                    totalPages = response.pages;
                    // The list is cleared only when the response reports a single page in total,
                    // so such a result replaces the rows instead of being appended. With more
                    // pages, results are appended.
                    if (response.getPages() == 1) {
                        beanList.clear();
                    }
                    if (response.getBody() != null) {
                        beanList.addAll(response.getBody());
                    } else {
                        // A null body with ret 1 shows the retry message but still notifies the
                        // adapter.
                        Toast.makeText(SpaceBeanRecordActivity.this, "数据获取失败，请重试~", Toast.LENGTH_LONG).show();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(SpaceBeanRecordActivity.this, "数据获取失败，请重试~", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                refreshLayout.setRefreshing(false);
                // Rolls back the page advanced by onRefresh, so the next pull-up retries it. A
                // failed page 3 resets page to 2, and the next pull-up asks for 3 again; page 1 is
                // never decremented.
                if (page > 1) {
                    page -= 1;
                }
                Toast.makeText(SpaceBeanRecordActivity.this, R.string.network_failed, Toast.LENGTH_LONG).show();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by instance rather than by id.
        if (v == rightText) {
            if (!TextUtils.isEmpty(ruleUrl)) {
                // The analytics event is logged only when a rule URL exists. The URL then goes to
                // the browser under "linkurl".
                MobclickAgent.onEvent(SpaceBeanRecordActivity.this, "367");
                Intent intent = new Intent(SpaceBeanRecordActivity.this, BrowserActivity.class);
                intent.putExtra("linkurl", ruleUrl);
                intent.putExtra("true", "false");
                intent.putExtra("true", "false");
                startActivity(intent);
            }
        } else if (v == backButton) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking; this call is paired with the one in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The swipe spinner is hidden at once; loading feedback comes from showLoading inside
        // loadRecords.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                // Pull-down resets to page 1 and empties the list first, so old rows disappear
                // before the reload arrives.
                page = 1;
                beanList.clear();
                adapter.notifyDataSetChanged();
                loadRecords();
                break;
            case BOTTOM: //加载下一页
                // totalPages 0 means no list response has succeeded yet, so pull-up is ignored. On
                // the last page a toast is shown instead: with 3 pages, page 2 advances to 3, and
                // the next pull-up only shows the toast.
                if (totalPages != 0) {
                    if (page == totalPages) {
                        Toast.makeText(this, R.string.dont_more_data, Toast.LENGTH_LONG).show();
                        return;
                    }
                    page += 1;
                    loadRecords();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 绑定头部视图
     */
    private void bindHeader(SpaceBeansHeaderResult response) {
        //规则
        ruleUrl = response.getRuleUrl();
        //姓名
        if (!TextUtils.isEmpty(response.getTruename())) {
            identityText.setText(response.getTruename());
        } else {
            // Empty values set the text to "", so text from an earlier binding is not kept.
            identityText.setText("");
        }
        //等级
        if (!TextUtils.isEmpty(response.getRank())) {
            // Rank strings 1 through 10 each pick a star icon and a plant picture; any other
            // number leaves both images as they were. The string is parsed again in every branch.
            if (Integer.parseInt(response.getRank()) == 1) {
                rankIcon.setBackgroundResource(R.mipmap.star_1);
                plantImage.setImageResource(R.mipmap.beans);
            } else if (Integer.parseInt(response.getRank()) == 2) {
                rankIcon.setBackgroundResource(R.mipmap.star_2);
                plantImage.setImageResource(R.mipmap.seedling);
            } else if (Integer.parseInt(response.getRank()) == 3) {
                rankIcon.setBackgroundResource(R.mipmap.star_3);
                plantImage.setImageResource(R.mipmap.flower);
            } else if (Integer.parseInt(response.getRank()) == 4) {
                rankIcon.setBackgroundResource(R.mipmap.star_4);
                plantImage.setImageResource(R.mipmap.big_flower);
            } else if (Integer.parseInt(response.getRank()) == 5) {
                rankIcon.setBackgroundResource(R.mipmap.star_5);
                plantImage.setImageResource(R.mipmap.sapling);
            } else if (Integer.parseInt(response.getRank()) == 6) {
                rankIcon.setBackgroundResource(R.mipmap.star_6);
                plantImage.setImageResource(R.mipmap.young_tree);
            } else if (Integer.parseInt(response.getRank()) == 7) {
                rankIcon.setBackgroundResource(R.mipmap.star_7);
                plantImage.setImageResource(R.mipmap.level7);
            } else if (Integer.parseInt(response.getRank()) == 8) {
                rankIcon.setBackgroundResource(R.mipmap.star_8);
                plantImage.setImageResource(R.mipmap.level8);
            } else if (Integer.parseInt(response.getRank()) == 9) {
                rankIcon.setBackgroundResource(R.mipmap.star_9);
                plantImage.setImageResource(R.mipmap.level9);
            } else if (Integer.parseInt(response.getRank()) == 10) {
                rankIcon.setBackgroundResource(R.mipmap.star_10);
                plantImage.setImageResource(R.mipmap.level10);
            }
        }
        //差多少豆升级
        if (!TextUtils.isEmpty(response.getDifferenceBeans())) {
            experienceText.setText(response.getDifferenceBeans());
        } else {
            experienceText.setText("");
        }
        //空间豆数量
        if (!TextUtils.isEmpty(response.getIntegral())) {
            beanText.setText(response.getIntegral());
        } else {
            beanText.setText("");
        }
    }
}
