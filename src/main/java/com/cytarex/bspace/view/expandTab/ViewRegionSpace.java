/*
 * Shows a three-column location filter: the first list picks a tab (nearby, business district or
 * subway), the second lists that tab's entries, and the third lists a district's business circles
 * or a subway line's stations. setData builds every tab's rows once into SparseArrays. Picking a
 * tab or row copies the matching lists into the shared lists that the second and third adapters
 * display. A finished choice goes to OnRegionSelectListener with the tab key and parsed ids, and a
 * tap on the blank area calls onBlankClick.
 */
package com.cytarex.bspace.view.expandTab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.TextOptionAdapter;
import com.cytarex.bspace.entity.DisInfo;
import com.cytarex.bspace.entity.RegionFilterEntity;
import com.cytarex.bspace.entity.SubwayInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 3个listview（附近、商圈和地铁线路）
 */
public class ViewRegionSpace extends LinearLayout {
	private ListView firstListView, secondListView, thirdListView;
	private LinearLayout blankView;
	private TextOptionAdapter firstAdapter, secondAdapter, thirdAdapter;
	/**
	 * Row labels of the first list; firstAdapter holds this same list, so setData clears and
	 * refills it in place.
	 */
	private ArrayList<String> tabTitles = new ArrayList<>();
	/**
	 * Tab index strings, one per entry of titles in setData, parsed into selectedType by
	 * selectTab.
	 */
	private ArrayList<String> tabKeys = new ArrayList<>();
	/**
	 * Second-list rows for the current tab, with ids at the same positions in regionIds;
	 * secondAdapter holds this list object, so selectTab copies into it instead of reassigning it.
	 */
	private LinkedList<String> regionNames = new LinkedList<>();
	private LinkedList<String> regionIds = new LinkedList<>();
	/**
	 * Third-list rows and ids, shared with thirdAdapter in the same way and filled by
	 * showSubItems.
	 */
	private LinkedList<String> subNames = new LinkedList<>();
	private LinkedList<String> subIds = new LinkedList<>();
	private OnRegionSelectListener selectListener;

	/**
	 * The region maps are keyed by tab index and the sub maps by group key, e.g. the third
	 * district of the region tab (index 1) is stored at (1 + 1) * 1000 + 2 = 2002, and the nearby
	 * tab's empty group at 1000.
	 */
	private SparseArray<LinkedList<String>> regionNameMap = new SparseArray<>();
	private SparseArray<LinkedList<String>> regionIdMap = new SparseArray<>();
	private SparseArray<LinkedList<String>> subNameMap = new SparseArray<>();
	private SparseArray<LinkedList<String>> subIdMap = new SparseArray<>();
	private String selectedName = "不限";
	/**
	 * selectedType is the parsed tab key, subwayId the id of the chosen second-list row, codeBase
	 * the nearby group key (1000 once loadNearby runs), and selectedIndex the first-list position.
	 */
	private int selectedType, subwayId, codeBase, selectedIndex;
	private int nearbyType = 1, regionType = 2, subType = 3;
	private int groupStride = 1000;// 每组组数值对应的数值递增值，以便通过组数值可以确定是哪个组的

	public ViewRegionSpace(Context context) {
		super(context);
		initViews(context);
	}

