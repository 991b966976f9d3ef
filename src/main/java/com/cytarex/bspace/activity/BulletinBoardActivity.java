/*
 * A screen whose creation only runs the base activity's onCreate, setting no layout of its own.
 */
package com.cytarex.bspace.activity;

import android.os.Bundle;

import com.cytarex.bspace.base.BaseActivity;

public class BulletinBoardActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
