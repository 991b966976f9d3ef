/*
 * Opens the screen named by a deep-link Uri. It first queues a click report carrying the push_id,
 * then loads the class named by the Uri's last path segment and picks a branch. MainActivity gets
 * a PositionEvent(3) on the event bus instead of a new activity. AuctionDetailsActivity first asks
 * the server for the item's status and opens one of two screens from the reply. Any other class is
 * started directly, with query parameters copied into extras. Both server calls go through the
 * shared RequestManager queue and answer asynchronously, so navigation never waits on the click
 * report.
 */
package com.cytarex.bspace.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.activity.AuctionDetailsActivity;
import com.cytarex.bspace.activity.ClaimDetailsActivity;
import com.cytarex.bspace.activity.MainActivity;
import com.cytarex.bspace.activity.ReceiveTenderActivity;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.AndroidClickParam;
import com.cytarex.bspace.http.param.IsAuctionParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.IsAuctionResult;
import com.cytarex.bspace.util.MessageUtils;
import com.cytarex.bspace.util.NumberParser;
import com.cytarex.bspace.util.PreferenceUtil;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;

public class SchemaDispatcher {
    public final static String SCHEME = "bspace://";
    public final static String FUNC_MESSAGE_PATH = "funcmessage";

    public final static String SYS_MESSAGE_PATH = "sysmessage";

    private final static String TAG = "SchemaDispatcher";

    private Context context;

    public SchemaDispatcher(Context context) {
        this.context = context;
    }

    public void dispatch(final Uri uri) {
        AndroidClickParam androidClickParam = new AndroidClickParam();
        androidClickParam.setPushId(uri.getQueryParameter("push_id"));
        reportClick(androidClickParam);
        Class targetClass;
        try {
            // The last path segment must be a fully qualified class name. An unknown name throws
            // ClassNotFoundException, which the catch below prints, so no screen opens, but the
            // click report has already been queued.
            targetClass = Class.forName(uri.getLastPathSegment());
            // This check runs before the branch choice, so opening the tender screen always resets
            // the stored BIDSCOUNT to 0 and then still falls through to the generic start below.
            if(ReceiveTenderActivity.class.getName().equals(targetClass.getName())){
                PreferenceUtil.putInt(context,"BIDSCOUNT",0);
            }
            if(MainActivity.class.getName().equals(targetClass.getName())){
                // MainActivity is never started here; subscribers to the event bus do the switch
                // to position 3.
                EventBus.getDefault().post(new Events.PositionEvent(3));
            }else if(AuctionDetailsActivity.class.getName().equals(targetClass.getName())){
                routeByAuctionStatus(uri);
            }else{
                // Extras are copied from the query, and "type" is parsed to an int, so the target
                // reads it as a number while tid, typeid and linkurl stay strings.
                Intent intent = new Intent(context, targetClass);
                intent.putExtra("tid", uri.getQueryParameter("tid"));
                intent.putExtra("typeid", uri.getQueryParameter("typeid"));
                intent.putExtra("type", NumberParser.parseInt(uri.getQueryParameter("type")));
                intent.putExtra("true", "false");
                intent.putExtra("true", "false");
                intent.putExtra("title", "");
                intent.putExtra("linkurl", uri.getQueryParameter("linkurl"));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }
    /**
     * Sends the Uri's tid as wtid to the auction-status endpoint and starts a screen only when the
     * reply has ret 1. Status 1 opens auction details and status 2 opens claim details, both with
     * the same tid passed as "wtid". Status 3, any other status, any other ret, and network errors
     * open nothing; errors are only logged.
     */
    private void routeByAuctionStatus(final Uri uri){
        IsAuctionParam  isAuctionParam = new IsAuctionParam();
        isAuctionParam.setWtid(uri.getQueryParameter("tid"));
        final ApiRequest<IsAuctionResult> request = new ApiRequest<IsAuctionResult>(
                ApiUrls.isAuctionUrl,
                isAuctionParam,
                IsAuctionResult.class,
                null,
                new Response.Listener<IsAuctionResult>() {
                    @Override
                    public void onResponse(IsAuctionResult response) {
                        if (response.getRet() == 1) {
                            switch (response.getBody().getStatus()) {
                                case 1:
                                    context.startActivity(new Intent(context, AuctionDetailsActivity.class)
                                            .putExtra("wtid", uri.getQueryParameter("tid")));
                                    break;
                                case 2:
                                    context.startActivity(new Intent(context, ClaimDetailsActivity.class)
                                            .putExtra("wtid", uri.getQueryParameter("tid")));
                                    break;
                                case 3:
                                    break;
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MessageUtils.logErrorWithTag(TAG, error.getMessage());
            }
        });
        // Volley's setTag groups this request under TAG, so pending requests can be cancelled
        // together by that tag.
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Fire-and-forget report of the push click. A reply with ret 1 only logs its message, and
     * failures are ignored, so dispatch never depends on the outcome.
     */
    private void reportClick(final AndroidClickParam androidClickParam) {
        final ApiRequest<BaseResult> request = new ApiRequest<BaseResult>(
                ApiUrls.androidClickUrl,
                androidClickParam,
                BaseResult.class,
                null,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        if (response.getRet() == 1) {
                            MessageUtils.logErrorWithTag(TAG, response.getMsg());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        request.setTag(TAG);
        RequestManager.getInstance().addToRequestQueue(request);
    }
}
