/*
 * Stand-in for the Aliyun short-video SDK's preview callback OnFrameCallBack (the SDK is in no public
 * registry). The code only names the type and passes it on; no method of it is called.
 */
package com.qu.preview.callback;

public interface OnFrameCallBack {
}
