/*
 * Shows follow-up sales statistics for a time range: a total and an average with a summary bar, a
 * four-category breakdown (A to D) with one bar and count per category, and a list of user rows
 * that open the broker detail screen when tapped. onActivityCreated reads "range" from the
 * arguments, sets the title and starts loadData. The success listener binds the breakdown through
 * bindFollowData, which scales all four bars by maxOf, then fills the summary and passes the user
 * list to showUserList. All requests, avatar downloads included, carry the class TAG so that
 * onDestroy can cancel them together.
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

public class TabDataFollowFragment extends BaseFragment implements UserScoreAdapter.OnUserClickListener {
    /**
     * Being static, TAG is shared by every instance of this class, so onDestroy's cancelAll also
     * reaches requests from any other live instance.
     */
    public static final String TAG = TabDataFollowFragment.class.getName();
    @InjectView(value = R.id.chartdetails_all)
    private TextView totalCountText;
    @InjectView(value = R.id.chartdetails_title)
    private TextView titleText;
    @InjectView(value = R.id.chartdetails_avg)
    private TextView averageText;
    @InjectView(value = R.id.fragment_tabdata_follow)
    private LinearLayout listContainer;
    @InjectView(value = R.id.chartdetails_custombar)
    private CustomBarView scoreBar;
    @InjectView(value = R.id.tabdata_barA)
    private CustomBarView barA;
    @InjectView(value = R.id.tabdata_barB)
    private CustomBarView barB;
    @InjectView(value = R.id.tabdata_barC)
    private CustomBarView barC;
    @InjectView(value = R.id.tabdata_barD)
    private CustomBarView barD;
    @InjectView(value = R.id.tabdata_textA)
    private TextView textA;
    @InjectView(value = R.id.tabdata_textB)
    private TextView textB;
    @InjectView(value = R.id.tabdata_textC)
    private TextView textC;
    @InjectView(value = R.id.tabdata_textD)
    private TextView textD;
    /**
     * Each of these four layouts holds one category's bar and count, and bindFollowData switches
     * them between GONE and VISIBLE together.
     */
    @InjectView(value = R.id.tabdata_layoutA)
    private LinearLayout layoutA;
    @InjectView(value = R.id.tabdata_layoutB)
    private LinearLayout layoutB;
    @InjectView(value = R.id.tabdata_layoutC)
    private LinearLayout layoutC;
    @InjectView(value = R.id.tabdata_layoutD)
    private LinearLayout layoutD;
    /**
     * Only the non-null branch of bindFollowData changes this view; the null branch leaves its
     * visibility as it was.
     */
    @InjectView(value = R.id.tabdata_background)
    private View background;

    private UserScoreAdapter adapter;
    private int range;
    private List<ChartDetailsResult.UserdetailEntity> userDetails = new ArrayList<>();
    private String lastScore = "";
    /**
     * Holds the breakdown from the last successful response and may be null when the server sends
     * none.
     */
    private ChartDetailsResult.FollowdetailEntity followDetail;

    /**
     * The bundle must carry an int under "range". getInt yields 0 when the key is absent, and
     * getArguments is null if the fragment is created without this factory.
     */
    public static Fragment newInstance(Bundle bundle) {
        TabDataFollowFragment tabDataFragment = new TabDataFollowFragment();
        tabDataFragment.setArguments(bundle);
        return tabDataFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null root and no attach gives the bare tree; the fragment manager adds
        // it to the container.
        return inflater.inflate(R.layout.fragment_tabdata_follow, null, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be read before loadData builds the request parameter from it.
        range = getArguments().getInt("range");
        showTitle();
        loadData();
    }

    // sorts the four values in descending order and returns the largest
    private int maxOf(int a, int b, int c, int d) {
        // For (3, 9, 1, 5), the first outer pass swaps each larger value forward: 3 and 9 swap,
        // giving [9, 3, 1, 5], and neither 1 nor 5 beats 9. Index 0 holds the maximum after that
        // pass, and later passes only order the rest.
        int tempescore[] = {a, b, c, d};
        for (int i = 0; i < tempescore.length; i++) {
            for (int j = i + 1; j < tempescore.length; j++) {
                if (tempescore[i] < tempescore[j]) {
                    int t = tempescore[i];
                    tempescore[i] = tempescore[j];
                    tempescore[j] = t;
                }
            }
        }
        return tempescore[0];
    }

    private void showTitle() {

        titleText.setText(getActivity().getString(R.string.tab_title_follow));
    }

    private void bindFollowData() {

        // With no breakdown all four category rows are hidden.
        if (followDetail == null) {
            layoutA.setVisibility(View.GONE);
            layoutB.setVisibility(View.GONE);
            layoutC.setVisibility(View.GONE);
            layoutD.setVisibility(View.GONE);
        } else {
            layoutA.setVisibility(View.VISIBLE);
            layoutB.setVisibility(View.VISIBLE);
            layoutC.setVisibility(View.VISIBLE);
            layoutD.setVisibility(View.VISIBLE);
            background.setVisibility(View.VISIBLE);
            // Each of the four values must parse as an int, or Integer.parseInt throws
            // NumberFormatException and nothing after it in this method runs.
            String score_a = followDetail.getA();
            String score_b = followDetail.getB();
            String score_c = followDetail.getC();
            String score_d = followDetail.getD();
            int max = maxOf(Integer.parseInt(score_a), Integer.parseInt(score_b), Integer.parseInt(score_c),
                    Integer
                            .parseInt((score_d)));
            // All four bars share max as their scale. For A=3, B=9, C=1 and D=5, each bar is set
            // with scale 9 and its own count as the value.
            barA.setData(ChartDetailsActivity.chartWidth, max, 11,
                    Integer.parseInt(score_a));
            barB.setData(ChartDetailsActivity.chartWidth, max, 12,
                    Integer.parseInt(score_b));
            barC.setData(ChartDetailsActivity.chartWidth, max, 13,
                    Integer.parseInt(score_c));
            barD.setData(ChartDetailsActivity.chartWidth, max, 14,
                    Integer.parseInt(score_d));
            textA.setText(score_a);
            textB.setText(score_b);
            textC.setText(score_c);
            textD.setText(score_d);
        }
    }

    private void loadData() {

        // Both the success and the error listener call dismissLoading first, so either outcome
        // ends the indicator.
        showLoading(true);
        ChartDetailParam param = new ChartDetailParam();
        param.setManagetype(AppConstants.manageTypeFollow);
        param.setRange(range);
        ApiRequest<ChartDetailsResult> request = new ApiRequest<ChartDetailsResult>(ApiUrls.salesManageDetailUrl,
                param, ChartDetailsResult.class, null, new Response.Listener<ChartDetailsResult>() {
            @Override
            public void onResponse(ChartDetailsResult result) {

                dismissLoading();
                // For any ret other than 1, nothing is bound; only the loader is dismissed.
                if (result.getRet() == 1) {
                    followDetail = result.getFollowdetail();
                    // The breakdown binds first, so a parse failure inside it also leaves the
                    // summary and list unfilled.
                    bindFollowData();
                    // The total count is shown with a fixed unit suffix.
                    totalCountText.setText(result.getScore_all() + " \u6761");
                    averageText.setText(result.getScore_avg());
                    // An empty or non-numeric total or average throws NumberFormatException from
                    // Integer.parseInt. Otherwise the total becomes the bar's scale and the
                    // average its value, for example 40 against 200.
                    scoreBar.setData(ChartDetailsActivity.chartWidth, Integer.parseInt(result.getScore_all()),
                            0, Integer.parseInt(result.getScore_avg()));
                    userDetails.addAll(result.getUserdetail());
                    userDetails = result.getUserdetail();
                    // The field now holds the server's list, the same one the rows are built from,
                    // so onItemClick positions line up with the rows.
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

        // Rows are appended to listContainer without clearing it, so each call adds to what is
        // already there.
        for (int i = 0; i < userDetails.size(); i++) {
            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.tab_data_adapter, null);
            final CustomBarView userBar = (CustomBarView) view.findViewById(R.id.tab_data_bar);
            final CircleImageView img = (CircleImageView) view.findViewById(R.id.tab_data_img);
            TextView name = (TextView) view.findViewById(R.id.tab_data_name);
            TextView max = (TextView) view.findViewById(R.id.tab_data_max);
            LinearLayout tab_click = (LinearLayout) view.findViewById(R.id.tabdata_click);
            // the first entry's score is used as the bar scale
            lastScore = userDetails.get(0).getUserscore();
            name.setText(userDetails.get(i).getUsername());
            max.setText(userDetails.get(i).getUserscore());
            // The scale is the first entry's parsed score. Unlike the summary bars, this call
            // passes the whole entry rather than a parsed score.
            userBar.setData(ChartDetailsActivity.chartWidth, Integer.parseInt(lastScore), 3,
                    userDetails.get(i));
            final String avatarUrl = userDetails.get(i).getUserface();
            // The URL tag lets the bitmap listener confirm the view still expects this avatar
            // before it sets the image.
            img.setTag(avatarUrl);
            // Offline, no download is queued and the avatar keeps the image from the row layout.
            if (KeyboardUtils.isNetworkAvailable(getActivity())) {
                // Zero maximum sizes keep the decoded bitmap at its full size, and RGB_565 uses
                // two bytes per pixel without alpha.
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

                        // Download errors fall back to the bundled default avatar.
                        img.setImageResource(R.mipmap.login_avatar);
                    }
                });
                // Sharing the class TAG lets onDestroy cancel pending avatar downloads along with
                // the data request.
                request.setTag(TAG);
                RequestManager.getInstance().getRequestQueue().add(request);
            }

            // The index is copied to a final local so the anonymous click listener can capture it.
            final int j = i;
            tab_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(getActivity(), BrokerDetailActivity.class);
                    // The id becomes a String through concatenation with an empty string and is
                    // sent under "agentId".
                    intent.putExtra("agentId", "" + userDetails.get(j).getUserid());
                    startActivity(intent);
                }
            });
            // Inflating with a null parent dropped the row's XML layout parameters, so full width
            // and content height are set here.
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT));
            listContainer.addView(view);
        }

    }

    @Override
    public void onDestroy() {

        // Volley delivers no response for a cancelled request, so no callback reaches this
        // fragment's views after it is destroyed.
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {

        Intent intent = new Intent(getActivity(), BrokerDetailActivity.class);
        // position must be inside the last loaded list. Before any successful load it is empty,
        // and get throws IndexOutOfBoundsException.
        intent.putExtra("agentId", "" + userDetails.get(position).getUserid());
        startActivity(intent);
    }

}
