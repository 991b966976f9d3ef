/*
 * An activity base class whose onDestroy first clears the input-method and GestureBoostManager
 * references to this activity through MemoryLeakUtils, then runs the normal teardown.
 */
package com.aliyun.video.player.utils;

import android.support.v7.app.AppCompatActivity;

public class BaseAppCompatActivity extends AppCompatActivity {
    @Override
    protected void onDestroy() {
        // 释放InputMethodManager中指向本Activity的视图引用
        MemoryLeakUtils.clearInputMethodReferences(this);
        // 释放GestureBoostManager持有的本Activity引用
        MemoryLeakUtils.clearGestureBoostContext(this);
        super.onDestroy();
    }
}
