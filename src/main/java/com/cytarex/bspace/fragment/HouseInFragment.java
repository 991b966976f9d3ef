/*
 * Shows one building's floors as stacked rows of coloured space cells, and turns a tap on a cell
 * into either a returned selection or a sheet listing matching spaces. onActivityCreated reads the
 * block info from the arguments. buildFloorRows sorts, groups, merges and pads its records into
 * one list per floor, from the top floor down. renderFloors draws a row per list, with a cell per
 * record plus a cell for any floor area the records leave uncovered. Each cell carries its record
 * as a view tag for unitClickListener. Vacant or soon-vacant taps go through onUnitClicked and
 * then showHouseList.
 */
package com.cytarex.bspace.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.FloorDetailActivity;
import com.cytarex.bspace.activity.FloorDetailActivityNew;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.http.result.FloorDetailResult;
import com.cytarex.bspace.http.result.HouseListResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.ViewUtil;

import java.util.ArrayList;

public class HouseInFragment extends BaseFragment implements FloorDetailActionSheet.ActionSheetListener {
	@InjectView(value = R.id.floor_numview)
	private TextView floorNumView; // 楼层数
	@InjectView(value = R.id.area_view)
	private TextView areaView; // 单层面积

	@InjectView(value = R.id.building_layout)
	private LinearLayout buildingLayout; // 展示具体楼层内容部分的布局

	@InjectView(value = R.id.area_zy)
	private TextView areaOccupiedView; // 占用面积
	@InjectView(value = R.id.area_kz)
	private TextView areaControlledView; // 空置面积
	@InjectView(value = R.id.area_wz)
	private TextView areaVacantView; // 未知面积
	@InjectView(value = R.id.area_willkz)
	private TextView areaWillControlView; // 待空置面积

	private boolean needReturn;// 是否返回选择结果
	private boolean showDetail;// 是否展示空间列表
	/**
	 * Whole square metres taken from blockInfo.layerarea; renderFloors subtracts each row's total
	 * area from it to size the unknown-area cell.
	 */
	private int layerArea;// 层面积
	/**
	 * Set by onUnitClicked before showHouseList uses it as the sheet's floor number; it stays 0
	 * until a vacant or soon-vacant cell is tapped.
	 */
	private int selectedLayer;// 选中的层数
	/**
	 * Host activity cached in onActivityCreated; onUnitClicked and showHouseList only use it when
	 * it is a FloorDetailActivity or a FloorDetailActivityNew.
	 */
	private Activity activity2;
	private FloorDetailResult.Blockinfo blockInfo;// 楼栋信息，展示面积和楼层的来源
	/**
	 * 0 lets any tapped cell be returned when needReturn is set, while any other value returns
	 * only the remainder cells built by renderFloors. It stays 0 when the fragment has no
	 * arguments at all.
	 */
	private int isReal = 0;

	public static Fragment newInstance(Bundle bundle) {
		HouseInFragment fragment = new HouseInFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
		View view = inflater.inflate(R.layout.fragment_in_detail, viewGroup, false);
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity2 = getActivity();
		Bundle extras = getArguments();
		if (extras != null) {
			if (extras.containsKey("data")) {
				// blockInfo must be assigned before buildFloorRows runs, because its padding
				// records copy blockInfo.blockname.
				blockInfo = (FloorDetailResult.Blockinfo) extras.getSerializable("data");

				floorNumView.setText("总层数:" + blockInfo.layers);
				areaView.setText("单层面积:" + blockInfo.layerarea + "㎡");
				layerArea = (int) blockInfo.layerarea;

				// The list is passed by reference, so the sort and the area merging inside
				// buildFloorRows change the records blockInfo.kjinfo still holds, which
				// onUnitClicked scans later.
				ArrayList<FloorDetailResult.Kjinfo> house = blockInfo.kjinfo;
				Object[] objects = buildFloorRows(house, blockInfo.layers);
				renderFloors(objects);

				areaOccupiedView.setText(String.valueOf(blockInfo.area_zy));
				areaControlledView.setText(String.valueOf(blockInfo.area_kz));
				areaVacantView.setText(String.valueOf(blockInfo.area_wz));
				areaWillControlView.setText(String.valueOf(blockInfo.area_willkz));
			}

			// These flags are read only when a cell is tapped, so reading them after the floors
			// are drawn is enough.
			if (extras.containsKey("needReturn")) {
				needReturn = extras.getBoolean("needReturn");
			}
			if (extras.containsKey("showDetail")) {
				showDetail = extras.getBoolean("showDetail");
			}
			if (extras.containsKey("isReal")) {
				isReal = extras.getInt("isReal");
			} else {
				// Without a passed value, clicks can only return remainder cells.
				isReal = 1;
			}
		}

	}

