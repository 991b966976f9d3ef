/*
 * Binds customer records to rows showing name, avatar, source, property type and importance. The
 * title is built from demand type, area range and property type. The item's isEdit flag decides
 * whether a row shows its action bar or its close area, and setChecked flips that flag and
 * refreshes the list. Six action views forward taps with the row position through the base
 * adapter's child click wrapper. The label fields on the adapter are scratch values rewritten
 * during each bind, and the delegation state code settles the row's final look.
 */
package com.dordator.spaceagent.operation.client.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.utils.GlideImageLoader2;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.widgets.recycler.BaseRecyclerAdapter;
import com.dordator.core.widgets.recycler.BaseViewHolder;
import com.dordator.modelb.api.space.pojo.CustomerManageCustomerInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.tools.SpaceOptions;
import com.dordator.spaceagent.widgets.CircleImageView;

import java.util.List;

public class MyClientAdapter extends BaseRecyclerAdapter<CustomerManageCustomerInfo> {
    /**
     * Scratch text rebuilt for every row, whose final value comes from
     * SpaceOptions.formatAreaRange.
     */
    private String areaText;//面积字段
    private String propertyType;//空间类型
    private String customerType;//客户来源
    private String importantGrade;//重要等级
    private boolean editable;//是否可编辑

    @Override
    public void convert(BaseViewHolder holder, CustomerManageCustomerInfo data, int position) {
        bindClient(holder, data, position);
    }

    public MyClientAdapter(List datas) {
        super(datas);
    }

    /**
     * Reads the edit flag stored on the item at that position.
     */
    public boolean isChecked(int position) {
        return mDatas.get(position).getIsEdit();
    }

    /**
     * Writes the flag into the item itself and redraws every row, so an open edit bar survives
     * scrolling and rebinding.
     */
    public void setChecked(boolean isChecked,int position) {
        this.mDatas.get(position).setIsEdit(isChecked);
        notifyDataSetChanged();
    }

