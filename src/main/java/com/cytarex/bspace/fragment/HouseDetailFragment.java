/*
 * Shows the detail page for one property listing, taking its id ("wyid") and type ("typeid") from
 * the fragment arguments. onActivityCreated sets up the sub-project grid, shows or hides the
 * floor, fee and building-count rows by type, then calls loadProjectData. That method queues two
 * Volley requests, one for the listing detail and one for its sub-projects, and then builds the
 * image pager. The detail response is kept in houseInfo and pushed into the views by
 * bindHouseInfo, which also rebuilds the carousel pages and dots and calls bindTimeAndProject. The
 * sub-project response refills the list shared with the grid adapter, and both requests are tagged
 * with this fragment so onDestroy can cancel them.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.ProjectAndSapceDetailsMapActivity;
import com.cytarex.bspace.adapter.BelongProjectAdapter;
import com.cytarex.bspace.base.PreloadBaseFragment;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.param.BelongProjectParam;
import com.cytarex.bspace.http.param.PyInfoParam;
import com.cytarex.bspace.http.result.BelongProjectResult;
import com.cytarex.bspace.http.result.PyInfoResult;
import com.cytarex.bspace.util.LeaseDateUtils;
import com.dordator.housing.common.widgets.TouchImageView;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.SpacingItemDecoration;
import com.cytarex.bspace.util.FullyGridLayoutManager;
import com.dordator.core.utils.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HouseDetailFragment extends PreloadBaseFragment implements
        View.OnClickListener, BelongProjectAdapter.OnItemClickListener {
    public static final String TAG = HouseDetailFragment.class.getName();
    //楼盘id、写字楼id、土地id、仓库id
    private String projectId;
    /**
     * 房源类型1为写字楼、2位产业园、3为土地 、6为仓库
     */
    private int typeId;
    /**
     * Shown in place of contextText when the detail response has no description text.
     */
    @InjectView(R.id.housedetail_webzore_text)
    private TextView webzoreText;
    @InjectView(R.id.housedetai_context_textview)
    private TextView contextText;
    @InjectView(R.id.houseD_belongspace_ll)
    LinearLayout belongSpaceLayout;
    @InjectView(R.id.fragmentHouseD_attention)
    private TextView attentionText;
    @InjectView(R.id.fragmentHouseD_commentcount)
    private TextView commentCountText;
    @InjectView(R.id.fragmentHouseD_houseNum)
    private TextView houseNumText;
    @InjectView(R.id.fragmentHouseD_score)
    private TextView scoreText;
    /**
     * Tapping it opens the map, but only once bindHouseInfo has filled latitude and longitude with
     * non-empty values.
     */
    @InjectView(R.id.house_map_link_img)
    private ImageView mapLinkImage;
    @InjectView(R.id.send_time_textview)
    private TextView sendTimeText;
    /**
     * Shows the parent project's title; only bindTimeAndProject makes it visible, and tapping it
     * calls openParentProject.
     */
    @InjectView(R.id.project_textview)
    private TextView projectText;
    /**
     * Holds one dot ImageView per carousel page, added by initDots.
     */
    @InjectView(R.id.pic_point)
    private LinearLayout picPointLayout;
    private LinearLayout rootView;
    //所属空间
    BelongProjectAdapter belongSpaceAdapter;
    /**
     * The same list object is handed to belongSpaceAdapter, so it is changed in place with clear
     * and addAll rather than reassigned.
     */
    ArrayList<BelongProjectResult.BelongPj> belongProjects;
    @InjectView(R.id.houseD_belongspace_rv)
    private RecyclerView belongSpaceRecycler;
    /**
     * Indexed like pageViews; stays null until initDots runs, and onPageSelected walks it to move
     * the highlight.
     */
    ImageView[] dotImages;
    @InjectView(R.id.viewPager)
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    //空间信息
    @InjectView(R.id.building_name)
    private TextView buildingNameText;
    @InjectView(R.id.rent_price)
    private TextView rentPriceText;
    @InjectView(R.id.sell_price)
    private TextView sellPriceText;
    @InjectView(R.id.tv_traffic_line1)
    private TextView trafficText;
    @InjectView(R.id.tv_hotel_line1)
    private TextView hotelText;
    @InjectView(R.id.tv_catering_line1)
    private TextView cateringText;
    @InjectView(R.id.tv_bank_line1)
    private TextView bankText;
    @InjectView(R.id.tv_address)
    private TextView addressText;
    @InjectView(R.id.tv_finishdate)
    private TextView finishDateText;
    @InjectView(R.id.tv_company)
    private TextView companyText;
    //楼层
    @InjectView(R.id.house_detail_layers_tv)
    private TextView layersText;
    @InjectView(R.id.house_detail_layers_tv_icon)
    private TouchImageView layersIcon;
    //物业费
    @InjectView(R.id.house_detail_wuyefei_tv)
    private TextView propertyFeeText;
    @InjectView(R.id.house_detail_wuyefei_tv_icon)
    private TouchImageView propertyFeeIcon;
    //业态
    @InjectView(R.id.house_detail_yetai_tv)
    private TextView businessTypeText;
    @InjectView(R.id.house_detail_rank_tv)
    private TextView rankText;
    @InjectView(R.id.house_detail_rank_tv_icon)
    private TouchImageView rankIcon;
    //面积
    @InjectView(R.id.house_dateail_area_tv)
    private TextView areaText;
    //座数
    @InjectView(R.id.building_num)
    private TextView buildingNumText;
    @InjectView(R.id.building_num_icon)
    private TouchImageView buildingNumIcon;


    /**
     * Both start empty, which keeps the map click disabled until the detail response supplies
     * coordinates.
     */
    private String latitude = "";//维度
    private String longitude = "";//经度

    /**
     * This list is also the adapter's page list, so bindHouseInfo refills it in place and the
     * pager sees the new pages after notifyDataSetChanged.
     */
    private List<View> pageViews = new ArrayList<View>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout's root must be a LinearLayout for this cast, and attachToRoot is false
        // because the fragment manager adds the view itself.
        rootView = (LinearLayout) inflater.inflate(R.layout.fragment_house_detail, container, false);


        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is attached over an empty list before any request runs; loadBelongProjects
        // later fills the same list.
        belongProjects = new ArrayList<>();
        belongSpaceAdapter = new BelongProjectAdapter(belongProjects, getActivity());
        belongSpaceRecycler.setAdapter(belongSpaceAdapter);
        // Sub-projects are laid out three per row.
        belongSpaceRecycler.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3));
        belongSpaceRecycler.addItemDecoration(new SpacingItemDecoration(getActivity(),
                R.dimen.seven_gap));
        // Kept as a string here; loadProjectData parses it to an int for both requests.
        projectId = getArguments().getString("wyid");
