/*
 * Shows a set of image URLs as a swipeable, endlessly looping gallery with a back button,
 * left/right arrows, an "n/total" counter and a per-image title. initViews reads the URLs,
 * optional names and start index from the launching intent, then builds one page view per image
 * plus two padding pages: a copy of the last image in front and a copy of the first at the end.
 * When a padding page is selected, the listener records the matching real page, and once scrolling
 * goes idle it jumps there without animation. The counter and title always use the 1-based real
 * image number.
 */
package com.dordator.spaceagent.operation.picture;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dordator.core.listener.SingleClickListener;
import com.dordator.core.base.BaseApplication;
import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.spaceagent.R;
import com.dordator.housing.common.widgets.ImageBrowseTouchImageView;
import com.dordator.spaceagent.operation.picture.adapter.ImageBrowseViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImagesBrowseActivity extends BaseBActivity {

    /**
     * Pager position of the first real image; position 0 is the padding copy of the last image.
     */
    private static final int INITIAL_PAGE = 1;
    private List<View> pageViews;
    /**
     * Set on every page selection so the next idle scroll state applies targetPage; cleared before
     * jumping so the jump's own callbacks don't trigger another one.
     */
    private boolean pendingJump;
    private int targetPage = INITIAL_PAGE;
    /**
     * 1-based number of the shown image, derived from the pager position by updateCurrentPosition.
     */
    private int currentPosition;
    private int imageCount;
    private ImagePagerAdapter pagerAdapter;
    /**
     * 0-based index into imageUrls of the image to show first; pager position is this plus one
     * because of the leading padding page.
     */
    private int startIndex;

    @BindView(R.id.tv_name)
    TextView tvTitle;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.img_back)
    ImageView ivBack;
    @BindView(R.id.view_pager)
    ImageBrowseViewPager imgbrowser;
    @BindView(R.id.img_to_left)
    ImageView iv2Left;
    @BindView(R.id.img_to_right)
    ImageView iv2Right;

    private List<String> imageUrls;
    private List<String> picNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_image_browser);
    }

    @Override
    protected void initViews() {
        /*get data from outside*/
        this.imageUrls = getIntent().getStringArrayListExtra("data");
        this.picNames = getIntent().getStringArrayListExtra("picnames");
        startIndex = getIntent().getIntExtra("index", 0/**default item */);
        // Must run after the three extras are read, since it builds the pages from them.
        onLocationFailed();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Sets up the buttons and the looping pager, padded with the last image in front and the first image at the end.
     */
    private void onLocationFailed() {

        ivBack.setOnClickListener(new SingleClickListener() {
            @Override
            public void onClick(View v) {
                ImagesBrowseActivity.this.finish();
            }
        });

        iv2Left.setOnClickListener(new SingleClickListener() {
            @Override
            public void onClick(View v) {
                imgbrowser.arrowScroll(View.FOCUS_BACKWARD);
            }
        });

        iv2Right.setOnClickListener(new SingleClickListener() {
            @Override
            public void onClick(View v) {
                imgbrowser.arrowScroll(View.FOCUS_FORWARD);
            }
        });


        pageViews = new ArrayList<>();
        // With no URLs the arrows and back button still work, but the pager gets no adapter.
        if (imageUrls == null || imageUrls.size() == 0 || isFinishing()) return;
        imageCount = imageUrls.size();
        // Padding page at position 0 lets a backward swipe from the first image land on a copy of
        // the last.
        pageViews.add(createPageView(imageUrls.get(imageUrls.size() - 1)));
        for (int i = 0; i < imageUrls.size(); i++) {
            pageViews.add(createPageView(imageUrls.get(i)));
        }
        // Trailing padding page, so a forward swipe from the last image lands on a copy of the
        // first; with 3 images the pager holds 5 pages.
        pageViews.add(createPageView(imageUrls.get(0)));
        pagerAdapter = new ImagePagerAdapter(pageViews);
        imgbrowser.setAdapter(pagerAdapter);
        imgbrowser.setPageMargin((int) context.getResources().getDimension(R.dimen.x10));

        imgbrowser.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updateCurrentPosition(position);
                // Once images exist pageViews holds imageCount + 2 views, so this is the image
                // count; e.g. 5 pages give "x/3".
                int numPage = pageViews.size() > 2 ? pageViews.size() - 2 : pageViews.size();
                tvNum.setText(currentPosition + "/" + (numPage));

                // Falls back to the image number as title when no name exists for this index;
                // currentPosition is at least 1, so the index is never negative.
                if (picNames != null && picNames.size() > (currentPosition - 1)) {
                    tvTitle.setText(picNames.get(currentPosition - 1));
                } else {
                    tvTitle.setText(String.valueOf(currentPosition));
                }
                pendingJump = true;
                // With 3 images, position 4 (copy of the first) targets page 1 and position 0
                // (copy of the last) targets page 3; real pages target themselves.
                if (position > imageCount) {
                    targetPage = INITIAL_PAGE;
                } else if (position < 1) {
                    targetPage = imageCount;
                } else {
                    targetPage = position;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Jumping only once the pager is idle keeps the swipe animation onto the padding
                // page from being cut short; the instant jump then swaps in the identical real
                // page.
                if (state == ViewPager.SCROLL_STATE_IDLE && pendingJump) {
                    pendingJump = false;
                    imgbrowser.setCurrentItem(targetPage, false);
                }
            }
        });
        //设置初始显示页下标
        imgbrowser.setCurrentItem(startIndex + 1, false);
    }

    /**
     * Inflates a fresh item view with no parent, since the adapter adds it to the pager later, and
     * starts loading the URL into its zoomable image view. Glide is bound to the application
     * rather than this activity, and the load is skipped if the activity is already finishing.
     */
    public View createPageView(String imgUrl) {
        View view = LayoutInflater.from(context).inflate(R.layout.sa_activity_img_browser_item, null);
        ImageBrowseTouchImageView img = (ImageBrowseTouchImageView) view.findViewById(R.id.img_browser);
        if (!isFinishing()) {
            //链式调用
            Glide.with(BaseApplication.getInstance())
                    .load(imgUrl)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.k_image_default_bg_big)
                    .error(R.mipmap.k_image_default_bg_big)
                    .into(img);
        }
        return view;
    }

    /**
     * Maps a pager position to the 1-based image number, wrapping the padding pages.
     */
    private void updateCurrentPosition(int position) {
        // Same mapping as targetPage: with 3 images, position 0 gives 3, position 4 gives 1,
        // positions 1 to 3 are unchanged.
        if (position < 1) {
            currentPosition = pageViews.size() - 2;
        } else if (position > pageViews.size() - 2) {
            currentPosition = 1;
        } else {
            currentPosition = position;
        }
    }


    /**
     * Serves the prebuilt page views in order; each view is its own key, so isViewFromObject is an
     * identity check and pages are added and removed but never recreated.
     */
    class ImagePagerAdapter extends PagerAdapter {

        List<View> views;

        public ImagePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inserted at child index 0; the pager orders pages by position, not by child order.
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }


}
