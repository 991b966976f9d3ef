/*
 * Builds the personal-center tab. On creation it registers for three event types, sets the menu
 * row visibility from the stored user role, requests the profile from ApiUrls.myIndexUrl and
 * routes every row tap to onClick. A successful profile response is first written into
 * PreferUserUtils by saveUserInfo. The header, name, coin and level views are then filled by
 * reading back from those preferences, so the save has to come before the display. Brokers also
 * fetch a monthly target panel each time the tab resumes or is unhidden. Both Volley requests
 * carry the TAG tag, so onDestroy can cancel any that are still pending when it unregisters the
 * events.
 */
package com.cytarex.bspace.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.AccreditationManageActivity;
import com.cytarex.bspace.activity.BrowserActivity;
import com.cytarex.bspace.activity.HelpFeedbackActivity;
import com.cytarex.bspace.activity.MainActivity;
import com.cytarex.bspace.activity.MyAccountDetailActivity;
import com.cytarex.bspace.activity.MyCollectActivity;
import com.cytarex.bspace.activity.MyCommissionActivity;
import com.cytarex.bspace.activity.MyCooperativeActivity;
import com.cytarex.bspace.activity.MyFollowActivity;
import com.cytarex.bspace.activity.MyInfoActivity;
import com.cytarex.bspace.activity.MyNewTenderListActivity;
import com.cytarex.bspace.activity.MyPublishSpaceActivity;
import com.cytarex.bspace.activity.MySpaceMoneyActivity;
import com.cytarex.bspace.activity.PassengerSourceFoyerActivity;
import com.cytarex.bspace.activity.SettingsActivity;
import com.cytarex.bspace.activity.SingleImgActivity;
import com.cytarex.bspace.activity.SpaceBeanRecordActivity;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.base.BaseParam;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.MeResult;
import com.cytarex.bspace.http.result.TargertShowResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ImageUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

/*
 * 摘要：个人中心页面
 */
