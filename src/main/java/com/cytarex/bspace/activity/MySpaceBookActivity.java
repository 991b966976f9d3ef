/*
 * Lists the user's brochures page by page, with pull-to-refresh at the top and load-more at the
 * bottom. Each row can be opened for editing, shared, or deleted after a confirmation dialog.
 * requestBooks posts the current page and the user id, then appends the returned rows to
 * bookItems, which the adapter was built on. Every full reload sets currentPage to 1 and clears
 * bookItems before requesting. Full reloads follow a top refresh, a RESULT_OK from the release or
 * edit screen, and a successful delete. Every request carries TAG so that onDestroy can cancel
 * whatever is still pending.
 */
package com.cytarex.bspace.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.adapter.MySpaceBookAdapter;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.base.BaseResult;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.BrochureDetailParam;
import com.cytarex.bspace.http.param.MySpaceBookParam;
import com.cytarex.bspace.http.param.SpaceBookShareParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.MySpaceBookResult;
import com.cytarex.bspace.http.result.SpaceBookShareResult;
import com.cytarex.bspace.inject.InjectView;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.ShareHelper;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的楼书
 */
public class MySpaceBookActivity extends BaseActivity implements View.OnClickListener, MySpaceBookAdapter.OnEditClickListener, MySpaceBookAdapter.OnItemClickListener, MySpaceBookAdapter.OnItemLongClickListener, MySpaceBookAdapter.OnShareClickListener, SwipyRefreshLayout.OnRefreshListener {

    /**
     * One request code serves both the release screen and the edit screen, so a RESULT_OK from
     * either triggers the same reload.
     */
    public static final int REQUEST_EDIT = 1;
    /**
     * Used as the Volley request tag for the list, share and delete calls, which lets onDestroy
     * cancel them all at once.
     */
    private static final String TAG = MySpaceBookActivity.class.getName();
    @InjectView(R.id.common_back_btn_iv)
    private ImageView backButton;
    @InjectView(R.id.common_right_iv)
    private ImageView rightButton;
    @InjectView(R.id.my_spacebook_list)
    private RecyclerView bookList;
    @InjectView(R.id.my_spacebook_refresh)
    private SwipyRefreshLayout refreshLayout;
    @InjectView(R.id.mycollect_no_item_tv)
    private RelativeLayout emptyLayout;

    /**
     * Built on the bookItems list itself, so any change to bookItems must be followed by
     * notifyDataSetChanged.
     */
    private MySpaceBookAdapter bookAdapter;
    /**
     * Holds every page loaded so far. requestBooks appends to it, so any reload must clear it first and
     * set currentPage back to 1.
     */
    private ArrayList<MySpaceBookResult.MySpaceBookResultList> bookItems = new ArrayList<>();
    private int currentPage = 1;
    /**
     * Holds the server's total count, compared with bookItems.size() to decide whether a bottom
     * pull may fetch more. For example, with a count of 25 and 20 rows loaded, page 2 is
     * requested; with 25 rows loaded, the "no more data" toast shows.
     */
    private int totalCount = 0;

