package com.cytarex.bspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.SingleChoiceAdapter;

import java.util.ArrayList;

/**
 * A single-choice list of sort modes, shown in the view_distance layout together with a blank area
 * below it. setData chooses one of two label and code sets, kept in the parallel lists items and
 * values. Clicks on a row and on the blank area are handled by listeners that are given this view.
 * OnSelectListener also has onReset, alongside onSelect, for callers to implement, and setBack
 * clears the choice.
 */
public class ViewMode extends RelativeLayout {
    private ListView listView;
    private LinearLayout blankView;

    ArrayList<String> items = new ArrayList<String>();
    ArrayList<String> values = new ArrayList<String>();
    private SingleChoiceAdapter adapter;
    OnSelectListener listener;

    public ViewMode(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ViewMode(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewMode(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context mContext) {
        // setData only touches the two lists, so it can run before the adapter exists; the adapter
        // is then built around the type 1 set.
        setData(1);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_distance, this, true);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new SingleChoiceAdapter(mContext, R.layout.choose_item, items);
        adapter.setTextSize(14.0F);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ModeItemSelectListener(this));
        blankView = (LinearLayout) findViewById(R.id.blank_view);
        // The blank area's click listener gets this view as well, so it can reach the
        // package-private listener.
        blankView.setOnClickListener(new ModeBlankClickListener(this));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }


    /**
     * onReset is a second callback beside onSelect; the blank-area listener has access to it
     * through the listener field.
     */
    public interface OnSelectListener {

        public void onSelect(String id, String name);

        public void onReset();
    }

    public void setBack() {
        adapter.clearSelection();
    }

    /**
     * Type 1 gives six options and type 2 gives the first three. Any other type leaves both lists
     * as they were.
     */
    public void setData(int type) {
        switch (type) {
            case 1:
                items.clear();
                items.add("智能排序");
                items.add("价格从低到高");
                items.add("价格从高到低");
                items.add("面积从大到小");
                items.add("面积从小到大");
                items.add("按发布时间");
                values.clear();
                // Codes do not follow list order: index 1 maps to "2" and index 2 maps to "1".
                // Example: the third row of type 1 gives "1".
                values.add("0");
                values.add("2");
                values.add("1");
                values.add("3");
                values.add("4");
                values.add("5");
                break;
            case 2:
                items.clear();
                items.add("智能排序");
                items.add("价格从低到高");
                items.add("价格从高到低");
                values.clear();
                // Type 2 keeps the same codes for the shared first three rows as type 1, so the
                // first three rows mean the same thing in both sets.
                values.add("0");
                values.add("2");
                values.add("1");
                break;
            default:
                break;
        }
    }
}
