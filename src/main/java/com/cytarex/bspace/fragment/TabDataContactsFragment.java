/*
 * Shows contacts-type sales statistics for a time range: a total and an average with a summary
 * bar, followed by one row per user with a name, a score bar and an avatar, where tapping a row
 * opens the broker detail screen. The fragment is built through newInstance with a "range"
 * argument. onActivityCreated sets the title and then runs loadData, whose success listener fills
 * the summary and builds the rows through showUserList. The data request and every avatar download
 * share the class TAG, so one cancelAll in onDestroy stops them all. onItemClick reads the
 * userDetails field by position.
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

public class TabDataContactsFragment extends BaseFragment implements UserScoreAdapter.OnUserClickListener {
    /**
     * TAG is static and shared by all instances, so the cancel in onDestroy reaches requests from
     * any live instance of this class, not just this one.
     */
    public static final String TAG = TabDataContactsFragment.class.getName();
    @InjectView(value = R.id.chartdetails_all)
    private TextView totalCountText;
    @InjectView(value = R.id.chartdetails_title)
    private TextView titleText;
    @InjectView(value = R.id.chartdetails_avg)
    private TextView averageText;
    @InjectView(value = R.id.fragment_tabdata_contact)
    private LinearLayout listContainer;
    @InjectView(value = R.id.chartdetails_custombar)
    private CustomBarView scoreBar;
    private UserScoreAdapter adapter;
    private int range;
    private List<ChartDetailsResult.UserdetailEntity> userDetails = new ArrayList<>();
    private String lastScore = "";

    /**
     * Callers must put an int under "range" in the bundle. getInt returns 0 for a missing key, and
     * without this factory getArguments would be null.
     */
    public static Fragment newInstance(Bundle bundle) {
        TabDataContactsFragment tabDataFragment = new TabDataContactsFragment();
        tabDataFragment.setArguments(bundle);
        return tabDataFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A null root with attachToRoot false returns the bare view tree; layout attributes on its
        // root are not applied against the container.
        return inflater.inflate(R.layout.tab_data_fragment, null, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before loadData, which copies it into the request parameter.
        range = getArguments().getInt("range");
        showTitle();
        loadData();
    }

    private void loadData() {

        // The matching dismissLoading call sits at the start of both the success and the error
        // listener.
        showLoading(true);
        ChartDetailParam param = new ChartDetailParam();
        param.setManagetype(AppConstants.manageTypeContacts);
        param.setRange(range);
        ApiRequest<ChartDetailsResult> request = new ApiRequest<ChartDetailsResult>(ApiUrls.salesManageDetailUrl,
                param, ChartDetailsResult.class, null, new Response.Listener<ChartDetailsResult>() {
            @Override
            public void onResponse(ChartDetailsResult result) {

                dismissLoading();
                // Only ret 1 updates the screen; any other value just ends the loader.
                if (result.getRet() == 1) {
                    // The total count gets a fixed unit suffix.
                    totalCountText.setText(result.getScore_all() + " \u6761");
                    averageText.setText(result.getScore_avg());
                    // An empty or non-numeric total or average makes Integer.parseInt throw
                    // NumberFormatException here. Otherwise the bar gets the total as its scale
                    // and the average as its value, for example 40 against 200.
                    scoreBar.setData(ChartDetailsActivity.chartWidth, Integer.parseInt(result.getScore_all()), 0, Integer.parseInt(result.getScore_avg()));
                    userDetails.addAll(result.getUserdetail());
                    userDetails = result.getUserdetail();
                    // The list handed on is the one the server returned, and the field points to
                    // it as well, so onItemClick resolves positions against the rows shown.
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

        // Each pass inflates one row and appends it to listContainer. Existing children are kept,
        // so repeated calls stack rows.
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
            // The scale is always the first entry's score. With scores 50, 30 and 10, the three
            // bars get values 50, 30 and 10 against 50.
            userBar.setData(ChartDetailsActivity.chartWidth, Integer.parseInt(lastScore), 2, Integer.parseInt(userDetails.get(i).getUserscore()));
            final String avatarUrl = userDetails.get(i).getUserface();
            // Tagging the view with its URL lets the bitmap listener check that the view still
            // expects this avatar before it draws.
            img.setTag(avatarUrl);
            // When the device is offline no download is queued, and the avatar keeps the row
            // layout's own image.
            if (KeyboardUtils.isNetworkAvailable(getActivity())) {
                // Maximum width and height of 0 tell Volley to keep the decoded size, and RGB_565
                // keeps two bytes per pixel without alpha.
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

                        // A failed download leaves the default avatar resource in place.
                        img.setImageResource(R.mipmap.login_avatar);
                    }
                });
                // The class TAG lets onDestroy cancel avatar downloads still in flight.
                request.setTag(TAG);
                RequestManager.getInstance().getRequestQueue().add(request);
            }
            // The final copy of the index is what the anonymous click listener captures.
            final int j = i;
            tab_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), BrokerDetailActivity.class);
                    // The id is turned into a String by concatenation and passed under "agentId".
                    intent.putExtra("agentId", "" + userDetails.get(j).getUserid());
                    startActivity(intent);
                }
            });
            // Needed because inflating with a null parent drops the row's XML layout parameters;
            // this makes the row full width and content height.
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT));
            listContainer.addView(v);
        }
    }

    private void showTitle() {

        titleText.setText(getActivity().getString(R.string.tab_title_contacts));
    }

    @Override
    public void onDestroy() {

        // Cancelled requests get no response delivery from Volley, so nothing touches this
        // fragment's views after destruction.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {

        Intent intent = new Intent(getActivity(), BrokerDetailActivity.class);
        // position must fall inside the last loaded list. While it is still empty, get throws
        // IndexOutOfBoundsException.
        intent.putExtra("agentId", "" + userDetails.get(position).getUserid());
        startActivity(intent);
    }
}
