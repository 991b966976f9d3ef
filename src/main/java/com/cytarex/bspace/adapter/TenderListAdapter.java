/*
 * Shows tender listings in two modes switched by setShowActions. Browse mode shows an expandable
 * recommendation text with a more/retract toggle; action mode shows finalist and eliminate buttons
 * instead. Expansion is tracked per item id in expandedStates and is reset by setItems. The action
 * buttons remove the item and call the hosting ReceiveTenderActivity's enterTender with 1 or -1. A
 * confirmation dialog appears only before the first such action, and later actions run at once.
 * Row clicks go to an optional OnTenderClickListener with the bound position.
 */
package com.cytarex.bspace.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.ReceiveTenderActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.result.TenderListResult;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.dordator.core.utils.DisplayUtils;
import com.cytarex.bspace.util.ImageLoaderUtil;
import com.cytarex.bspace.util.PriceUnitUtil;
import com.cytarex.bspace.util.ProjectNavigator;
import com.cytarex.bspace.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * description:  接标列表列表adapter
 */

public class TenderListAdapter extends RecyclerView.Adapter {
    /**
     * Used as a ReceiveTenderActivity by the action buttons, so it must be that activity for them
     * to work without a ClassCastException.
     */
    private Context context;
    /**
     * Held by reference. The action buttons remove entries from this list directly.
     */
    private List<TenderListResult.TenderListItem> items;
    private OnTenderClickListener listener;
    // 确认对话框只在第一次操作时弹出
    private boolean isDialogShown = false;

    // 用来保存item项展开的状态。
    // 键为item的id,值为是否展开
    private HashMap<String, Boolean> expandedStates = new HashMap<String, Boolean>();
    /**
     * true means browse mode (text and toggle visible, buttons hidden); false means action mode.
     */
    private boolean showActions = true;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TenderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public TenderListAdapter(Context context,
                             List<TenderListResult.TenderListItem> items) {
        this.items = items;
        this.context = context;
    }

    //清空展开collapse记录
    public void clearExpandedStates() {
        // Adds a false entry for each current id. Keys from earlier lists stay in the map, and
        // items with duplicate ids share one key. The more button can only expand ids that already
        // exist as keys here.
        for (int i = 0; i < items.size(); i++) {
            expandedStates.put(items.get(i).getId(), false);
        }
    }

    public void bindItem(final TenderViewHolder holder, final int position) {
        // 根据showActions初始化各控件的显示状态
        if (showActions) {
            holder.headerText.setVisibility(View.VISIBLE);
            holder.contentText.setVisibility(View.VISIBLE);
            holder.moreImage.setVisibility(View.VISIBLE);
            holder.retractImage.setVisibility(View.VISIBLE);
            // In browse mode the finalist/eliminate bar is hidden. Project navigation below checks
            // that this bar is GONE.
            holder.buttonLayout.setVisibility(View.GONE);
        } else {
            holder.headerText.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.GONE);
            holder.moreImage.setVisibility(View.GONE);
            holder.retractImage.setVisibility(View.GONE);
            holder.buttonLayout.setVisibility(View.VISIBLE);
        }

        // 根据展开状态控制more和retract的显示与隐藏
        // 根据键取对应的值（即当前项是否处于展开状态）
        // 如果处于展开状态
        if (Boolean.TRUE.equals(expandedStates.get(items.get(position).getId()))) {
            // 隐藏more按钮
            holder.moreImage.setVisibility(View.GONE);
            // 显示retract按钮
            if (showActions) {
                holder.retractImage.setVisibility(View.VISIBLE);
            }

            // Multi-line display is what makes the full recommendation visible when the row is
            // expanded.
            holder.contentText.setSingleLine(false); // 展开内容

        } else {

            // 如果处于收起状态
            // 显示more按钮
            if (showActions) {
                // In action mode the more icon stays hidden even for collapsed rows.
                holder.moreImage.setVisibility(View.VISIBLE);
            }
            // 隐藏retract按钮
            holder.retractImage.setVisibility(View.GONE);
            //收起内容
            holder.contentText.setSingleLine(true);

        }

