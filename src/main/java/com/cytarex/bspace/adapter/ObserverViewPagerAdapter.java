/*
 * Pages through a list of views that is supplied later via setViews and used for news entries. A
 * page that is a LinearLayout with exactly two children is treated as two headlines. Tapping
 * either headline logs an analytics event through MobclickAgent and opens BrowserActivity at the
 * link stored in that TextView's tag.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarex.bspace.activity.BrowserActivity;
import com.cytarex.bspace.http.result.NewsResult;
import com.cytarex.bspace.view.PagerAdapter;
import com.cytarex.bspace.view.ViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ObserverViewPagerAdapter extends PagerAdapter {
    private static final String TAG = "ObserverViewPagerAdapter";

    /**
     * Null until setViews is called; getCount reports 0 in that state.
     */
    List<View> views;
    private Context context;

    public ObserverViewPagerAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Only replaces the reference; the pager is not told to refresh here.
     */
    public void setViews(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The identity check matches the page view that instantiateItem returns.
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
        // Pages are added at index 0 of the container, and the same view object is returned as the
        // page key.
        View v = views.get(position);
        ((ViewPager) container).addView(v, 0);
        if (v instanceof LinearLayout) {
            // handle click event on layout
            final LinearLayout layout = (LinearLayout) v;
            // A layout of any other shape gets no click handling. When tapped, each child's tag
            // must hold a NewsResult.news, because the listener casts it to read the link.
            if (layout.getChildCount() == 2) {
                final TextView tv1 = (TextView) layout.getChildAt(0);
                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "013");
                        // The browser receives the link under linkurl, an empty title and the
                        // string false under the true key.
                        Intent intent = new Intent(context, BrowserActivity.class);
                        intent.putExtra("linkurl", ((NewsResult.news) tv1.getTag()).getLinkurl());
                        intent.putExtra("title", "");
                        intent.putExtra("true", "false");
                        intent.putExtra("true", "false");
                        context.startActivity(intent);
                    }
                });
                final TextView tv2 = (TextView) layout.getChildAt(1);
                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "013");
                        Intent intent = new Intent(context, BrowserActivity.class);
                        intent.putExtra("linkurl", ((NewsResult.news) tv2.getTag()).getLinkurl());
                        intent.putExtra("title", "");
                        intent.putExtra("true", "false");
                        intent.putExtra("true", "false");
                        context.startActivity(intent);
                    }
                });
            }
        }
        return v;
    }

}
