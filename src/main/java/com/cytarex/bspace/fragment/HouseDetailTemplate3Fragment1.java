/*
 * Shows the basic information part of a space detail screen, built from a serialized result passed
 * in the fragment arguments. After the view is created, onActivityCreated reads the arguments and,
 * when a result is present, fills the text fields, builds the header from a stub, sets the prices
 * and loads a blurred backdrop from the first picture. The header pages through one ImageView per
 * picture URL and keeps a "current/total" counter in step with the pager. Its back, home and share
 * buttons all route through this fragment's onClick, which dispatches on view id.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.ImagesBrowseActivity;
import com.cytarex.bspace.adapter.HouseDetailViewPAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.http.result.PyInfoXzlResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ImageUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ShareHelper;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events.GoHomeEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 空间详情模板3,基本信息
 */
public class HouseDetailTemplate3Fragment1 extends BaseFragment implements View.OnClickListener {

    /**
     * Kept from onCreateView so initHeader can later find the header stub inside it.
     */
    private View rootView;
    private View headView;
    /**
     * Reset to false in onCreateView so each new root view gets its stub inflated. initHeader sets
     * it after inflating, because a ViewStub can be inflated only once.
     */
    private boolean headInflated;
    private HouseDetailViewPAdapter pagerAdapter;
    private PyInfoXzlResult spaceResult;
    private int typeId;
    //头部控件
    private ViewPager viewPager;
    private ImageView mainImage;
    private TextView pageIndicator;
    private ImageView backButton, homeButton, shareButton;
    //代码绑定控件
    @InjectView(R.id.house_detail_rent)
    private TextView rentPrice;
    @InjectView(R.id.house_detail_sall)
    private TextView salePrice;
    @InjectView(R.id.character_qi_1)
    private TextView rentLabel;
    @InjectView(R.id.character_qi_2)
    private TextView saleLabel;
    @InjectView(R.id.housedetail_template3_title)
    private TextView titleText;//空间标题
    @InjectView(R.id.housedetail_template3_area)
    private TextView areaText;
    @InjectView(R.id.housedetail_template3_zun)
    private TextView rentCount;
    @InjectView(R.id.housedetail_template3_shou)
    private TextView saleCount;
    @InjectView(R.id.detailtemplate_template3_address)
    private TextView addressText;
    @InjectView(R.id.detailtemplate_template3_address_layout)
    private LinearLayout addressLayout;
    @InjectView(R.id.detaitemplate_template3_metro_layout)
    private LinearLayout metroLayout;
    @InjectView(R.id.detaitemplate_template3_metro)
    private TextView metroText;
    @InjectView(R.id.housedetail_templat3_inverted_img)
    private ImageView blurImage;

    //分享内容
    private String shareText = "我在易租通APP上找到一个好位置，地段好又划算，快来看看吧！";

    /**
     * Holds one ImageView per picture URL and is shared by the pager adapter and the page counter.
     * initHeader clears and refills it on every call, so the counter total matches the current
     * list.
     */
    private List<View> imageViews = new ArrayList<View>();

