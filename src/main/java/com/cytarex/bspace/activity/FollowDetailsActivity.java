/*
 * Shows one follow-up record and its reply thread, and lets the user post a reply. onCreate reads
 * the "fid" and "source" extras, wires the listeners, and then sends two independent Volley
 * requests. The detail request fills the record fields and calls renderDetail to draw the header,
 * pictures and agreement entry. The reply request refills the list that the adapter shows. A
 * successful reply sets RESULT_OK and reloads the thread, and keyboard-state callbacks swap the
 * search bar for the reply bar. Every request carries TAG, so onDestroy can cancel whatever is
 * still queued.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.FollowDetailsAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.FollowDetailsParam;
import com.cytarex.bspace.http.param.HuiFuParam;
import com.cytarex.bspace.http.param.NewFollowDetailsParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.FollowDetailsResult;
import com.cytarex.bspace.http.result.NewFollowDetailsResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ImageLoader;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.ViewUtil;
import com.cytarex.bspace.view.CircleImageView;
import com.cytarex.bspace.view.InputTextLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟进记录详情
 */

public class FollowDetailsActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE = 1;
    /**
     * Tag set on every request this screen queues; onDestroy cancels all requests under it, so
     * Volley does not deliver their responses after the activity is gone.
     */
    private static final String TAG = "FollowDetailsActivity";
    /**
     * Root layout that reports the keyboard being shown or hidden; its callback in initListeners
     * drives the swap between the search bar and the reply bar.
     */
    @InjectView(value = R.id.inputtextLayout)
    private InputTextLayout inputLayout;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.follow_header_iv)
    private CircleImageView headerImage;
    @InjectView(value = R.id.follow_name_tv)
    private TextView nameText;
    @InjectView(value = R.id.follow_level_tv)
    private TextView levelText;
    @InjectView(value = R.id.follow_time_tv)
    private TextView timeText;
    @InjectView(value = R.id.follow_communicate_tv)
    private TextView communicateText;
    @InjectView(value = R.id.follow_content_tv)
    private TextView contentText;
    @InjectView(value = R.id.follow_img_ll)
    private LinearLayout imageLayout;
    @InjectView(value = R.id.follow_address_tv)
    private TextView addressText;
    @InjectView(value = R.id.follow_details_recycler)
    private ListView detailsList;
    @InjectView(value = R.id.follow_search_rl)
    private RelativeLayout searchLayout;
    /**
     * Holds the reply editor and the cancel and send buttons, which initListeners looks up by id
     * inside this layout.
     */
    @InjectView(value = R.id.follow_reply_ll)
    private LinearLayout replyLayout;
    @InjectView(value = R.id.follow_reply_tv)
    private TextView replyCountText;
    @InjectView(value = R.id.reply_content_et)
    private EditText replyEditText;
    /**
     * Made visible only while the keyboard is shown and hidden again when it closes.
     */
    @InjectView(value = R.id.follow_background_fl)
    private FrameLayout backgroundLayout;
    /**
     * Thumbnail slots one to three; renderDetail fills them by picture index, and each slot opens
     * the image browser at its own index.
     */
    @InjectView(value = R.id.item_follow_img1)
    private ImageView image1;
    @InjectView(value = R.id.item_follow_img2)
    private ImageView image2;
    @InjectView(value = R.id.item_follow_img3)
    private ImageView image3;
    @InjectView(value = R.id.follow_content_container)
    private LinearLayout contentContainer;
    /**
     * Shown only when the detail response's is_credit is "2" or "3"; the label it carries decides
     * what a tap does.
     */
    @InjectView(value = R.id.sign_look_agreement_ll)
    private LinearLayout agreementLayout;
    @InjectView(value = R.id.sign_look_agreement_tv)
    private TextView agreementText;
    /**
     * Backing list shared with the adapter; loadReplies clears and refills this same instance, so
     * the adapter keeps a valid reference.
     */
    private ArrayList<FollowDetailsResult.FollowDetailsList> followList = new ArrayList<>();
    private FollowDetailsAdapter adapter = new FollowDetailsAdapter(this, followList);
    /**
     * Picture paths handed to ImagesBrowseActivity; renderDetail rebuilds it from picUrls on each
     * call.
     */
    private final List<String> imageUrls = new ArrayList<>();
    private FollowDetailsParam followDetailsParam;
    /**
     * Copied from the detail response before renderDetail reads them; followId starts as the
     * intent's fid and is replaced by the body's fid.
     */
    private String faceUrl, userName, level, typeName, content, address, followId;
    private String source;
    /**
     * Intent id, sent as the only parameter of the detail request.
     */
    private String fid;
    private String publishTime, wtyxId;
    private ArrayList<String> picUrls = new ArrayList<>();
    private String linkUrl;
    private NewFollowDetailsParam newFollowDetailsParam;
    /**
     * Replaced wholesale by the response list; renderDetail and the sign-agreement tap both check
     * it for null and empty before use.
     */
    private List<NewFollowDetailsResult.BodyEntity.KjidListEntity> kjidList = new ArrayList<>();
    private String brokerId;
    /**
     * Set after a successful reply so the next keyboard-hidden event clears the editor; each
     * successful reply-list response resets it to false.
     */
    private boolean replied = false;
    /**
     * Cached label strings; the agreement tap compares the displayed text with these to choose
     * between signing and viewing.
     */
    private String signAgreementText;
    private String lookAgreementText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Listeners are wired before either request is sent; the two requests run in parallel, and
        // their responses may arrive in either order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followdetails);
        signAgreementText = getString(R.string.sign_agreement);
        lookAgreementText = getString(R.string.look_agreement);
        fid = getIntent().getStringExtra("fid");
        source = getIntent().getStringExtra("source");
        // Defaulting followId to fid gives loadReplies and sendReply an id before the detail
        // response arrives.
        followId = fid;
        initListeners();
        loadFollowInfo();
        loadReplies();
    }

    private void loadFollowInfo() {
        // Posts fid to the detail endpoint; on ret 1 with a body it stores the fields, sets the
        // agreement entry, and renders. A null body is ignored silently, and any other ret shows
        // the network-failed snackbar.
        ApiRequest<NewFollowDetailsResult> followDetailsApiRequest = new ApiRequest<
                NewFollowDetailsResult>(ApiUrls.followUpDetailUrl, createNewFollowDetailsParam(), NewFollowDetailsResult.class,
                null, new Response.Listener<NewFollowDetailsResult>() {
            @Override
            public void onResponse(NewFollowDetailsResult listResponse) {
                if (listResponse.getRet() == 1) {
                    if (listResponse.getBody() != null) {
                        NewFollowDetailsResult.BodyEntity body = listResponse.getBody();
                        faceUrl = body.getFace();
                        userName = body.getTruename();
                        level = body.getLevel();
                        content = body.getContent();
                        address = body.getAddress();
                        // String concatenation turns ftime into a string whatever its declared
                        // type.
                        publishTime = body.getFtime() + "";
                        followId = body.getFid();
                        wtyxId = body.getWtyxid();
                        typeName = body.getTypename();
                        // The raw type name is set here; for source "1" renderDetail later
                        // replaces it with the formatted label.
                        communicateText.setText(body.getTypename());
                        linkUrl = body.getLinkUrl();
                        brokerId = listResponse.getBody().bid;
                        // Cleared before refilling so that repeated detail loads do not pile up
                        // duplicate pictures.
                        picUrls.clear();
                        for (NewFollowDetailsResult.BodyEntity.PicListEntity picListEntity : listResponse.getBody().getPicList()) {
                            picUrls.add(picListEntity.getUrl());
                        }
                        kjidList = listResponse.getBody().getKjidList();
                        // is_credit "2" shows the sign label, "3" shows the view label, and any
                        // other value hides the entry.
                        if ("2".equals(body.getIs_credit())) {
                            agreementLayout.setVisibility(View.VISIBLE);
                            agreementText.setText(signAgreementText);
                        } else if ("3".equals(body.getIs_credit())) {
                            agreementLayout.setVisibility(View.VISIBLE);
                            agreementText.setText(lookAgreementText);
                        } else {
                            agreementLayout.setVisibility(View.GONE);
                        }
                        renderDetail();
                    }
                } else {
                    MessageUtils.showErrorSnackbar(imageLayout, getString(R.string.network_failed));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MessageUtils.logError(error.getMessage());
                MessageUtils.showErrorSnackbar(imageLayout, getString(R.string.network_failed));
            }
        });
        followDetailsApiRequest.setTag((Object) TAG);//设置Tag
        RequestManager.getInstance().addToRequestQueue(followDetailsApiRequest);
    }

    private void loadReplies() {
        // The loading indicator is dismissed on both the success and the error path.
        showLoading(true);
        ApiRequest<FollowDetailsResult> followDetailsApiRequest = new ApiRequest<
                FollowDetailsResult>(ApiUrls.followUpDetailIndexUrl, buildDetailParam(), FollowDetailsResult.class,
                null, new Response.Listener<FollowDetailsResult>() {
            @Override
            public void onResponse(FollowDetailsResult listResponse) {
                dismissLoading();
                if (listResponse.getRet() == 1) {
                    if (listResponse.getBody() != null) {
                        replied = false;
                        followList.clear();
                        // The thread is replaced, not appended; after a successful reply the
                        // reload shows the full server list, including the new entry.
                        followList.addAll(listResponse.getBody());
                        adapter.notifyDataSetChanged();
                        // The count text changes only when there is at least one reply, so an
                        // empty result leaves whatever text was already shown.
                        if (listResponse.getBody().size() > 0) {
                            replyCountText.setText("回复 " + listResponse.getBody().size() + " 条");
                        }
                    }
                } else {
                    MessageUtils.showErrorSnackbar(imageLayout, getString(R.string.network_failed));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                MessageUtils.showErrorSnackbar(imageLayout, getString(R.string.network_failed));
            }
        });
        followDetailsApiRequest.setTag((Object) TAG);//设置Tag
        RequestManager.getInstance().addToRequestQueue(followDetailsApiRequest);
    }

    private void renderDetail() {
        // Rendering runs from the detail response, so any open keyboard is closed first.
        KeyboardUtils.hideKeyboard(this);
        // 获取Volley的ImageLoader
        RequestManager requestManager = RequestManager.getInstance();
        com.android.volley.toolbox.ImageLoader imageLoader = requestManager.getImageLoader();
        // 加载图片
        String newHeaderUrl = KeyboardUtils.getImageUrl(faceUrl);//头像
        headerImage.setDefaultImageResId(R.mipmap.pic);
        headerImage.setErrorImageResId(R.mipmap.pic);
        headerImage.setImageUrl(newHeaderUrl, imageLoader);
        nameText.setText(userName);//name
        if (TextUtils.isEmpty(level)) {
            levelText.setVisibility(View.GONE);
        } else {
            levelText.setVisibility(View.VISIBLE);
            // For example, a level of "3" is shown as "3级"; an empty level hides the view.
            levelText.setText(level + "级");
        }
        // For source "1", the record container is hidden and the formatted type label is shown.
        // For source "2" with records, one row is inflated per entry. For other sources, the
        // container is left as the layout defines it.
        if ("1".equals(source)) {
            contentContainer.setVisibility(View.GONE);
            if (TextUtils.isEmpty(typeName)) {
                communicateText.setVisibility(View.GONE);
            } else {
                communicateText.setVisibility(View.VISIBLE);
                communicateText.setText(ListingFormatter.getModifyItemLabel(typeName));
            }
        } else if ("2".equals(source) && kjidList != null && kjidList.size() > 0) {
            contentContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < kjidList.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.followdetails_kjlist, null);
                TextView followdetails_kjid = (TextView) view.findViewById(R.id.followdetails_kjid);
                TextView followdetails_position = (TextView) view.findViewById(R.id.followdetails_position);
                followdetails_kjid.setText(kjidList.get(i).getKjsid());
                followdetails_position.setText(kjidList.get(i).getKjsaddress());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 12 dp margin on every side, converted to pixels with truncation.
                params.setMargins(ViewUtil.dpToPxTruncated(this, 12), ViewUtil.dpToPxTruncated(this, 12), ViewUtil.dpToPxTruncated(this, 12), ViewUtil.dpToPxTruncated(this, 12));
                view.setLayoutParams(params);
                contentContainer.addView(view);
            }
        }
        contentText.setText(content);//content
        // Thumbnails are 62 dp squares. With five pictures, indexes 0 to 2 fill image1 to image3
        // and the rest get no slot, while imageUrls still holds all five for the browser.
        if (picUrls != null && picUrls.size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            final List<String> pathList = picUrls;
            final int width = DisplayUtils.dpToPx(context, 62.0F);
            final int height = DisplayUtils.dpToPx(context, 62.0F);
            imageUrls.clear();
            for (int i = 0; i < pathList.size(); i++) {
                String newPicUrl = KeyboardUtils.getImageUrl(pathList.get(i));
                // The unconverted path is stored for the browser, while the thumbnail loads from
                // the URL converted by getImageUrl.
                imageUrls.add(pathList.get(i));
                if (i == 0) {
                    ImageLoader.getInstance(context).display(image1, newPicUrl, width, height,
                            R.mipmap.list_default_pic);
                } else if (i == 1) {
                    ImageLoader.getInstance(context).display(image2, newPicUrl, width, height,
                            R.mipmap.list_default_pic);
                } else if (i == 2) {
                    ImageLoader.getInstance(context).display(image3, newPicUrl, width, height,
                            R.mipmap.list_default_pic);
                }
            }
        } else {
            imageLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(address)) {//address
            addressText.setVisibility(View.GONE);
        } else {
            addressText.setVisibility(View.VISIBLE);
            // The address is prefixed with the follow_fabu string; an empty address hides the
            // view.
            addressText.setText(getString(R.string.follow_fabu) + address);
        }
        if (TextUtils.isEmpty(publishTime)) {//time
            timeText.setVisibility(View.GONE);
        } else {
            timeText.setVisibility(View.VISIBLE);
            // The time string is formatted by AppUtils2.formatDateTime; an empty string hides the
            // view.
            timeText.setText(AppUtils2.formatDateTime(publishTime));
        }
    }

    private void initListeners() {
        // The back and cancel buttons take this activity directly; every other clickable view gets
        // a DebouncedClickListener wrapping it.
        backButton.setOnClickListener(this);
        image1.setOnClickListener(new DebouncedClickListener(this));
        image2.setOnClickListener(new DebouncedClickListener(this));
        image3.setOnClickListener(new DebouncedClickListener(this));
        searchLayout.setOnClickListener(new DebouncedClickListener(this));
        agreementLayout.setOnClickListener(new DebouncedClickListener(this));
        ((TextView) replyLayout.findViewById(R.id.poupwindow_quxiao)).setOnClickListener(this);
        ((TextView) replyLayout.findViewById(R.id.poupwindow_fasong)).setOnClickListener(new DebouncedClickListener(this));
        // Replaces the adapter created at field initialisation with a new one over the same
        // followList.
        adapter = new FollowDetailsAdapter(this, followList);//adapter
        detailsList.setAdapter(adapter);
        // Other states are ignored.
        inputLayout.setOnkbdStateListener(new InputTextLayout.KeyboardStateListener() {
            @Override
            public void onStateChanged(int state) {
                switch (state) {
                    case InputTextLayout.STATE_KEYBOARD_HIDDEN:// 键盘隐藏
                        replyLayout.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.VISIBLE);
                        backgroundLayout.setVisibility(View.GONE);
                        if (replied) {
                            replyEditText.setText("");
                        }
                        break;
                    case InputTextLayout.STATE_KEYBOARD_SHOWN:// 键盘弹出
                        backgroundLayout.setVisibility(View.VISIBLE);
                        replyEditText.setFocusable(true);
                        replyEditText.setFocusableInTouchMode(true);
                        replyEditText.requestFocus();
                        break;
                }
            }
        });
        headerImage.setOnClickListener(new DebouncedClickListener(this));
        nameText.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back_btn_iv:
                KeyboardUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.follow_header_iv:
            case R.id.follow_name_tv:
                // brokerId comes from the detail response, so it is still null if the user taps
                // before that response arrives.
                Intent intent = new Intent(context, BrokerDetailActivity.class);
                intent.putExtra("agentId", brokerId);
                context.startActivity(intent);
                break;
            // Each thumbnail passes its own index, 0 to 2, with the full imageUrls list, so the
            // browser opens at that picture.
            case R.id.item_follow_img1:
                Intent intent1 = new Intent(getApplicationContext(), ImagesBrowseActivity.class);
                intent1.putExtra("index", 0);
                intent1.putStringArrayListExtra("data", (ArrayList<String>) imageUrls);
                startActivity(intent1);
                break;
            case R.id.item_follow_img2:
                Intent intent2 = new Intent(getApplicationContext(), ImagesBrowseActivity.class);
                intent2.putExtra("index", 1);
                intent2.putStringArrayListExtra("data", (ArrayList<String>) imageUrls);
                startActivity(intent2);
                break;
            case R.id.item_follow_img3:
                Intent intent3 = new Intent(getApplicationContext(), ImagesBrowseActivity.class);
                intent3.putExtra("index", 2);
                intent3.putStringArrayListExtra("data", (ArrayList<String>) imageUrls);
                startActivity(intent3);
                break;
            // Opens the keyboard and swaps in the reply bar; the keyboard-hidden callback swaps
            // them back.
            case R.id.follow_search_rl:
                KeyboardUtils.showKeyboard(this);
                searchLayout.setVisibility(View.GONE);
                replyLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.sign_look_agreement_ll:
                // The action is chosen by the label loadFollowInfo set. Signing opens
                // SearchAgreementActivity with the first record's kjsid (if any), followId and
                // wtyxId, then finishes this screen. Viewing opens linkUrl in BrowserActivity.
                String titleText = agreementText.getText().toString();
                if (signAgreementText.equals(titleText)) {
                    final Intent signIntent = new Intent();
                    signIntent.setClass(context, SearchAgreementActivity.class);
                    signIntent.putExtra("source", "1");
                    if (kjidList != null && kjidList.size() > 0) {
                        signIntent.putExtra("kjid", kjidList.get(0).getKjsid());
                    }
                    signIntent.putExtra("fpid", followId);
                    signIntent.putExtra("wtyxid", wtyxId);
                    startActivity(signIntent);
                    finish();
                } else if (lookAgreementText.equals(titleText)) {
                    Intent intent4 = new Intent(context, BrowserActivity.class);
                    intent4.putExtra("true", "false");
                    intent4.putExtra("true", "false");
                    intent4.putExtra("title", "");
                    intent4.putExtra("linkurl", linkUrl);
                    startActivity(intent4);
                }
                break;
            // Only closes the keyboard; the keyboard-hidden callback then restores the search bar.
            case R.id.poupwindow_quxiao:
                KeyboardUtils.hideKeyboard(this);
                break;
            case R.id.poupwindow_fasong:
                sendReply();
                break;
            default:
                break;
        }
    }

    private void sendReply() {
        // Empty text only shows a toast. Otherwise the content is posted against followId, and the
        // keyboard is closed once any response arrives.
        String contents = replyEditText.getText().toString();
        if (TextUtils.isEmpty(contents)) {
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            HuiFuParam param = new HuiFuParam();
            param.setFpid(followId);
            param.setContent(contents);
            showLoading(true);
            ApiRequest<BaseResult> request = new ApiRequest<>(ApiUrls.setReceiveContentUrl, param, BaseResult.class, null, new Response.Listener<BaseResult>() {
                @Override
                public void onResponse(BaseResult baseResult) {
                    dismissLoading();
                    KeyboardUtils.hideKeyboard(FollowDetailsActivity.this);
                    if (baseResult.getRet() == 1) {
                        // replied must be set before the keyboard-hidden event so that the editor
                        // gets cleared. RESULT_OK is what the starting activity receives when this
                        // one finishes.
                        replied = true;
                        setResult(RESULT_OK);
                        loadReplies();
                        adapter.notifyDataSetChanged();
                    } else {
                        MessageUtils.showErrorSnackbar(imageLayout, getString(R.string.network_failed));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoading();
                    MessageUtils.showErrorSnackbar(imageLayout, getString(R.string.network_failed));
                }
            });
            request.setTag((Object) TAG);
            RequestManager.getInstance().addToRequestQueue(request);
        }
    }

    //数据请求参数
    public FollowDetailsParam buildDetailParam() {
        // Built fresh on each call from the current followId, so a reload after the detail
        // response uses the server's fid.
        followDetailsParam = new FollowDetailsParam();
        followDetailsParam.followid = followId;
        return followDetailsParam;
    }

    public NewFollowDetailsParam createNewFollowDetailsParam() {
        // Uses the intent's fid rather than followId, so the detail request always asks for the
        // record this screen was opened with.
        newFollowDetailsParam = new NewFollowDetailsParam();
        newFollowDetailsParam.setFid(fid);
        return newFollowDetailsParam;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request still tagged with TAG, including detail, reply-list and send
        // requests.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }
}
