/*
 * Hosts TabMapFragment, passing the launch extras to it as arguments. Back presses go to the
 * fragment first, before the activity closes.
 */
package com.dordator.spaceagent.operation.space.activity;

import android.os.Bundle;

import com.dordator.housing.common.base.b.BaseBActivity;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.operation.space.fragment.TabMapFragment;

/**
 * The map of a result list (ActivityLauncher.openMap: extras listLat, listLng, source, typeId):
 * TabMapFragment in its list mode (source 1), centred on the list's first result.
 */
public class MapActivity extends BaseBActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sa_activity_map);
        // The fragment is added only on the first creation. After a recreate, the fragment manager
        // restores it with its arguments, and replacing it here would throw away that restored
        // state.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("listLat", getIntent().getStringExtra("listLat"));
            args.putString("listLng", getIntent().getStringExtra("listLng"));
            // When the caller leaves them out, source defaults to 1 and typeId to 0. The
            // coordinates are passed as they are and may be null.
            args.putInt("source", getIntent().getIntExtra("source", 1));
            args.putInt("typeId", getIntent().getIntExtra("typeId", 0));
            TabMapFragment fragment = new TabMapFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.map_container, fragment, TabMapFragment.class.getSimpleName()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        TabMapFragment fragment = (TabMapFragment) getSupportFragmentManager().findFragmentByTag(TabMapFragment.class.getSimpleName());
        // a back press first closes the fragment's detail sheet
        if (fragment == null || fragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