    public void bindClient(BaseViewHolder holder, CustomerManageCustomerInfo data, int position) {
        TextView getwayView = (TextView) holder.findView(R.id.tv_getway);
        TextView titleView = (TextView) holder.findView(R.id.tv_title);
        ImageView editView = (ImageView) holder.findView(R.id.iv_edit);
        CircleImageView faceView = (CircleImageView) holder.findView(R.id.iv_face);
        TextView unameView = (TextView) holder.findView(R.id.tv_uname);
        TextView importantGradeView = (TextView) holder.findView(R.id.tv_important_grade);
        TextView callView = (TextView) holder.findView(R.id.tv_call);
        TextView setWtStateView = (TextView) holder.findView(R.id.tv_set_wtState);
        TextView setImportantGradeView = (TextView) holder.findView(R.id.tv_set_important_grade);
        TextView tvEditClient = (TextView) holder.findView(R.id.tv_edit_client);
        TextView tvAddWithSee = (TextView) holder.findView(R.id.tv_add_with_see);
        LinearLayout llEdit = (LinearLayout) holder.findView(R.id.ll_edit);
        RelativeLayout rlClose = (RelativeLayout) holder.findView(R.id.rl_close);
        ImageView wtStateView = (ImageView) holder.findView(R.id.iv_wtstate);
        TextView districtView = (TextView) holder.findView(R.id.tv_district);
        // One wrapper carries this row's position for all six action views.
        ChildClickWrapper wrapper = new ChildClickWrapper(position);
        editView.setOnClickListener(wrapper);
        callView.setOnClickListener(wrapper);
        setWtStateView.setOnClickListener(wrapper);
        setImportantGradeView.setOnClickListener(wrapper);
        tvEditClient.setOnClickListener(wrapper);
        tvAddWithSee.setOnClickListener(wrapper);
        switch (data.getGetwayNum()) {
            //客户来源
            case 0:
                //私客
                customerType = "私客";
                break;
            case 1:
                //竞拍
                customerType = "竞拍";
                break;
            case 2:
                //淘客
                customerType = "淘客";
                break;
            default:
                break;
        }
        switch (data.getTypeid()) {
            //空间类型
            case 11:
                //写字楼
                propertyType = "写字楼";
                break;
            case 12:
                //厂房
                propertyType = "厂房";
                break;
            case 15:
                //商铺
                propertyType = "商铺";
                break;
            default:
                break;
        }
        // Only grades 2 and 3 show the importance badge, and any other grade hides it.
        switch (data.getImportantGradeNum()) {
            //重要等级
            case 2:
                //重要
                importantGrade = "重要";
                importantGradeView.setVisibility(View.VISIBLE);
                break;
            case 3:
                //紧急
                importantGrade = "紧急";
                importantGradeView.setVisibility(View.VISIBLE);
                break;
            default:
                importantGradeView.setVisibility(View.GONE);
                break;
        }
        // In edit mode the icon switches to the close image and the action bar replaces the close
        // area. Otherwise it is the other way round.
        if (data.getIsEdit()){
            editView.setImageResource(R.mipmap.sa_my_client_close);
            llEdit.setVisibility(View.VISIBLE);
            rlClose.setVisibility(View.GONE);
        }else{
            llEdit.setVisibility(View.GONE);
            editView.setImageResource(R.mipmap.sa_my_client_edit);
            rlClose.setVisibility(View.VISIBLE);
        }
        // The avatar URL passes through SpaceOptions.keepText before loading, with the default
        // head image as placeholder.
        GlideImageLoader2.getInstance().loadUrlWithPlaceholder(BaseApplication.getInstance(), SpaceOptions.keepText(data.getFace()), faceView, R.mipmap.sa_default_head);
        districtView.setText(data.getTime());
        unameView.setText(data.getTruename());
        // This text is overwritten further down by importantGrade, so the badge ends up showing
        // the label chosen in the switch above.
        importantGradeView.setText(data.getImportantGrade());
        //面积计算
        areaText = null;
        if (!TextUtils.isEmpty(data.getMinarea()) && !"0".equals(data.getMinarea())) {
            areaText = " " + data.getMinarea() + "㎡以上";
        }
        if (!TextUtils.isEmpty(data.getMaxarea()) && !"0".equals(data.getMaxarea())) {
            areaText = " " + data.getMaxarea() + "㎡以下";
        }
        if (TextUtils.isEmpty(areaText)) {
            areaText = "";
        }
        // Equal bounds give a single area here, though formatAreaRange below replaces areaText.
        if (TextUtils.equals(data.getMaxarea(), data.getMinarea()) && !TextUtils.isEmpty(areaText)) {
            areaText = " " + data.getMaxarea() + "㎡ ";
        }
        areaText = SpaceOptions.formatAreaRange(NumberUtils.parseIntSafe(data.getMinarea()),NumberUtils.parseIntSafe(data.getMaxarea()));
        titleView.setText(data.getYxtype() + areaText + propertyType);
        // Title colour, edit icon and state tag are reset before the state switch because holders
        // are recycled and state 5 changes all three.
        titleView.setTextColor(Color.parseColor("#333333"));
        getwayView.setText(customerType);
        importantGradeView.setText(importantGrade);
        editView.setVisibility(View.VISIBLE);
        wtStateView.setVisibility(View.GONE);
        // States 3 and 4 show the deal tag and hide the edit icon. State 5 shows the invalid tag,
        // hides the edit icon, and greys and strikes through the title. States 0 to 2 and 6 only
        // clear the paint flags.
        switch (data.getWtStateNum()) {
            case 0:
            case 1:
            case 2:
                titleView.getPaint().setFlags(0);
                break;
            case 3:
            case 4:
                titleView.getPaint().setFlags(0);
                wtStateView.setImageResource(R.mipmap.sa_deal_tag);
                wtStateView.setVisibility(View.VISIBLE);
                editView.setVisibility(View.GONE);
                break;
            case 5:
                wtStateView.setImageResource(R.mipmap.sa_invalid_tag);
                wtStateView.setVisibility(View.VISIBLE);
                editView.setVisibility(View.GONE);
                titleView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                titleView.setTextColor(Color.parseColor("#b3b3b3"));
                break;
            case 6:
                titleView.getPaint().setFlags(0);
                break;
            default:
                break;
        }
    }

    @Override
    public int getMItemLayoutId(int viewType) {
        return R.layout.sa_item_my_client;
    }
}
