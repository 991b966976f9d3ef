/*
 * Shows the fifth page of an office-building listing detail: a vertical list of the listing's
 * pictures under the same title bar as the fourth page. onActivityCreated reads the serialized
 * listing from the arguments and, only when it is present, sets the title, builds a PictureAdapter
 * over the definfo image array and attaches debounced listeners that route to onClick, which
 * handles back, the position event and sharing as the fourth page does.
 */
package com.cytarex.bspace.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.PictureAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.data.PageStack;
import com.cytarex.bspace.http.result.PyInfoXzlResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.cytarex.bspace.util.ShareHelper;

/**
 * 房源详情页，写字楼模板3的第5页
 */
public class HouseDetailTemplate3Fragment5 extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "HouseDetailTemplate3Fragment5";

    private View rootView;
    private int typeId;
    private PyInfoXzlResult spaceResult;
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.common_text_tv)
    private TextView titleText;
    @InjectView(value = R.id.housedetail_templat3_rec)
    private RecyclerView imageList;
    @InjectView(value = R.id.common_right_iv)
    private ImageView rightButton;
    @InjectView(value = R.id.common_right_iv_1)
    private ImageView rightButton1;
    private PictureAdapter imageAdapter;

    /**
     * 分享内容
     */
    private String shareText = "我在优选房APP上找到一个好位置，地段好又划算，快来看看吧！";


    /**
     * Stores the bundle as arguments; onActivityCreated reads "spaceResult" and "typeid" from it
     * without a null check, so callers must pass a bundle.
     */
    public static HouseDetailTemplate3Fragment5 newInstance(Bundle args) {
        HouseDetailTemplate3Fragment5 fragment = new HouseDetailTemplate3Fragment5();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_housedetail_template3_5, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        spaceResult = (PyInfoXzlResult) args.getSerializable("spaceResult");
        typeId = args.getInt("typeid");
        // Without a listing the picture list stays empty and the buttons get no listeners.
        if (spaceResult != null) {

            type2View();
        }
    }

    /**
     * 填充图片列表并绑定标题栏按钮
     */
    private void type2View() {
        titleText.setText(spaceResult.getTitle());
        // 图片列表View
        imageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pictures come from the definfo image array, not from the wypic list that sharing uses.
        imageAdapter = new PictureAdapter(getActivity(), spaceResult.getDefinfo().getDefimgarr());
        imageList.setAdapter(imageAdapter);

        backButton.setOnClickListener(new DebouncedClickListener(this));
        rightButton.setOnClickListener(new DebouncedClickListener(this));
        rightButton1.setOnClickListener(new DebouncedClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv://返回
                // Back finishes the activity unless the PageStack count has reached its max size,
                // in which case it posts PositionEvent(true) instead.
                if (PageStack.getCount() >= PageStack.getMaxSize()) {
                    EventBus.getDefault().post(new Events.PositionEvent(true));
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.common_right_iv:
                EventBus.getDefault().post(new Events.PositionEvent(true));
                break;
            case R.id.common_right_iv_1: //分享
                // Share runs only when wypic has an image; the first one is sent with shareText,
                // the share link and the title.
                if (spaceResult.getWypic() != null && spaceResult.getWypic().size() > 0) {
                    ShareHelper helper = new ShareHelper(getActivity());
                    helper.shareWebLink(spaceResult.getWypic().get(0), shareText, spaceResult.getSharelink(),
                            spaceResult.getTitle());
                }
                break;
        }
    }
}