    /** The list request in flight, if any; a load that starts over cancels it so its rows are not appended. */
    private ApiRequest listRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_space_book);
        setupViews();
        requestBooks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void requestBooks() {
        // Only a page-1 load cancels the previous request. A load-more leaves an earlier request
        // running.
        if (currentPage == 1 && listRequest != null) {
            listRequest.cancel();
        }
        MySpaceBookParam param = new MySpaceBookParam();
        param.setPage(currentPage);
        // The page number is captured so the callbacks know which page they answer, even if
        // currentPage has changed since.
        final int requestedPage = currentPage;
        param.setUid(PreferUserUtils.getInstance(this).getUid());
        showLoading(true);
        ApiRequest request = new ApiRequest<MySpaceBookResult>(ApiUrls.brochureListUrl, param, MySpaceBookResult.class, null, new Response.Listener<MySpaceBookResult>() {
            @Override
            public void onResponse(MySpaceBookResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    totalCount = result.getCount();
                    // A null or empty body swaps the list for emptyLayout; otherwise the rows are
                    // appended and the list is made visible.
                    if (result.getBody() == null || result.getBody().size() <= 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        bookItems.addAll(result.getBody());
                        bookAdapter.notifyDataSetChanged();
                        emptyLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Rolls back a failed load-more so the next bottom pull retries it: if page 3
                    // fails while currentPage is still 3, it drops to 2. Page 1 and pages already
                    // reset by a reload are left alone.
                    if (requestedPage > 1 && currentPage == requestedPage) {
                        currentPage--;
                    }
                    Toast.makeText(MySpaceBookActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                if (requestedPage > 1 && currentPage == requestedPage) {
                    currentPage--;
                }
                // The toast is skipped when the activity is finishing.
                if (!isFinishing()) {
                    Toast.makeText(MySpaceBookActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        request.setTag(TAG);
        listRequest = request;
        RequestManager.getInstance().addToRequestQueue(request);
    }

    private void setupViews() {
        // Both header buttons go through DebouncedClickListener, built with this activity, before
        // reaching onClick.
        backButton.setOnClickListener(new DebouncedClickListener(this));
        rightButton.setOnClickListener(new DebouncedClickListener(this));

        bookAdapter = new MySpaceBookAdapter(this, bookItems);
        bookAdapter.setItemClickListener(this);
        bookAdapter.setShareClickListener(this);
        bookAdapter.setEditClickListener(this);
        bookAdapter.setLongClickListener(this);
        bookList.setLayoutManager(new LinearLayoutManager(this));
        bookList.setAdapter(bookAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn_iv:
                this.finish();
                break;
            case R.id.common_right_iv:
                MobclickAgent.onEvent(context, "262");
                // The result of the release screen comes back in onActivityResult under
                // REQUEST_EDIT.
                startActivityForResult(new Intent(this, ReleaseBrochureActivity.class), REQUEST_EDIT);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.getInstance().getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onItemClick(View view, int position) {
        MobclickAgent.onEvent(context, "263");
        Intent intent = new Intent(MySpaceBookActivity.this, EditBrochureActivity.class);
        // The row's id string is passed under the extra "bid"; the edit screen's RESULT_OK makes
        // the list reload.
        intent.putExtra("bid",bookItems.get(position).getId());
        startActivityForResult(intent,REQUEST_EDIT);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // The swipe spinner is stopped at once; progress for the load shows through showLoading
        // inside requestBooks instead.
        refreshLayout.setRefreshing(false);
        switch (direction) {
            case TOP:
                // A top pull is a full reload: back to page 1, rows cleared and the adapter
                // notified before the request goes out, so stale rows are not shown or appended
                // to.
                currentPage = 1;
                bookItems.clear();
                bookAdapter.notifyDataSetChanged();
                requestBooks();
                break;
            case BOTTOM://加载下一页
                if (totalCount <= bookItems.size()) {
                    Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                } else {
                    // currentPage moves forward before the request. A failure restores it through
                    // the rollback in requestBooks.
                    currentPage++;
                    requestBooks();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results other than RESULT_OK, leave the list unchanged.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            currentPage = 1;
            bookItems.clear();
            bookAdapter.notifyDataSetChanged();
            requestBooks();
        }
    }

    @Override
    public void onShareClick(View view, int position) {
        MobclickAgent.onEvent(context, "264");
        shareBook(position);
    }

    private void shareBook(int position) {
        SpaceBookShareParam param = new SpaceBookShareParam();
        param.setUid(PreferUserUtils.getInstance(this).getUid());
        // The id is a String that is parsed to int here, so a non-numeric id throws
        // NumberFormatException before any request is made.
        param.setId(Integer.parseInt(bookItems.get(position).getId()));
        ApiRequest request = new ApiRequest<SpaceBookShareResult>(ApiUrls.brochureShareUrl, param, SpaceBookShareResult.class, null, new Response.Listener<SpaceBookShareResult>() {
            @Override
            public void onResponse(SpaceBookShareResult result) {
                if (result.getRet() == 1) {
                    // 如果分享界面无数据，则提醒用户到楼书编辑界面生成页面
                    if (TextUtils.isEmpty(result.getSharepicurl()) && TextUtils.isEmpty(result.getShareurl())) {
                        Toast.makeText(MySpaceBookActivity.this, "请先到编辑模式生成楼书界面", Toast.LENGTH_SHORT).show();
                    } else {
                        new ShareHelper((Activity) context).shareWebLink(result.getSharepicurl(), result.getTitle(), result.getShareurl(), result.getContent());
                    }
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isFinishing()) {
                    Toast.makeText(MySpaceBookActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // No loading indicator is shown for the share request; it is tagged only so onDestroy can
        // cancel it.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onEditClick(View view, int position) {
        Intent intent = new Intent(MySpaceBookActivity.this, EditBrochureActivity.class);
        intent.putExtra("bid",bookItems.get(position).getId());
        startActivityForResult(intent,REQUEST_EDIT);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // A long press hands only the row's id to the dialog, so the dialog does not depend on the
        // row's position.
        showDeleteDialog(bookItems.get(position).getId());
    }

    private void showDeleteDialog(final String bookId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.reset_dialog_layout, null);
        // The shared dialog layout is reused with its title hidden and its text replaced by the
        // delete prompt.
        view.findViewById(R.id.tv_tip_title).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_tip_content)).setText(R.string.hint_brochure_delete);
        TextView okButton = (TextView) view.findViewById(R.id.ok);
        TextView cancelButton = (TextView) view.findViewById(R.id.cancel);
        final AlertDialog dialog = builder.create();
        // The custom view is set after create with zero spacing, and the dialog is made
        // non-cancelable, so only the two buttons can close it.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCancelable(false);
        dialog.show();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is queued before the dialog closes; the request runs on its
                // own, so the dialog need not wait for it.
                deleteBook(bookId);
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void deleteBook(String id) {

        showLoading(true);
        BrochureDetailParam param = new BrochureDetailParam();
        param.id = id;
        ApiRequest request = new ApiRequest<BaseResult>(ApiUrls.brochureDelStateUrl, param, BaseResult.class, null, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                dismissLoading();
                if (result.getRet() == 1) {
                    // After a successful delete the whole list is reloaded from page 1, rather
                    // than one row being removed locally, so totalCount and paging stay in step
                    // with the server.
                    currentPage = 1;
                    bookItems.clear();
                    bookAdapter.notifyDataSetChanged();
                    requestBooks();
                } else {
                    Toast.makeText(MySpaceBookActivity.this, result.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissLoading();
                // Network errors show a fixed string resource instead of the error's message.
                Toast.makeText(MySpaceBookActivity.this, R.string.network_failed, Toast.LENGTH_LONG).show();
            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }
}
