/*
 * A bottom-anchored dialog that shares one web link through the Umeng social library to WEIXIN,
 * WEIXIN_CIRCLE, QQ or SINA. A caller first passes the title, link, description and image URL to
 * setShareData, which stores them as fragment arguments. onCreateView reads them back, and
 * initData builds a single UMWeb from them that every platform button reuses. onStart pins the
 * window to the bottom edge at full display width. Each finished share attempt shows a toast and
 * closes the dialog, and errors are also logged.
 */
package com.dordator.spaceagent.operation.space.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordator.core.base.BaseDialogFragment;
import com.dordator.core.log.Logger;
import com.dordator.core.utils.DisplayUtils;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.modelc.common.CommonUtils;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.FolderNameFormatter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareFragment extends BaseDialogFragment {


    @BindView(R.id.share_close)
    LinearLayout shareClose;
    @BindView(R.id.share_qq_layout)
    LinearLayout shareQq;
    @BindView(R.id.share_weibo_layout)
    LinearLayout shareWeibo;
    @BindView(R.id.share_weixin_layout)
    LinearLayout shareWeixin;
    @BindView(R.id.share_friden_layout)
    LinearLayout shareFriden;

    /**
     * Argument keys shared by setShareData and onCreateView; changing only one side makes the read
     * return null.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_IMG_URL = "imgUrl";
    private static final String KEY_SHARE_LINK = "sharelink";
    private String shareImgUrl;
    private UMImage shareImage;
    /**
     * Built once in initData and handed to every ShareAction. Its thumbnail is shareImage, which
     * stays null when no image URL is given.
     */
    private UMWeb shareMedia;
    private String shareTitle;
    private String shareContent;
    private String shareLink;
    /**
     * One listener serves all platforms. onStart does nothing, and each of the other three
     * callbacks dismisses the dialog, so any finished attempt closes the sheet.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            DialogUtils.showToast(getActivity(), "分享成功");
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            DialogUtils.showToast(getActivity(), "分享失败");
            dismiss();
            Logger.printError(t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            DialogUtils.showToast(getActivity(), "取消分享");
            dismiss();
        }
    };

    /**
     * Stores the values in the arguments bundle rather than in fields, so they survive the
     * fragment being recreated. Call this before the dialog is shown, because onCreateView reads
     * the arguments without a null check.
     */
    public void setShareData(String shareTitle, String shareLink, String shareContent, String shareImgUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, shareTitle);
        bundle.putString(KEY_CONTENT, shareContent);
        bundle.putString(KEY_IMG_URL, shareImgUrl);
        bundle.putString(KEY_SHARE_LINK, shareLink);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it has to be in place before the dialog itself is
        // created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.sa_BottomFragmentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sa_fragment_share, container);
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        shareTitle = arguments.getString(KEY_TITLE);
        shareContent = arguments.getString(KEY_CONTENT);
        // Only the image URL passes through CommonUtils.identity; initData treats a null result as
        // having no thumbnail.
        shareImgUrl = CommonUtils.identity(arguments.getString(KEY_IMG_URL));
        shareLink = arguments.getString(KEY_SHARE_LINK);
        return view;
    }

    @Override
    protected void initData() {
        if (shareImgUrl != null) {
            shareImage = new UMImage(getActivity(), shareImgUrl);
        }
        // Every value used here comes from the fields that onCreateView filled from the arguments,
        // so this depends on those having been read first.
        shareMedia = new UMWeb(FolderNameFormatter.formatUrl(shareLink));
        shareMedia.setTitle(shareTitle);
        shareMedia.setThumb(shareImage);
        shareMedia.setDescription(shareContent);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void bindListeners() {

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is used without a dialog, and the window setup is
        // then skipped.
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setWindowAnimations(R.style.sa_bottomWindowAnim);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // The width is the full display width in pixels, and gravity BOTTOM pins the sheet to
            // the lower edge. setAttributes is what applies the changed params.
            lp.width = DisplayUtils.getDisplayMetrics(getActivity()).widthPixels;
            dialog.getWindow().setAttributes(lp);
        }
    }

    @OnClick({R.id.share_weixin_layout, R.id.share_friden_layout, R.id.share_qq_layout, R.id.share_weibo_layout,
            R.id.share_close})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.share_weixin_layout) {
            // The four share branches differ only in platform. Each starts a fresh ShareAction
            // with the same shareMedia and shareListener, so every result comes back through that
            // one listener.
            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(shareMedia).setCallback(shareListener).share();
        } else if (i == R.id.share_friden_layout) {
            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(shareMedia).setCallback(shareListener).share();
        } else if (i == R.id.share_qq_layout) {
            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).withMedia(shareMedia).setCallback(shareListener).share();
        } else if (i == R.id.share_weibo_layout) {
            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.SINA).withMedia(shareMedia).setCallback(shareListener).share();
        } else if (i == R.id.share_close) {
            // Close dismisses without a toast, unlike the listener's cancel path.
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
