/*
 * Lets the user pick one business format from a two-level grid and returns it to the calling
 * screen. onCreate requests the format list, and only the success callback fills formatItems and
 * calls setupCustomGroup, which turns the items into maps for DargCustomGroup. Tapping a child
 * stores it in selectedChild and recolours the confirm button. Confirming with a child selected
 * returns its name and subId under result code 114; without one, a toast asks for a selection.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.entity.DargChildInfo;
import com.cytarex.bspace.entity.DragIconInfo;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.BusinessFormatParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.BusinessFormatResult;
import com.cytarex.bspace.http.result.BusinessFormatResult.BusinessFormatItem;
import com.cytarex.bspace.http.result.BusinessFormatResult.BusinessFormatSubItem;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.DargCustomAboveView;
import com.cytarex.bspace.view.DargCustomGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onItemClick is empty; taps reach this screen through onClick and the custom group listener.
 */
public class BusinessFormatSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @InjectView(value = R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(value = R.id.common_right_tv)
    private TextView rightButton;
    @InjectView(value = R.id.custom_group_view)
    private DargCustomGroup customGroup;

    private ArrayList<BusinessFormatItem> formatItems = new ArrayList<>();
    /**
     * null means nothing is selected; setSelectedChild can clear it by passing null.
     */
    DargChildInfo selectedChild = null;

    private static final String TAG = "BusinessFormatSelectActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_format_select);
        loadBusinessFormats();
        setListeners();
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void setupCustomGroup() {
        // Parent categories are shown five per row and their children three per row.
        customGroup.setParentListColumNum(5);
        customGroup.setChildListColumNum(3);
        customGroup.setData(buildGroupData());
        // Only child taps change the selection; parent icon taps are ignored.
        customGroup.setCustomViewClickListener(new DargCustomAboveView.CustomViewClickListener() {
            @Override
            public void onIconClick(DragIconInfo dataPositon) {

            }

            @Override
            public void onChildClick(DargChildInfo dataPositon) {
                // 设置所选的经营业态
                setSelectedChild(dataPositon);
            }
        });
    }

    /**
     * 设置所选的经营业态
     */
    protected void setSelectedChild(DargChildInfo child) {
        // 如果选中则赋值，如果取消选中则置null
        selectedChild = child;
        // 变色
        if (child == null) {
            // Black shows nothing is selected and red_light shows a child is selected.
            rightButton.setTextColor(getResources().getColor(R.color.black));
        } else {
            rightButton.setTextColor(getResources().getColor(R.color.red_light));
        }
    }

    /**
     * Each parent becomes a map with name, imgs, selectimgs and childList keys, in server order.
     */
    private List<Map<String, Object>> buildGroupData() {
        List<Map<String, Object>> datas = new ArrayList<>();
        if (formatItems == null) {
            MessageUtils.logError("Error:Data is null");
        }
        //父分类-----------------
        if (formatItems != null) {
            for (int i = 0; i < formatItems.size(); i++) {
                Map<String, Object> item = new HashMap<>();
                item.put("name", formatItems.get(i).tradename);

                String imgUrl = "";
                if (formatItems.get(i).picurl.contains("http://") || formatItems.get(i).picurl.contains("https://")) {
                    imgUrl = formatItems.get(i).picurl;
                } else {
                    imgUrl = "http://" + formatItems.get(i).picurl;
                }
                MessageUtils.logErrorWithTag("img url:", imgUrl);
                item.put("imgs", imgUrl);
                String selectedImgUrl = "";
                if (formatItems.get(i).picurlChecked.contains("http://") || formatItems.get(i).picurlChecked.contains("https://")) {
                    selectedImgUrl = formatItems.get(i).picurlChecked;
                } else {
                    selectedImgUrl = "http://" + formatItems.get(i).picurlChecked;
                }
                MessageUtils.logErrorWithTag("select img url:", selectedImgUrl);
                item.put("selectimgs", selectedImgUrl);

                //一次性传值
                item.put("childList", customGroup.parseChildInfos(buildChildData(i, formatItems.get(i).checkColour)));
                datas.add(item);
            }
        }
        return datas;
    }

    /**
     * Returns an empty list when the parent has no subdata.
     */
    private List<Map<String, Object>> buildChildData(int pos, String checkColour) {
        //子分类-----------------
        List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
        if (formatItems == null) {
            MessageUtils.logError("data is null");
        } else {
            ArrayList<BusinessFormatSubItem> subItems = formatItems.get(pos).subdata;
            if (subItems == null) {
                MessageUtils.logError("sub data is null");
            } else {
                for (int j = 0; j < subItems.size(); j++) {
                    Map<String, Object> item = new HashMap<>();
                    // subId and name are what confirmSelection later reads back through getSubId
                    // and getName.
                    item.put("subId", subItems.get(j).id);
                    item.put("name", subItems.get(j).tradename);
                    item.put("color", checkColour);
                    datas.add(item);
                }
            }
        }
        return datas;
    }

    public void loadBusinessFormats() {
        BusinessFormatParam params = new BusinessFormatParam();
        // Asks the store conditions endpoint for the "big" path type.
        params.pathType = "big";
        ApiRequest<BusinessFormatResult> request = new ApiRequest<BusinessFormatResult>(ApiUrls.storeConditionsUrl, params, BusinessFormatResult.class, null, new Response.Listener<BusinessFormatResult>() {
            @Override
            public void onResponse(BusinessFormatResult response) {
                try {
                    // ret 1 with a body fills the grid; a null body or any other ret shows the
                    // server message instead.
                    if (response.getRet() == 1) {
                        if (response.body != null) {
                            // Clearing first means a repeated load replaces the list rather than
                            // doubling it.
                            formatItems.clear();  //清空数据 可以多次调用
                            formatItems.addAll(response.body);
                            // The grid is built only after the data arrives; until then the group
                            // has no data.
                            setupCustomGroup();
                        } else {
                            Toast.makeText(BusinessFormatSelectActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(BusinessFormatSelectActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(BusinessFormatSelectActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Tagging with TAG lets this screen's requests be found in the queue by tag.
        request.setTag((Object) TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }


    public void confirmSelection() {
        if (selectedChild == null) {
            Toast.makeText(context, "请选择经营业态", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("formatsName", selectedChild.getName());
            intent.putExtra("formatsId", selectedChild.getSubId());
            // Callers must match result code 114 to read formatsName and formatsId.
            setResult(114, intent);
            BusinessFormatSelectActivity.this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Compares by reference against the injected views.
        if (v == backButton) {
            finish();
        } else if (v == rightButton) {
            confirmSelection();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