	/**
	 * Returns one list per floor number, from layers down to 1. Each list holds that floor's
	 * records in ascending sn order, with runs of same-status neighbours merged, and a floor
	 * without records gets a single zero-area record.
	 */
	private Object[] buildFloorRows(ArrayList<FloorDetailResult.Kjinfo> house, int layers) {

		// 楼层倒序排序
		for (int index1 = 0; index1 < house.size(); index1++) {
			// Bubble sort that moves higher layer numbers toward the front so the records arrive
			// top floor first; records with equal layers keep their relative order.
			for (int index2 = house.size() - 1; index2 > index1; index2--) {
				if (house.get(index2).layer > house.get(index2 - 1).layer) {
					FloorDetailResult.Kjinfo temp = house.get(index2);
					house.set(index2, house.get(index2 - 1));
					house.set(index2 - 1, temp);
				}
			}
		}

		// Sized by record count, which is the most floors the records can span; unused tail slots
		// stay null.
		Object[] floors = new Object[house.size()];
		int nameIndex = 0;
		for (int index = 0; index < house.size(); index++) {
			// 创建一层楼的集合
			if (floors[nameIndex] == null) {
				ArrayList<FloorDetailResult.Kjinfo> floorNodes = new ArrayList<FloorDetailResult.Kjinfo>(3);
				floorNodes.add(house.get(index));
				floors[nameIndex] = floorNodes;
			} else {
				ArrayList<FloorDetailResult.Kjinfo> floorNode = (ArrayList<FloorDetailResult.Kjinfo>) floors[nameIndex];
				if (floorNode.get(0).layer == house.get(index).layer) {
					int firstLowerIndex = -1;
					for (int ii = 0; ii < floorNode.size(); ii++) {
						// Inserts before the first record with a larger sn, which keeps the floor
						// in ascending numeric sn order. For example, with sn 1 and 3 on the
						// floor, a new sn 2 goes to index 1. sn must parse as an integer, or
						// Integer.valueOf throws NumberFormatException.
						if (Integer.valueOf(house.get(index).sn) < Integer.valueOf(floorNode.get(ii).sn)) {
							firstLowerIndex = ii;
							break;
						}
					}
					if (firstLowerIndex == -1) {
						firstLowerIndex = floorNode.size();
					}
					floorNode.add(firstLowerIndex, house.get(index));
				} else {
					// Because the records are sorted by layer, a change of layer always means the
					// next slot.
					nameIndex++;
					if (floors[nameIndex] == null) {
						floors[nameIndex] = new ArrayList<FloorDetailResult.Kjinfo>();
						((ArrayList<FloorDetailResult.Kjinfo>) floors[nameIndex]).add(house.get(index));
					}
				}
			}
		}

		// 合并共同类型的楼层
		for (int index = 0, l = floors.length; index < l; index++) {
			ArrayList<FloorDetailResult.Kjinfo> nodes = (ArrayList<FloorDetailResult.Kjinfo>) floors[index];
			if (nodes != null) {
				for (int index2 = 0; index2 < nodes.size() - 1; index2++) {
					// From index2 the loop absorbs each following record with the same iskongzhi
					// and tillkong pair. When the start record has tillkong above 0, it also
					// absorbs any following record with iskongzhi 0 and tillkong above 0, whatever
					// its tillkong. For example, occupied 100, occupied 50, vacant 80 becomes
					// occupied 150, vacant 80.
					int mark = nodes.get(index2).iskongzhi;
					int markWill = nodes.get(index2).tillkong;
					// This is always true for the starting record, so the loop adds at least its
					// own area.
					boolean flag = nodes.get(index2).iskongzhi == mark && nodes.get(index2).tillkong == markWill;
					boolean flagWill = false;
					if (markWill > 0) {
						flagWill = nodes.get(index2).iskongzhi == 0 && nodes.get(index2).tillkong > 0;
					}

					int indexEnd = index2;
					int areaTotal = 0;
					while (indexEnd < nodes.size() && (flag || flagWill)) {
						areaTotal += nodes.get(indexEnd).area;
						indexEnd++;
						if (indexEnd < nodes.size()) {
							flag = nodes.get(indexEnd).iskongzhi == mark && nodes.get(indexEnd).tillkong == markWill;
							if (markWill > 0) {
								flagWill = nodes.get(indexEnd).iskongzhi == 0 && nodes.get(indexEnd).tillkong > 0;
							}
						}
					}
					// The run's first record takes the summed area and the rest are removed from
					// this floor list only. The loop bound is read again after the removal, so
					// index2 moves on past the merged cell.
					if (indexEnd > index2 + 1) {
						nodes.get(index2).area = areaTotal;
						nodes.subList(index2 + 1, indexEnd).clear();
					}
				}
			}
		}

		// 插入空白level
		int[] layerNums = new int[layers];
		for (int index = 0; index < layers; index++) {
			layerNums[index] = layers - index;
		}

		Object[] allFloors = new Object[layers];
		int floorIndex = 0;
		for (int index = 0; index < layers; index++) {
			// Walks the grouped floors and the expected numbers together from the top. For
			// example, layers 3 with records only on floors 3 and 1 yields floor 3's list, a
			// padding record for 2, then floor 1's list. A group whose layer is above the expected
			// number still takes the slot, and groups left over when the slots run out are
			// dropped.
			if (floorIndex < floors.length && floors[floorIndex] != null) {
				ArrayList<FloorDetailResult.Kjinfo> floor = (ArrayList<FloorDetailResult.Kjinfo>) floors[floorIndex];
				if (layerNums[index] > floor.get(0).layer) {
					ArrayList<FloorDetailResult.Kjinfo> singleFloor = new ArrayList<FloorDetailResult.Kjinfo>(1);
					// Padding record with zero area: renderFloors draws no space cell for it, only
					// the full-floor unknown-area cell.
					FloorDetailResult.Kjinfo item = new FloorDetailResult.Kjinfo();
					item.layer = layerNums[index];
					item.area = 0;
					item.blockname = blockInfo.blockname;
					singleFloor.add(item);
					allFloors[index] = singleFloor;
				} else {
					allFloors[index] = floors[floorIndex];
					floorIndex++;
				}
			} else {
				ArrayList<FloorDetailResult.Kjinfo> singleFloor = new ArrayList<FloorDetailResult.Kjinfo>(1);
				FloorDetailResult.Kjinfo item = new FloorDetailResult.Kjinfo();
				item.layer = layerNums[index];
				item.area = 0;
				item.blockname = blockInfo.blockname;
				singleFloor.add(item);
				allFloors[index] = singleFloor;
			}

		}
		return allFloors;
	}

