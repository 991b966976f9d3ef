/*
 * Hosts three child pages in a tab host whose own tab bar is hidden, switches between them from
 * text views, and opens search, publish, drafts and claims. Publish, drafts and claims go through
 * CheckLoginAspect: each public method builds a join point from a static part made once at class
 * load and wraps {this, join point} in a closure, and the matching static Advice method holds the
 * action itself. housingInfo is shared by the bus 180 handler, the search bar label and the search
 * launch. Bus ids 160 and 180 are registered once the activity exists and dropped in onDestroy,
 * and call routes them by msg.what.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.bus.annotation.Bus;
import com.dordator.housing.common.aspect.CheckLoginAspect;
import com.dordator.housing.common.base.b.BaseBFragment;
import com.dordator.modelc.api.home.pojo.TypeItem;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.pojo.FindHousingInfo;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.dordator.spaceagent.tools.SpaceOptions;
import com.dordator.spaceagent.widgets.SelectTypeIdFragment;
import com.dordator.spaceagent.widgets.tabhost.DFragmentTabHost;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 空间tab: finding spaces (list and map) and the broker's own listings, with the search bar and
 * the publish, drafts and claimed-spaces entries.
 * <p>
 * Bus 180 (FindHousingFragment changed the space type) keeps the type the search bar searches in;
 * bus 160 (a listing was published or changed) brings the user's listings to the front.
 */
public class TabSpaceFragment extends BaseBFragment implements Event {

    /**
     * These indexes follow the order of addTab in initView, and changing one without the other
     * shows the wrong page.
     */
    public static final int PAGE_FIND = 0;
    public static final int PAGE_MAP = 1;
    public static final int PAGE_MINE = 2;

    /**
     * Built once in the static block and shared by every instance.
     */
    private static JoinPoint.StaticPart pushSpaceStaticPart;
    private static JoinPoint.StaticPart enterDraftListStaticPart;
    private static JoinPoint.StaticPart enterMyClaimStaticPart;