        // typeid must be a numeric string, otherwise parseInt throws. Other type ids leave the
        // area, layer, rank and unit views as the holder last had them.
        if (11 == Integer.parseInt(items.get(position).getTypeid())) {
            holder.rankText.setVisibility(View.VISIBLE);
            // Appends the square-metre sign, for example an area of 120 shows as "120m²".
            holder.areaText.setText(items.get(position).getArea() + "m\u00B2");
            // A user preference chooses between the floor alone and floor over total floors. For
            // example, floor 5 of 20 shows as "5层" or "5/20层".
            if (!PreferUserUtils.getInstance(context).isShowTotalLayers()) {
                holder.layerText.setText(items.get(position).getLayer() + "层");
            } else {
                holder.layerText.setText(items.get(position).getLayer() + "/" + items.get(position).getLayers() + "层");
            }

            holder.rankText.setText(items.get(position).getPyrank());
            // Intention 1 (rent) takes its unit text from the price-unit code, and intention 2
            // (sale) always uses 万元. Any other value leaves the unit and icon unchanged.
            if (items.get(position).getYixiang() == 1) {
                holder.unitText.setText(PriceUnitUtil.getUnitText(items.get(position).getPriceunit() + ""));
                holder.intentionImage.setImageResource(R.mipmap.rent);
            } else if (items.get(position).getYixiang() == 2) {
                holder.unitText.setText("万元");
                holder.intentionImage.setImageResource(R.mipmap.sale);
            }
        } else if (12 == Integer.parseInt(items.get(position).getTypeid())) {
            // Type 12 hides the rank but shows only the total floor count. The type 11 branch
            // makes rankText visible again for a recycled holder.
            holder.rankText.setVisibility(View.GONE);
            holder.areaText.setText(items.get(position).getArea() + "m\u00B2");
            holder.layerText.setText(items.get(position).getLayers() + "层");
            if (items.get(position).getYixiang() == 1) {
                holder.unitText.setText(PriceUnitUtil.getUnitText(items.get(position).getPriceunit() + ""));
                holder.intentionImage.setImageResource(R.mipmap.rent);
            } else if (items.get(position).getYixiang() == 2) {
                holder.unitText.setText("万元");
                holder.intentionImage.setImageResource(R.mipmap.sale);
            }
        }