	/** 渲染楼层到视图 */
	private void renderFloors(Object[] floors) {
		for (Object rowObject : floors) {
			// Stops at the first null slot; arrays built by buildFloorRows contain none.
			if (rowObject == null)
				break;
			ArrayList<FloorDetailResult.Kjinfo> row = (ArrayList<FloorDetailResult.Kjinfo>) rowObject;
			if (row.size() == 0) {
				continue;
			}

			// 添加整行
			View uiNode = LayoutInflater.from(getActivity()).inflate(R.layout.floor_list_item, null);
			buildingLayout.addView(uiNode);

			LinearLayout bodyLayout = (LinearLayout) uiNode.findViewById(R.id.body_layout);
			TextView floorNumText = (TextView) uiNode.findViewById(R.id.floor_num);
			floorNumText.setText(String.valueOf(row.get(0).layer));

			// 添加每一个房间
			for (int ii = 0; ii < row.size(); ii++) {
				FloorDetailResult.Kjinfo rowModel = row.get(ii);
				// Records with zero or negative area get no cell but still count toward the
				// remainder sum below.
				if (rowModel.area > 0) {
					TextView room = new TextView(getActivity());
					room.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewUtil.dpToPxTruncated(getActivity(), 40), 1));
					room.setGravity(Gravity.CENTER);

					// Colours by status pair: iskongzhi 0 with tillkong 0 is occupied, 1 with 0 is
					// vacant, and 0 with tillkong above 0 is soon vacant. Any other pair is drawn
					// gray.
					if (rowModel.iskongzhi == 0 && rowModel.tillkong == 0) {
						room.setBackgroundColor(getActivity().getResources().getColor(R.color.color_zhanyong));
						room.setText(rowModel.area + "㎡");
					} else if (rowModel.iskongzhi == 1 && rowModel.tillkong == 0) {
						room.setBackgroundColor(getActivity().getResources().getColor(R.color.color_kongzhi));
						room.setText(rowModel.area + "㎡ ");
					} else if (rowModel.iskongzhi == 0 && rowModel.tillkong > 0) {
						room.setBackgroundColor(getActivity().getResources().getColor(R.color.color_willkongzhi));
						room.setText(rowModel.area + "㎡ ");
					} else {
						room.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
						room.setText(rowModel.area + "㎡");
					}

					room.setTextColor(this.getResources().getColor(R.color.black_light));
					room.setTag(rowModel);
					room.setOnClickListener(unitClickListener);
					bodyLayout.addView(room);
				}
				// After the last record, whatever part of layerArea the row's records don't cover
				// becomes one clickable unknown-area cell. For example, layerArea 500 with records
				// of 150 and 80 adds a 270㎡ cell, and a padding-only floor gets a 500㎡ cell.
				if (ii == row.size() - 1) {
					int sum = 0;
					for (int index1 = 0; index1 < row.size(); index1++) {
						sum += row.get(index1).area;
					}
					if (layerArea - sum > 0) {
						FloorDetailResult.Kjinfo kjinfo = new FloorDetailResult.Kjinfo();
						TextView room = new TextView(getActivity());
						room.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewUtil.dpToPxTruncated(getActivity(), 40), 1));
						room.setMinHeight(ViewUtil.pxToDp(getActivity(), 100));
						room.setGravity(Gravity.CENTER);
						room.setBackgroundColor(getActivity().getResources().getColor(R.color.color_weizhi));
						room.setText((layerArea - sum) + "㎡ ");
						// iskongzhi 100 matches none of the colour or toast branches, and
						// isKongzhiClick marks this as the only kind of cell a non-zero isReal
						// lets the click listener return.
						kjinfo.iskongzhi = 100;
						kjinfo.tillkong = 0;
						kjinfo.layer = rowModel.layer;
						kjinfo.isKongzhiClick = true;
						kjinfo.area = layerArea - sum;
						kjinfo.blockname = blockInfo.blockname;

						room.setTextColor(this.getResources().getColor(R.color.black_light));
						room.setTag(kjinfo);
						room.setOnClickListener(unitClickListener);
						bodyLayout.addView(room);
					}
				}
			}
		}
	}

	/**
	 * 房间点击监听器，用于返回结果
	 */
	private View.OnClickListener unitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each cell's tag is the record it was built from, including the synthetic remainder
			// records.
			FloorDetailResult.Kjinfo selectExtra = (FloorDetailResult.Kjinfo) v.getTag();
			// 发布房源时返回选择结果
			if (needReturn) {

				// With isReal 0 any cell is returned; otherwise only remainder cells are. The
				// three known statuses show a toast and stop before showDetail, and a gray cell
				// with an unmatched pair falls through with nothing returned. The result goes only
				// to a FloorDetailActivity host, and the showDetail branch still runs afterwards.
				if ( isReal == 0){
					String blockname = selectExtra.blockname;
					FragmentActivity activity = getActivity();
					if (activity instanceof FloorDetailActivity)
						((FloorDetailActivity) activity).returnResult(selectExtra.layer, blockname, selectExtra.area);
				} else if (selectExtra.isKongzhiClick) {
					String blockname = selectExtra.blockname;
					FragmentActivity activity = getActivity();
					if (activity instanceof FloorDetailActivity)
						((FloorDetailActivity) activity).returnResult(selectExtra.layer, blockname, selectExtra.area);
				} else if (selectExtra.iskongzhi == 0 && selectExtra.tillkong == 0) {
					// 占用状态，不能拿来发布
					Toast.makeText(getActivity(), "占用状态，不能发布", Toast.LENGTH_SHORT).show();
					return;
				} else if (selectExtra.iskongzhi == 1 && selectExtra.tillkong == 0) {
					Toast.makeText(getActivity(), "空置状态，不能发布", Toast.LENGTH_SHORT).show();
					return;
				} else if (selectExtra.iskongzhi == 0 && selectExtra.tillkong > 0) {
					Toast.makeText(getActivity(), "即将空置，不能发布", Toast.LENGTH_SHORT).show();
					return;
				}

			}
			if (showDetail) {
				HouseInFragment.this.onUnitClicked(selectExtra);
			}
		}
	};

	/**
	 * 具体的房间被点击之后的方法
	 * 
	 * @param item2
	 *            当前选择的房间
	 */
	private void onUnitClicked(FloorDetailResult.Kjinfo item2) {

		// 是否为空置、即将空置的房源
		boolean item2IsEmpty = item2.iskongzhi == 1 && item2.tillkong == 0;
		boolean item2IsWillEmpty = item2.iskongzhi == 0 && item2.tillkong > 0;

		if (item2IsEmpty || item2IsWillEmpty) {

			selectedLayer = item2.layer;

			// 取出空间列表
			ArrayList<HouseListResult.HouseListItem> houselistResultItems = null;
			// Hosts of other types leave the list null, and a null or empty list ends the tap
			// without any toast.
			if (activity2 instanceof FloorDetailActivity) {
				houselistResultItems = ((FloorDetailActivity) activity2).getHouseList();
			} else if (activity2 instanceof FloorDetailActivityNew) {
				houselistResultItems = ((FloorDetailActivityNew) activity2).getHouseList();
			}

			ArrayList<HouseListResult.HouseListItem> houseList = new ArrayList<HouseListResult.HouseListItem>();
			if (houselistResultItems != null && houselistResultItems.size() != 0) {
				// 找到选择的楼层里的所有房间
				ArrayList<FloorDetailResult.Kjinfo> layerItem2Empty = new ArrayList<FloorDetailResult.Kjinfo>();
				// Scans every record on the tapped floor, including those merged out of the drawn
				// rows, and matches space list entries whose id equals the record's kjid.
				for (FloorDetailResult.Kjinfo item : blockInfo.kjinfo) {
					if (item.layer == selectedLayer) {
						layerItem2Empty.add(item);
					}
				}

				for (FloorDetailResult.Kjinfo ik : layerItem2Empty) {
					for (HouseListResult.HouseListItem il : houselistResultItems) {
						if (il.getId().equals(ik.kjid)) {
							// 选择的是即将空置的房间时，只保留即将空置的空间
							if (item2IsWillEmpty) {
								// Keeps any soon-vacant entry whatever its tillkong, just as
								// merging grouped such cells; for vacant cells the pair must match
								// exactly.
								if (il.getIskongzhi() == 0 && il.getTillkong() > 0)
									houseList.add(il);
							} else {
								if (il.getIskongzhi() == item2.iskongzhi && il.getTillkong() == item2.tillkong) {
									houseList.add(il);
								}
							}
						}
					}
				}

				if (houseList.size() > 0) {
					showHouseList(houseList);
				} else {
					Toast.makeText(getActivity(), "没有空间列表.", Toast.LENGTH_SHORT).show();
				}

			}
		} else {
			Toast.makeText(getActivity(), "只有[当前空置]和[即将空置]有空间列表.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示所选楼层的房间列表
	 */
	public void showHouseList(ArrayList<HouseListResult.HouseListItem> houselistResultItem) {
		// 显示房间列表的ActionSheet
		Bundle data = new Bundle();
		String buildingName = "";
		if (activity2 instanceof FloorDetailActivity) {
			buildingName = ((FloorDetailActivity) activity2).getBuildingName();
		} else if (activity2 instanceof FloorDetailActivityNew) {
			buildingName = ((FloorDetailActivityNew) activity2).getBuildingName();
		}
		// The arguments bundle is empty, and the sheet gets its content through the builder
		// setters. selectedLayer becomes the floor number, so onUnitClicked must set it first.
		// This fragment is the listener, and both of its callbacks below do nothing.
		FloorDetailActionSheet.builder(getActivity(), getFragmentManager()).setArguments(data).setCancelable(true).setListener(this).setFloorName(buildingName).setFloorNumber(selectedLayer).setHouseList(houselistResultItem).show();
	}

	@Override
	public void onSheetIndexChanged(FloorDetailActionSheet actionSheet, int num) {

	}

	@Override
	public void onSheetDismissed(FloorDetailActionSheet actionSheet, boolean isShowing) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