// 1为写字楼、2位产业园、3为土地 、6为仓库
        typeId = getArguments().getInt("typeid", 1);
        //房源类型1为写字楼、2位产业园、3为土地 、6为仓库
        if (1 == typeId) {
            // Office listings (type 1) show the building-count, floor and property-fee rows.
            buildingNumText.setVisibility(View.VISIBLE);
            buildingNumIcon.setVisibility(View.VISIBLE);
            layersText.setVisibility(View.VISIBLE);
            layersIcon.setVisibility(View.VISIBLE);
            propertyFeeText.setVisibility(View.VISIBLE);
            propertyFeeIcon.setVisibility(View.VISIBLE);
        } else if (2 == typeId) {
            // Types 2 and 6 hide all three rows, while type 3 keeps only the building-count row,
            // which bindHouseInfo reuses for the land type. Any other type leaves the layout's
            // default visibility.
            buildingNumText.setVisibility(View.GONE);
            buildingNumIcon.setVisibility(View.GONE);
            layersText.setVisibility(View.GONE);
            layersIcon.setVisibility(View.GONE);
            propertyFeeText.setVisibility(View.GONE);
            propertyFeeIcon.setVisibility(View.GONE);
        } else if (3 == typeId) {
            buildingNumText.setVisibility(View.VISIBLE);
            buildingNumIcon.setVisibility(View.VISIBLE);
            layersText.setVisibility(View.GONE);
            layersIcon.setVisibility(View.GONE);
            propertyFeeText.setVisibility(View.GONE);
            propertyFeeIcon.setVisibility(View.GONE);
        } else if (6 == typeId) {
            buildingNumText.setVisibility(View.GONE);
            buildingNumIcon.setVisibility(View.GONE);
            layersText.setVisibility(View.GONE);
            layersIcon.setVisibility(View.GONE);
            propertyFeeText.setVisibility(View.GONE);
            propertyFeeIcon.setVisibility(View.GONE);
        }
        //异步加载
        loadProjectData();
    }


    /**
     * Must run after the requests are queued but before bindHouseInfo, which calls
     * notifyDataSetChanged on pagerAdapter.
     */
    private void initViewPager() {
        pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // 页面滑动
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            // 页面改变时
            @Override
            public void onPageSelected(int cur) {

                // Only the dot at the selected index gets the selected image; every other dot is
                // reset to normal.
                for (int i = 0; i < dotImages.length; i++) {
                    if (i == cur)
                        dotImages[i].setBackgroundResource(R.mipmap.details_shop_round_selected);
                    else
                        dotImages[i].setBackgroundResource(R.mipmap.details_shop_round_normal);

                }


            }

            // 页面状态改变时：0：滑动后静止 1：开始滑动 2：加载数据
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Both clicks go through DebouncedClickListener to this fragment's onClick, so rapid
        // repeat taps are filtered before they start an activity twice.
        mapLinkImage.setOnClickListener(new DebouncedClickListener(this));
        projectText.setOnClickListener(new DebouncedClickListener(this));
        belongSpaceAdapter.setOnItemClickListener(this);

    }

    /**
     * 用给定参数创建fragment
     */
    public static PreloadBaseFragment newInstance(Bundle data) {
        // The bundle is expected to hold "wyid" as a string and may hold "typeid" as an int, which
        // defaults to 1 (office).
        HouseDetailFragment fragment = new HouseDetailFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * This is held per instance, so each fragment keeps its own loaded result. openParentProject
     * and bindTimeAndProject read this fragment's own detail response.
     */
    PyInfoResult houseInfo;

    /**
     * 加载所属空间
     */
    private void loadBelongProjects(int wyid) {
        // The loading indicator shown here is dismissed in every response path, including the
        // null-result and network-error paths.
        BelongProjectParam param = new BelongProjectParam();
        param.setWyid(wyid);
        showLoading(true);
        ApiRequest<BelongProjectResult> request = new ApiRequest<>(
                ApiUrls.pyInfoUnderPjUrl, param, BelongProjectResult.class,
                null, new Response.Listener<BelongProjectResult>() {
            @Override
            public void onResponse(BelongProjectResult belongProjectResult) {
                dismissLoading();
                // A null result or a null sub-project array shows a toast and leaves the current
                // list unchanged.
                if (belongProjectResult == null || null == belongProjectResult.getUnderpjarr()) {
                    Toast.makeText(getActivity(), R.string.date_error,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                int code = belongProjectResult.getRet();
                switch (code) {
                    // Only ret 1 replaces the list contents; codes 201, 1001 and any other value
                    // leave the grid as it was, with no message.
                    case 1:
                        List<BelongProjectResult.BelongPj> list = belongProjectResult.getUnderpjarr();
                        belongProjects.clear();
                        belongProjects.addAll(list);
                        belongSpaceAdapter.notifyDataSetChanged();
                        break;
                    case 201:
                        break;
                    case 1001:
                        break;
                    default:
                        break;
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), "网络出错", Toast.LENGTH_SHORT).show();
                dismissLoading();
            }
        });
        // The tag lets onDestroy cancel this request together with the detail request.
        request.setTag(this);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 打开地图页面
     */
    private void openMap() {
        // Coordinates are passed as the raw strings from the detail response.
        Intent intent = new Intent(getActivity(), ProjectAndSapceDetailsMapActivity.class);
        intent.putExtra("lat", latitude);
        intent.putExtra("lng", longitude);
        intent.putExtra("title", "项目位置");
        startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        //地图位置跳转
        if (view == mapLinkImage) {
            // The map opens only when both coordinates are non-empty, so taps before the detail
            // loads do nothing.
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude))
                openMap();
        }
        // This is a separate if rather than else-if, but a view can only match one of the two
        // fields.
        if (view == projectText) {
            openParentProject();
        }
    }

    /**
     * 打开项目或者空间
     */
    private void openParentProject() {
        // Covers both a detail response that has not arrived yet and a listing with no parent
        // project.
        if (houseInfo == null || houseInfo.getUppjarr() == null) {
            Toast.makeText(getActivity(), "该没有上属项目", Toast.LENGTH_SHORT).show();
            return;
        }
        // The parent's id and type decide which detail screen LeaseDateUtils opens.
        LeaseDateUtils.openProjectDetail(getActivity(),
                houseInfo.getUppjarr().getUppjid(), houseInfo.getUppjarr().getUppjtype());
    }

    //填充view
    private List<View> buildPageViews(ArrayList<String> imgPaths) {
        // Returns an empty list when there are no image paths or the activity is finishing, which
        // leaves the carousel with no pages and no dots.
        List<View> values = new ArrayList<>();
        if (imgPaths == null || imgPaths.size() == 0 || getActivity().isFinishing()) {
            return values;
        }

        ImageLoader imageLoader = RequestManager.getInstance()
                .getImageLoader();
        for (int i = 0; i < imgPaths.size(); i++) {
            NetworkImageView imageView = new NetworkImageView(getActivity());

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            // FIT_XY stretches each image to fill the page without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (!getActivity().isFinishing()) {
                // The same default picture covers both the loading state and a failed download.
                imageView.setDefaultImageResId(R.mipmap.details_default_pic);
                imageView.setErrorImageResId(R.mipmap.details_default_pic);
                String img = imgPaths.get(i);
                if (!img.contains("http://") && !img.contains("https://")) {
                    img = "http://" + img;
                }
                imageView.setImageUrl(img, imageLoader);
            }
            values.add(imageView);
        }
        return values;
    }


    /**
     * 进入相关项目
     */
    @Override
    public void onItemClick(View view, String data) {
        // data carries the clicked item's index in belongProjects as a string; the sub-project id
        // and its type (parsed to int) are read from that entry.
        LeaseDateUtils.openProjectDetail(getActivity(),
                belongProjects.get(Integer.parseInt(data)).getUnderpjid(),
                NumberUtils.parseIntSafe(belongProjects.get(NumberUtils.parseIntSafe(data)).getUnderpjtype()));
    }

    // ViewPager适配器
    public class ViewPagerAdapter extends PagerAdapter {
        /**
         * Holds the same list as the fragment's pageViews, so counts and views always match that
         * list.
         */
        List<View> pages;

        public ViewPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        // 获取数量
        @Override
        public int getCount() {
            return pages.size();
        }

        // --判断是否由对象生成界面
        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page view doubles as its own key object, which is what instantiateItem returns.
            return view == o;
        }

        // 销毁position位置的界面
        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removes the view at this position from the pager when it scrolls out of range.
            if (container instanceof ViewPager) {
                ((ViewPager) container).removeView(pages.get(position));
            }
        }

        // 初始化position位置的界面
        @Override
        public Object instantiateItem(View container, final int position) {
            // Adds the page view to the pager at child index 0.
            if (container instanceof ViewPager) {
                ((ViewPager) container).addView(pages.get(position), 0);

                // Attaches a click listener that does nothing, so taps on a carousel image have no
                // effect.
                pageViews.get(position)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
            }
            return pages.get(position);
        }

    }

    /**
     * Sends both the listing type and id, so the server answers with type-specific fields such as
     * rank or cydw.
     */
    public void loadPyInfo(int wyid) {
        PyInfoParam param = new PyInfoParam();
        param.setTypeid(typeId);
        param.setWyid(wyid);
        showLoading(true);
        ApiRequest<PyInfoResult> request = new ApiRequest<>(
                ApiUrls.pyInfoUrl, param, PyInfoResult.class, null, new Response.Listener<PyInfoResult>() {
            @Override
            public void onResponse(PyInfoResult pyInfoResult) {
                dismissLoading();
                if (pyInfoResult == null) {
                    Toast.makeText(getActivity(), "数据有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The server's message is toasted for every non-null response, whatever its ret
                // code.
                Toast.makeText(getActivity(), pyInfoResult.getMsg(), Toast.LENGTH_SHORT).show();
                switch (pyInfoResult.getRet()) {
                    // In this detail response ret 1 carries the data (the answer itself), as the project list request
                    // treats ret 1 as success; the other codes only show the server's info toast
                    // shown above.
                    case 1:
                        houseInfo = pyInfoResult;
                        if (houseInfo != null) {
                            bindHouseInfo();
                        }
                        break;
                    case 203:
                    case 204:
                        break;
                    case 1001:
                        // Code 1001 shows the date_error toast on top of the server message.
                        Toast.makeText(getActivity(), R.string.date_error, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), "网络出错", Toast.LENGTH_SHORT).show();
                dismissLoading();
            }
        });
        request.setTag(this);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged with this fragment, so no response callback runs
        // against this fragment's views after it is destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(this);
    }

    //初始化图片说明
    private void initDots() {
        //判断图片是否存在
        if (pageViews != null) {

            // Builds one 15x15 dot (raw pixels) with 5-pixel side margins for each current page,
            // with the first dot marked selected to match page 0.
            dotImages = new ImageView[pageViews.size()];
            for (int i = 0; i < pageViews.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                params.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(params);
                dotImages[i] = imageView;

                if (i == 0) {
                    dotImages[i].setBackgroundResource(R.mipmap.details_shop_round_selected);
                } else {
                    dotImages[i].setBackgroundResource(R.mipmap.details_shop_round_normal);
                }
                picPointLayout.addView(dotImages[i]);

            }

        }

    }

    /**
     * Expects houseInfo to be set and pagerAdapter to exist. Some rows change meaning by type:
     * rankText shows rank for offices but cydw for types 2 and 6, and buildingNumText shows cydw
     * for land.
     */
    public void bindHouseInfo() {
        // Placeholder text used whenever a field is empty, null or a sentinel value.
        String noDataFmt = getString(R.string.empty_no_data);
        //根据房源类型设置
        if (1 == typeId) {
            //写字楼
            businessTypeText.setText(getString(R.string.my_space_office));//业态

            if (TextUtils.isEmpty(houseInfo.getRank())) {//级别
                rankText.setText(noDataFmt);
            } else {
                rankText.setText(houseInfo.getRank());
            }
            if (houseInfo.getBlocks() == null) {//座数
                buildingNumText.setText(noDataFmt);
            } else {
                // The block count is suffixed with "座"; for example "3" is shown as "3座".
                buildingNumText.setText(houseInfo.getBlocks() + "座");
            }

        } else if (2 == typeId) {
            //产业园
            businessTypeText.setText(getString(R.string.my_space_industry));//业态
            // Industrial parks reuse the rank row to show cydw, swapping its icon and content
            // description to "类型".
            rankIcon.setImageResource(R.mipmap.type);
            rankIcon.setContentDescription("类型");
            //类型
            if (houseInfo.getCydw() == null || TextUtils.isEmpty(houseInfo.getCydw())) {
                rankText.setText(noDataFmt);
            } else {
                rankText.setText(houseInfo.getCydw());
            }
            //座数
            if (houseInfo.getBlocks() == null || TextUtils.isEmpty(houseInfo.getBlocks())) {
                buildingNumText.setText(noDataFmt);
            } else {
                buildingNumText.setText(houseInfo.getBlocks() + "座");
            }
        } else if (3 == typeId) {
            //土地
            if (houseInfo.getCydw() != null && !TextUtils.isEmpty(houseInfo.getCydw())) {
                rankText.setText(houseInfo.getRank());//等级
            } else {
                rankText.setText(noDataFmt);
            }

            businessTypeText.setText(getString(R.string.my_space_land));//业态
            if (houseInfo.getCydw() != null && !TextUtils.isEmpty(houseInfo.getCydw())) {
                // Land reuses the building-count row for cydw and swaps its icon to the
                // land-nature image.
                buildingNumText.setText(houseInfo.getCydw());//类型
            } else {
                buildingNumText.setText(noDataFmt);
            }
            buildingNumIcon.setImageResource(R.mipmap.nature_of_the_land);
            buildingNumIcon.setContentDescription("类型");

        } else if (6 == typeId) {
            //仓库
            businessTypeText.setText(getString(R.string.my_space_cang));//业态
            // Warehouses reuse the rank row for cydw in the same way as industrial parks.
            rankIcon.setImageResource(R.mipmap.type);
            rankIcon.setContentDescription("类型");

            if (TextUtils.isEmpty(houseInfo.getCydw()))//类型
                rankText.setText(noDataFmt);
            else
                rankText.setText(houseInfo.getCydw());
            if (TextUtils.isEmpty(houseInfo.getBlocks()))//座数
                buildingNumText.setText(noDataFmt);
            else
                buildingNumText.setText(houseInfo.getBlocks() + "座");

        }
        buildingNameText.setText(houseInfo.getTitle());//名称
        // Prices are turned into strings by concatenation, with no unit or formatting added.
        rentPriceText.setText("" + houseInfo.getZuprice());//租金
        sellPriceText.setText("" + houseInfo.getShouprice());//售价
        //地址
        if (TextUtils.isEmpty(houseInfo.getAddress())) {
            addressText.setText(noDataFmt);
        } else {
            addressText.setText(houseInfo.getAddress());
        }
        //交房日期
        if (!"0000-00-00".equals(houseInfo.getJgtime())) {
            // The literal "0000-00-00" is the only value treated as having no completion date.
            finishDateText.setText(houseInfo.getJgtime());
        } else {
            finishDateText.setText(noDataFmt);
        }
//物业公司
        if (!TextUtils.isEmpty(houseInfo.getWygs())) {
            companyText.setText(houseInfo.getWygs());
        } else {
            companyText.setText(noDataFmt);
        }
//所在楼层
        if (TextUtils.isEmpty(houseInfo.getUplayers())) {
            layersText.setText(noDataFmt);
        } else {
            layersText.setText(houseInfo.getUplayers() + "层");
        }
        //物业费
        if (houseInfo.getWuyefei() != 0) {
            // A fee of 0 counts as missing; any other value gets the "元/平米" suffix, so 12 is shown
            // as "12元/平米".
            propertyFeeText.setText(houseInfo.getWuyefei() + "元/平米");
        } else {
            propertyFeeText.setText(noDataFmt);
        }
        //面积
        String areaUnitStr = "平米";
        // Land area uses the unit_mu string, and every other type uses "平米". An area of "0" or an
        // empty area shows the placeholder.
        if (3 == typeId) {
            areaUnitStr = getString(R.string.unit_mu);
        }
        if (!TextUtils.isEmpty(houseInfo.getArea()) && !"0".equals(houseInfo.getArea())) {
            areaText.setText(houseInfo.getArea()
                    + areaUnitStr);
        } else {
            areaText.setText(noDataFmt);
        }
        //交通
        if (houseInfo.getZbinfo() != null &&
                !TextUtils.isEmpty(houseInfo.getZbinfo().getSubway().getName()) &&
                !getString(R.string.empty_data).equals(houseInfo.getZbinfo().getSubway().getName())) {
            // The subway name must be non-empty and differ from the empty_data string; otherwise
            // the placeholder is shown.
            trafficText.setText(houseInfo.getZbinfo().getSubway().getName() + "地铁站");
        } else {
            trafficText.setText(noDataFmt);
        }
        //酒店
        if (houseInfo.getZbinfo() != null
                && !TextUtils.isEmpty(houseInfo.getZbinfo().getHotel().getNum())
                && !getString(R.string.empty_data).equals(houseInfo.getZbinfo().getHotel().getNum())) {
            // Unlike the other rows, missing hotel, restaurant and bank counts fall back to a
            // literal zero count ("0家") rather than the placeholder.
            hotelText.setText("酒店" + houseInfo.getZbinfo().getHotel().getNum() + "家");
        } else {
            hotelText.setText("酒店0家");
        }
        //餐饮

        if (houseInfo.getZbinfo() != null
                && !TextUtils.isEmpty(houseInfo.getZbinfo().getRestaurant().getNum())
                && !getString(R.string.empty_data).equals(houseInfo.getZbinfo().getRestaurant().getNum())) {
            cateringText.setText("餐饮" + houseInfo.getZbinfo().getRestaurant().getNum() + "家");
        } else {
            cateringText.setText("餐饮0家");
        }
        //银行
        if (houseInfo.getZbinfo() != null
                && !TextUtils.isEmpty(houseInfo.getZbinfo().getBank().getNum())
                && !getString(R.string.empty_data).equals(houseInfo.getZbinfo().getBank().getNum())) {
            bankText.setText("银行" + houseInfo.getZbinfo().getBank().getNum() + "家");
        } else {
            bankText.setText("银行0家");
        }
        //所属空间
        if (houseInfo.getUppjarr() != null
                && !"0".equals(houseInfo.getUppjarr().getUppjid())
                && houseInfo.getUppjarr().getUppjtitle() != null
                && houseInfo.getUppjarr().getUppjtype() != 0) {
        }
        //顶部轮播
        pageViews.clear();
        // The shared page list is refilled in place and the adapter is notified, so the pager
        // shows the new images.
        pageViews.addAll(buildPageViews(houseInfo.getWypic()));
        pagerAdapter.notifyDataSetChanged();

        // Dots are built after the pages so their count matches pageViews.size().
        initDots();
        //详情描述
        String content = houseInfo.getContent() == null ? null : houseInfo.getContent().replace("\\n", "\n");
        // An empty or null description hides the text view and shows the alternative view instead.
        if (houseInfo.getContent() == null || houseInfo.getContent().isEmpty()) {
            contextText.setVisibility(View.GONE);
            webzoreText.setVisibility(View.VISIBLE);
        } else {
            contextText.setText(content);
        }
        //关注
        attentionText.setText(houseInfo.getAttention() + "");
        houseNumText.setText(houseInfo.getKjcount() + "个");
        scoreText.setText(houseInfo.getScore() + "");
        commentCountText.setText(houseInfo.getCommentcount() + "");
        // Storing the coordinates here is what enables the map click in onClick.
        latitude = houseInfo.getLat();
        longitude = houseInfo.getLng();

        // The send time and parent-project row are bound last, from the same houseInfo.
        bindTimeAndProject();
    }

    /**
     * 绑定发布时间和项目
     */
    private void bindTimeAndProject() {
        // senddate is a string of seconds since the epoch and is multiplied by 1000 for Date; for
        // example "86400" becomes 86400000 ms. It is then formatted as year-month-day in the
        // device's default time zone.
        if (houseInfo != null && houseInfo.getSenddate() != null) {
            long mull = Long.parseLong(houseInfo.getSenddate()) * 1000;
            Date date = new Date(mull);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            sendTimeText.setText(simpleDateFormat.format(date));
        } else {
            sendTimeText.setText("");
        }

        // A missing parent, or a parent id that is empty or "0", returns early and leaves
        // projectText hidden by default.
        if (houseInfo == null
                || houseInfo.getUppjarr() == null
                || "0".equals(houseInfo.getUppjarr().getUppjid())
                || TextUtils.isEmpty(houseInfo.getUppjarr().getUppjid())
                ) {
            return;
        }

        if (houseInfo != null && houseInfo.getUppjarr() != null) {
            // The title is shown and the view made visible; tapping it then reaches
            // openParentProject.
            projectText.setText(houseInfo.getUppjarr().getUppjtitle());

            projectText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty; this fragment starts its requests from onActivityCreated instead.
     */
    @Override
    public void loadData() {
    }

    /**
     * A projectId that is null or not an integer shows a toast and returns before initViewPager
     * runs.
     */
    private void loadProjectData() {
        try {
            int pid = Integer.parseInt(projectId);
            // Both requests are only queued here. Volley delivers their responses later on the
            // main thread, after initViewPager below has created pagerAdapter.
            loadPyInfo(pid);
            loadBelongProjects(pid);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "项目id类型错误" + projectId, Toast.LENGTH_SHORT).show();
            return;
        }

        initViewPager();

    }
}
