package com.cytarex.bspace.adapter;

import android.widget.BaseAdapter;

/**
 * 附件（图片）网格的adapter基类。BitmapFileUtil.adjustGridViewHeight 只对装着这种adapter的
 * GridView 按三列一行重算高度；条目与视图由子类给出。
 */
public abstract class AnnexGridViewAdapter extends BaseAdapter {
}
