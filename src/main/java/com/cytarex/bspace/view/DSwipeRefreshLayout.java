/*
 * Wraps a pull-down refresh and push-up load-more layout so that callers register one
 * RefreshListener and end either gesture with setCompleteRefresh. The constructor builds the
 * footer and installs internal pull and push listeners. These listeners update the footer, and the
 * header only after setMySelfRefreshHeaderView(true) has inflated a custom one. They then forward
 * to the RefreshListener with this layout as the argument. When the caller's work ends, it must
 * call setCompleteRefresh or one of the two specific completion methods to hide the progress bar
 * and reset the layout.
 */
package com.cytarex.bspace.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytarex.bspace.R;

/**
 * Description：自定义下拉、上拉刷新
 */
public class DSwipeRefreshLayout extends SuperSwipeRefreshLayout {
    
    
    /**
     * Both callbacks receive this layout so the listener can call setCompleteRefresh on it when
     * its work ends.
     */
    public interface RefreshListener {
        void onRefresh(DSwipeRefreshLayout swipeRefreshLayout);
        void onLoadMore(DSwipeRefreshLayout swipeRefreshLayout);
    }
    
    /**
     * Null until setOnRefreshListener is called; both internal listeners skip forwarding while it
     * is null.
     */
    private RefreshListener refreshListener;
    
    /**
     * True only after setMySelfRefreshHeaderView(true); it guards every use of the header views,
     * which stay null until then.
     */
    private boolean mySelfRefreshHeader = false;
    
    
    public DSwipeRefreshLayout(Context context) {
        this(context, null);
    }
    
    public DSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Off with the stock header; setMySelfRefreshHeaderView(true) switches it on.
        setTargetScrollWithLayout(false);
        
        // The footer views are created here, so the footer fields are non-null for every later
        // callback.
        setFooterView(createFooterView());
        
        setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the custom header has these views; with the stock header they are null and
                // must not be touched.
                if (mySelfRefreshHeader) {
                    headerTextView.setText("正在刷新");
                    headerImageView.setVisibility(GONE);
                    headerProgressBar.setVisibility(VISIBLE);
                }
                
                if (refreshListener != null) {
                    refreshListener.onRefresh(DSwipeRefreshLayout.this);
                }
            }
            
            @Override
            public void onPullDistance(int progress) {
                
            }
            
            @SuppressLint("NewApi")
            @Override
            public void onPullEnable(boolean enable) {
                
                if (mySelfRefreshHeader) {
                    // The arrow turns 180 degrees when enable reports that releasing now would
                    // refresh, and returns to 0 otherwise.
                    headerTextView.setText(enable ? "松开刷新" : "下拉刷新");
                    headerImageView.setVisibility(VISIBLE);
                    headerImageView.setRotation(enable ? 180 : 0);
                }
            }
        });
        
        setOnPushLoadMoreListener(new OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Swaps the arrow for the progress bar while loading; setCompletePullUpRefresh
                // reverses this.
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(GONE);
                footerProgressBar.setVisibility(VISIBLE);
                
                if (refreshListener != null) {
                    refreshListener.onLoadMore(DSwipeRefreshLayout.this);
                }
            }
            
            @SuppressLint("NewApi")
            @Override
            public void onPushEnable(boolean enable) {
                footerTextView.setText(enable ? "松开加载更多" : "上拉加载更多");
                
                footerImageView.setVisibility(VISIBLE);
                // The footer rotation is the inverse of the header's, 0 when enable is true and
                // 180 otherwise, with the same arrow image.
                footerImageView.setRotation(enable ? 0 : 180);
            }
            
            @Override
            public void onPushDistance(int progress) {
                
            }
        });
        
        setDefaultCircleBackgroundColor(getResources().getColor(R.color.theme_color));
        setDefaultCircleProgressColor(getResources().getColor(R.color.white));
    }
    
    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public final void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
    
    /**
     * Picks the completion by the loadingMore flag: while a push-up load is running it ends that,
     * and otherwise it ends the pull-down refresh.
     */
    public final void setCompleteRefresh() {
        if (loadingMore) {
            setCompletePullUpRefresh();
        } else {
            setCompletePullDownToRefresh();
        }
    }
    
    /**
     * 完成上拉加载的处理
     */
    public final void setCompletePullUpRefresh() {
        // Restores the arrow that onLoadMore hid before the footer is reset.
        footerImageView.setVisibility(VISIBLE);
        footerProgressBar.setVisibility(GONE);
        setLoadMore(false);
    }
    
    /**
     * 完成下拉刷新的处理
     */
    public final void setCompletePullDownToRefresh() {
        setRefreshing(false);
        // The null check is needed because the header views exist only after
        // setMySelfRefreshHeaderView(true).
        if (headerProgressBar != null) {
            headerProgressBar.setVisibility(GONE);
        }
    }
    
    public void setPullDownToEnable(boolean enabled) {
        pullDownEnabled = enabled;
    }
    
    public void setPullUpEnable(boolean enabled) {
        pullUpEnabled = enabled;
    }
    
    
    /**
     * Filled by createHeaderView; null while the stock header is used.
     */
    private ProgressBar headerProgressBar;
    private TextView headerTextView;
    private ImageView headerImageView;

    /**
     * 使用自定义的下拉刷新头部
     */
    public void setMySelfRefreshHeaderView(boolean enabled) {
        // Passing false only clears the flag; a custom header already set is not removed here but
        // is no longer updated by the pull callbacks.
        mySelfRefreshHeader = enabled;
        if (enabled) {
            setHeaderView(createHeaderView());
            setTargetScrollWithLayout(true);
        }
    }
    
    /**
     * Inflates the custom header in its resting state, with the arrow visible, the progress bar
     * hidden and the resting prompt shown; each call overwrites the three header fields.
     */
    private View createHeaderView() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.refresh_layout_head, null);
        headerProgressBar = (ProgressBar) header.findViewById(R.id.pb_view);
        headerTextView = (TextView) header.findViewById(R.id.text_view);
        headerTextView.setText("下拉刷新");
        headerImageView = (ImageView) header.findViewById(R.id.image_view);
        headerImageView.setVisibility(VISIBLE);
        headerImageView.setImageResource(R.mipmap.down_arrow);
        
        headerProgressBar.setVisibility(GONE);
        return header;
    }
    
    private ProgressBar footerProgressBar;
    private TextView footerTextView;
    private ImageView footerImageView;
    
    /**
     * 创建上拉加载的底部视图
     */
    private View createFooterView() {
        // Inflated with a null root, so the layout params of the XML root element are not applied
        // here.
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.refresh_layout_footer, null);
        footerProgressBar = (ProgressBar) footer.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footer.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footer.findViewById(R.id.footer_text_view);
        
        footerProgressBar.setVisibility(GONE);
        footerImageView.setVisibility(VISIBLE);
        footerImageView.setImageResource(R.mipmap.down_arrow);
        footerTextView.setText("上拉加载更多...");
        
        return footer;
    }
    
}
