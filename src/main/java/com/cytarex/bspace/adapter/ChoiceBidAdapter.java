/*
 * A ListView adapter, built on BaseListAdapter, for choosing among the user's published spaces.
 * Each row has a checkbox icon that expands a panel holding an emoji-filtering edit box for extra
 * conditions. Selection state lives in selectedMap and typed text in inputMap, both keyed by space
 * id. selectedMap is static, so every instance of the adapter shares it. getView and the click and
 * text handlers read both maps with get() directly, so each id in the list needs entries, for
 * example through restoreState, before rows are drawn. Checkbox taps update both maps and report
 * through OnSelectChangeListener; isNoneSelected, clearInputs and clearSelection read or reset
 * this state.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.result.MyPublishSpace;
import com.cytarex.bspace.util.ListingFormatter;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.EditTextEmotionFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ChoiceBidAdapter extends BaseListAdapter<MyPublishSpace.mPublishSpace> {

    /**
     * Static, so it is shared by all instances and kept until clearSelection empties it; true
     * marks a selected id.
     */
    private static HashMap<String, Boolean> selectedMap = new HashMap<String, Boolean>();// （选中的）
    // 存放已被选中的CheckBox的value值和选中状态
    // 存放编辑框的值
    private HashMap<String, HashMap<String, String>> inputMap = new HashMap<String, HashMap<String, String>>();

    /**
     * Called with the checkbox icon and the new state after every checkbox tap.
     */
    private OnSelectChangeListener selectListener;

    public ChoiceBidAdapter(Context context, List<MyPublishSpace.mPublishSpace> list, OnSelectChangeListener selectListener) {
        super(context, list);
        this.selectListener = selectListener;
    }

    /**
     * 恢复CheckBox的选择状态
     *
     * @param inputMap
     * @param selectedMap
     */
    public void restoreState(HashMap<String, HashMap<String, String>> inputMap, HashMap<String, Boolean> selectedMap) {
        // putAll merges: incoming keys replace existing ones and other keys stay. The inner maps
        // are stored by reference, so they are shared with the caller's map.
        this.inputMap.putAll(inputMap);
        ChoiceBidAdapter.selectedMap.putAll(selectedMap);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ChoiceBidViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.choice_bid_item, null);
            holder = new ChoiceBidViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.ItemCB_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.ItemCB_price);
            holder.contentView = (TextView) convertView.findViewById(R.id.ItemCB_content);
            holder.choiceIcon = (ImageView) convertView.findViewById(R.id.ItemCB_choice);
            holder.inputEdit = (EditTextEmotionFilter) convertView.findViewById(R.id.ItemCB_edittext);
            holder.addLayout = (RelativeLayout) convertView.findViewById(R.id.ItemCB_add);
            holder.elasticLayout = (LinearLayout) convertView.findViewById(R.id.ItemCB_elastic);
            holder.allLayout = (LinearLayout) convertView.findViewById(R.id.ItemCB_All);
            convertView.setTag(holder);
        } else {
            holder = (ChoiceBidViewHolder) convertView.getTag();
        }

        // 为checkbox赋值对应value
        holder.addLayout.setTag(position);
        holder.inputEdit.setTag(position);
        holder.choiceIcon.setTag(position);

        // 恢复checkbox的选择状态
        if (selectedMap.get(dataList.get(position).getId())) {
            holder.elasticLayout.setVisibility(View.VISIBLE);
            holder.choiceIcon.setImageResource(R.mipmap.checkbox_pitch_on);

        } else {
            holder.elasticLayout.setVisibility(View.GONE);
            holder.choiceIcon.setImageResource(R.mipmap.checkbox);

        }

        // setText also fires the InputWatchers already added to this EditText. Because the tags
        // were just updated, they write this same text back under the current item's id.
        holder.inputEdit.setText(inputMap.get((dataList.get(position).getId())).get("list_item_inputvalue"));

        holder.titleView.setText(dataList.get(position).getTitle());
        holder.priceView.setText(dataList.get(position).getPrice());

        String area = "";
        String price = "";
        String floor = "";
        // typeid goes through Integer.parseInt, so a non-numeric value throws
        // NumberFormatException. 11 and 12 choose how area, floor and unit are built; for any
        // other typeid all three stay empty.
        if (11 == Integer.parseInt(dataList.get(position).getTypeid())) {
            area = dataList.get(position).getArea() + "m²";
            String layerStr = dataList.get(position).getLayer();
            String layersStr = dataList.get(position).getLayers();
            // Empty floor values become "0". With layer "3" and layers "10", the floor reads
            // "3/10层" when isShowTotalFloor is true and "3层" otherwise.
            if (TextUtils.isEmpty(layerStr)) {
                layerStr = "0";
            }
            if (TextUtils.isEmpty(layersStr)) {
                layersStr = "0";
            }
            if (!PreferUserUtils.getInstance(context).isShowTotalFloor()) {
                floor = layerStr + "层";
            } else {
                floor = layerStr + "/" + layersStr + "层";
            }

            // yixiang 1 maps priceunit through getRentPriceUnit, 2 uses the fixed "万元", and any
            // other value leaves price empty.
            if (dataList.get(position).getYixiang() == 1) {
                price = ListingFormatter.getRentPriceUnit("" + dataList.get(position).getPriceunit());
            } else if (dataList.get(position).getYixiang() == 2) {
                price = "万元";
            }
        } else if (12 == Integer.parseInt(dataList.get(position).getTypeid())) {
            area = dataList.get(position).getArea() + "m²";
            // This branch uses layers alone, with no empty check, so an empty layers value gives
            // just "层".
            floor = dataList.get(position).getLayers() + "层";
            if (dataList.get(position).getYixiang() == 1) {
                price = ListingFormatter.getRentPriceUnit("" + dataList.get(position).getPriceunit());
            } else if (dataList.get(position).getYixiang() == 2) {
                price = "万元";
            }
        }
        // The parts are joined with two spaces, e.g. "万元  120m²  " + pjtitle + "  3/10层"; empty
        // parts still leave their separators.
        holder.contentView.setText(price + "  " + area + "  " + dataList.get(position).getPjtitle() + "  " + floor);


        // The final copy lets the anonymous listener reach this row's holder.
        final ChoiceBidViewHolder clickHolder = holder;
        holder.choiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the position from the tag at click time rather than the getView parameter,
                // because the row may have been bound to another item since then.
                int position = Integer.parseInt("" + clickHolder.choiceIcon.getTag());
                // 判断是否选中
                if (clickHolder.elasticLayout.getVisibility() == (View.GONE)) {
                    clickHolder.elasticLayout.setVisibility(View.VISIBLE);
                    clickHolder.choiceIcon.setImageResource(R.mipmap.checkbox_pitch_on);

                    // Selecting copies the current box text into both the item's conditions field
                    // and inputMap.
                    dataList.get(position).conditions = clickHolder.inputEdit.getText().toString();
                    inputMap.get(dataList.get(position).id).put("list_item_inputvalue", clickHolder.inputEdit.getText().toString());
                    selectedMap.put(dataList.get(position).id, true);// 记录该item被选中的状态
                    selectListener.onSelectChange(clickHolder.choiceIcon, true);
                } else {
                    // 隐藏展开布局
                    clickHolder.elasticLayout.setVisibility(View.GONE);
                    clickHolder.choiceIcon.setImageResource(R.mipmap.checkbox);

                    dataList.get(position).conditions = clickHolder.inputEdit.getText().toString();
                    // Deselecting keeps the text in the item's conditions but blanks it in
                    // inputMap, so the box shows empty the next time the row is bound.
                    inputMap.get(dataList.get(position).id).put("list_item_inputvalue", "");
                    selectedMap.put(dataList.get(position).id, false);// 记录该item未被选中的状态
                    selectListener.onSelectChange(clickHolder.choiceIcon, false);
                }
            }
        });

        // 设置编辑框自动更新监听(将所有项的输入状态进行存储，包括没有选中的项)
        holder.inputEdit.addTextChangedListener(new InputWatcher(holder));

        return convertView;
    }

    /**
     * Stored as the convertView tag so a reused row skips its findViewById lookups.
     */
    class ChoiceBidViewHolder {
        public TextView titleView;           // 标题
        public TextView priceView;           // 价格
        public TextView contentView;         // 描述
        public RelativeLayout addLayout;
        public ImageView choiceIcon;         // 是否选中
        public EditTextEmotionFilter inputEdit;     // 补充说明
        public LinearLayout elasticLayout;
        public LinearLayout allLayout;
    }

    //----------------------------自定义方法----------------------------//

    // 编辑框输入内容自动更新监听器
    class InputWatcher implements TextWatcher {
        /**
         * Holds the row's holder so afterTextChanged can read the EditText's current position tag.
         */
        private ChoiceBidViewHolder holder;

        public InputWatcher(ChoiceBidViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            if (editable == null) {
                return;
            }
            // The tag is the Integer position set in getView; it maps the text to an id through
            // dataList.
            int position = (Integer) holder.inputEdit.getTag();
            inputMap.get(dataList.get(position).getId()).put("list_item_inputvalue", editable.toString());
        }
    }

    /**
     * 判断是否没有选中
     *
     * @return 没有选中返回true，否则返回false
     */
    public boolean isNoneSelected() {

        // Logs the current key set under the tag "mytest" on every call.
        MessageUtils.logErrorWithTag("mytest", " isSelected.keySet()" + selectedMap.keySet());
        // Starts true and becomes false at the first id mapped to true, so an empty map gives
        // true.
        boolean status = true;
        Iterator<String> iterator = selectedMap.keySet().iterator();
        while (iterator.hasNext()) {
            if (selectedMap.get(iterator.next())) {
                status = false;
                break;
            }
        }
        return status;
    }

    /**
     * 删除所有缓存的条件描述
     */
    public void clearInputs() {
        // Blanks the text for every id but keeps the keys, so getView still finds an inner map for
        // each id; selection is left unchanged.
        Iterator<String> iterator = inputMap.keySet().iterator();
        while (iterator.hasNext()) {
            inputMap.get(iterator.next()).put("list_item_inputvalue", "");
        }
    }

    /**
     * Shrinks the row, and when the animation ends marks the item unselected and blanks its
     * inputMap text. It uses the position from addLayout's tag, not the parameter.
     */
    private void collapseItem(final ChoiceBidViewHolder holder, final int position) {
        animateHeight(holder, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int position = Integer.parseInt("" + holder.addLayout.getTag());
                dataList.get(position).setConditions(holder.inputEdit.getText().toString());
                inputMap.get(dataList.get(position).getId()).put("list_item_inputvalue", "");
                selectedMap.put(dataList.get(position).getId(), false);// 记录该item未被选中的状态
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void animateHeight(final ChoiceBidViewHolder holder, final Animation.AnimationListener animationListener) {
        // Measured once at the start. Each frame sets the height to initialHeight × (1 − t), e.g.
        // 200 px at t = 0.25 gives 150. At t = 1 the height returns to WRAP_CONTENT, not 0, so the
        // layout recovers its natural size.
        final int initialHeight = holder.allLayout.getMeasuredHeight();
        final Animation upAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    holder.allLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;//这里特别注意，没有这个的话，view的内部序列很容易变形（即位子高度都变形了，因为在下拉时已经改变了这里的高度）
                    holder.allLayout.requestLayout();
                } else {
                    holder.allLayout.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    holder.allLayout.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework this animation changes the view's layout
                // bounds.
                return true;
            }
        };

        if (animationListener != null) {
            upAnimation.setAnimationListener(animationListener);
        }
        // Runs for 300 ms; the listener's onAnimationEnd fires after the last frame.
        upAnimation.setDuration(300);
        holder.allLayout.startAnimation(upAnimation);
    }

    /**
     * 清除选择列表里面是checkbox选中的状态
     */
    public void clearSelection() {
        // Empties the static map for every instance, along with this instance's inputs. Both must
        // be refilled, e.g. with restoreState, before getView runs again.
        selectedMap.clear();
        inputMap.clear();
    }

    public interface OnSelectChangeListener {
        void onSelectChange(View v, boolean select);
    }

    /**
     * Replaces the list reference only; the caller has to call notifyDataSetChanged and make sure
     * each new id has entries in both maps.
     */
    public void setSpaces(ArrayList<MyPublishSpace.mPublishSpace> publishSpaces) {
        this.dataList = publishSpaces;
    }
}
