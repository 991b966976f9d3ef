/*
 * Pages through a fixed list of prebuilt image views. A tap on any page opens ImagesBrowseActivity
 * at that page's index with the full URL list. Pages are added to the ViewPager in instantiateItem
 * and removed by position in destroyItem.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cytarex.bspace.activity.ImagesBrowseActivity;

import java.util.ArrayList;
import java.util.List;

public class HouseDetailViewPAdapter extends PagerAdapter {
    private List<View> views;
    private Context context;
    private ArrayList<String> imageUrls = new ArrayList<>();

    public HouseDetailViewPAdapter(List<View> views, List<String> imageUrls, Context context) {
        this.views = views;
        // The URLs are copied into this adapter's own list, so later changes to the caller's list
        // do not alter what the browser receives.
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        this.context = context;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The identity check works because instantiateItem returns the page view itself as its
        // key.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        if (container instanceof ViewPager)
            ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(View container, final int position) {

        if (container instanceof ViewPager) {

            ((ViewPager) container).addView(views.get(position), 0);

            views.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The index extra is the page position, so it lines up with imageUrls only
                    // when views and URLs share the same order.
                    Intent intent = new Intent(context, ImagesBrowseActivity.class);
                    intent.putExtra("index", position);
                    intent.putStringArrayListExtra("data", imageUrls);
                    context.startActivity(intent);

                }
            });
        }
        return views.get(position);
    }

}
