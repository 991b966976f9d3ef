/*
 * Backs a list of text options with single-selection highlighting. getView reuses rows through an
 * ItemHolder stored as the row's tag, and writes the row position into the name TextView's tag.
 * The shared click listener reads both tags back, records the selection through
 * setSelectedPosition, which redraws the list, and then notifies the OnItemSelectedListener. A row
 * counts as selected when its text equals selectedItem, not when its index matches.
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytarex.bspace.R;

import java.util.List;

public class TextOptionAdapter  extends ArrayAdapter<String>{
    private OnItemSelectedListener onItemSelectedListener;//item选中监听
    private int itemLayoutRes;//item布局资源id
    private int normalColor;//item背景颜色
    private int selectedColor;//item选中背景颜色
    private int selectedPosition=-1;//当前选中的索引
    private String selectedItem ="";//当前选中的item
    private boolean useSelectedStyle;
    private Context context;
    private List<String> items;//待选项
    private String unlimitedText;
    private float textSize;

    /**
     * selectColor and normalColor are color resource ids, resolved to color ints here.
     * unlimitedText is loaded once from R.string.unlimited.
     */
    public TextOptionAdapter(int selectColor, Context context, int itemLayoutRes, List<String> items, int normalColor, boolean isUseSelectStyle) {
        super(context, itemLayoutRes, items);
        this.context=context;
        this.unlimitedText=this.context.getString(R.string.unlimited);
        this.itemLayoutRes=itemLayoutRes;
        this.items=items;
        this.selectedColor = ContextCompat.getColor(this.context, selectColor);
        this.normalColor = ContextCompat.getColor(this.context, normalColor);
        this.useSelectedStyle = isUseSelectStyle;
    }

    class ItemHolder{//减少内存创建
        TextView nameText;
        RelativeLayout itemLayout;
    }

    /**
     * A null list or an index at or past items.size() leaves the selection unchanged. A valid
     * index stores both the index and its text, e.g. 2 of [A, B, C] stores "C", and then redraws.
     */
    public void setSelectedPosition(int selectedPosition){
        if(items!=null&&selectedPosition<items.size()){
            this.selectedPosition=selectedPosition;
            this.selectedItem = items.get(selectedPosition);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns to the starting state of index -1 and an empty item, and redraws so highlights are
     * recomputed.
     */
    public void clearSelection() {
        this.selectedPosition=-1;
        this.selectedItem ="";
        notifyDataSetChanged();
    }

    /**
     * Returns -1 when the stored index no longer fits the list, e.g. after the list shrank.
     */
    public  int  getSelectedPosition(){//获取当前选中的选项的索引
        if(items!=null&&selectedPosition<items.size()){
            return  selectedPosition;
        }
        return  -1;
    }

    /**
     * Applied in sp on every getView. It is 0 until this is called.
     */
    public  void setTextSize(float textSize){//设置字体大小
        this.textSize=textSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemHolder itemHolder;
        if(convertView==null){
            itemHolder = new ItemHolder();
            convertView= LayoutInflater.from(context).inflate(itemLayoutRes, parent, false);
            itemHolder.itemLayout= (RelativeLayout) convertView.findViewById(R.id.layout);
            itemHolder.nameText= (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(itemHolder);
        }else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // Saves the position for the click listener, which reads it back from this view's tag.
        itemHolder.nameText.setTag(position);
        String name="";
        if (items != null && position < items.size()) {
            name=items.get(position);
        }
        // An option whose text contains the unlimited string is displayed as just that string. The
        // selection match below still compares the full option text.
        if (name.contains(unlimitedText)) {//是否是不限
            itemHolder.nameText.setText(unlimitedText);
        }else {
            itemHolder.nameText.setText(name);
        }
        itemHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Matching is by text, so duplicate option strings all highlight together. Unselected rows
        // are reset to normalColor and black_dark, so a recycled view drops an old highlight.
        if (selectedItem !=null&&selectedItem.equals(name)) {
            if (useSelectedStyle) {
                itemHolder.itemLayout.setBackgroundColor(selectedColor);
            }else {
                itemHolder.itemLayout.setBackgroundColor(selectedColor);
            }
            itemHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.btn_color));
        }else {
            itemHolder.itemLayout.setBackgroundColor(normalColor);
            itemHolder.nameText.setTextColor(ContextCompat.getColor(context, R.color.black_dark));
        }
        // The 20 px left padding is in raw pixels, not dp, and is reapplied on every bind.
        itemHolder.itemLayout.setPadding(20,0,0,0);
        itemHolder.itemLayout.setOnClickListener(clickListener);
        return convertView;
    }

    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the ItemHolder from the clicked view's tag, and the row index from the tag
            // that getView put on the name view.
            ItemHolder tag = (ItemHolder) v.getTag();
            selectedPosition= (int) tag.nameText.getTag();
            // The list is redrawn before the listener hears about the new index.
            setSelectedPosition(selectedPosition);
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(v, selectedPosition);
            }

        }
    };
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }
    public interface OnItemSelectedListener {
        void onItemSelected(View view, int position);
    }
}
