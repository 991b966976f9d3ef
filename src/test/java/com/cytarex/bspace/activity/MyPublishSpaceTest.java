/*
 * Seeds an office, a factory and a store for a certified broker and opens 我的房源 from the me tab.
 * The tests check that each listing shows under its own tab with its price, and that the add menu
 * starts a release form. They also check that a search matches by text and its row starts the
 * office detail with the listing id. Each tab has its own list, found only after its tab is
 * selected, and every list is waited on until its rows are laid out.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.Store;

/**
 * A certified broker opens 我的房源 from the me tab: his published offices, factories and
 * stores each under their tab, the add menu's release forms, and the search over all of them,
 * whose row opens the office's detail; a search that finds nothing says so.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyPublishSpaceTest {

    @Test
    public void myListingsShowUnderTheirTypeAndTheSearchFindsThem() throws Exception {
        // One listing of each type, so each tab must list exactly one row.
        Store.Account broker = ReleaseSupport.broker("13900002201");
        String office = MyListingSupport.office(broker, "国贸核心区精装写字楼整层", 6.5);
        MyListingSupport.factory(broker, "中关村园区单层厂房两千平", "1");
        MyListingSupport.store(broker, "国贸底商临街旺铺八十平", "1");

        Activity mine = MyListingSupport.fromMeTab(MyListingSupport.meTab(), R.id.my_house_source_rl, MyPublishSpaceActivity.class);
        RecyclerView offices = (RecyclerView) mine.findViewById(R.id.space_recyclerview);
        assertTrue("the office tab lists the office", MyListingSupport.rows(offices, 1));
        assertEquals("国贸核心区精装写字楼整层", MyListingSupport.text(offices, 0, R.id.space_list2_title));
        // The office was saved at 6.5 with priceunit 1, so the list shows it as a daily price per
        // square metre.
        assertEquals("6.5元/㎡/天", MyListingSupport.text(offices, 0, R.id.space_list2_price));
        StartSupport.shot(mine, "my-publish-office");

        TabLayout tabs = (TabLayout) mine.findViewById(R.id.space_tab);
        // Selecting a tab swaps in its own list, so each recycler is looked up after its tab is
        // chosen.
        tabs.getTabAt(1).select();
        RecyclerView factories = (RecyclerView) mine.findViewById(R.id.industry_recyclerview);
        assertTrue("the factory tab lists the factory", MyListingSupport.rows(factories, 1));
        assertEquals("中关村园区单层厂房两千平", MyListingSupport.text(factories, 0, R.id.space_list2_title));
        tabs.getTabAt(2).select();
        RecyclerView stores = (RecyclerView) mine.findViewById(R.id.store_recyclerview);
        assertTrue("the store tab lists the store", MyListingSupport.rows(stores, 1));
        assertEquals("20元/㎡/月", MyListingSupport.text(stores, 0, R.id.space_list2_price));
        StartSupport.shot(mine, "my-publish-store");

        // Opens the add menu from the title bar's right view and picks the factory entry; the next
        // started screen must be the factory release form.
        ReleaseSupport.dropPick(mine.findViewById(R.id.my_publish_right), "厂房");
        assertEquals("the add menu opens a release form", ReleaseIndustryActivity.class.getName(),
                StartSupport.next(mine).getComponent().getClassName());

        Activity search = ReleaseSupport.open(mine, mine.findViewById(R.id.my_publish_space_search), MyPublishSearchActivity.class.getName());
        ReleaseSupport.type(search, R.id.my_publish_edit, "国贸");
        StartSupport.click(search.findViewById(R.id.my_publish_search));
        RecyclerView found = (RecyclerView) search.findViewById(R.id.my_publish_recycler);
        // The office and store titles both contain 国贸 and the factory's does not, so the search
        // must return exactly two rows.
        assertTrue("the office and the store in 国贸 are found", MyListingSupport.rows(found, 2));
        StartSupport.shot(search, "my-publish-search");
        // Search rows use their own layout, so the title is matched by house_list2_title rather
        // than the tab lists' id.
        StartSupport.click(MyListingSupport.row(found, R.id.house_list2_title, "国贸核心区精装写字楼整层"));
        Intent detail = StartSupport.next(search);
        assertEquals(OfficeBSpaceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row must pass the office's own id to its detail.
        assertEquals(office, detail.getStringExtra("kjid"));
    }

    @Test
    public void aSearchThatFindsNothingSaysSo() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900002202");
        MyListingSupport.office(broker, "国贸核心区精装写字楼整层", 6.5);
        Activity mine = MyListingSupport.fromMeTab(MyListingSupport.meTab(), R.id.my_house_source_rl, MyPublishSpaceActivity.class);
        Activity search = ReleaseSupport.open(mine, mine.findViewById(R.id.my_publish_space_search), MyPublishSearchActivity.class.getName());
        // None of the broker's listings contains this text.
        ReleaseSupport.type(search, R.id.my_publish_edit, "陆家嘴");
        StartSupport.click(search.findViewById(R.id.my_publish_search));
        // The empty-result view only becomes visible after the search request answers, hence the
        // wait.
        assertTrue("the search says nothing is found", StartSupport.waitFor(() ->
                search.findViewById(R.id.my_publish_nodata).getVisibility() == View.VISIBLE));
        StartSupport.shot(search, "my-publish-search-nothing");
    }
}
