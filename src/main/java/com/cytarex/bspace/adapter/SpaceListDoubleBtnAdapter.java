/*
 * Binds rows of an order list or a collection list for a RecyclerView. Each row shows a cover
 * image, badges, title, price, area, an optional project link, and a cancel area whose label
 * depends on the list type given to the constructor. bindHolder stores the row position as a
 * string tag on the content and cancel layouts. The two shared click handlers parse that tag back
 * to an int and pass it to whichever OnItemClickListener or OnCancelClickListener is set, so one
 * handler instance serves every row. Area, price unit and the rent/sale and clinch tags are filled
 * only for typeids 11, 12 and 15. Tapping the rz badge opens a dialog sized to 85% of the screen
 * width.
 */
package com.cytarex.bspace.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.OrderListResult;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ImageLoader;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SpaceListDoubleBtnAdapter extends RecyclerView.Adapter {
   //是否显示所属项目
    private boolean showProject=true;
    private static final String TAG = "SpaceListDoubleBtnAdapter";
    /**
     * CANCEL_ORDER and CANCEL_COLLECTION are the listType values bindHolder recognises; any other
     * value puts the empty_no_data string on the cancel area.
     */
    public static final int CANCEL_ORDER = 1010;//取消预约
    public static final int CANCEL_COLLECTION = 1011;//取消收藏

    private List<OrderListResult.OrderList> orderList;
    private Context context;
    private int itemWidth;
    private int itemHeight;
    //标记使用的是哪个界面 CANCEL_ORDER--预约列表  CANCEL_COLLECTION--收藏列表
    private int listType;


    public SpaceListDoubleBtnAdapter(Context context, List<OrderListResult.OrderList> orderList, int listType) {
        this.context = context;
        this.orderList = orderList;
        // The 115 by 86 dp image size is converted to pixels once here, so ImageLoader gets the
        // same pixel size for every row.
        itemWidth = DisplayUtils.dpToPx(context, 115);
        itemHeight = DisplayUtils.dpToPx(context, 86);
        this.listType = listType;
    }

    /**
     * Null until set. The handlers check for null, so taps before setItemClickListener are
     * ignored.
     */
    private OnItemClickListener itemListener = null;

    public void setItemClickListener(OnItemClickListener listener) {
        itemListener = listener;
    }

    /**
     * One instance is shared by all rows. The position comes from the clicked view's tag, which
     * must be a decimal string as bindHolder writes it, e.g. "3" is parsed to 3.
     */
    View.OnClickListener itemClickHandler = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onItemClick(v, Integer.parseInt((String) v.getTag()));
            }
        }
    };

    /**
     * Null until set; cancelClickHandler checks it the same way.
     */
    private OnCancelClickListener cancelListener = null;

    public void setCancelListener(OnCancelClickListener listener) {
        cancelListener = listener;
    }

    /**
     * Uses the same tag contract as itemClickHandler but reports to the cancel listener, e.g. a
     * tap on row 2's cancel area calls onCancelClick(v, 2).
     */
    View.OnClickListener cancelClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (cancelListener != null) {
                cancelListener.onCancelClick(v, Integer.parseInt((String) v.getTag()));
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The second argument receives onCreateViewHolder's viewType, not a row position.
     */
    public SpaceItemHolder createHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.space_btn_item, parent, false);
        return new SpaceItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder spaceItemHolder, int i) {
        bindHolder((SpaceItemHolder) spaceItemHolder, i);
    }

    public void bindHolder(final SpaceItemHolder holder, final int position) {
        // Tags and handlers are rewritten on every bind, so a recycled holder reports its new
        // position rather than the one it was first bound to.
        holder.contentLayout.setTag("" + position);
        holder.contentLayout.setOnClickListener(itemClickHandler);
        holder.cancelLayout.setTag("" + position);
        holder.cancelLayout.setOnClickListener(cancelClickHandler);

        // The raw pic value goes through KeyboardUtils.getImageUrl before loading.
        // list_default_pic is passed as the fallback image, at the precomputed pixel size.
        String url = KeyboardUtils.getImageUrl(orderList.get(position).getPic());
        ImageLoader.getInstance(context).display(holder.image, url, itemWidth, itemHeight, R.mipmap.list_default_pic);

        // Only a showv of exactly "1" shows the rz badge. Anything else, null included, makes it
        // INVISIBLE, so it keeps its space in the layout, unlike the credit badge below, which
        // goes GONE.
        if ("1".equals(orderList.get(position).getShowv())) {
            holder.rzButton.setVisibility(View.VISIBLE);
        } else {
            holder.rzButton.setVisibility(View.INVISIBLE);
        }
        // is_credit is parsed through NumberParser rather than Integer.parseInt; only a parsed
        // value of 1 shows the credit badge.
        if (NumberParser.parseInt(orderList.get(position).getIs_credit()) == 1) {//信用
            holder.sxButton.setVisibility(View.VISIBLE);
        } else {
            holder.sxButton.setVisibility(View.GONE);
        }
        holder.title.setText(orderList.get(position).getTitle());
        holder.price.setText(orderList.get(position).getPrice());
        // The raw project id and title are read once here for the visibility check below.
        String projectId=orderList.get(position).getProjectid();
        String projectNmae=orderList.get(position).getPjtitle();
        //TypeId==15时不显示所属项目
        if(15==Integer.parseInt(orderList.get(position).getTypeid())){
            holder.projectLayout.setVisibility(View.GONE);
        }else {
            holder.projectLayout.setVisibility(View.VISIBLE);
        }
        // The name and link appear only when the project id is non-empty and not "0" and the title
        // is non-empty. For example, projectid "0" with a title still hides the name.
        if(!"0".equals(projectId)&&!TextUtils.isEmpty(projectId)&&!TextUtils.isEmpty(projectNmae)){
            holder.projectName.setVisibility(View.VISIBLE);
            holder.projectName.setText(orderList.get(position).getPjtitle());
            // The link target is kept in the layout's tag, and onClick reads it back from the
            // clicked view.
            holder.projectLayout.setTag(orderList.get(position).getProjectid());
            holder.projectLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sends the "369" analytics event, then opens the project detail. typeid and
                    // pytype are read at click time from the row at the position captured during
                    // this bind.
                    MobclickAgent.onEvent(context, "369");
                    AppUtils2.openHouseDetail(context, (String) v.getTag(), orderList.get(position).getTypeid(), orderList.get(position).getPytype());
                }
            });
        }else {
            holder.projectName.setVisibility(View.GONE);
        }
        if(!showProject){//不显示所属项目时隐藏项目名称
            holder.projectName.setVisibility(View.GONE);
        }
        // The listType fixed at construction picks the cancel label; it is reapplied on each bind.
        if(listType==CANCEL_ORDER) {
            holder.cancelText.setText(R.string.cancel_order);
        }else if(listType==CANCEL_COLLECTION){
            holder.cancelText.setText(R.string.cancel_collectio);
        }else {
            holder.cancelText.setText(R.string.empty_no_data);
        }

        // Only typeids 11, 12 and 15 set area, tags and units; other types clear them so a
        // recycled holder does not keep the previous row's values.
        switch (Integer.parseInt(orderList.get(position).getTypeid())) {
            case 11:
            case 12:
                holder.area.setText(orderList.get(position).getArea());
                holder.areaUnit.setText(R.string.unit_mi);
                //出租出售 1 出租  2 出售
                if (1== Integer.parseInt(orderList.get(position).getYixiang())) {
                    holder.topTag.setVisibility(View.VISIBLE);
                    holder.topTag.setImageResource(R.mipmap.list_tag_rent);
                    holder.priceUnit.setText(ListingFormatter.getRentPriceUnit(""+ orderList.get(position).getPriceunit()));
                } else if (Integer.parseInt(orderList.get(position).getYixiang()) == 2) {
                    holder.topTag.setVisibility(View.VISIBLE);
                    holder.topTag.setImageResource(R.mipmap.list_tag_sale);
                    holder.priceUnit.setText(R.string.wan_yuan);
                }else {
                    holder.topTag.setVisibility(View.GONE);
                }
                // Clinch 0, or any value other than 1 or 2, hides the clinch tag. A value of 1 or
                // 2 shows it and replaces the price unit set just above with
                // ListingFormatter.getPriceLabelByType for this typeid and yixiang, so this block
                // has to run after the yixiang block.
                if (Integer.parseInt(orderList.get(position).getClinch()) == 0) {
                    holder.clinchTag.setVisibility(View.GONE);
                } else if (Integer.parseInt(orderList.get(position).getClinch()) == 1 || Integer.parseInt(orderList.get(position).getClinch()) == 2) {
                    holder.clinchTag.setVisibility(View.VISIBLE);
                    holder.priceUnit.setText(ListingFormatter.getPriceLabelByType(orderList.get(position).getTypeid(), orderList.get(position).getYixiang() + ""));
                } else{
                    holder.clinchTag.setVisibility(View.GONE);
                }
                break;
            // Follows the same steps as 11 and 12 but also accepts yixiang 3, which shows the
            // transfer2 tag and a rent-style price unit taken from priceunit.
            case 15:
                holder.area.setText(orderList.get(position).getArea());
                holder.areaUnit.setText(R.string.unit_mi);
                if (Integer.parseInt(orderList.get(position).getYixiang()) == 1) {
                    holder.topTag.setVisibility(View.VISIBLE);
                    holder.topTag.setImageResource(R.mipmap.list_tag_rent);
                    holder.priceUnit.setText(ListingFormatter.getRentPriceUnit(""+ orderList.get(position).getPriceunit()));
                } else if (Integer.parseInt(orderList.get(position).getYixiang()) == 2) {
                    holder.topTag.setVisibility(View.VISIBLE);
                    holder.topTag.setImageResource(R.mipmap.list_tag_sale);
                    holder.priceUnit.setText(R.string.wan_yuan);
                }else if (Integer.parseInt(orderList.get(position).getYixiang()) == 3) {
                    holder.topTag.setVisibility(View.VISIBLE);
                    holder.topTag.setImageResource(R.mipmap.transfer2);
                    holder.priceUnit.setText(ListingFormatter.getRentPriceUnit(""+ orderList.get(position).getPriceunit()));
                } else {
                    holder.topTag.setVisibility(View.GONE);
                }
                if (Integer.parseInt(orderList.get(position).getClinch()) == 0) {
                    holder.clinchTag.setVisibility(View.GONE);
                } else if (Integer.parseInt(orderList.get(position).getClinch()) == 1 || Integer.parseInt(orderList.get(position).getClinch()) == 2) {
                    holder.clinchTag.setVisibility(View.VISIBLE);
                    holder.priceUnit.setText(ListingFormatter.getPriceLabelByType(orderList.get(position).getTypeid(), orderList.get(position).getYixiang() + ""));
                } else{
                    holder.clinchTag.setVisibility(View.GONE);
                }
                break;
            default:
                holder.area.setText("");
                holder.areaUnit.setText("");
                holder.priceUnit.setText("");
                holder.topTag.setVisibility(View.GONE);
                holder.clinchTag.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Read live from the list passed to the constructor.
        return orderList.size();
    }


    /**
     * Looks up every row view once at creation. The holder is also the click listener for the rz
     * and sx badges; onClick switches on the clicked view's id and opens the rz dialog for
     * space_item_project_rz.
     */
    class SpaceItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout projectLayout;
        RelativeLayout contentLayout;
        RelativeLayout cancelLayout;
        ImageView image;
        ImageView topTag;
        ImageView vTag;
        TextView title;
        TextView area;
        TextView areaUnit;
        TextView price;
        TextView priceUnit;
        TextView projectName;
        ImageView clinchTag;
        TextView cancelText;
        TextView rzButton;
        TextView sxButton;
        public SpaceItemHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.space_item_img);
            topTag = (ImageView) itemView.findViewById(R.id.space_item_img_top);
            title = (TextView) itemView.findViewById(R.id.space_item_title);
            area = (TextView) itemView.findViewById(R.id.space_item_area);
            areaUnit = (TextView) itemView.findViewById(R.id.space_item_areaunit);
            price = (TextView) itemView.findViewById(R.id.space_item_price);
            priceUnit = (TextView) itemView.findViewById(R.id.space_item_unit);
            projectLayout = (LinearLayout) itemView.findViewById(R.id.space_item_project_ll);
            projectName = (TextView) itemView.findViewById(R.id.space_item_project);
            clinchTag = (ImageView) itemView.findViewById(R.id.space_item_clinch);
            vTag = (ImageView) itemView.findViewById(R.id.img_v);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.space_content);
            cancelLayout = (RelativeLayout) itemView.findViewById(R.id.space_cancel);
            cancelText = (TextView) itemView.findViewById(R.id.space_cancel_tv);
            rzButton = (TextView) itemView.findViewById(R.id.space_item_project_rz);
            sxButton = (TextView) itemView.findViewById(R.id.space_item_project_sx);
            rzButton.setOnClickListener(this);
            sxButton.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.space_item_project_rz:
                    showRzDialog();
                    break;
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnCancelClickListener {
        void onCancelClick(View view, int position);
    }

    /**
     * Builds a new Dialog on every call, using the MyDialog style and the rzkj layout. Its button
     * dismisses it through DebouncedClickListener, and touches outside the dialog do not cancel
     * it.
     */
    private void showRzDialog() {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rzkj_layout, null);
        Button button = (Button) view.findViewById(R.id.dialog_rzkj_btn);
        button.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        //调整dialog背景大小
        int width = ViewUtil.getScreenMetrics(context).widthPixels;
        // Width is 85% of the screen width truncated to int, e.g. 1080 px gives 918 px; height
        // wraps the content.
        dialog.getWindow().setLayout((int) (width * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Built the same way as showRzDialog, with the sxkj layout and its own button.
     */
    private void showSxDialog() {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sxkj_layout, null);
        Button button = (Button) view.findViewById(R.id.dialog_sxkj_btn);
        button.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
      //调整dialog背景大小
        int width = ViewUtil.getScreenMetrics(context).widthPixels;
        dialog.getWindow().setLayout((int) (width * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

}
