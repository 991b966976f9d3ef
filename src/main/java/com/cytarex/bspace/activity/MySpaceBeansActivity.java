/*
 * Shows the user's space-bean account: a header with level, bean count, title and points still
 * needed, a horizontal strip of level stars with progress bars, and a paged list of bean records.
 * onCreate fires the header request and the first list page together, and both replies append into
 * the one beanList behind the adapter, so header entries and page entries appear in whichever
 * order the replies arrive. headerCount and totalCount together decide whether the load-more row
 * shows. The load-more click advances page, and a failed or empty page steps it back. On later
 * pages a background HandlerThread hands a scroll-to-top back to the UI thread.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.MySpaceBeansAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.result.MySpaceBeansResult;
import com.cytarex.bspace.http.result.PaceBeansListParam;
import com.cytarex.bspace.http.result.SpaceBeansHeaderResult;
import com.cytarex.bspace.view.MeasureListView;
import com.cytarex.bspace.view.MyCircleImageView;
import com.cytarex.bspace.view.MyScrollView;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 我的空间豆
 */
public class MySpaceBeansActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.space_back_beans) //返回
    private ImageView backImage;
    @InjectView(R.id.my_space_bean_right) //等级说明
    private TextView rightText;
    @InjectView(R.id.container_beans) //容器
            LinearLayout beansContainer;
    @InjectView(R.id.spacebeans_list) //列表
            MeasureListView beansList;
    @InjectView(R.id.my_space_bean_scrollview)
    HorizontalScrollView scrollView;
    @InjectView(R.id.my_spacebeans_rank)//等级
            TextView rankText;
    @InjectView(R.id.spacebeans_name) // 职称
            TextView nameText;
    @InjectView(R.id.my_spacebeans_dou)//豆子
            TextView beansText;
    @InjectView(R.id.my_spacebeans_sheng)//升级
            TextView shengText;

    /**
     * Half the screen width in pixels, set in buildLevelViews and used as the width of the first
     * and the trailing progress bar.
     */
    int halfWidth;

    @InjectView(R.id.load_more_tv)//加载更多
    private TextView loadMoreText;
    @InjectView(R.id.load_more_layout)//加载更多
    private LinearLayout loadMoreLayout;

    @InjectView(R.id.my_space_myscroll) //滚动
    MyScrollView myScrollView;
    @InjectView(R.id.no_data_layout)
    RelativeLayout noDataLayout;

    /**
     * Wraps beanList, so every addAll on that list must be followed by notifyDataSetChanged for
     * the rows to appear.
     */
    MySpaceBeansAdapter beansAdapter;
    /**
     * Shared by the header reply and every list page; it is created in initViews, which must run
     * before either request can answer.
     */
    ArrayList<MySpaceBeansResult.MySpaceBeansResultList> beanList;
    /**
     * Created lazily on the first successful page after page 1, and its looper is quit in
     * onDestroy.
     */
    private ScrollHandler scrollHandler;
    private static final int MSG_SCROLL_TOP = 0x113;
    /**
     * page is 1-based and names the page last requested; totalCount is the server's total of paged
     * records and excludes header items.
     */
    int page = 1, totalCount;
    /**
     * Stays empty until the header reply supplies an info URL, and while empty the right-hand text
     * does nothing on click.
     */
    String linkUrl = "";
    /**
     * Current level from the header, used to pick star images and to find the star the strip
     * scrolls to.
     */
    int level = 0;
    /**
     * Count of header items mixed into beanList, subtracted so that only paged records are
     * compared with totalCount.
     */
    int headerCount;

    private static final String HANDLER_THREAD_NAME = "handler_thread_name";

    public static final String TAG = "MySpaceBeansActivity";
    public static final String REQUEST_TAG = "MySpaceBeansActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_space_beans);
        initViews();
        loadHeader();
        loadBeansList();
        // Returning true consumes every touch, so the level strip cannot be dragged by hand; it
        // moves only through smoothScrollTo in buildLevelViews.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * On ret 1 fills the header texts, builds the level strip, keeps the info link and appends any
     * header items; another ret, or a header without items, shows the no-data layout, while a
     * network error only hides the loading indicator.
     */
    private void loadHeader() {
        showLoading(true);
        BaseParam param = new BaseParam();
        param.setUid(PreferUserUtils.getInstance(this).getUid());
        ApiRequest<SpaceBeansHeaderResult> request = new ApiRequest<>(ApiUrls.brokerDetailBeansUrl, param, SpaceBeansHeaderResult.class, null
                , new Response.Listener<SpaceBeansHeaderResult>() {
            @Override
            public void onResponse(SpaceBeansHeaderResult response) {
                dismissLoading();

                if (response != null && response.getRet() == 1) {
                    SpaceBeansHeaderResult result = response;
                    beansList.setFocusable(true);
                    rankText.setText("LV" + result.getLevel());

                    // Parsed to an int because the same count drives both the text and the
                    // progress thresholds in buildLevelViews.
                    int num = Integer.valueOf(result.getCount());
                    beansText.setText(num + "");
                    // getResult() may be null; its title then falls back to an empty string.
                    String title = result.getResult() != null ? result.getResult().getTitle() : "";
                    nameText.setText(title + "");
                    int nums = Integer.valueOf(result.getNextpoints());
                    // Zero or a negative number of points still needed is shown as 0 rather than
                    // as the raw value.
                    if (nums <= 0) {
                        shengText.setText(0 + "");
                    } else {
                        shengText.setText(result.getNextpoints() + "");
                    }

                    level = Integer.valueOf(result.getLevel());
                    // This is the only call to buildLevelViews and loadHeader runs once from
                    // onCreate, so the strip is built once.
                    buildLevelViews(level, num, title);

                    if (result.getResult() != null) {
                        linkUrl = result.getResult().getInfourl();
                    }

                    if (result.getList() != null && result.getList().size() > 0) {
                        // Recorded before the items join beanList so updateLoadMoreVisibility can
                        // leave them out of the paging count.
                        headerCount = result.getList().size();
                        beanList.addAll(result.getList());
                        beansAdapter.notifyDataSetChanged();
                        myScrollView.scrollTo(0, 0);
                        updateLoadMoreVisibility();
                        noDataLayout.setVisibility(View.GONE);

                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
            }
        }
        );
        request.setTag(REQUEST_TAG);
        RequestManager.getInstance().addToRequestQueue(request);

    }

    /**
     * Requests page number page with 20 records per page; onCreate calls it with page 1 and each
     * load-more click calls it after incrementing page.
     */
    private void loadBeansList() {
        showLoading(true);
        PaceBeansListParam param = new PaceBeansListParam();
        param.setPage(page);
        param.setPagesize(20);

        ApiRequest<MySpaceBeansResult> request = new ApiRequest<>(ApiUrls.myBeansListUrl, param, MySpaceBeansResult.class, null
                , new Response.Listener<MySpaceBeansResult>() {
            @Override
            public void onResponse(MySpaceBeansResult response) {
                dismissLoading();
                // A failed or empty page steps page back, so the next "load more" click requests
                // the same page number again.
                if (response != null && response.getRet() == 1 && response.getList() != null) {
                    if (response.getList() != null && response.getList().size() > 0) {
                        // The total is taken again from every non-empty page, so the load-more
                        // check always uses the latest figure.
                        totalCount = Integer.parseInt(response.getTotal());
                        beanList.addAll(response.getList());
                        beansAdapter.notifyDataSetChanged();

                        updateLoadMoreVisibility();
                        // Pages after the first also queue a scroll reset on the background
                        // handler, on top of the direct scrollTo below.
                        if (page > 1) {
                            scheduleScrollReset();
                        }
                        myScrollView.scrollTo(0, 0);
                    } else if (page > 1) {
                        page--;
                    }

                } else if (page > 1) {
                    page--;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissLoading();
                // Network errors roll page back too, but page 1 is never stepped below 1.
                if (page > 1) {
                    page--;
                }
            }
        }
        );
        request.setTag(REQUEST_TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void initViews() {
        // The three clickable views share this activity's onClick, each wrapped in
        // DebouncedClickListener.
        loadMoreText.setOnClickListener(new DebouncedClickListener(this));
        backImage.setOnClickListener(new DebouncedClickListener(this));
        rightText.setOnClickListener(new DebouncedClickListener(this));
        beanList = new ArrayList<MySpaceBeansResult.MySpaceBeansResultList>();
        beansAdapter = new MySpaceBeansAdapter(this, beanList);
        beansList.setAdapter(beansAdapter);
    }

    /**
     * Example: 3 header items, totalCount 45; after page 1 the size is 23 and 23-3=20 < 45, so the
     * row shows; after page 3 the size is 63 and 63-3=60 >= 45, so it hides.
     */
    final void updateLoadMoreVisibility() {
        if (beanList.size() - headerCount >= totalCount) {
            loadMoreLayout.setVisibility(View.GONE);
        } else {
            loadMoreLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The thread is started once and reused for later pages; onDestroy quits its looper and clears
     * the field.
     */
    final void scheduleScrollReset() {
        if (scrollHandler == null) {
            HandlerThread t = new HandlerThread(HANDLER_THREAD_NAME);
            t.start();
            scrollHandler = new ScrollHandler(t.getLooper(), this);
        }
        // obtainMessage(what, obj) stores 1500 as msg.obj; handleMessage switches only on what.
        Message message = scrollHandler.obtainMessage(MSG_SCROLL_TOP, 1500);
        scrollHandler.sendMessage(message);
    }

    @SuppressWarnings("ResourceType")
    private void buildLevelViews(final int level, int beansCount, String title) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // Resources.getSystem() reports the device display metrics, independent of this activity's
        // resources.
        halfWidth = dm.widthPixels / 2;
        // 每个级别的视图
        for (int i = 1; i <= 10; i++) {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.my_spacebeans_level, null);

            MyCircleImageView imageView = (MyCircleImageView) layout.findViewById(R.id.spacebeans_img);//圆形星星
            ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.spacebeans_progressbar);
            TextView beansNum = (TextView) layout.findViewById(R.id.spacebeans_num); //豆数量
            // Only level 1's bar gets explicit layout params here: half the screen wide, 3dp tall,
            // 30dp below the top.
            if (i == 1) {
                RelativeLayout.LayoutParams laypoutParams = new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                laypoutParams.height = DisplayUtils.dpToPx(this, 3);
                laypoutParams.width = halfWidth;
                laypoutParams.setMargins(0, DisplayUtils.dpToPx(this, 30), 0, 0);
                progressBar.setLayoutParams(laypoutParams);
            }
            // The same Integer tag goes on the layout, the bar and the text; findViewWithTag
            // checks a view before its children, so a lookup by level returns the layout.
            layout.setTag(i);
            progressBar.setTag(i);
            beansNum.setTag(i);

            // Stars above the current level get the double-digit image, stars below it get the
            // single one, and the current level's star keeps the layout's own background; for
            // level 4, stars 1-3 use the single image and 5-10 the double one.
            if (i == 1) {
                if (i > level) {
                    imageView.setBackgroundResource(R.mipmap.xing11);
                } else if (i < level) {
                    imageView.setBackgroundResource(R.mipmap.xing1);
                }
            } else if (i == 2) {
                if (i > level) {
                    imageView.setBackgroundResource(R.mipmap.xing22);
                } else if (i < level) {
                    imageView.setBackgroundResource(R.mipmap.xing2);
                }
            } else if (i == 3) {
                if (i > level) {
                    imageView.setBackgroundResource(R.mipmap.xing33);
                } else if (i < level) {
                    imageView.setBackgroundResource(R.mipmap.xing3);
                }

            } else if (i == 4) {
                if (i > level) {
                    imageView.setBackgroundResource(R.mipmap.xing44);
                } else if (i < level) {
                    imageView.setBackgroundResource(R.mipmap.xing4);
                }
            } else if (i == 5) {
                if (i > level) {
                    imageView.setBackgroundResource(R.mipmap.xing55);
                } else if (i < level) {
                    imageView.setBackgroundResource(R.mipmap.xing5);
                }
            } else if (i == 6) {
                if (i > level) {
                    imageView.setBackgroundResource(R.mipmap.xing66);
                } else if (i < level) {
                    imageView.setBackgroundResource(R.mipmap.xing6);
                }
            } else if (i == 7) {
                if (i > level) {
                    imageView.setBackgroundResource(R.mipmap.xing77);
                } else if (i < level) {
                    imageView.setBackgroundResource(R.mipmap.xing7);
                }
            } else if (i == 8) {
                if (i > level) {
                    imageView.setBackgroundResource(R.mipmap.xing88);
                } else if (i < level) {
                    imageView.setBackgroundResource(R.mipmap.xing8);
                }
            } else if (i == 9) {
                if (i > level) {
                    imageView.setBackgroundResource(R.mipmap.xing99);
                } else if (i < level) {
                    imageView.setBackgroundResource(R.mipmap.xing9);
                }
            } else if (i == 10) {
                if (i > level) {
                    imageView.setBackgroundResource(R.mipmap.xing1010);
                } else if (i < level) {
                    imageView.setBackgroundResource(R.mipmap.xing10);
                }

            }

            // Label and bar for star i share thresholds: label i is the upper bound of bar i's
            // range.
            setLevelText(i, beansNum);
            setLevelProgress(i, beansCount, progressBar);
            beansContainer.addView(layout);

            // Each star gets its own listener; a tap shakes only the tapped star.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击星星时抖动
                    TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
                    shake.setDuration(500);
                    shake.setInterpolator(new CycleInterpolator(3));
                    v.startAnimation(shake);
                }
            });
        }

        // Trailing segment past level 10; its bar spans 500000 to 1000000 beans, so 750000 beans
        // gives (750000-500000)/500000*100 = 50.
        View layout = LayoutInflater.from(this).inflate(R.layout.my_spacebeans_level2, null);
        ProgressBar progressBar10 = (ProgressBar) layout.findViewById(R.id.spacebeans_progressbar);

        RelativeLayout.LayoutParams laypoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        laypoutParams.height = DisplayUtils.dpToPx(this, 3);
        laypoutParams.width = halfWidth;
        laypoutParams.setMargins(0, DisplayUtils.dpToPx(this, 36), 0, 0);
        progressBar10.setLayoutParams(laypoutParams);
        if (beansCount > 1000000) {
            progressBar10.setProgress(100);
        } else if (beansCount > 500000 && beansCount <= 1000000) {
            progressBar10.setProgress((int) computeProgress(beansCount, 500000, 500000));
        } else if (beansCount <= 500000) {
            progressBar10.setProgress(0);
        }
        beansContainer.addView(layout);
        // Posted so it runs after layout, when getLeft() holds a real position; a level outside
        // 1-10 finds no view and the strip stays put.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // 滚动到当前等级
                View current = beansContainer.findViewWithTag(level);
                if (current != null) {
                    scrollView.smoothScrollTo(current.getLeft(), 0);
                }
            }
        });

    }

    private static Bitmap scaleBitmap(Bitmap origin) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) 1.5, (float) 1.5);// 放大相同倍数1.5
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    // 裁剪为圆形图片
    public static Bitmap toCircle(Bitmap bitmap) {
        // Crops to a square and masks it to a circle: a wide bitmap keeps its horizontally centred
        // square, a tall one keeps the square at its top.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float left, top, right, bottom, dstWidth, dstHeight;
        if (width <= height) {
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dstWidth = width;
            dstHeight = width;
        } else {
            left = (width - height) / 2;
            right = width - left;
            top = 0;
            bottom = height;
            dstWidth = height;
            dstHeight = height;
            width = height;
        }

        Bitmap dstBitmap = Bitmap.createBitmap((int) dstWidth, (int) dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        Paint paint = new Paint();
        Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        Rect dst = new Rect(0, 0, width, height);
        RectF rectF = new RectF(dst);
        // The corner radius equals half the side, which turns the rounded rectangle into a full
        // circle.
        float roundPx = width / 2;
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the source bitmap's pixels only where the grey circle was drawn, leaving
        // the corners transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return dstBitmap;
    }

    /**
     * Bar i fills across the range between label i-1 and label i; for example bar 3 runs from 200
     * to 500, so 350 beans gives (350-200)/300*100 = 50. Bar 1 is always full.
     */
    private void setLevelProgress(int i, int beansCount, ProgressBar progressBar) {
        if (i == 1) {
            progressBar.setProgress(100);
        } else if (i == 2) {
            if (beansCount > 200) {
                progressBar.setProgress(100);
            } else if (beansCount > 0 && beansCount <= 200) {
                progressBar.setProgress((int) computeProgress(beansCount, 0, 200));
            } else if (beansCount <= 0) {
                progressBar.setProgress(0);
            }
        } else if (i == 3) {
            if (beansCount > 500) {
                progressBar.setProgress(100);
            } else if (beansCount > 200 && beansCount <= 500) {
                progressBar.setProgress((int) computeProgress(beansCount, 200, 300));
            } else if (beansCount <= 200) {
                progressBar.setProgress(0);
            }


        } else if (i == 4) {
            if (beansCount > 1000) {
                progressBar.setProgress(100);
            } else if (beansCount > 500 && beansCount <= 1000) {
                progressBar.setProgress((int) computeProgress(beansCount, 500, 500));
            } else if (beansCount <= 500) {
                progressBar.setProgress(0);
            }

        } else if (i == 5) {
            if (beansCount > 5000) {
                progressBar.setProgress(100);
            } else if (beansCount > 1000 && beansCount <= 5000) {
                progressBar.setProgress((int) computeProgress(beansCount, 1000, 4000));
            } else if (beansCount <= 1000) {
                progressBar.setProgress(0);
            }

        } else if (i == 6) {
            if (beansCount > 10000) {
                progressBar.setProgress(100);
            } else if (beansCount > 5000 && beansCount <= 10000) {
                progressBar.setProgress((int) computeProgress(beansCount, 5000, 5000));
            } else if (beansCount <= 5000) {
                progressBar.setProgress(0);
            }

        } else if (i == 7) {
            if (beansCount > 50000) {
                progressBar.setProgress(100);
            } else if (beansCount > 10000 && beansCount <= 50000) {
                progressBar.setProgress((int) computeProgress(beansCount, 10000, 40000));
            } else if (beansCount <= 10000) {
                progressBar.setProgress(0);
            }

        } else if (i == 8) {
            if (beansCount > 100000) {
                progressBar.setProgress(100);
            } else if (beansCount > 50000 && beansCount <= 100000) {
                progressBar.setProgress((int) computeProgress(beansCount, 50000, 50000));
            } else if (beansCount <= 50000) {
                progressBar.setProgress(0);
            }

        } else if (i == 9) {
            if (beansCount > 200000) {
                progressBar.setProgress(100);
            } else if (beansCount > 100000 && beansCount <= 200000) {
                progressBar.setProgress((int) computeProgress(beansCount, 100000, 100000));
            } else if (beansCount <= 100000) {
                progressBar.setProgress(0);
            }

        } else if (i == 10) {
            if (beansCount > 500000) {
                progressBar.setProgress(100);
            } else if (beansCount > 200000 && beansCount <= 500000) {
                progressBar.setProgress((int) computeProgress(beansCount, 200000, 300000));
            } else if (beansCount <= 200000) {
                progressBar.setProgress(0);
            }

        }
    }

    //进度条计算
    private float computeProgress(int num, int value, int total) {
        // Fraction of the range covered, scaled to 0-100; for 201 beans on bar 3 it gives about
        // 0.33.
        float number = (float) (num - value) / total * 100;
        // Values below 1 are lifted to 1, so any count just past a bar's lower bound still shows a
        // sliver of progress.
        return number < 1 ? 1 : number;
    }


    // 空间豆值显示
    private void setLevelText(int i, TextView textView) {
        // Labels are the bean counts at which each level's bar is full, matching the upper bounds
        // used in setLevelProgress.
        if (i == 1) {
            textView.setText("0");
        } else if (i == 2) {
            textView.setText(200 + "");
        } else if (i == 3) {
            textView.setText(500 + "");
        } else if (i == 4) {
            textView.setText(1000 + "");
        } else if (i == 5) {
            textView.setText(5000 + "");

        } else if (i == 6) {
            textView.setText(10000 + "");

        } else if (i == 7) {
            textView.setText(50000 + "");

        } else if (i == 8) {
            textView.setText(100000 + "");

        } else if (i == 9) {
            textView.setText(200000 + "");

        } else if (i == 10) {
            textView.setText(500000 + "");
        }
    }

    @Override
    public void onClick(View v) {
        // All clicks arrive through DebouncedClickListener wrappers set in initViews.
        switch (v.getId()) {
            case R.id.space_back_beans:
                finish();
                break;
            case R.id.my_space_bean_right:
                // The link exists only after a header reply carried an info URL.
                if (!TextUtils.isEmpty(linkUrl)) {
                    Intent intent1 = new Intent(MySpaceBeansActivity.this, BrowserActivity.class);
                    intent1.putExtra("true", "false");
                    intent1.putExtra("true", "false");
                    intent1.putExtra("title", "");
                    intent1.putExtra("linkurl", linkUrl);
                    startActivity(intent1);
                }
                break;
            case R.id.load_more_tv:
                // page is advanced before the request so loadBeansList asks for the next page; its
                // callbacks step it back if that page fails or comes back empty.
                page++;
                loadBeansList();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels this screen's pending Volley requests so their listeners are not called after
        // the activity is gone.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        RequestManager.getInstance().getRequestQueue().cancelAll(REQUEST_TAG);
        if (scrollHandler != null) {
            // Quitting the looper lets the HandlerThread end.
            scrollHandler.getLooper().quit();
            scrollHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Holds the activity only weakly, so a message still queued on the background looper does not
     * keep a finished activity in memory.
     */
    static class ScrollHandler extends Handler {
        WeakReference<MySpaceBeansActivity> activityRef;

        public ScrollHandler(Looper looper, MySpaceBeansActivity activity) {
            super(looper);
            activityRef = new WeakReference<MySpaceBeansActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final MySpaceBeansActivity activity = activityRef.get();
            // The activity may already have been collected, in which case the message is dropped.
            if (null == activity || null == msg) {
                return;
            }
            switch (msg.what) {
                case MSG_SCROLL_TOP:
                    // Views may be touched only on the main thread, so the scroll is handed to it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.myScrollView.scrollTo(0, 0);
                        }
                    });
                    break;
            }
        }
    }

}