    /**
     * 创建实例
     */
    public static HouseDetailTemplate3Fragment1 newInstance(Bundle b) {
        // The bundle is expected to carry "spaceResult", a serializable PyInfoXzlResult, and
        // "typeid". onActivityCreated reads both.
        HouseDetailTemplate3Fragment1 fragment = new HouseDetailTemplate3Fragment1();
        fragment.setArguments(b);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // machinery.
        rootView = inflater.inflate(R.layout.fragment_housedetail_template3_1,
                container, false);
        headInflated = false;
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // If there is no "spaceResult" entry, the result is null and every binding below is
        // skipped. The views then keep their layout defaults.
        spaceResult = (PyInfoXzlResult) args.getSerializable("spaceResult");
        typeId = args.getInt("typeid");
        if (spaceResult != null) {
            bindInfo();
            initHeader();
            bindPrices();
            // This uses the first picture only and is skipped when there is none. The header
            // repeats the same load and blurs the cropped copy, so this plain blur is shown until
            // that second result arrives.
            if (spaceResult.getWypic() != null && !spaceResult.getWypic().isEmpty()) {
                Glide.with(this).load(KeyboardUtils.getImageUrl(spaceResult.getWypic().get(0))).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        blurImage.setImageBitmap(ImageUtils.blur(ImageUtils.scaleForBlur(bitmap), 15, true));
                    }
                });
            }
        }

    }

    /**
     * bind data to views
     */
    private void bindInfo() {
        // Each optional field hides its own view when its value is null or empty, since
        // TextUtils.isEmpty treats both the same. For address and metro the whole row layout is
        // hidden, not just the text. For example, a zunum of "3" shows "出租 3 套".
        titleText.setText(spaceResult.getTitle());
        if (TextUtils.isEmpty(spaceResult.getKjarearange()))
            areaText.setVisibility(View.GONE);
        else
            areaText.setText(spaceResult.getKjarearange());
        if (TextUtils.isEmpty(spaceResult.getZunum()))
            rentCount.setVisibility(View.GONE);
        else
            rentCount.setText("出租 " + spaceResult.getZunum() + " 套");
        if (TextUtils.isEmpty(spaceResult.getShounum()))
            saleCount.setVisibility(View.GONE);
        else
            saleCount.setText("出售 " + spaceResult.getShounum() + " 套");
        if (TextUtils.isEmpty(spaceResult.getAddress()))
            addressLayout.setVisibility(View.GONE);
        else
            addressText.setText(spaceResult.getAddress());
        if (TextUtils.isEmpty(spaceResult.getSubwayTips()))
            metroLayout.setVisibility(View.GONE);
        else
            metroText.setText(spaceResult.getSubwayTips());
    }

    /**
     * 初始化空间详情页面的头部，包括头图，轮播图...
     */
    private void initHeader() {
        // After its first inflate, the stub is replaced in the hierarchy by its layout, so a
        // second lookup would not find it. The flag makes later calls reuse headView from the
        // first pass.
        if (!headInflated) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.detail_head_img_import);
            headView = viewStub.inflate();
            headInflated = true;
        }
        viewPager = (ViewPager) headView.findViewById(R.id.head_img);
        pageIndicator = (TextView) headView.findViewById(R.id.pic_address);
        mainImage = (ImageView) headView.findViewById(R.id.house_detail_img);
        //头部按钮
        backButton = (ImageView) headView.findViewById(R.id.housedetail_templat3_back);
        homeButton = (ImageView) headView.findViewById(R.id.housedetail_templat3_home);
        shareButton = (ImageView) headView.findViewById(R.id.housedetail_templat3_share);
        //按钮事件
        backButton.setOnClickListener(new DebouncedClickListener(this));
        homeButton.setOnClickListener(new DebouncedClickListener(this));
        shareButton.setOnClickListener(new DebouncedClickListener(this));
        //set up viewpager
        imageViews.clear();
        imageViews.addAll(createImageViews(spaceResult.getWypic()));
        // The counter starts on the first page, so three pictures read "1/3". onPageSelected then
        // keeps it updated.
        pageIndicator.setText("1/" + imageViews.size());
        if (spaceResult.getWypic() != null && !spaceResult.getWypic().isEmpty()) {
            Glide.with(this).load(KeyboardUtils.getImageUrl(spaceResult.getWypic().get(0)))
                    .asBitmap().error(R.mipmap.project_default_pic)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The cropped bitmap, not the downloaded one, feeds both the main
                            // image and the blur. This keeps the backdrop matched to what the main
                            // image shows.
                            bitmap = ImageUtils.cropBitmap(bitmap, 16);
                            mainImage.setImageBitmap(bitmap);
                            blurImage.setImageBitmap(ImageUtils.blur(ImageUtils.scaleForBlur(bitmap), 15, true));
                        }
                    });
            // The adapter receives both the views and the URL list. It is set only when pictures
            // exist, so with none the pager gets no adapter.
            pagerAdapter = new HouseDetailViewPAdapter(imageViews, spaceResult.getWypic(), getActivity());
            viewPager.setAdapter(pagerAdapter);
        }
        //set up listener
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so page 0 of 4 shows "1/4".
                pageIndicator.setText((position + 1) + "/" + imageViews.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mainImage.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ImagesBrowseActivity.class);
                // Tapping the main image opens the browser at index 0 with the full URL list,
                // whichever pager page is currently showing.
                intent.putExtra("index", 0);
                intent.putStringArrayListExtra("data", (ArrayList<String>) spaceResult.getWypic());
                getActivity().startActivity(intent);
            }
        }));
    }

    /**
     * Crop the bitmap horizontally
     *
     * @param src     the src Bitmap
     * @param percent the chopped percent
     */
    private Bitmap cropBitmap(Bitmap src, int percent) {
        Bitmap dst = Bitmap.createBitmap(src, src.getWidth() / 100 * percent, 0,
                src.getWidth() - src.getWidth() / 100 * (percent * 2), src.getHeight());
        return dst;
    }

    /**
     * bind price info
     * 价格分类绑定
     */
    private void bindPrices() {
        // Prices are compared as strings, and only the exact text "0" counts as no price; that
        // case shows the empty string resource and hides the label. Any other value, for example
        // "120", is shown as "120" followed by the R.string.yuan_m_day text, and the label is made
        // visible.
        if ("0".equals(spaceResult.getZuprice())) {
            rentPrice.setText(getString(R.string.empty));
            rentLabel.setVisibility(View.GONE);
        } else {
            rentPrice.setText(spaceResult.getZuprice() + getString(R.string.yuan_m_day));
            rentLabel.setVisibility(View.VISIBLE);
        }
        if ("0".equals(spaceResult.getShouprice())) {
            salePrice.setText(getString(R.string.empty));
            saleLabel.setVisibility(View.GONE);
        } else {
            salePrice.setText(spaceResult.getShouprice() + getString(R.string.wan_yuan));
            saleLabel.setVisibility(View.VISIBLE);
        }
        // A noshowqi of "1" hides both labels after the price checks have run, overriding whatever
        // visibility those checks set.
        if ("1".equals(spaceResult.getNoshowqi())) {
            rentLabel.setVisibility(View.GONE);
            saleLabel.setVisibility(View.GONE);
        }
    }

    private boolean isEmptyOrZero(String s) {
        return s == null || "0".equals(s) || TextUtils.isEmpty(s);
    }

    /**
     * 创建ImgViews,并访问网络获取imgs
     */
    private List<View> createImageViews(List<String> imgs) {
        // Returns an empty list for null or empty input, or when the activity is finishing, so the
        // caller can add the result without a null check. Each view starts its own Glide load with
        // centerCrop, falling back to a default picture on error. Views are added in URL order, so
        // pager position i shows URL i.
        List<View> views = new ArrayList<View>();
        if (imgs == null || imgs.size() == 0)
            return views;
        if (getActivity().isFinishing())
            return views;
        for (int i = 0; i < imgs.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (!getActivity().isFinishing()) {
                Glide.with(this)
                        .load(KeyboardUtils.getImageUrl(imgs.get(i)))
                        .centerCrop()
                        .error(R.mipmap.project_default_pic)
                        .into(imageView);
            }
            views.add(imageView);
        }
        return views;
    }

    @Override
    public void onClick(View view) {
        // Dispatch goes by view id, matching the three header buttons. Back finishes the host
        // activity, and home posts a GoHomeEvent on the app's EventBus. Share uses the first
        // picture as the share image and does nothing when there are no pictures.
        switch (view.getId()) {
            case R.id.housedetail_templat3_back:
                getActivity().finish();
                break;
            case R.id.housedetail_templat3_share:
                if (spaceResult.getWypic() != null && spaceResult.getWypic().size() > 0) {
                    new ShareHelper(getActivity()).shareWebLink(spaceResult.getWypic().get(0),
                            shareText, spaceResult.getSharelink(), spaceResult.getTitle());
                }
                break;
            case R.id.housedetail_templat3_home:
                EventBus.getDefault().post(new GoHomeEvent(true));
                break;
            default:
                break;
        }
    }
}
