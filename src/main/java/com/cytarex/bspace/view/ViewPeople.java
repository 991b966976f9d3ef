/*
 * A two-level picker of people that shows duties from SessionDutyInfo in a left list and
 * sub-entries in a right list, inside the view_people layout. setData fills the first-level names
 * and ids and, for each position from index 2 on, a list of sub-names and sub-ids keyed by that
 * position. secondNames and secondIds are separate lists that the right-hand adapter displays. Row
 * clicks on each side go to listeners that are given this view, and setBack returns both sides to
 * position 0.
 */
package com.cytarex.bspace.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.ChooseAdapter2;
import com.cytarex.bspace.adapter.PlateChooseAdapter;
import com.cytarex.bspace.entity.DutyInfo;
import com.cytarex.bspace.entity.SessionDutyInfo;

import java.util.ArrayList;
import java.util.LinkedList;

public class ViewPeople extends LinearLayout {
    /**
     * These public constants are not used in the code shown here. ALL_MEMBERS_ALT holds the same
     * text as ALL_MEMBERS.
     */
    public static final String DEFAULT_ID = "-1";
    public static final String ALL_MEMBERS = "全部成员";
    public static final String SELF = "自己";
    public static final String ALL_MEMBERS_ALT = "全部成员";
    public static final String SERVICE_MANAGER_SELF = "服务经理本人";
    public static final String CODE_ZERO = "0000";
    public static final String CODE_ONE = "1111";
    public static final String CODE_TWO = "2222";
    public static final String CODE_THREE = "3333";

    /**
     * firstNames and firstIds are parallel, with one entry per duty.
     */
    ArrayList<String> firstNames = new ArrayList<String>();
    ArrayList<String> firstIds = new ArrayList<String>();
    LinkedList<String> secondNames = new LinkedList<String>();
    LinkedList<String> secondIds = new LinkedList<String>();
    /**
     * These are keyed by the first-level position. Positions 0 and 1 never get an entry, so a get
     * on them returns null.
     */
    SparseArray<LinkedList<String>> firstSubNames = new SparseArray<LinkedList<String>>();
    SparseArray<LinkedList<String>> firstSubIds = new SparseArray<LinkedList<String>>();

    private ChooseAdapter2 firstAdapter;
    PlateChooseAdapter secondAdapter;
    private ListView firstListView;
    private ListView secondListView;
    OnSelectListener listener;
    String selectedValue;
    /**
     * selectedValue and selectedName are package-private, so the click listeners in this package
     * can set them.
     */
    String selectedName = "";

    public ViewPeople(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewPeople(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context mContext) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_people, this, true);
        firstListView = (ListView) findViewById(R.id.listView);
        secondListView = (ListView) findViewById(R.id.listView2);

        // The left list starts with row 0 marked as the default, using the same list objects that
        // setData later refills.
        firstAdapter = new ChooseAdapter2(mContext, R.layout.choose_item, firstNames, R.mipmap.choose_item_selected, R.drawable.choose_area_item_selector, false);
        firstAdapter.setTextSize(14.0F);
        firstAdapter.setDefaultPosition(0);

        firstAdapter.setOnItemClickListener(new PeopleFirstSelectListener(this));
        firstListView.setAdapter(firstAdapter);

        // The right adapter shows secondNames, which setData never fills. Whatever fills it shows
        // up on the right.
        secondAdapter = new PlateChooseAdapter(mContext, R.layout.choose_item, secondNames, R.mipmap.select_the_number, R.drawable.choose_plate_item_selector, true);
        secondAdapter.setTextSize(14.0F);
        secondAdapter.setDefaultPosition(0);

        secondAdapter.setOnItemClickListener(new PeopleSecondSelectListener(this));
        secondListView.setAdapter(secondAdapter);

        // Both lists scroll to the top when the view is created.
        firstListView.setSelection(0);
        secondListView.setSelection(0);
    }


    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {

        public void onSelect(String id, String name, String bid);
    }

    public void setData() {

        // All first-level data is cleared first. With null or empty session data the lists stay
        // empty, but both adapters are still notified.
        firstNames.clear();
        firstIds.clear();
        firstSubNames.clear();
        firstSubIds.clear();
        ArrayList<DutyInfo> dutyInfos = SessionDutyInfo.getDutyInfos();

        if (dutyInfos != null && dutyInfos.size() > 0) {
            for (int i = 0; i < dutyInfos.size(); i++) {
                firstNames.add(dutyInfos.get(i).getName());
                firstIds.add(dutyInfos.get(i).getBid());
                LinkedList<String> subNames = new LinkedList<>();
                LinkedList<String> subIds = new LinkedList<>();
                // the first two entries have no second level
                if (i != 0 && i != 1) {

                    ArrayList<DutyInfo.DutyTwoInfo> dutyTwoInfos = dutyInfos.get(i).getDutyTwoInfos();
                    String name, bid;
                    for (int j = 0; j < dutyTwoInfos.size(); j++) {

                        name = dutyTwoInfos.get(j).getName();
                        bid = dutyTwoInfos.get(j).getBid();
                        // Sub-entries with an empty name or an empty id are skipped, so the name
                        // list and the id list stay the same length. Example: ("x","1") and
                        // ("","2") leave only "x" and "1".
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(bid)) {
                            continue;
                        }
                        subNames.add(name);
                        subIds.add(bid);
                    }
                    // A key is stored even when every sub-entry was skipped, so such a position
                    // maps to an empty list, not to null.
                    firstSubNames.put(i, subNames);
                    firstSubIds.put(i, subIds);
                }
            }
        }
        secondAdapter.notifyDataSetChanged();
        firstAdapter.notifyDataSetChanged();
    }

    public void setBack() {
        // Both adapters go back to position 0 before the early return, so that part of the reset
        // happens even when there is no second-level data.
        secondAdapter.setSelectedPosition(0);
        firstAdapter.setSelectedPosition(0);
        // With no second-level data stored, the right list is left as it is and neither adapter is
        // reset.
        if (firstSubNames == null || firstSubNames.size() <= 0)
            return;
        if (secondNames != null) {
            // The right list is emptied before the adapters reset, so the right side shows no
            // entries until it is filled again.
            secondNames.clear();
            secondAdapter.reset();
            firstAdapter.reset();
        }

    }

}