    static {
        // The static parts must exist before any instance runs pushSpace, enterDraftList or
        // enterMyClaim, so they are built during class initialisation.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("TabSpaceFragment.java", TabSpaceFragment.class);
        // Each static part describes a no-argument void method of this class by name, and the name
        // must match the method that uses it.
        pushSpaceStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "pushSpace", "com.dordator.spaceagent.operation.space.fragment.TabSpaceFragment", "", "", "", "void"), 0);
        enterDraftListStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enterDraftList", "com.dordator.spaceagent.operation.space.fragment.TabSpaceFragment", "", "", "", "void"), 0);
        enterMyClaimStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "enterMyClaim", "com.dordator.spaceagent.operation.space.fragment.TabSpaceFragment", "", "", "", "void"), 0);
    }

    DFragmentTabHost tabHostSpace;
    TextView tvPageFind;
    TextView tvPageMap;
    TextView tvPageMine;
    TextView tvSearchBar;

    /**
     * What the search bar searches in; the list starts with offices (type 1), as FindHousingFragment does.
     */
    FindHousingInfo housingInfo = new FindHousingInfo();

    public TabSpaceFragment() {
        housingInfo.setTypeId(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sa_fragment_tab_space, container, false);
        tabHostSpace = (DFragmentTabHost) v.findViewById(R.id.tab_space_host);
        tvPageFind = (TextView) v.findViewById(R.id.tv_space_page_find);
        tvPageMap = (TextView) v.findViewById(R.id.tv_space_page_map);
        tvPageMine = (TextView) v.findViewById(R.id.tv_space_page_mine);
        tvSearchBar = (TextView) v.findViewById(R.id.tv_space_search_bar);
        return v;
    }

    @Override
    protected void initView() {
        // setup must come before addTab, and the pages are drawn into tab_space_content.
        tabHostSpace.setup(getActivity(), getChildFragmentManager(), R.id.tab_space_content);
        Bundle args = new Bundle();
        // All three tabs share one empty Bundle, so none of them gets arguments of its own.
        tabHostSpace.addTab(tabHostSpace.newTabSpec(FindHousingFragment.class.getSimpleName()).setIndicator(FindHousingFragment.class.getSimpleName()), FindHousingFragment.class, args);
        tabHostSpace.addTab(tabHostSpace.newTabSpec(TabMapFragment.class.getSimpleName()).setIndicator(TabMapFragment.class.getSimpleName()), TabMapFragment.class, args);
        tabHostSpace.addTab(tabHostSpace.newTabSpec(MyHousingFragment.class.getSimpleName()).setIndicator(MyHousingFragment.class.getSimpleName()), MyHousingFragment.class, args);
        // With the widget hidden, the text views act as the tab bar through showPage.
        tabHostSpace.getTabWidget().setVisibility(View.GONE);
        // Starts on the list page and marks its text view selected.
        showPage(PAGE_FIND);
    }

    @Override
    protected void initData() {
        // Labels the search bar with the starting type, 1, until a bus 180 message replaces it.
        showSearchType();
    }

    @Override
    protected void initListener() {
        // One listener serves every control and hands off to onViewClicked, which switches on the
        // view id.
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        tvPageFind.setOnClickListener(clicks);
        tvPageMap.setOnClickListener(clicks);
        tvPageMine.setOnClickListener(clicks);
        tvSearchBar.setOnClickListener(clicks);
        // getView is non-null only after onCreateView, so initListener must run after the view
        // exists.
        getView().findViewById(R.id.tv_space_publish).setOnClickListener(clicks);
        getView().findViewById(R.id.tv_space_drafts).setOnClickListener(clicks);
        getView().findViewById(R.id.tv_space_my_claim).setOnClickListener(clicks);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_space_page_find) {
            showPage(PAGE_FIND);
        } else if (id == R.id.tv_space_page_map) {
            showPage(PAGE_MAP);
        } else if (id == R.id.tv_space_page_mine) {
            showPage(PAGE_MINE);
        } else if (id == R.id.tv_space_search_bar) {
            // The search answers on bus 170, which the list page takes.
            showPage(PAGE_FIND);
            // The current housingInfo is passed, so the search uses the type last reported on bus
            // 180, or 1 if none came.
            ActivityLauncher.openSearchWithHousing(getActivity(), housingInfo);
        } else if (id == R.id.tv_space_publish) {
            pushSpace();
        } else if (id == R.id.tv_space_drafts) {
            enterDraftList();
        } else if (id == R.id.tv_space_my_claim) {
            enterMyClaim();
        }
    }

    /**
     * Switches the tab and marks exactly one text view selected; a value outside 0 to 2 marks none
     * of them.
     */
    void showPage(int page) {
        tabHostSpace.setCurrentTab(page);
        tvPageFind.setSelected(page == PAGE_FIND);
        tvPageMap.setSelected(page == PAGE_MAP);
        tvPageMine.setSelected(page == PAGE_MINE);
    }

    private void showSearchType() {
        // Stays empty when no item has the current id, so the hint then shows no type name; if
        // several items share the id, the last one wins.
        String typeName = "";
        for (TypeItem item : SpaceOptions.getSpaceTypeItems(getActivity())) {
            if (item.getId() == housingInfo.getTypeId()) {
                typeName = item.getName();
            }
        }
        tvSearchBar.setText(getString(R.string.sa_space_search_hint, typeName));
    }

    /**
     * 发布房源. Login required: like the other woven methods of the tree, the source is in woven
     * form and calls the login check itself (so it carries no @CheckLogin for the build's weaver).
     */
    public void pushSpace() {
        try {
            // The fragment is both this and target of the join point.
            JoinPoint joinPoint = Factory.makeJP(pushSpaceStaticPart, this, this);
            // The closure carries {this, joinPoint}, and the aspect decides whether it proceeds;
            // all three methods pass the same flag to linkClosureAndJoinPoint.
            CheckLoginAspect.aspectOf().aroundCheckLogin(new TabSpaceFragmentAction(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the aspect throws, checked or not, is rethrown as it is, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    static final void pushSpaceAdvice(final TabSpaceFragment fragment, JoinPoint joinPoint) {
        // The type dialog goes into the child fragment manager under SelectTypeIdFragment.TAG.
        SelectTypeIdFragment.showDialog(fragment.getChildFragmentManager(), SelectTypeIdFragment.TAG, new SelectTypeIdFragment.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(int type) {
                // The dialog reports the search type ids (1 office, 12 industry, 15 store); the
                // release screens count an office as 11.
                ActivityLauncher.openReleaseByType(fragment.getActivity(), type == 1 ? 11 : type);
            }
        });
    }

    /**
     * 草稿箱 (login required, woven form as pushSpace)
     */
    public void enterDraftList() {
        try {
            JoinPoint joinPoint = Factory.makeJP(enterDraftListStaticPart, this, this);
            CheckLoginAspect.aspectOf().aroundCheckLogin(new TabSpaceFragmentSecondAction(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void enterDraftListAdvice(TabSpaceFragment fragment, JoinPoint joinPoint) {
        ActivityLauncher.openDraftsList(fragment.getActivity());
    }

    /**
     * 我的认领 (login required, woven form as pushSpace)
     */
    public void enterMyClaim() {
        try {
            JoinPoint joinPoint = Factory.makeJP(enterMyClaimStaticPart, this, this);
            CheckLoginAspect.aspectOf().aroundCheckLogin(new TabSpaceFragmentThirdAction(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void enterMyClaimAdvice(TabSpaceFragment fragment, JoinPoint joinPoint) {
        ActivityLauncher.openMyClaimSpaceList(fragment.getActivity());
    }

    @Bus(160)
    public void onMyHousingChanged() {
        showPage(PAGE_MINE);
    }

    @Bus(180)
    public void onSearchTypeChanged(Object info) {
        // A payload of any other type fails this cast.
        housingInfo = (FindHousingInfo) info;
        showSearchType();
    }

    @Override
    public void call(Message msg) {
        // Bus messages arrive here and are sent to the handlers by msg.what, and any other id goes
        // to the base fragment.
        switch (msg.what) {
            case 160:
                onMyHousingChanged();
                break;
            case 180:
                onSearchTypeChanged(msg.obj);
                break;
            default:
                super.call(msg);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ids registered here must match the ones dropped in onDestroy, so add or remove them
        // in both places.
        OkBus.getInstance().register(160, this, -1);
        OkBus.getInstance().register(180, this, -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkBus.getInstance().unRegister(160);
        OkBus.getInstance().unRegister(180);
    }

    /**
     * The cast to T is unchecked and erased, so the Throwable is thrown as it is while Java's
     * checked-exception rules treat it as unchecked; the RuntimeException return type only lets
     * callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
