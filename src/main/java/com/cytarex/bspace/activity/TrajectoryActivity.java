/*
 * Shows one person's trajectory for one day, fetched with the uid and date extras passed by the
 * caller. When the response arrives, showTrajectory sets the title from the first record and
 * builds a DFragmentTabHost with its tab strip hidden. The host holds a map fragment and a list
 * fragment, and both get the same result in their arguments. The top toggle switches between tab 0
 * (map) and tab 1 (list), tracked by showingMap.
 */
package com.cytarex.bspace.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.fragment.TrajectoryMapFragment;
import com.cytarex.bspace.fragment.TrajectorylistFragment;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.TrajectoryParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.TrajectoryResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.view.DFragmentTabHost;

/**
 * 轨迹详情页
 */
public class TrajectoryActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(value = R.id.crm_trajectory_title)
	private TextView titleText;
	@InjectView(value = R.id.crm_trajectory_img)
	private ImageView toggleButton;
	@InjectView(value = R.id.crm_trajectory_return_img)
	private ImageView returnButton;
	private String uid;
	private String date;
	private TrajectoryResult result;
	private DFragmentTabHost tabHost;
	private String tag = "TrajectoryActivity";
	/**
	 * Starts true to match tab 0, which showTrajectory selects; the toggle flips it before
	 * switching, so it names the tab on screen.
	 */
	private boolean showingMap = true; //是否为显示地图模式状态值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.crm_activity_trajectory);
	}

	@Override
	public void setContentViewInjected(int layoutResID, boolean injected) {
		super.setContentViewInjected(layoutResID, injected);

		// The request is issued here, after the superclass has handled the layout, not in
		// onCreate.
		loadData();
	}

	private void loadData() {
		Intent intent = this.getIntent();
		//上个界面传过来的
		uid = intent.getStringExtra("uid");
		date = intent.getStringExtra("date");
		fetchTrajectory();
	}

	private void fetchTrajectory() {
		TrajectoryParam param = new TrajectoryParam();
		// The uid extra is sent as brokerid; a missing extra leaves the field null.
		param.brokerid = uid;
		param.date = date;
		showLoading(true);
		ApiRequest<TrajectoryResult> mRequest = new ApiRequest<>(ApiUrls.guijiDetailUrl, param, TrajectoryResult.class, null, new Response.Listener<TrajectoryResult>() {
			@Override
			public void onResponse(TrajectoryResult response) {
				dismissLoading();
				try {
					if (response.getRet() == 1) {
						// Tabs are built only when the body is present and the screen is not
						// already closing.
						if (response.body != null && !isFinishing()) {
							result = response;
							showTrajectory();
						}
					} else {
						Toast.makeText(TrajectoryActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissLoading();
				Toast.makeText(TrajectoryActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});

		mRequest.setTag(tag);
		RequestManager.getInstance().addToRequestQueue(mRequest);

	}

	private void showTrajectory() {
		// The title comes from the first record's date; with an empty body the title stays as it
		// is, but the tabs are still built.
		if (result != null && result.getBody().size() > 0) {
			titleText.setText(result.getBody().get(0).getDate());
		}
		toggleButton.setOnClickListener(toggleListener);

		tabHost = (DFragmentTabHost) findViewById(R.id.fragmentTabHosts);
		FragmentManager mFragmentManager = getSupportFragmentManager();
		tabHost.setup(this, mFragmentManager, R.id.crm_trajectory_fram);

		Bundle bundle = new Bundle();
		// Both fragments get the whole result under "data", so they show the same records.
		bundle.putSerializable("data", result);

		tabHost.addTab(tabHost.newTabSpec("Map").setIndicator("Map"), TrajectoryMapFragment.class, bundle);
		tabHost.addTab(tabHost.newTabSpec("List").setIndicator("List"), TrajectorylistFragment.class, bundle);
		// The tab strip is hidden, so switching happens only through toggleButton.
		tabHost.getTabWidget().setVisibility(View.GONE);

		// The return button becomes clickable only after data has loaded and this method has run.
		returnButton.setOnClickListener(new DebouncedClickListener(this));

		tabHost.setCurrentTab(0);//显示轨迹fragment（第一个）


	}

	private View.OnClickListener toggleListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showingMap = !showingMap;
			if (showingMap) {
				tabHost.setCurrentTab(0);
				MessageUtils.logErrorWithTag("mytest", "切换到地图");
				// The icon shows where the next tap leads: the list icon while the map is shown,
				// the map icon while the list is shown.
				toggleButton.setImageResource(R.mipmap.electron_trajectory_top_list_icon);
			} else {
				MessageUtils.logErrorWithTag("mytest", "切换到列表");
				toggleButton.setImageResource(R.mipmap.electron_trajectory_top_map_icon);
				tabHost.setCurrentTab(1);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.crm_trajectory_return_img: //后退
				finish();
				break;
		}
	}
}
