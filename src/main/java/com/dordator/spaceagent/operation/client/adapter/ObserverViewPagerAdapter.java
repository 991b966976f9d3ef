/*
 * Serves a caller-supplied list of page views to a custom ViewPager, adding a page to the
 * container when it is instantiated and removing it when it is destroyed. Each page view serves as
 * its own key object.
 */
package com.dordator.spaceagent.operation.client.adapter;

import android.content.Context;
import android.view.View;

import com.dordator.spaceagent.widgets.PagerAdapter;
import com.dordator.spaceagent.widgets.ViewPager;

import java.util.List;

public class ObserverViewPagerAdapter extends PagerAdapter{
    private static final String tag = "ObserverViewPagerAdapter";
    private Context context;
    List<View> views;


    public ObserverViewPagerAdapter(Context context) {
        this.context = context;
    }

    public void setViews(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // Reports zero pages until a list of views has been set.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Comparing by identity works because instantiateItem returns the page view itself.
        return arg0 == arg1;
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        // The given page object is removed, so a list swapped in by setViews does not affect how
        // older pages are torn down.
        ((ViewPager) container).removeView((View) object);
    }


    @Override
    public Object instantiateItem(View container, int position) {
        // The page is inserted at child index 0 of the container, and the same view is returned as
        // its key.
        View pageView = views.get(position);
        ((ViewPager) container).addView(pageView, 0);
        return pageView;
    }


}
