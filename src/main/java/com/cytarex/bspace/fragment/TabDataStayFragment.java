/*
 * Shows the ranking chart for the stay (daikan) management type over the range given in its
 * arguments. Once the activity exists, it sets the title and sends one detail request. A good
 * response fills the total, the average and a summary bar, then adds a row per user with a bar
 * scaled against the first user's score, an avatar loaded on its own and a click that opens broker
 * details. All requests share TAG, so onDestroy can cancel them together.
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

public class TabDataStayFragment extends BaseFragment implements UserScoreAdapter.OnUserClickListener {

    /**
     * The class name is the tag on the chart request and on each avatar request. It is also the
     * tag for error logs.
     */
    public static final String TAG = TabDataStayFragment.class.getName();

    private int range;

    @InjectView(value = R.id.fragment_tabdata_contact)
    private LinearLayout contactContainer;

    @InjectView(value = R.id.chartdetails_all)
    private TextView totalText;

    @InjectView(value = R.id.chartdetails_title)
    private TextView titleText;

    @InjectView(value = R.id.chartdetails_avg)
    private TextView avgText;

    @InjectView(value = R.id.chartdetails_custombar)
    private CustomBarView customBar;

    private UserScoreAdapter adapter;

    private List<ChartDetailsResult.UserdetailEntity> userDetails = new ArrayList<>();
    private String maxScore = "";

    /**
     * Callers must put an int under "range" in the bundle. It is read after the activity is
     * created and sent as the request range.
     */
    public static Fragment newInstance(Bundle bundle) {
        TabDataStayFragment fragment = new TabDataStayFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container plays no part in the root's layout
        // parameters.
        View view = inflater.inflate(R.layout.tab_data_fragment, null, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The range must be read before loadChartData, because that method copies it into the
        // request. A missing key yields 0.
        range = getArguments().getInt("range");
        showTitle();
        loadChartData();

    }

    private void loadChartData() {
        showLoading(true);
        ChartDetailParam param = new ChartDetailParam();
        // Selects the stay management type. Apart from the title and bar argument, this is the
        // only thing that separates this chart from the space one.
        param.setManagetype(AppConstants.manageTypeStay);
        param.setRange(range);
        ApiRequest<ChartDetailsResult> request = new ApiRequest<>(ApiUrls.salesManageDetailUrl,
                param, ChartDetailsResult.class, null,
                new Response.Listener<ChartDetailsResult>() {
                    @Override
                    public void onResponse(ChartDetailsResult result) {
                        dismissLoading();
                        // Only ret equal to 1 fills the views. Any other value leaves the header
                        // and list empty.
                        if (result.getRet() == 1) {
                            totalText.setText(result.getScore_all() + " 条");
                            avgText.setText(result.getScore_avg());
                            // Both values are parsed from strings for the summary bar, so a value
                            // that is not an integer throws NumberFormatException.
                            customBar.setData(ChartDetailsActivity.chartWidth, Integer.parseInt(result.getScore_all()), 0, Integer.parseInt(result.getScore_avg()));
                            userDetails.addAll(result.getUserdetail());
                            userDetails = result.getUserdetail();
                            addUserItems(userDetails);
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

    /**
     * Each entry becomes an inflated row appended to contactContainer in list order. An empty list
     * appends nothing.
     */
    private void addUserItems(final List<ChartDetailsResult.UserdetailEntity> userdetail) {
        for (int i = 0; i < userdetail.size(); i++) {
            View contactItem = LayoutInflater.from(getActivity()).inflate(R.layout.tab_data_adapter, null);
            CustomBarView bar = (CustomBarView) contactItem.findViewById(R.id.tab_data_bar);
            final CircleImageView img = (CircleImageView) contactItem.findViewById(R.id.tab_data_img);
            TextView name = (TextView) contactItem.findViewById(R.id.tab_data_name);
            TextView score = (TextView) contactItem.findViewById(R.id.tab_data_max);
            LinearLayout click = (LinearLayout) contactItem.findViewById(R.id.tabdata_click);
            // Every row's bar is scaled against the score of entry 0. For example, with entry 0 at
            // 50 and a row at 25, that row's bar gets 25 against 50.
            maxScore = userdetail.get(0).getUserscore();  //拿到最大值
            name.setText(userdetail.get(i).getUsername());
            score.setText(userdetail.get(i).getUserscore());
            bar.setData(ChartDetailsActivity.chartWidth, Integer.parseInt(maxScore), 5, Integer.parseInt(userdetail.get(i).getUserscore()));

            final String faceUrl = userdetail.get(i).getUserface();
            // The expected URL is stored as the tag, and the success callback checks it before
            // setting the bitmap.
            img.setTag(faceUrl);
            // When this returns false, no avatar request is made at all.
            if (KeyboardUtils.canLoadImage(getActivity())) {
                final ImageRequest imageRequest = new ImageRequest(KeyboardUtils.getImageUrl(faceUrl),
                        new Response.Listener<Bitmap>() {
                            @Override
                            public void onResponse(Bitmap response) {
                                if (faceUrl.equals(img.getTag())) {
                                    img.setImageBitmap(response);
                                }
                            }
                        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a load error the row falls back to the default login avatar.
                        img.setImageResource(R.mipmap.login_avatar);
                    }
                });
                imageRequest.setTag(TAG);
                RequestManager.getInstance().getRequestQueue().add(imageRequest);
            }
            // The click listener captures this final copy of i, because an anonymous class cannot
            // use the changing loop variable.
            final int index = i;
            click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), BrokerDetailActivity.class);
                    // The user id is turned into a String with "" before it is passed as agentId.
                    intent.putExtra("agentId", "" + userdetail.get(index).getUserid());
                    startActivity(intent);
                }
            });
            // Gives the parentless row full width and wrap-content height before it is appended.
            contactItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            contactContainer.addView(contactItem);
        }
    }

    private void showTitle() {
        titleText.setText(getActivity().getString(R.string.tab_title_daikan));
    }

    @Override
    public void onDestroy() {
        // Cancels every queued or running request tagged TAG, both chart and avatars, so no
        // callback touches this fragment's views afterwards.
        RequestManager.getInstance().getRequestQueue()
                .cancelAll(TAG);
        super.onDestroy();
    }

    /**
     * adapter item click callback
     */
    @Override
    public void onItemClick(View view, int pos) {
        // Reads the id from userDetails at the given position. That list is replaced on each
        // successful response.
        Intent intent = new Intent(getActivity(), BrokerDetailActivity.class);
        intent.putExtra("agentId", "" + userDetails.get(pos).getUserid());
        startActivity(intent);
    }
}