	public ViewRegionSpace(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_3list_regionfilter, this, true);
		firstListView = (ListView) findViewById(R.id.listView0);
		secondListView = (ListView) findViewById(R.id.listView);
		thirdListView = (ListView) findViewById(R.id.listView2);
		blankView = (LinearLayout) findViewById(R.id.blank_view);
		blankView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectListener != null)
					selectListener.onBlankClick();
			}
		});

		firstAdapter = new TextOptionAdapter(R.color.gray_tab_release, context, R.layout.choose_item, tabTitles, R.color.white, false);
		firstAdapter.setTextSize(14);
		firstAdapter.setOnItemSelectedListener(new TextOptionAdapter.OnItemSelectedListener() {
			@Override
			public void onItemSelected(View parent, int position) {
				// Stored first because selectTab and RegionItemListener read selectedIndex to find
				// the current tab.
				selectedIndex = position;
				if (tabTitles.get(position).equals(getResources().getString(R.string.nearby))) {
					hideThirdList();
				} else {
					showThirdList();
				}
				// A position with no loaded tab stops here, after the third list has already been
				// shown or hidden.
				if (regionNameMap == null || regionNameMap.size() <= 0 || position >= regionNameMap.size())
					return;
				selectTab(position);
				// On the subway tab the first line's stations appear at once: at position 2 the
				// group key is 3 * 1000 = 3000, the first line's group.
				if (tabTitles.get(position).equals(getResources().getString(R.string.subway))&&regionIds!=null&&regionIds.size()>0) {
					subwayId = Integer.parseInt(regionIds.get(0));
					int groupIndex = (position + 1) * groupStride;
					showSubItems(groupIndex);
				}
			}
		});
		firstListView.setAdapter(firstAdapter);

		secondAdapter = new TextOptionAdapter(R.color.house_detail_gray_line, context, R.layout.choose_item, regionNames,
				R.color.gray_tab_release, true);
		secondAdapter.setTextSize(14);
		// The second and third adapters share RegionItemListener, told apart by itemType (2 for
		// the second list, 3 for the third).
		secondAdapter.setOnItemSelectedListener(new RegionItemListener(regionType));
		secondListView.setAdapter(secondAdapter);

		thirdAdapter = new TextOptionAdapter(R.color.house_detail_gray_line, context, R.layout.choose_item, subNames,
				R.color.house_detail_gray_line, true);
		thirdAdapter.setTextSize(14);
		thirdAdapter.setOnItemSelectedListener(new RegionItemListener(subType));
		thirdListView.setAdapter(thirdAdapter);
	}

	public void setOnSelectListener(OnRegionSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	/** 加载数据 */
	public void setData(RegionFilterEntity filterEntity) {

		// regionNameMap and regionIdMap are not cleared; the load methods overwrite their entries
		// per tab index.
		tabTitles.clear();
		regionNames.clear();
		regionIds.clear();
		subNameMap.clear();
		subIdMap.clear();

		ArrayList<String> nearbies = filterEntity.getNearbies();
		ArrayList<DisInfo> disInfos = filterEntity.getDisInfos();
		ArrayList<SubwayInfo> subwayInfos = filterEntity.getSubwayInfos();
		List<Integer> titles = filterEntity.getTitles();

		if (titles == null) {
			return;
		}
		// Only the size of titles is used: index 0 loads nearby, 1 the regions and 2 the subway
		// lines, so the tab order is fixed; indexes past 2 only add a key.
		for (int i = 0; i < titles.size(); i++) {
			tabKeys.add(i + "");
			if (i == 1) {
				tabTitles.add(getResources().getString(R.string.region));
				loadRegions(i, disInfos);
			}
			if (i == 2) {
				tabTitles.add(getResources().getString(R.string.subway));
				loadSubways(i, subwayInfos);
			}
			if (i == 0) {
				tabTitles.add(getResources().getString(R.string.nearby));
				loadNearby(i, nearbies);
			}
		}
		// All three adapters are notified here. The first adapter is bound to tabTitles.
		firstAdapter.notifyDataSetChanged();
		thirdAdapter.notifyDataSetChanged();
		secondAdapter.notifyDataSetChanged();
	}

	/** 加载商圈数据 */
	private void loadRegions(int tabType, ArrayList<DisInfo> regionInfos) {
		// For tab 1 the base is 2000, so district i's business circles land at 2000 + i.
		int groupIndex = (tabType + 1) * groupStride;
		LinkedList<String> regionNames1 = new LinkedList<>();
		LinkedList<String> regionIds1 = new LinkedList<>();
		for (int i = 0; i < regionInfos.size(); i++) {
			regionNames1.add(regionInfos.get(i).getDisname());
			regionIds1.add(regionInfos.get(i).getDisid());

			LinkedList<String> subNames1 = new LinkedList<>();
			LinkedList<String> subIds1 = new LinkedList<>();
			ArrayList<DisInfo.DissqInfo> dissqInfos = regionInfos.get(i).getDissq();
			for (int j = 0; j < dissqInfos.size(); j++) {
				subNames1.add(dissqInfos.get(j).getSqname());
				subIds1.add(dissqInfos.get(j).getSqid());
			}
			subNameMap.put(groupIndex + i, subNames1);
			subIdMap.put(groupIndex + i, subIds1);
		}
		regionNameMap.put(tabType, regionNames1);
		regionIdMap.put(tabType, regionIds1);
	}

	/** 加载附近数据 */
	private void loadNearby(int tabType, ArrayList<String> nearByInfos) {
		// Nearby rows have no third column; their ids are their positions as strings, and codeBase
		// later lets RegionItemListener recognise the nearby tab.
		codeBase = (tabType + 1) * groupStride;
		LinkedList<String> nearByStrs = new LinkedList<>();
		LinkedList<String> nearByStrs1 = new LinkedList<>();
		for (int i = 0; i < nearByInfos.size(); i++) {
			nearByStrs.add(nearByInfos.get(i));
			nearByStrs1.add(i + "");
		}
		regionNameMap.put(tabType, nearByStrs);
		regionIdMap.put(tabType, nearByStrs1);
		subNameMap.put(codeBase, new LinkedList<String>());
		subIdMap.put(codeBase, new LinkedList<String>());
	}

	/** 加载地铁数据 */
	private void loadSubways(int tabType, ArrayList<SubwayInfo> subwayInfos) {
		// For tab 2 the base is 3000; line i's stations go to 3000 + i.
		int groupIndex = (tabType + 1) * groupStride;
		LinkedList<String> subwayNames = new LinkedList<>();
		LinkedList<String> subwayIds = new LinkedList<>();
		for (int i = 0; i < subwayInfos.size(); i++) {
			subwayNames.add(subwayInfos.get(i).getMetroname());
			subwayIds.add(subwayInfos.get(i).getLineid());

			LinkedList<String> stationNames = new LinkedList<>();
			LinkedList<String> stationIds = new LinkedList<>();
			ArrayList<SubwayInfo.Station> stationInfos = subwayInfos.get(i).getStationinfo();
			for (int j = 0; j < stationInfos.size(); j++) {
				SubwayInfo.Station station = stationInfos.get(j);
				stationNames.add(station.getStationname());
				stationIds.add(station.getId());
			}
			subNameMap.put(groupIndex + i, stationNames);
			subIdMap.put(groupIndex + i, stationIds);
		}
		regionNameMap.put(tabType, subwayNames);
		regionIdMap.put(tabType, subwayIds);
	}

	public interface OnRegionSelectListener {
		/**
		 * id is the second-list row id (or 1 in the fallback case) and id1 the third-list row id,
		 * 0 when the choice ends in the second list.
		 */
		void onSelect(String selectStr, int selectType, int id, int id1);

		void onBlankClick();
	}

	class RegionItemListener implements TextOptionAdapter.OnItemSelectedListener {

		private int itemType;

		public RegionItemListener(int itemType) {
			this.itemType = itemType;
		}

		@Override
		public void onItemSelected(View parent, int position) {
			// Group key of the tapped second-list row, e.g. tab 1, row 4 gives 2004.
			int groupIndex = (selectedIndex + 1) * groupStride + position;// 哪个组的子元素
			if (itemType == regionType) {
				if (subNameMap == null || subNameMap.size() <= 0)
					return;
				// 附近
				if (selectedIndex == codeBase / groupStride - 1 || position >= subNameMap.size()) {
					// Reached on the nearby tab (1000 / 1000 - 1 = 0) or when position reaches the
					// number of stored groups across all tabs; in the latter case the id falls
					// back to 1.
					if (position < subNameMap.size()) {
						subwayId = Integer.parseInt(regionIds.get(position));
					} else {
						subwayId = 1;
					}
					selectedName = regionNames.get(position);
					if (selectListener != null) {
						selectListener.onSelect(selectedName, selectedType, subwayId, 0);
					}
					return;
				}
				// On the region or subway tab, a row named 全部商圈 reports at once with the third
				// list hidden; any other row opens its group in the third list.
				subwayId = Integer.parseInt(regionIds.get(position));
				selectedName = regionNames.get(position);
				if (selectedName.equals("全部商圈")) {
					hideThirdList();
					if (selectListener != null) {
						selectListener.onSelect(selectedName, selectedType, subwayId, 0);
					}
				} else {
					showSubItems(groupIndex);
				}
			} else if (itemType == subType) {
				// A third-list row reports the second-list id kept in subwayId together with its
				// own parsed id.
				selectedName = subNames.get(position);
				if (selectListener != null) {
					selectListener.onSelect(selectedName, selectedType, subwayId, Integer.parseInt(subIds.get(position)));
				}
			}
		}
	}

	/** 清除选择状态 */
	public void setBack() {
		// Every adapter goes back to position 0; shown rows and selections are cleared only once
		// data has been loaded.
		firstAdapter.setSelectedPosition(0);
		thirdAdapter.setSelectedPosition(0);
		secondAdapter.setSelectedPosition(0);
		if (regionNameMap != null && regionNameMap.size() > 0 && regionNames != null) {
			regionNames.clear();
			subNames.clear();
			firstAdapter.clearSelection();
			thirdAdapter.clearSelection();
			secondAdapter.clearSelection();
		}
	}

	/** 选择tab */
	private void selectTab(int position) {
		// The key at the same position as the title, so tab key and title order agree.
		selectedType = Integer.parseInt(tabKeys.get(position));
		regionNames.clear();
		// setData stores tabs under keys 0..n-1, so the caller's position < regionNameMap.size()
		// check means the entry exists.
		regionNames.addAll(regionNameMap.get(position));
		regionIds.clear();
		regionIds.addAll(regionIdMap.get(position));
		subNames.clear();
		subIds.clear();
		thirdListView.deferNotifyDataSetChanged();
		secondAdapter.setSelectedPosition(0);
		// Choosing the region tab resets to row 0 and hides the third list until a district is
		// picked.
		if (getResources().getString(R.string.region).equals(tabTitles.get(selectedIndex)) && secondAdapter.getSelectedPosition() == 0) {
			hideThirdList();
		}
	}

	private void showSubItems(int groupIndex) {
		showThirdList();
		subNames.clear();
		// groupIndex must be a key filled by setData; SparseArray.get returns null for any other
		// key.
		subNames.addAll(subNameMap.get(groupIndex));
		subIds.clear();
		subIds.addAll(subIdMap.get(groupIndex));
		thirdAdapter.setSelectedPosition(0);
	}

	private void hideThirdList() {
		thirdListView.setVisibility(View.GONE);
		LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) secondListView.getLayoutParams();
		// The second list takes weight 2 while the third is gone and 1 while it is shown.
		pa.weight = 2f;
		secondListView.setLayoutParams(pa);
	}

	private void showThirdList() {
		if (thirdListView.getVisibility() == View.VISIBLE)
			return;
		thirdListView.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) secondListView.getLayoutParams();
		pa.weight = 1f;
		secondListView.setLayoutParams(pa);
	}
}
