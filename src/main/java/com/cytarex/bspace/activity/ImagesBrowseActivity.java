/*
 * Full-screen image browser with wraparound paging. The page list wraps the real images with a
 * copy of the last image at the front and a copy of the first at the end. Landing on either copy
 * jumps, without animation, to the matching real page once scrolling settles. Real pages load
 * through Volley requests tagged CLASS_NAME, and the copies load through Glide. The title shows
 * the picture's name when one is given, and a numbered label otherwise.
 */
package com.cytarex.bspace.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.view.ImageBrowseTouchImageView;
import com.cytarex.bspace.view.ImageBrowseViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览 基于viewpager
 */
public class ImagesBrowseActivity extends BaseActivity {

    public static final String CLASS_NAME = ImagesBrowseActivity.class.getName();
    /**
     * Position 0 holds the leading copy, so 1 is the pager position of the first real image.
     */
    private final static int INITIAL_PAGE = 1;//默认页编号、开始滚动页位置

    @InjectView(value = R.id.tv_name)
    private TextView titleView;//标题
    @InjectView(value = R.id.img_back)
    private ImageView backView;//返回
    @InjectView(value = R.id.view_pager)
    private ImageBrowseViewPager pager;
    @InjectView(value = R.id.img_to_left)
    private ImageView toLeftView;
    @InjectView(value = R.id.img_to_right)
    private ImageView toRightView;

    private List<View> pageViews;//页面view
    private ImagePagerAdapter pagerAdapter;
    // 监听首尾滚动
    private int currentPage;//当前页号
    private int pageCount;
    /**
     * onPageSelected picks the jump target, and onPageScrollStateChanged applies it once the pager
     * is idle.
     */
    private int scrollTarget = INITIAL_PAGE;
    private boolean pendingScroll;
    private List<String> imageUrls;//图片地址
    private List<String> picNames;//图片说明
    private int startIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browser);
        imageUrls = getIntent().getStringArrayListExtra("data");
        // A zero-based index into the image list; the pager position used later is this value plus
        // 1.
        startIndex = getIntent().getIntExtra("index",0);
        picNames = getIntent().getStringArrayListExtra("picnames");
        setupPager();
    }

    private void setupPager(){
        // A missing "data" extra leaves the count at 0; the null check further down then returns.
        pageCount = imageUrls == null ? 0 : imageUrls.size();

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // arrowScroll moves one page, so the arrows take part in the same wraparound as swipes.
        toLeftView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                pager.arrowScroll(View.FOCUS_BACKWARD);
            }
        });
        toRightView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                pager.arrowScroll(View.FOCUS_FORWARD);
            }
        });

        pageViews = new ArrayList<>();
        // With no images, or while finishing, the buttons keep their listeners but the pager gets
        // no adapter.
        if(imageUrls==null||imageUrls.size()==0||isFinishing()){
            return;
        }
        // Leading wraparound copy, built from the last image.
        pageViews.add(createPageView(imageUrls.get(imageUrls.size() - 1)));
        for (int i = 0; i < imageUrls.size(); i++) {
            View v = LayoutInflater.from(context).inflate(R.layout.activity_img_browser_item, null);
            final ImageBrowseTouchImageView browser = (ImageBrowseTouchImageView) v.findViewById(R.id.img_browser);
            // The view is tagged with its URL, and a response draws the bitmap only while that tag
            // still matches.
            browser.setTag(imageUrls.get(i));
            final int position=i;
            ImageRequest imageRequest = new ImageRequest(
                    KeyboardUtils.getImageUrl(imageUrls.get(i)),
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            if(imageUrls.get(position).equals(browser.getTag())){
                                browser.setImageBitmap(response);
                            }

                        }
                    }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            browser.setImageResource(R.mipmap.list_default_pic);
                        }
                    });

            imageRequest.setTag(CLASS_NAME);
            RequestManager.getInstance().getRequestQueue().add(imageRequest);
            pageViews.add(v);
        }
        // Trailing wraparound copy, built from the first image.
        pageViews.add(createPageView(imageUrls.get(0)));

        // create adapter
        pagerAdapter=new ImagePagerAdapter(pageViews);
        // set adapter
        pager.setAdapter(pagerAdapter);
        // set page margin
        pager.setPageMargin((int) context.getResources().getDimension(R.dimen.img_brow_page_marging));

        // add listener
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                updatePageIndex(position);
                // picNames is read at currentPage-1. For example, with two names and currentPage
                // 3, the title falls back to "照片3".
                if(picNames!=null && picNames.size()>currentPage-1)
                    titleView.setText(picNames.get(currentPage-1));
                else
                    titleView.setText("照片"+currentPage);
                pendingScroll = true;
                // With 3 images, positions run from 0 to 4: position 4 targets 1, position 0
                // targets 3, and positions 1 to 3 target themselves.
                if (position > pageCount) {
                    scrollTarget = 1;
                } else if (position < 1) {
                    scrollTarget = pageCount;
                } else {
                    scrollTarget = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Waiting for idle lets the swipe onto a copy finish before the non-animated jump
                // moves to the real page.
                if (state == ViewPager.SCROLL_STATE_IDLE && pendingScroll) {
                    pendingScroll = false;
                    pager.setCurrentItem(scrollTarget, false);
                }
            }
        });

        // jump to start page
        pager.setCurrentItem(startIndex+1, false);
    }


    /**
     * Builds a wraparound copy page, with a placeholder shown while Glide loads; the load is
     * skipped while the activity is finishing.
     */
    public View createPageView(String url) {
        View v = LayoutInflater.from(context).inflate(R.layout.activity_img_browser_item, null);
        ImageBrowseTouchImageView imgViewTouch = (ImageBrowseTouchImageView) v.findViewById(R.id.img_browser);
        if(isFinishing()){
            return v;
        }
        com.bumptech.glide.Glide.with(this).load(KeyboardUtils.getImageUrl(url)).placeholder(R.mipmap.list_default_pic).into(imgViewTouch);
        return v;
    }

    /**
     * pageViews.size()-2 equals the number of real images. With 3 images, position 0 gives page 3,
     * position 4 gives page 1 and position 2 gives page 2.
     */
    private void updatePageIndex(int position) {
        if (position < 1) {
            currentPage = pageViews.size() - 2;
        } else if (position > pageViews.size() - 2) {
            currentPage = 1;
        } else {
            currentPage = position;
        }
    }

    /**
     * The stored View itself serves as the page key, so isViewFromObject checks identity.
     */
    class ImagePagerAdapter extends PagerAdapter{
        List<View> views;

        public ImagePagerAdapter(List<View> views) {
            this.views=views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page view is created once in setupPager and added back here, instead of being
            // rebuilt.
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
