/*
 * Shows house listings with an optional project link as rows of house_list_withbtn_item, reusing
 * rows through a holder stored in each view's tag. For each position, getView reads the inherited
 * dataList and sets the guarantee and new labels, the area and price unit (by typeid 11, 12 or 15,
 * then yixiang and clinch), the project link, the thumbnail and a deal tag. The adapter also acts
 * as a click listener: its onClick opens an information dialog for the view id
 * space_item_project_rz. Two private methods build dialogs sized to 85% of the screen width.
 * setItems swaps the backing list.
 */
package com.cytarex.bspace.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.AppUtils2;
import com.cytarex.bspace.util.ImageLoader;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Only getView is overridden here, so the row count and item lookup come from BaseListAdapter.
 */
public class HouseListWithBtnAdapter extends BaseListAdapter<HouseListResult.HouseListItem> implements View.OnClickListener {
    private int imageWidth;
    private int imageHeight;

    public HouseListWithBtnAdapter(Context context, List<HouseListResult.HouseListItem> list) {
        super(context, list);
        // The thumbnail size of 115 by 86 dp is converted to pixels once and shared by all rows.
        imageWidth = DisplayUtils.dpToPx(context, 115.0F);
        imageHeight = DisplayUtils.dpToPx(context, 86.0F);
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final HouseListWithBtnHolder holder;
        // A null view is inflated and its children are cached in a new holder; a recycled view
        // reuses the holder from its tag. Every widget whose state depends on the item must
        // therefore be set or reset below.
        if (view == null) {
            view = View.inflate(context, R.layout.house_list_withbtn_item, null);
            holder = new HouseListWithBtnHolder();
            holder.title = (TextView) view.findViewById(R.id.itemHouIwithBtn_title_TV);
            holder.area = (TextView) view.findViewById(R.id.itemHouIwithBtn_area_TV);
            holder.areaUnit = (TextView) view.findViewById(R.id.itemHouIwithBtn_are_unit);
            holder.price = (TextView) view.findViewById(R.id.itemHouIwithBtn_price_TV);
            holder.priceUnit = (TextView) view.findViewById(R.id.itemHouIwithBtn_unit_TV);
            holder.picture = (ImageView) view.findViewById(R.id.itemHouIwithBtn_pic_imgV);
            holder.projectTitle = (TextView) view.findViewById(R.id.itemHouIwithBtn_gotoPJ_tv);
            holder.projectLayout = (LinearLayout) view.findViewById(R.id.itemHouIwithBtn_gotoPJ_ll);
            holder.dealTagImage = (ImageView) view.findViewById(R.id.itemHouIwithBtn_unit_biaoqian);
            holder.verifiedIcon = (ImageView) view.findViewById(R.id.img_v);
            holder.rzLabel = (TextView) view.findViewById(R.id.space_item_project_rz);
            holder.sxLabel = (TextView) view.findViewById(R.id.space_item_project_sx);
            holder.guaranteeLabel = (TextView) view.findViewById(R.id.item_baozhen);
            holder.newLabel = (TextView) view.findViewById(R.id.item_kj_label);
            view.setTag(holder);
        } else {
            holder = (HouseListWithBtnHolder) view.getTag();
        }

        // The empty check runs first, so NumberParser.parseInt only sees a non-empty string. Only
        // the value 1 shows the guarantee label, with the text supplied by the item.
        if (!TextUtils.isEmpty(dataList.get(position).getHavecreditkj())
                && NumberParser.parseInt(dataList.get(position).getHavecreditkj()) == 1) {
            //认证
            holder.guaranteeLabel.setVisibility(View.VISIBLE);
            holder.guaranteeLabel.setText(dataList.get(position).getHavecreditkj_string());

        } else {
            holder.guaranteeLabel.setVisibility(View.GONE);
        }

        // The new label follows the same rule: the value 1 shows it with the list_tag_new
        // background and the supplied text, and anything else hides it.
        if (!TextUtils.isEmpty(dataList.get(position).getIsnew())
                && NumberParser.parseInt(dataList.get(position).getIsnew()) == 1) {

            holder.newLabel.setVisibility(View.VISIBLE);
            holder.newLabel.setBackgroundResource(R.mipmap.list_tag_new);
            holder.newLabel.setText(dataList.get(position).getIsnew_string());


        } else {
            holder.newLabel.setVisibility(View.GONE);
        }

        // typeid is parsed with Integer.parseInt, so a null or non-numeric value throws. Types 11,
        // 12 and 15 all show the area with the unit_mi string.
        if (11 == Integer.parseInt(dataList.get(position).getTypeid())) {
            holder.area.setText(dataList.get(position).getArea());
            holder.areaUnit.setText(R.string.unit_mi);
            // Yixiang 1 takes its unit from getRentPriceUnit, with priceunit converted to a
            // string; yixiang 2 uses the wan_yuan string.
            if (dataList.get(position).getYixiang() == 1) {
                holder.priceUnit.setText(ListingFormatter.getRentPriceUnit(dataList.get(position).getPriceunit() + ""));
            } else if (dataList.get(position).getYixiang() == 2) {
                holder.priceUnit.setText(R.string.wan_yuan);
            }
            // The clinch check runs after the yixiang branch, so for clinch 1 or 2 the label from
            // getPriceLabelByType replaces the unit just set. For example, a type 11 item with
            // yixiang 1 and clinch 2 ends up showing that label, not the rent unit.
            if (dataList.get(position).getClinch() == 1 || dataList.get(position).getClinch() == 2) {
                holder.priceUnit.setText(ListingFormatter.getPriceLabelByType(dataList.get(position).getTypeid(), dataList.get(position).getYixiang() + ""));
            }
        } else if (12 == Integer.parseInt(dataList.get(position).getTypeid())) {
            holder.area.setText(dataList.get(position).getArea());
            holder.areaUnit.setText(R.string.unit_mi);
            if (dataList.get(position).getYixiang() == 1) {
                holder.priceUnit.setText(ListingFormatter.getRentPriceUnit(dataList.get(position).getPriceunit() + ""));
            } else if (dataList.get(position).getYixiang() == 2) {
                holder.priceUnit.setText(R.string.wan_yuan);
            }
            if (dataList.get(position).getClinch() == 1 || dataList.get(position).getClinch() == 2) {
                holder.priceUnit.setText(ListingFormatter.getPriceLabelByType(dataList.get(position).getTypeid(), dataList.get(position).getYixiang() + ""));
            }
        } else if (15 == Integer.parseInt(dataList.get(position).getTypeid())) {
            holder.area.setText(dataList.get(position).getArea());
            holder.areaUnit.setText(R.string.unit_mi);
            if (dataList.get(position).getYixiang() == 1) {
                holder.priceUnit.setText(ListingFormatter.getRentPriceUnit(dataList.get(position).getPriceunit() + ""));
            } else if (dataList.get(position).getYixiang() == 2) {
                holder.priceUnit.setText(R.string.wan_yuan);

            } else if (dataList.get(position).getYixiang() == 3) {
                // Type 15 also accepts yixiang 3, which uses the same rent-unit lookup as yixiang
                // 1.
                holder.priceUnit.setText(ListingFormatter.getRentPriceUnit(dataList.get(position).getPriceunit() + ""));
            }
            if (dataList.get(position).getClinch() == 1 || dataList.get(position).getClinch() == 2) {
                holder.priceUnit.setText(ListingFormatter.getPriceLabelByType(dataList.get(position).getTypeid(), dataList.get(position).getYixiang() + ""));
            }
        }
        // The project link is hidden if any one of these holds: the type is 15, the project id is
        // "0", or the project title is empty.
        if (15 == Integer.parseInt(dataList.get(position).getTypeid()) || "0".equals(dataList.get(position).getProjectid()) || TextUtils.isEmpty(dataList.get(position).getPjtitle())) {
            holder.projectLayout.setVisibility(View.GONE);
        } else {
            holder.projectLayout.setVisibility(View.VISIBLE);
        }
        holder.title.setText(dataList.get(position).getTitle());
        holder.price.setText(dataList.get(position).getPrice());
        // The project id is stored in the layout's tag and read back from the tag on click. typeid
        // and pytype are read from dataList at the captured position when the click happens.
        if (!"0".equals(dataList.get(position).getProjectid())) {
            holder.projectTitle.setText(dataList.get(position).getPjtitle());
            holder.projectLayout.setTag(dataList.get(position).getProjectid());
            holder.projectLayout.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before the detail opens, an analytics event is sent through MobclickAgent
                    // with the event id as given.
                    MobclickAgent.onEvent(context, "247");
                    // AppUtils2.openHouseDetail receives the project id from the tag plus the
                    // item's typeid and pytype.
                    AppUtils2.openHouseDetail(context, (String) v.getTag(), dataList.get(position).getTypeid(), dataList.get(position).getPytype());
                }
            }));
        }
         /*显示图片*/
        String imageUrl = KeyboardUtils.getImageUrl(dataList.get(position).getPic());
        ImageLoader.getInstance(context).display(holder.picture, imageUrl, imageWidth, imageHeight,
                R.mipmap.list_default_pic);

        // Clinch 1 and 2 show different deal images; 0 and any other value hide the tag.
        if (dataList.get(position).getClinch() == 0) {
            holder.dealTagImage.setVisibility(View.GONE);
        } else if (dataList.get(position).getClinch() == 1) {
            holder.dealTagImage.setVisibility(View.VISIBLE);
            holder.dealTagImage.setImageResource(R.mipmap.list_internal_deal_big);
        } else if (dataList.get(position).getClinch() == 2) {
            holder.dealTagImage.setVisibility(View.VISIBLE);
            holder.dealTagImage.setImageResource(R.mipmap.list_external_transaction_big);
        } else {
            holder.dealTagImage.setVisibility(View.GONE);
        }
        return view;

    }

    public void setItems(ArrayList<HouseListResult.HouseListItem> items) {
        // Replaces the list reference only; nothing here redraws the list.
        this.dataList = items;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id: only space_item_project_rz opens a dialog, and
        // other ids do nothing.
        switch (v.getId()) {
            case R.id.space_item_project_rz:
                showRzkjDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    class HouseListWithBtnHolder {
        public TextView title;
        public TextView area;
        public TextView areaUnit;
        public TextView price;
        public TextView priceUnit;
        public TextView projectTitle;
        public ImageView picture;
        public ImageView iconImage;
        public LinearLayout projectLayout;
        public ImageView dealTagImage;
        public ImageView verifiedIcon;
        public TextView guaranteeLabel;
        public TextView newLabel;
        TextView rzLabel;
        TextView sxLabel;
    }

    /**
     * 认证空间弹窗
     */
    private void showRzkjDialog() {

        // The dialog uses the MyDialog style and the dialog_rzkj_layout content, and its button
        // dismisses it through a DebouncedClickListener.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        LayoutInflater inflater = LayoutInflater.from(context);

        View v = inflater.inflate(R.layout.dialog_rzkj_layout, null);
        Button btn = (Button) v.findViewById(R.id.dialog_rzkj_btn);

        btn.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));

        dialog.setContentView(v);
        // Touches outside the dialog do not close it, so it closes through its button or the back
        // key, which this setting leaves active.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        //设置dialog宽度
        int screenWidth = ViewUtil.getScreenMetrics(context).widthPixels;
        // The width is set on the dialog's window after show, to 85% of the screen width truncated
        // to int (e.g. 1080 px gives 918 px); the height wraps the content.
        dialog.getWindow().setLayout((int) (screenWidth * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    /**
     * sxkj 空间说明弹窗
     */
    private void showSxkjDialog() {

        // Built the same way as the rz dialog but with dialog_sxkj_layout and its own button, and
        // also sized to 85% of the screen width.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        LayoutInflater inflater = LayoutInflater.from(context);

        View v = inflater.inflate(R.layout.dialog_sxkj_layout, null);
        Button btn = (Button) v.findViewById(R.id.dialog_sxkj_btn);

        btn.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));

        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        //设置dialog宽度
        int screenWidth = ViewUtil.getScreenMetrics(context).widthPixels;
        dialog.getWindow().setLayout((int) (screenWidth * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);

    }

}
