/*
 * Shows company-type sales statistics for one time range: a total and an average with a summary
 * bar, then one row per user with a score bar, an avatar and a tap target that opens the broker
 * detail screen. newInstance supplies the arguments. onActivityCreated reads "range", sets the
 * title and starts loadData, whose success callback fills the summary views and passes the user
 * list to showUserList. Every network request, including each avatar download, carries the class
 * TAG, so onDestroy cancels them all with one call. The userDetails field is replaced on each
 * successful load, and onItemClick indexes into it.
 */
package com.cytarex.bspace.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.BrokerDetailActivity;
import com.cytarex.bspace.activity.ChartDetailsActivity;
import com.cytarex.bspace.adapter.UserScoreAdapter;
import com.cytarex.bspace.base.BaseFragment;
import com.cytarex.bspace.config.AppConstants;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.ChartDetailParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.ChartDetailsResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.KeyboardUtils;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.CircleImageView;
import com.cytarex.bspace.view.CustomBarView;

import java.util.ArrayList;
import java.util.List;

public class TabDataCompanyFragment extends BaseFragment implements UserScoreAdapter.OnUserClickListener {
    /**
     * TAG is static, so every instance of this class shares it, and cancelAll in onDestroy also
     * drops requests still queued by any other live instance.
     */
    public static final String TAG = TabDataCompanyFragment.class.getName();
    @InjectView(value = R.id.chartdetails_all)
    private TextView totalCountText;
    @InjectView(value = R.id.chartdetails_title)
    private TextView titleText;
    @InjectView(value = R.id.chartdetails_avg)
    private TextView averageText;
    @InjectView(value = R.id.fragment_tabdata_list)
    private LinearLayout listContainer;
    @InjectView(value = R.id.chartdetails_custombar)
    private CustomBarView scoreBar;
    private UserScoreAdapter adapter;
    private int range;
    private List<ChartDetailsResult.UserdetailEntity> userDetails = new ArrayList<>();
    private String lastScore = "";

    /**
     * The bundle must hold an int under "range". If the key is missing, getInt yields 0, and
     * skipping this factory leaves getArguments null.
     */
    public static Fragment newInstance(Bundle bundle) {
        TabDataCompanyFragment tabDataFragment = new TabDataCompanyFragment();
        tabDataFragment.setArguments(bundle);
        return tabDataFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null root, the root element's layout attributes are not resolved against a
        // parent; the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_tabdata_company, null, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before loadData, because the request parameter is built from it.
        range = getArguments().getInt("range");
        showTitle();
        loadData();
    }

    private void loadData() {

        // Both the success and the error listener dismiss this indicator, so each outcome ends it.
        showLoading(true);
        ChartDetailParam param = new ChartDetailParam();
        param.setManagetype(AppConstants.manageTypeCompany);
        param.setRange(range);
        ApiRequest<ChartDetailsResult> request = new ApiRequest<ChartDetailsResult>(ApiUrls.salesManageDetailUrl,
                param, ChartDetailsResult.class, null, new Response.Listener<ChartDetailsResult>() {
            @Override
            public void onResponse(ChartDetailsResult result) {

                dismissLoading();
                // For any other ret, the listener only dismisses the loader and leaves the views
                // as they were.
                if (result.getRet() == 1) {
                    totalCountText.setText(result.getScore_all() + " \u6761");
                    averageText.setText(result.getScore_avg());
                    // Both strings go through Integer.parseInt, so an empty or non-numeric total
                    // or average throws NumberFormatException inside the listener. The total is
                    // the bar's scale and the average its value, for example 40 against 200.
                    scoreBar.setData(ChartDetailsActivity.chartWidth, Integer.parseInt(result.getScore_all()), 0, Integer.parseInt(result.getScore_avg()));
                    // Swapping the field keeps onItemClick indexing the same list the rows are
                    // built from.
                    userDetails = result.getUserdetail();

                    showUserList(userDetails);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                dismissLoading();
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void showUserList(List<ChartDetailsResult.UserdetailEntity> userDetails) {

        // Rows are appended to listContainer and nothing here removes earlier children, so a
        // second call adds a second set of rows.
        for (int i = 0; i < userDetails.size(); i++) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.tab_data_adapter, null);
            final CustomBarView userBar = (CustomBarView) v.findViewById(R.id.tab_data_bar);
            final CircleImageView img = (CircleImageView) v.findViewById(R.id.tab_data_img);
            TextView name = (TextView) v.findViewById(R.id.tab_data_name);
            TextView max = (TextView) v.findViewById(R.id.tab_data_max);
            LinearLayout tab_click = (LinearLayout) v.findViewById(R.id.tabdata_click);
            // the first entry's score is used as the bar scale
            lastScore = userDetails.get(0).getUserscore();
            name.setText(userDetails.get(i).getUsername());
            max.setText(userDetails.get(i).getUserscore());
            // Every row is scaled by the first entry's score. For scores 80, 60 and 20, the bars
            // get values 80, 60 and 20 against a scale of 80.
            userBar.setData(ChartDetailsActivity.chartWidth, Integer.parseInt(lastScore), 1, Integer.parseInt(userDetails.get(i).getUserscore()));
            final String avatarUrl = userDetails.get(i).getUserface();
            // The URL tag lets the response listener check that the view still expects this avatar
            // before it sets the bitmap.
            img.setTag(avatarUrl);
            // Without a network no download is queued, and the avatar keeps whatever image the row
            // layout gives it.
            if (KeyboardUtils.isNetworkAvailable(getActivity())) {
                // Zero for both maximum sizes tells Volley not to scale the decoded bitmap, and
                // RGB_565 stores it at two bytes per pixel with no alpha.
                ImageRequest request = new ImageRequest(KeyboardUtils.getImageUrl
                        (avatarUrl), new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {

                        if (avatarUrl.equals(img.getTag())) {
                            img.setImageBitmap(bitmap);
                        }
                    }
                }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A failed download falls back to the bundled default avatar.
                        img.setImageResource(R.mipmap.login_avatar);
                    }
                });
                request.setTag(TAG);
                RequestManager.getInstance().getRequestQueue().add(request);
            }
            // The loop index is copied to a final local so the anonymous listener can capture it.
            final int j = i;
            tab_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), BrokerDetailActivity.class);
                    // Concatenating the id onto an empty string turns it into the String extra
                    // read under "agentId".
                    intent.putExtra("agentId", "" + userDetails.get(j).getUserid());
                    startActivity(intent);
                }
            });
            // The row was inflated without a parent, so its XML layout parameters were dropped;
            // this sets it to full width and content height.
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT));
            listContainer.addView(v);
        }
    }

    private void showTitle() {

        titleText.setText(getActivity().getString(R.string.tab_title_company));
    }

    @Override
    public void onDestroy() {

        // Cancelling before super.onDestroy means Volley delivers no further responses for these
        // requests to the destroyed fragment's views.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {

        Intent intent = new Intent(getActivity(), BrokerDetailActivity.class);
        // position must index the last loaded list. Before any successful load the list is empty,
        // and get throws IndexOutOfBoundsException.
        intent.putExtra("agentId", "" + userDetails.get(position).getUserid());
        startActivity(intent);
    }
}