        // A flag of 0 marks a space that will soon be vacant. Any other value is shown as vacant
        // now.
        if (items.get(position).getIskongzhi() == 0) {
            holder.vacancyText.setText("即将空置");
        } else {
            holder.vacancyText.setText("空置");
        }
        holder.moreImage.setTag(holder);
        holder.moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds this row's holder, so the click acts on the views it belongs to.
                TenderViewHolder holder = (TenderViewHolder) view.getTag();
                holder.moreImage.setVisibility(View.GONE);
                // Sets only this item's id to true and all other known ids to false, so at most
                // one row is expanded after a more click.
                Set<String> keys = expandedStates.keySet();
                for (String key : keys) {
                    if (key.equals(items.get(position).getId())) {
                        expandedStates.put(key, true);
                    } else {
                        expandedStates.put(key, false);
                    }
                }
                // A full rebind is needed so the previously expanded row collapses as well.
                notifyDataSetChanged();
            }
        });
        holder.retractImage.setTag(holder);
        holder.retractImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TenderViewHolder holder = (TenderViewHolder) view.getTag();
                // Collapses in place and records false without a refresh, because only this row
                // changes.
                holder.contentText.setSingleLine(true);
                holder.moreImage.setVisibility(View.VISIBLE);
                holder.retractImage.setVisibility(View.GONE);
                expandedStates.put(items.get(position).getId(), false);
            }
        });

        holder.finalistButton.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Read before any removal, so the id reported matches the clicked item.
                final int bsid = items.get(position).getBsid();
                // The flag is shared by both action buttons and set as soon as the dialog is
                // shown, whether the user then confirms or cancels. From then on both buttons act
                // immediately.
                if (!isDialogShown) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // Casting the context requires the adapter to be hosted by
                    // ReceiveTenderActivity.
                    final LayoutInflater inflater = ((ReceiveTenderActivity) context).getLayoutInflater();
                    View v = inflater.inflate(R.layout.finial_dialog, null);
                    TextView content = (TextView) v.findViewById(R.id.tender_content);
                    content.setText("一旦选择此空间入围，将不可取消");
                    Button tenderOk = (Button) v.findViewById(R.id.tender_ok);
                    Button orderThink = (Button) v.findViewById(R.id.order_think);
                    final AlertDialog dialog = builder.create();
                    // Zero spacing lets the custom layout fill the dialog.
                    dialog.setView(v, 0, 0, 0, 0);
                    dialog.show();
                    tenderOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Removes the item at the position captured when the row was bound,
                            // then reports its bsid with state 1 (finalist).
                            items.remove(position);
                            ((ReceiveTenderActivity) context).enterTender(bsid, 1);
                            dialog.dismiss();

                        }
                    });
                    orderThink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    isDialogShown = true;
                } else {
                    // Without a dialog, the removal and report happen on the click itself.
                    items.remove(position);
                    ((ReceiveTenderActivity) context).enterTender(bsid, 1);
                }
            }
        }));

        holder.unfinalistButton.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the finalist button, but it reports state -1 (eliminated).
                final int bsid = items.get(position).getBsid();
                if (!isDialogShown) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    final LayoutInflater inflater = ((ReceiveTenderActivity) context).getLayoutInflater();
                    View v = inflater.inflate(R.layout.finial_dialog, null);
                    TextView content = (TextView) v.findViewById(R.id.tender_content);
                    // The eliminate dialog differs from the finalist one only in this message and
                    // the -1 state sent on confirm.
                    content.setText("一旦选择此空间出局，将不可取消");
                    Button tenderOk = (Button) v.findViewById(R.id.tender_ok);
                    Button orderThink = (Button) v.findViewById(R.id.order_think);
                    final AlertDialog dialog = builder.create();
                    dialog.setView(v, 0, 0, 0, 0);
                    dialog.show();
                    tenderOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            items.remove(position);
                            ((ReceiveTenderActivity) context).enterTender(bsid, -1);
                            dialog.dismiss();

                        }
                    });
                    orderThink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    isDialogShown = true;
                } else {
                    // Same immediate path as the finalist button, reporting -1.
                    items.remove(position);
                    ((ReceiveTenderActivity) context).enterTender(bsid, -1);
                }
            }
        }));

        if (showActions) {
            // Hides the toggle when the recommendation is blank after trimming. A null
            // recommendation leaves the toggle visible.
            if (items.get(position).getYhtj() != null && TextUtils.isEmpty(items.get(position).getYhtj().trim())) {
                holder.moreImage.setVisibility(View.GONE);
            }
        }

        holder.contentText.setText(items.get(position).getYhtj());
        holder.titleText.setText(items.get(position).getTitle());
        holder.priceText.setText(items.get(position).getPrice());
        // "rz" and "gf" show their badge and "pt" hides it while keeping its space. Any other
        // label leaves the badge as the recycled holder last had it.
        if ("rz".equals(items.get(position).getLable())) {
            holder.labelImage.setVisibility(View.VISIBLE);
            holder.labelImage.setImageResource(R.mipmap.certification);
        } else if ("gf".equals(items.get(position).getLable())) {
            holder.labelImage.setVisibility(View.VISIBLE);
            holder.labelImage.setImageResource(R.mipmap.official_top);
        } else if ("pt".equals(items.get(position).getLable())) {
            holder.labelImage.setVisibility(View.INVISIBLE);
        }

        // Rows without a project title collapse that line entirely.
        if (!TextUtils.isEmpty(items.get(position).getPjtitle())) {
            holder.projectTitleText.setVisibility(View.VISIBLE);
            holder.projectTitleText.setText(items.get(position).getPjtitle());
        } else {
            holder.projectTitleText.setVisibility(View.GONE);
        }
        holder.projectLayout.setTag(items.get(position).getProjectid());
        // This second setTag replaces the project id, so the click listener reads the holder. The
        // project id is read from the list at click time instead.
        holder.projectLayout.setTag(holder);
        holder.projectLayout.setOnClickListener(new DebouncedClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        TenderViewHolder holder = (TenderViewHolder) view.getTag();
                        // Navigation only happens in browse mode, when the action button bar is
                        // hidden.
                        if (holder.buttonLayout.getVisibility() == View.GONE) {
                            ProjectNavigator.openProject(context, items.get(position).getProjectid(), items.get(position).getTypeid(), items.get(position).getPytype());
                        }
                    }
                }));
        // The pic field is turned into a full image address before loading.
        String picurl = KeyboardUtils.getImageUrl(items.get(position).getPic());
        // Loads into a 102×76 dp target converted to pixels, with a default picture as the
        // placeholder.
        ImageLoaderUtil.getInstance(context).displayImage(holder.picImage, picurl, DisplayUtils.dpToPx(context, 102.0F), DisplayUtils.dpToPx(context, 76.0F), R.mipmap.list_default_pic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the position captured at bind time, which may be stale if items were
                    // removed without a rebind.
                    listener.onItemClick(v, position);
                }
            }
        });

    }

    public TenderViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.receive_tender_list_item, parent, false);
        TenderViewHolder holder = new TenderViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the list reference and resets expansion but requests no redraw. Callers must notify
     * the adapter themselves.
     */
    public void setItems(ArrayList<TenderListResult.TenderListItem> items) {
        this.items = items;
        clearExpandedStates();
    }

    /**
     * Caches every view of a tender row. The more/retract listeners find this holder again through
     * the views' tags.
     */
    class TenderViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout buttonLayout;

        public TextView areaText, layerText, rankText, vacancyText, priceText, unitText, projectTitleText, headerText, contentText;

        public TextView titleText;

        public ImageView picImage, labelImage, intentionImage;

        public LinearLayout projectLayout;

        public ImageView moreImage, retractImage;// more和retract

        public Button finalistButton, unfinalistButton;

        public TenderViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.itemTenIwithBtn_title_TV);
            areaText = (TextView) view.findViewById(R.id.itemTenIwithBtn_area_TV);
            layerText = (TextView) view.findViewById(R.id.itemTenIwithBtn_layer_TV);
            rankText = (TextView) view.findViewById(R.id.itemTenIwithBtn_rank_TV);
            vacancyText = (TextView) view.findViewById(R.id.itemTenIwithBtn_isKZ_TV);
            priceText = (TextView) view.findViewById(R.id.itemTenIwithBtn_price_TV);
            unitText = (TextView) view.findViewById(R.id.itemTenIwithBtn_unit_TV);
            picImage = (ImageView) view.findViewById(R.id.itemTenIwithBtn_pic_imgV);
            labelImage = (ImageView) view.findViewById(R.id.itemTenIwithBtn_isOff_imgV);
            intentionImage = (ImageView) view.findViewById(R.id.itemTenIwithBtn_yixiang_ImgV);
            projectTitleText = (TextView) view.findViewById(R.id.itemTenIwithBtn_gotoPJ_tv);
            projectLayout = (LinearLayout) view.findViewById(R.id.itemTenIwithBtn_gotoPJ_ll);
            headerText = (TextView) view.findViewById(R.id.if_header);
            contentText = (TextView) view.findViewById(R.id.activity_tender_context_tv);
            moreImage = (ImageView) view.findViewById(R.id.tender_more_img);
            retractImage = (ImageView) view.findViewById(R.id.tender_retract_img);
            buttonLayout = (LinearLayout) view.findViewById(R.id.intent_button);
            finalistButton = (Button) view.findViewById(R.id.finalist_button1);
            unfinalistButton = (Button) view.findViewById(R.id.unfinalist_button);
        }
    }

    /**
     * Switching mode rebinds every row so all visibilities match the new mode.
     */
    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
        notifyDataSetChanged();
    }

    public void setOnTenderClickListener(OnTenderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the row's view and its bind-time position in the items list.
     */
    public interface OnTenderClickListener {
        void onItemClick(View view, int position);
    }
}
