/*
 * Binds a list of company-detail records to rows of item_company_details_list, one row per record,
 * reusing row views through a holder kept in each view's tag. getView fills the time, avatar,
 * name, level, type tag, content, up to three thumbnails, address and count, and hides any widget
 * whose field is empty. It then attaches click handlers: the contacts button opens
 * CheckContactsActivity with the record's linkman id, and the name or avatar opens
 * BrokerDetailActivity with the record's bid. The list passed to the constructor is kept by
 * reference and read on every call.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.BrokerDetailActivity;
import com.cytarex.bspace.activity.CheckContactsActivity;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.CompanyDetailsListResult;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ImageLoader;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps its own reference to the record list as well as passing it to BaseListAdapter; getCount
 * and getView read only this adapter's own field.
 */
public class CompanyDetailsAdapter extends BaseListAdapter {
    private static final String TAG = CompanyDetailsAdapter.class.getName();
    private Context context;
    /**
     * Holds the caller's list object itself, so records added to or removed from that list change
     * what getCount reports on the next layout pass.
     */
    private ArrayList<CompanyDetailsListResult.CompanyDetailsListresult> items;

    public CompanyDetailsAdapter(Context context, ArrayList<CompanyDetailsListResult.CompanyDetailsListresult> items) {
        super(context, items);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list given to the constructor makes this throw NullPointerException, and an empty
        // list gives zero rows.
        return items.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        CompanyDetailsHolder holder;
        // A null view means no recycled row is available, so the layout is inflated and every
        // child is looked up once and cached in a new holder. Otherwise the holder in the tag is
        // reused, so every widget below must be set or reset for each record, because the view may
        // still show another record's data.
        if (view == null) {
            holder = new CompanyDetailsHolder();
            view = View.inflate(context, R.layout.item_company_details_list,null);

            holder.time = (TextView) view.findViewById(R.id.item_company_details_time);
            holder.seeContacts = (TextView) view.findViewById(R.id.item_company_details_see);
            holder.avatar = (CircleImageView) view.findViewById(R.id.item_company_headimg);
            holder.name = (TextView) view.findViewById(R.id.item_company_details_name);
            holder.rank = (TextView) view.findViewById(R.id.item_company_details_rank_tv);
            holder.type = (TextView) view.findViewById(R.id.item_company_details_type_tv);
            holder.content = (TextView) view.findViewById(R.id.item_company_details_content);
            holder.count = (TextView) view.findViewById(R.id.item_company_details_num_tv);
            holder.address = (TextView) view.findViewById(R.id.item_company_details_address);
            holder.imagesLayout = (LinearLayout) view.findViewById(R.id.item_follow_imgs);
            holder.image1 = (ImageView) view.findViewById(R.id.item_follow_img1);
            holder.image2 = (ImageView) view.findViewById(R.id.item_follow_img2);
            holder.image3 = (ImageView) view.findViewById(R.id.item_follow_img3);

            // Storing the holder in the tag lets the else branch skip the findViewById calls for
            // recycled rows.
            view.setTag(holder);
        } else {
            holder = (CompanyDetailsHolder) view.getTag();
        }

        //item值
        final CompanyDetailsListResult.CompanyDetailsListresult item = items.get(position);

        //时间转换
        if (item.getInputtime() != null && !"0".equals(item.getInputtime())) {
            // The time arrives as seconds in a string and is multiplied by 1000 to get
            // milliseconds for Date, e.g. "60" becomes 60000 ms. A non-numeric string makes
            // parseLong throw NumberFormatException, while null and "0" go to the else branch and
            // show an empty time.
            long longtime = Long.parseLong(item.getInputtime()) * 1000;
            Date dt = new Date(longtime);
            // A new formatter is built for each row. The pattern gives minute precision in the
            // device's default time zone, and Locale.CHINA only sets the locale used for
            // formatting.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            holder.time.setText(sdf.format(dt));
        } else {
            holder.time.setText("");
        }
        //头像
        com.android.volley.toolbox.ImageLoader mImageLoader = RequestManager.getInstance().getImageLoader();
        // The default and error images are set before the URL, so the placeholder shows while the
        // avatar loads and stays if the request fails.
        holder.avatar.setDefaultImageResId(R.mipmap.pic);
        holder.avatar.setErrorImageResId(R.mipmap.pic);
        // The face value is turned into a full URL by KeyboardUtils.getImageUrl and loaded through
        // the shared Volley ImageLoader from RequestManager.
        String url = KeyboardUtils.getImageUrl(item.getFace());
        holder.avatar.setImageUrl(url, mImageLoader);

        //姓名
        holder.name.setText(item.getTruename());

        //级别
        if (TextUtils.isEmpty(item.getLevel())) {
            // GONE rather than INVISIBLE, so an empty level takes no space in the row.
            holder.rank.setVisibility(View.GONE);
        } else {
            holder.rank.setVisibility(View.VISIBLE);
            // The level is shown with the suffix 级 appended, e.g. level "3" shows as "3级".
            holder.rank.setText(item.getLevel() + "级");
        }
        //类型标签
        if (TextUtils.isEmpty(item.getTypeid())) {
            // With no type id both the type tag and the contacts button are hidden, so the
            // contacts button can appear only when a type id is present.
            holder.type.setVisibility(View.GONE);
            holder.seeContacts.setVisibility(View.GONE);
        } else {
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setText(item.getTypename());
            // Only type id "2" shows the contacts button; the tag text comes from the type name,
            // not from the id.
            if ("2".equals(item.getTypeid())) {
                holder.seeContacts.setVisibility(View.VISIBLE);
            } else {
                holder.seeContacts.setVisibility(View.GONE);
            }
        }
        //内容
        holder.content.setText(item.getContent());

        //图片
        if (item.getUpfiles() != null && item.getUpfiles().size() > 0) {
            // The thumbnail strip is shown only when the record has at least one uploaded file; a
            // null or empty list makes it GONE.
            holder.imagesLayout.setVisibility(View.VISIBLE);

            List<String> picurl = item.getUpfiles();
            // Both sides are 62 dp converted to pixels for this display, so every thumbnail is
            // requested at the same square size, with list_default_pic as the placeholder.
            int width = DisplayUtils.dpToPx(context, 62.0F);
            int height = DisplayUtils.dpToPx(context, 62.0F);
            // All three slots are reset to INVISIBLE first, so a recycled row does not keep a
            // previous record's pictures; INVISIBLE keeps their space, so the filled slots stay in
            // place.
            holder.image1.setVisibility(View.INVISIBLE);
            holder.image2.setVisibility(View.INVISIBLE);
            holder.image3.setVisibility(View.INVISIBLE);
            // Indexes 0 to 2 each fill their own slot and make it visible, so two files fill the
            // first two slots and leave the third invisible; files past the third are read but not
            // displayed.
            for (int i = 0; i < picurl.size(); i++) {
                String img = picurl.get(i);
                String url2 = KeyboardUtils.getImageUrl(img);
                if (i == 0) {
                    // 显示图片
                    holder.image1.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance(context).display(holder.image1, url2,
                            width, height, R.mipmap.list_default_pic);
                } else if (i == 1) {
                    // 显示图片
                    holder.image2.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance(context).display(holder.image2, url2,
                            width, height, R.mipmap.list_default_pic);
                } else if (i == 2) {
                    // 显示图片
                    holder.image3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance(context).display(holder.image3, url2,
                            width, height, R.mipmap.list_default_pic);
                }
            }
        } else {
            holder.imagesLayout.setVisibility(View.GONE);
        }

        //地址
        if (TextUtils.isEmpty(item.getAddress())) {
            // Address and count follow the same rule as the level: an empty value removes the
            // widget with GONE, and otherwise the text is shown as given.
            holder.address.setVisibility(View.GONE);
        } else {
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(item.getAddress());
        }

        //数量
        if (TextUtils.isEmpty(item.getRecivect())) {
            holder.count.setVisibility(View.GONE);
        } else {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(item.getRecivect());

        }
        //查看联系人
        holder.seeContacts.setOnClickListener(new View.OnClickListener() {
            // The listener is replaced on every bind and captures this row's final item, so a
            // click on a recycled row uses the record bound last. It is attached even when the
            // button is hidden.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CheckContactsActivity.class);
                // The record's linkman id is passed under the extra key "id".
                intent.putExtra("id", item.getLinkmanid());
                // Starting an activity from a context that is not an Activity fails unless
                // FLAG_ACTIVITY_NEW_TASK is set, so this relies on the adapter being built with an
                // Activity context.
                context.startActivity(intent);
            }
        });

        //点击姓名进入经纪人详情
        holder.name.setOnClickListener(new DebouncedClickListener((new View.OnClickListener() {
            // The name and the avatar get the same handler, wrapped in DebouncedClickListener.
            // Each opens BrokerDetailActivity with the record's bid under "agentId".
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BrokerDetailActivity.class);
                intent.putExtra("agentId", item.getBid());
                context.startActivity(intent);
            }
        })));
        //点击头像进入经纪人详情
        holder.avatar.setOnClickListener(new DebouncedClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BrokerDetailActivity.class);
                intent.putExtra("agentId", item.getBid());
                context.startActivity(intent);
            }
        })));
        return view;

    }

    /**
     * Caches a row's child views. Its fields are private but still reachable from getView because
     * this is an inner class of the adapter.
     */
    class CompanyDetailsHolder {
        private TextView time;//时间戳
        private TextView seeContacts;//查看联系人
        private CircleImageView avatar; //头像
        private TextView name;//姓名
        private TextView rank;//级别
        private TextView type;//类型标签
        private TextView content;//内容
        private TextView count;//数量
        private TextView address;//地址
        private LinearLayout imagesLayout;
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
    }
}
