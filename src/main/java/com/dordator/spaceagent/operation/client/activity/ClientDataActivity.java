/*
 * A bare screen that only inflates sa_activity_clientdata; its three init hooks are empty, so it
 * loads no data and handles no input.
 */
package com.dordator.spaceagent.operation.client.activity;

import android.os.Bundle;

import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.spaceagent.R;

public class ClientDataActivity extends BaseBActivity {
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.sa_activity_clientdata );
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

	}
}