public class TabMeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tag set on both Volley requests. onDestroy cancels everything with this tag, so any new
     * request must use it too if it should be cancelled along with the fragment.
     */
    public static final String TAG = "TabMeFragment";
    /**
     * Wherever updateMenuVisibility sets this row it sets it to GONE. For logged-in users, onClick
     * opens the stored signature URL in BrowserActivity.
     */
    @InjectView(R.id.signature_managent)//签名管理
    private RelativeLayout signatureManagementLayout;

    /**
     * updateMenuVisibility shows this row for brokers, for users whose group id is not 2, and for
     * group-2 users of type "1" or "2" with audit state "0" or "1". Any other combination leaves
     * its visibility unchanged.
     */
    @InjectView(R.id.smrz_rl)//实名认证
    private RelativeLayout realNameAuthLayout;

    /**
     * Gets the profile's first background image, cropped, as its background once Glide finishes
     * loading.
     */
    @InjectView(R.id.me_title_backgroud)
    private RelativeLayout titleBackgroundLayout;

    /**
     * onResume scrolls it back to the top each time the tab comes back.
     */
    @InjectView(R.id.sv_me)//上下滚动
    private ScrollView scrollView;

    @InjectView(R.id.setting_info)//设置
    private TextView settingsTextView;

    /**
     * Bound to the same view id as titleBackgroundLayout. In onClick this field is the anchor view
     * for the not-logged-in snackbars.
     */
    @InjectView(R.id.me_title_backgroud)//头部个人信息
    private RelativeLayout titleBackgroundView;

    /**
     * Shows the stored avatar through the Volley image loader. Tapping it opens the full image in
     * SingleImgActivity.
     */
    @InjectView(R.id.img_header)//头像
    private CircleImageView headerImage;

    /**
     * Tapping it opens MyInfoActivity for logged-in users.
     */
    @InjectView(R.id.rank_ll)//等级
    private LinearLayout rankLayout;

    @InjectView(R.id.name_identity)//用户名
    private TextView nameTextView;

    @InjectView(R.id.spacecion_layout)
    private LinearLayout spaceCoinLayout;
    /**
     * Shows the stored space coin value, or "0" when that value is empty.
     */
    @InjectView(R.id.head_space_icon)//空间币
    private TextView spaceCoinText;

    @InjectView(R.id.level_layout)
    private LinearLayout levelLayout;
    /**
     * Shows the stored level, converted to text by string concatenation.
     */
    @InjectView(R.id.head_level)//空间豆
    private TextView levelText;

    /**
     * Monthly-target panel. It is hidden when no uid is stored, when the profile request fails or
     * returns a ret other than 1, and when the target response is not ret 1 with ifshow "1". It
     * also gets the second background image.
     */
    @InjectView(R.id.home_target_layout)        //首页月目标
    private LinearLayout homeTargetLayout;
    @InjectView(R.id.home_target_tv)
    private TextView homeTargetText;

    @InjectView(R.id.home_already_tv)           //完成量
    private TextView homeAlreadyText;

    @InjectView(R.id.home_ranking_tv)           //本月排名
    private TextView homeRankingText;

    @InjectView(R.id.my_house_source_rl)//我的房源
    private RelativeLayout myHouseSourceLayout;

    @InjectView(R.id.my_cooperation_rl)//我的合作
    private RelativeLayout myCooperationLayout;

    @InjectView(R.id.my_tender_rl)//我的招标
    private RelativeLayout myTenderLayout;

    @InjectView(R.id.my_friends_rl)
    private RelativeLayout myFriendsLayout;

    @InjectView(R.id.my_collect_rl)//我的收藏
    private RelativeLayout myCollectLayout;

    /**
     * Set from the latest successful profile response and passed to HelpFeedbackActivity. It stays
     * null until a response arrives, so an early tap passes a null extra.
     */
    private String faqLink;

    @InjectView(R.id.cjwt_rl)//常见问题
    private RelativeLayout feedbackLayout;

    @InjectView(R.id.my_look_protocol)//我的关注
    private RelativeLayout myLookProtocolLayout;

    @InjectView(R.id.my_commision)//我的佣金
    private RelativeLayout myCommissionLayout;

    /**
     * Inflates the tab layout without attaching it to the container; the fragment manager attaches
     * the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each event type registered here is unregistered in onDestroy. Adding an event type means
        // adding a call in both places.
        EventBus.getDefault().register(this, Events.CallEvent.class, new Class[0]);
        EventBus.getDefault().register(this, Events.BackEvent.class, new Class[0]);
        EventBus.getDefault().register(this, Events.EnableEvent.class, new Class[0]);
        // Visibility comes from the stored role before the profile request is sent. loadUserInfo
        // runs again on CallEvent and BackEvent, so the same request can be repeated many times
        // over the fragment's life.
        updateMenuVisibility();
        loadUserInfo();
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the scroll position so the header is visible whenever the tab resumes.
        scrollView.scrollTo(0, 0);
        // Only brokers fetch the target panel. For other users homeTargetLayout keeps whatever
        // visibility it already had.
        if (PreferUserUtils.getInstance(getActivity()).isBroker()) {
            loadTargetInfo();
        }
        // The stored role can change while the tab is away, so visibility is worked out again on
        // every resume.
        updateMenuVisibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters each of the three types that onActivityCreated registered.
        EventBus.getDefault().unregister(this, new Class[]{Events.CallEvent.class});
        EventBus.getDefault().unregister(this, new Class[]{Events.BackEvent.class});
        EventBus.getDefault().unregister(this, new Class[]{Events.EnableEvent.class});
        // Cancels any pending request tagged TAG. Their listeners touch views and getActivity(),
        // so cancelling keeps those callbacks from running for a destroyed fragment.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    /**
     * Creates and returns a separate fragment holding the given arguments. This is an instance
     * method, so the caller needs an existing TabMeFragment to reach it, and that receiver is left
     * unchanged.
     */
    public TabMeFragment newInstance(Bundle bundle) {
        TabMeFragment fragment = new TabMeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 菜单可见性更新
     */
    private void updateMenuVisibility() {
        // Reads the role fields from PreferUserUtils on every call. For example, a group-2
        // non-broker with user type "1" and audit state "2" matches no inner branch, so none of
        // the three rows changes visibility.
        if (PreferUserUtils.getInstance(getActivity()).isBroker()) {
            if (2 == NumberParser.parseInt(PreferUserUtils.getInstance(getActivity()).getGroupId())) {
                signatureManagementLayout.setVisibility(View.GONE);
            }
            else {
                signatureManagementLayout.setVisibility(View.GONE);
            }
            myCommissionLayout.setVisibility(View.VISIBLE);
            realNameAuthLayout.setVisibility(View.VISIBLE);
        } else if (2 != NumberParser.parseInt(PreferUserUtils.getInstance(getActivity()).getGroupId())) {
            myCommissionLayout.setVisibility(View.VISIBLE);
            signatureManagementLayout.setVisibility(View.GONE);
            realNameAuthLayout.setVisibility(View.VISIBLE);
        } else {
            // Group-2 non-brokers: the outcome depends on the user type string and then on the
            // audit state string. Each matched pair sets the same three visibilities.
            if ("1".equals(PreferUserUtils.getInstance(getActivity()).getUserType())) {
                if ("0".equals(PreferUserUtils.getInstance(getActivity()).getAuditState())) {
                    myCommissionLayout.setVisibility(View.VISIBLE);
                    signatureManagementLayout.setVisibility(View.GONE);
                    realNameAuthLayout.setVisibility(View.VISIBLE);
                } else if ("1".equals(PreferUserUtils.getInstance(getActivity()).getAuditState())) {
                    myCommissionLayout.setVisibility(View.VISIBLE);
                    signatureManagementLayout.setVisibility(View.GONE);
                    realNameAuthLayout.setVisibility(View.VISIBLE);
                }
            } else if ("2".equals(PreferUserUtils.getInstance(getActivity()).getUserType())) {
                if ("0".equals(PreferUserUtils.getInstance(getActivity()).getAuditState())) {
                    myCommissionLayout.setVisibility(View.VISIBLE);
                    signatureManagementLayout.setVisibility(View.GONE);
                    realNameAuthLayout.setVisibility(View.VISIBLE);
                } else if ("1".equals(PreferUserUtils.getInstance(getActivity()).getAuditState())) {
                    myCommissionLayout.setVisibility(View.VISIBLE);
                    signatureManagementLayout.setVisibility(View.GONE);
                    realNameAuthLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {

        // Each view gets its own DebouncedClickListener wrapping this fragment, so every tap ends
        // in onClick and is dispatched by view id. A new clickable row needs both a line here and
        // a case in onClick.
        settingsTextView.setOnClickListener(new DebouncedClickListener(this));
        headerImage.setOnClickListener(new DebouncedClickListener(this));
        rankLayout.setOnClickListener(new DebouncedClickListener(this));//等级信息
        myHouseSourceLayout.setOnClickListener(new DebouncedClickListener(this));//我的房源
        myCooperationLayout.setOnClickListener(new DebouncedClickListener(this));//我的合作
        myTenderLayout.setOnClickListener(new DebouncedClickListener(this));//我的招标
        myFriendsLayout.setOnClickListener(new DebouncedClickListener(this));
        myCollectLayout.setOnClickListener(new DebouncedClickListener(this));//我的收藏
        spaceCoinLayout.setOnClickListener(new DebouncedClickListener(this));//空间币
        levelLayout.setOnClickListener(new DebouncedClickListener(this));//空间豆
        feedbackLayout.setOnClickListener(new DebouncedClickListener(this));//常见问题
        realNameAuthLayout.setOnClickListener(new DebouncedClickListener(this));//实名认证
        myLookProtocolLayout.setOnClickListener(new DebouncedClickListener(this));//我的关注
        myCommissionLayout.setOnClickListener(new DebouncedClickListener(this));//我的佣金
        signatureManagementLayout.setOnClickListener(new DebouncedClickListener(this));//签名管理
    }

    /**
     * 加载个人资料详细数据
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void loadUserInfo() {

        // Only a non-empty stored uid counts as logged in. Otherwise the target panel is hidden,
        // and MainActivity, when it is the host, is asked to show its not-logged-in state.
        if (!TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
            //当前为已登录状态时加载个人信息
            showLoading(false);
            // Sent with a fresh BaseParam and, unlike loadTargetInfo, no uid is set on it here.
            BaseParam params = new BaseParam();
            ApiRequest apiRequest = new ApiRequest<MeResult>(ApiUrls.myIndexUrl,
                    params, MeResult.class, null, new Response.Listener<MeResult>() {
                @Override
                public void onResponse(final MeResult result) {
                    // Only a ret of 1 with a non-null body updates the views and preferences.
                    if (result.getRet() == 1) {
                        if (result.getBody() != null) {
                            // Persists the body first. The steps below read back from
                            // PreferUserUtils rather than from the result, so this call has to
                            // stay ahead of them.
                            saveUserInfo(result.getBody());
                            dismissLoading();
                            // The URL comes from the value just stored, passed through
                            // KeyboardUtils.getImageUrl. Glide decodes it as a Bitmap and falls
                            // back to project_default_pic on error.
                            String imgUrl1 = KeyboardUtils.getImageUrl(PreferUserUtils.getInstance(getActivity()).getMyBackImg1());
                            Glide.with(getActivity())
                                    .load(imgUrl1)       //设置图片路径
                                    .asBitmap()
                                    .error(R.mipmap.project_default_pic)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                                            // The loaded bitmap goes through ImageUtils.cropSides
                                            // with 16 before it is wrapped as a BitmapDrawable for
                                            // the background.
                                            Bitmap bitmap1 = ImageUtils.cropSides(bitmap, 16);
                                            // setBackground exists only from API 16 (JELLY_BEAN),
                                            // so older devices take setBackgroundDrawable. This
                                            // branch is why the method carries @TargetApi.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                                titleBackgroundLayout.setBackground(new BitmapDrawable(getResources(), bitmap1));
                                            else
                                                titleBackgroundLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap1));
                                        }
                                    });

                            // Same pipeline as above, applied to the second stored background
                            // image and set on the target panel.
                            String imgUrl2 = KeyboardUtils.getImageUrl(PreferUserUtils.getInstance(getActivity()).getMyBackImg2());
                            Glide.with(getActivity())
                                    .load(imgUrl2)       //设置图片路径
                                    .asBitmap()
                                    .error(R.mipmap.project_default_pic)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                                            Bitmap bitmap1 = ImageUtils.cropSides(bitmap, 16);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                                homeTargetLayout.setBackground(new BitmapDrawable(getResources(), bitmap1));
                                            else
                                                homeTargetLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap1));
                                        }
                                    });

                            // The stored face value was already passed through getImageUrl in
                            // saveUserInfo and goes through it again here before loading.
                            String headerUrl = KeyboardUtils.getImageUrl(PreferUserUtils.getInstance(getActivity()).getFace());
                            headerImage.setImageUrl(headerUrl, RequestManager.getInstance().getImageLoader());
                            String nameStr = PreferUserUtils.getInstance(getActivity()).getTrueName();
                            // A null or empty true name clears the text, so a name from an earlier
                            // user or response does not remain.
                            if (!TextUtils.isEmpty(nameStr))
                                nameTextView.setText(nameStr);
                            else
                                nameTextView.setText("");

                            String spaceCoin = PreferUserUtils.getInstance(getActivity()).getSpaceCoin();
                            if (TextUtils.isEmpty(spaceCoin))
                                spaceCoinText.setText("0");
                            else
                                spaceCoinText.setText(spaceCoin);
                            // Concatenating with "" turns whatever getLevel returns into text.
                            levelText.setText(PreferUserUtils.getInstance(getActivity()).getLevel() + "");


                            // Taken from the response body directly, not from preferences, so it
                            // lives only as long as this fragment instance.
                            faqLink = result.getBody().getFaqLink();
                        }
                    } else {
                        // On a non-1 ret the loading indicator is dismissed, the server message is
                        // shown and the target panel is hidden. The "" + prefix makes a null
                        // message print as "null" instead of throwing.
                        dismissLoading();
                        Toast.makeText(getActivity(), "" + result.getMsg(), Toast.LENGTH_SHORT).show();
                        homeTargetLayout.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or parse failure: the loading indicator is dismissed and the target
                    // panel hidden, as on a failed ret, but with a generic toast.
                    dismissLoading();
                    homeTargetLayout.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), R.string.network_failed,
                            Toast.LENGTH_SHORT).show();
                }
            });
            // Tagged so onDestroy's cancelAll(TAG) reaches this request.
            apiRequest.setTag((Object) TAG);
            RequestManager.getInstance().addToRequestQueue(apiRequest);
        } else {
            homeTargetLayout.setVisibility(View.GONE);
            if (getActivity() instanceof MainActivity){
                ((MainActivity)getActivity()).showNotLoggedIn();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // show/hide transactions call this method instead of onResume. On becoming visible it
        // repeats onResume's refresh but skips the scroll reset.
        if (!hidden) {
            if (PreferUserUtils.getInstance(getActivity()).isBroker()) {
                loadTargetInfo();
            }
            updateMenuVisibility();
        }
    }

    /**
     * 加载月目标信息
     */
    private void loadTargetInfo() {
        // Unlike the profile request, this one sets the uid on its params explicitly. A missing
        // uid hides the panel without sending anything.
        if (!TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
            BaseParam params = new BaseParam();
            params.setUid(PreferUserUtils.getInstance(getActivity()).getUid());
            ApiRequest request = new ApiRequest<TargertShowResult>(ApiUrls.userTargetShowUrl,
                    params, TargertShowResult.class, null, new Response.Listener<TargertShowResult>() {
                @Override
                public void onResponse(TargertShowResult result) {
                    // Called on every response, although this method never shows a loading
                    // indicator itself.
                    dismissLoading();
                    if (result.getRet() == 1) {
                        // The panel is shown only when ret is 1 and ifshow is exactly "1"; any
                        // other ifshow value hides it.
                        if ("1".equals(result.getIfshow())) {
                            homeTargetLayout.setVisibility(View.VISIBLE);
                            // Values are printed as returned, each followed by 万元. For example,
                            // target 50 and finish 12 appear as 50万元 and 12万元.
                            homeTargetText.setText(result.getTarget() + "万元");   //目标金额
                            homeAlreadyText.setText(result.getFinish() + "万元");  //完成量
                            homeRankingText.setText(result.getRanking());         //本月排名
                        } else {
                            homeTargetLayout.setVisibility(View.GONE);
                        }
                    } else {
                        homeTargetLayout.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure only a toast appears, and the panel keeps its current visibility.
                    // The profile request's error path hides it instead.
                    dismissLoading();
                    Toast.makeText(getActivity(), R.string.network_failed,
                            Toast.LENGTH_SHORT).show();
                }
            });
            request.setTag((Object) TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        } else {
            // Without a stored uid the panel is hidden and no request is sent.
            homeTargetLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 保存用户信息到sharepreference
     *
     * @param body
     */
    public void saveUserInfo(MeResult.MyResult body) {

        // Copies each profile field into the preferences through one chained setter call; only the
        // face value is converted through KeyboardUtils.getImageUrl before it is stored. The body
        // must be non-null, which loadUserInfo checks before calling.
        PreferUserUtils.getInstance(getActivity())
                .setFace(KeyboardUtils.getImageUrl(body.getFace()))
                .setSex(body.getSex())
                .setInviteDescp(body.getInviteDescp())
                .setTrueName(body.getTruename())
                .setMyYuyueCount(body.getMyyuyuecount())
                .setIntroduce(body.getIntroduce())
                .setLable(body.getLable())
                .setIsBindAlipay(body.getIsBindAlipay())
                .setMyDkct(body.getMydkct())
                .setMyKjCount(body.getMykjcount())
                .setIntegral(body.getIntegral())
                .setRank(body.getRank())
                .setIsOfficial(body.getIsofficial())
                .setMyYxCount(body.getMyyxcount())
                .setWorkYears(body.getWorkyears())
                .setInviteTitle(body.getInviteTitle())
                .setAlipayName(body.getAlipayname())
                .setMyBkCount(body.getMybkcount())
                .setCredit(body.getCredit())
                .setSpaceCoin(body.getSpacecoin())
                .setQq(body.getQq())
                .setIdNumber(body.getIDnumber())
                .setIdNumberData(body.getIDnumberData())
                .setNoReadActCount(body.getNoreadactct())
                .setKjCount(body.getKjcount())
                .setMyCoKjCount(body.getMycokjct())
                .setDutyId(body.getDutyid())
                .setInviteLink(body.getInviteLink())
                .setInviteCode(body.getInvitecode())
                .setEmail(body.getEmail())
                .setJoinTime(body.getJointime())
                .setCompany(body.getCompany())
                .setMyTbCount(body.getMytbcount())
                .setUnderArea(body.getUnderarea())
                .setAlipayCounts(body.getAlipaycounts())
                .setGoodNum(body.getGoodnum())
                .setMobile(body.getMobile())
                .setIsAuction(body.getIsauction())
                .setMyBackImg1(body.getMyBackImg1())
                .setMyBackImg2(body.getMyBackImg2())
                .setCityName(body.getCityname())
                .setCityId(body.getCityId())
                .setUpImg(body.getUpImg());

    }

    public void onEvent(Events.CallEvent event) {
        // Any CallEvent reloads the whole profile: a new request, the loading indicator and
        // re-rendering of the header.
        loadUserInfo();
    }

    public void onEvent(Events.BackEvent event) {
        // A BackEvent triggers the same full profile reload as a CallEvent.
        loadUserInfo();
    }

    /**
     * Most rows first report an analytics event with a fixed id, then require a non-empty stored
     * uid. Without one, a snackbar anchored on titleBackgroundView replaces navigation. The
     * header, friends and FAQ rows skip the uid check.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_header:
                //头像点击查看图片大图
                Intent intent = new Intent(getActivity(), SingleImgActivity.class);
                // Passes the avatar URL through the same getImageUrl conversion the header display
                // uses; this case has no login check.
                intent.putExtra("url", KeyboardUtils.getImageUrl(PreferUserUtils.getInstance(getActivity()).getFace()));
                startActivity(intent);
                break;

            case R.id.setting_info://设置
                MobclickAgent.onEvent(getActivity(), "340");
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    MessageUtils.showSnackbarWithRoute(titleBackgroundView, getActivity(), "还没有登录", -1);
                } else {
                    startActivity(new Intent(getActivity(), SettingsActivity.class));
                }
                break;

            case R.id.rank_ll:
                //我的资料更新
                MobclickAgent.onEvent(getActivity(), "341");
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    MessageUtils.showSnackbarWithRoute(titleBackgroundView, getActivity(), "还没有登录", -1);
                } else {
                    Intent myinfo = new Intent(getActivity(), MyInfoActivity.class);
                    // The isPerfectInfo extra is set to 0 for this entry point.
                    myinfo.putExtra("isPerfectInfo", 0);
                    startActivity(myinfo);
                }
                break;
            case R.id.level_layout://空间豆记录
                MobclickAgent.onEvent(getActivity(), "349");
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    //未登录提示登录
                    MessageUtils.showSnackbarWithRoute(titleBackgroundView, getActivity(), "还没有登录", -1);
                } else {
                    Intent record = new Intent(getActivity(), SpaceBeanRecordActivity.class);
                    startActivity(record);
                }
                break;
            case R.id.spacecion_layout://空间币
                MobclickAgent.onEvent(getActivity(), "342");
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {

                    MessageUtils.showSnackbarWithRoute(titleBackgroundView, getActivity(), "还没有登录", -1);
                } else {
                    startActivity(new Intent(getActivity(), MySpaceMoneyActivity.class));
                }
                break;
            case R.id.my_house_source_rl://我的房源
                MobclickAgent.onEvent(getActivity(), "343");
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    MessageUtils.showSnackbarWithRoute(titleBackgroundView, getActivity(), "还没有登录", -1);
                } else {
                    startActivity(new Intent(getActivity(), MyPublishSpaceActivity.class));
                }
                break;
            case R.id.my_cooperation_rl://我的合作
                MobclickAgent.onEvent(getActivity(), "344");
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    MessageUtils.showSnackbarWithRoute(titleBackgroundView, getActivity(), "还没有登录", -1);
                } else {
                    // getAuditStatus is a different stored field from the getAuditState that
                    // updateMenuVisibility reads.
                    String auditStatus = PreferUserUtils.getInstance(getActivity()).getAuditStatus();
                    // Navigation to the cooperation screen only happens when
                    // AppUtils2.checkAuditStatus approves the audit status.
                    if (AppUtils2.checkAuditStatus(getActivity(), auditStatus)) {
                        Intent myintent = new Intent(getActivity(), PassengerSourceFoyerActivity.class);
                        startActivity(new Intent(getActivity(), MyCooperativeActivity.class));
                    }
                }
                break;
            case R.id.my_tender_rl://我的招标
                MobclickAgent.onEvent(getActivity(), "345");
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    MessageUtils.showSnackbarWithRoute(titleBackgroundView, getActivity(), "还没有登录", -1);
                } else {
                    startActivity(new Intent(getActivity(), MyNewTenderListActivity.class));
                }
                break;
            case R.id.my_look_protocol://我的关注
                MobclickAgent.onEvent(getActivity(), "350");
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    MessageUtils.showSnackbarWithRoute(titleBackgroundView, getActivity(), "还没有登录", -1);
                } else {
                    startActivity(new Intent(getActivity(), MyFollowActivity.class));
                }
                break;
            case R.id.my_collect_rl://我的收藏
                MobclickAgent.onEvent(getActivity(), "350");
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    MessageUtils.showSnackbarWithRoute(titleBackgroundView, getActivity(), "还没有登录", -1);
                } else {
                    startActivity(new Intent(getActivity(), MyCollectActivity.class));
                }
                break;
            case R.id.smrz_rl://实名认证
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    MessageUtils.showSnackbarWithRoute(titleBackgroundView, getActivity(), "还没有登录", -1);
                } else {
                    startActivity(new Intent(getActivity(), AccreditationManageActivity.class));
                }
                break;
            case R.id.signature_managent://我的签名
                MobclickAgent.onEvent(getActivity(), "350");
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    MessageUtils.showSnackbarWithRoute(titleBackgroundView, getActivity(), "还没有登录", -1);
                } else {
                    // Reuses the intent variable declared in the header case. All cases of a Java
                    // switch share one scope, so only an assignment is allowed here.
                    intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("true", "false");
                    intent.putExtra("true", "false");
                    intent.putExtra("title", "");
                    // The signature URL is read from preferences at tap time, so it reflects
                    // whatever was last stored.
                    intent.putExtra("linkurl", PreferUserUtils.getInstance(getActivity()).getSignatureUrl());
                    startActivity(intent);
                }
                break;

            case R.id.my_commision://我的佣金
                MobclickAgent.onEvent(getActivity(), "350");
                if (TextUtils.isEmpty(PreferUserUtils.getInstance(getActivity()).getUid())) {
                    MessageUtils.showSnackbarWithRoute(titleBackgroundView, getActivity(), "还没有登录", -1);
                } else {
                    // An account type that parses to 1 opens the account detail screen. Any other
                    // parsed value opens the commission screen.
                    if (NumberParser.parseInt(PreferUserUtils.getInstance(getActivity()).getAccountType()) == 1) {
                        startActivity(new Intent(getActivity(), MyAccountDetailActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), MyCommissionActivity.class));
                    }

                }
                break;
            case R.id.my_friends_rl:
                MobclickAgent.onEvent(getActivity(), "347");
                // No login check on this row: it opens only when a friends URL is stored, and a
                // tap with no URL does nothing.
                String friendUrl = PreferUserUtils.getInstance(getActivity()).getFriendsUrl();
                if (!TextUtils.isEmpty(friendUrl)) {
                    intent = new Intent(getActivity(), BrowserActivity.class);
                    intent.putExtra("true", "false");
                    intent.putExtra("true", "false");
                    intent.putExtra("title", "");
                    intent.putExtra("linkurl", friendUrl);
                    startActivity(intent);
                }
                break;
            case R.id.cjwt_rl://常见问题
                // Opens help with no login check and forwards whatever faqLink the last profile
                // response set.
                intent = new Intent(getActivity(), HelpFeedbackActivity.class);
                intent.putExtra("faqLink", faqLink);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void onEvent(Events.EnableEvent event) {
        // An EnableEvent only recomputes row visibility from preferences, without any network
        // request.
        updateMenuVisibility();
    }

}
