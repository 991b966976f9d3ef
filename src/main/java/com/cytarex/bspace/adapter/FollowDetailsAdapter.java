/*
 * Lists follow-up entries in a ListView, each showing the author's name, a formatted time, the
 * content and an avatar fetched with a Volley ImageRequest. Rows are reused through a
 * FollowDetailsHolder kept as the row view's tag. Tapping either the avatar or the name opens
 * BrokerDetailActivity with the entry's bid passed as "agentId".
 */
package com.cytarex.bspace.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.BrokerDetailActivity;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.FollowDetailsResult;
import com.cytarex.bspace.util.DebouncedClickListener;
import com.cytarex.bspace.util.KeyboardUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FollowDetailsAdapter extends BaseListAdapter {

	private static final String TAG = FollowDetailsAdapter.class.getName();
	
	/**
	 * 声明变量
	 */
	private Context context;
	private ArrayList<FollowDetailsResult.FollowDetailsList> followList;
	public FollowDetailsAdapter(Context context,
			ArrayList<FollowDetailsResult.FollowDetailsList> list) {
		super(context, list);
		this.context = context;
		this.followList = list;
	}

	@Override
	public int getCount() {
		return followList.size();
	}

	@Override
	public Object getItem(int position) {
		return followList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FollowDetailsHolder holder;

		// A fresh row inflates the layout and caches its child views in a holder stored as the
		// row's tag. A recycled row takes that holder back from its tag instead of searching the
		// views again.
		if(convertView == null){
			holder = new FollowDetailsHolder();
			convertView = View.inflate(context, R.layout.follw_details_adapter, null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.follow_adapter_header);
			holder.nameView = (TextView) convertView.findViewById(R.id.follow_adapter_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.follow_adapter_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.follow_adapter_text);
			convertView.setTag(holder);
		}else{
			holder = (FollowDetailsHolder) convertView.getTag();
		}
		holder.nameView.setText(followList.get(position).getTruename());
		// inputtime is a count of seconds held as a string. Null or "0" shows a blank time. Any
		// other value is multiplied by 1000 for Date, e.g. "1500" becomes 1500000 ms, and
		// formatted as yyyy-MM-dd HH:mm. A non-numeric value makes parseLong throw
		// NumberFormatException.
		if(followList.get(position).getInputtime()==null||"0".equals(followList.get(position).getInputtime())){
			holder.timeView.setText("");
		}else{
			String inputtime = followList.get(position).getInputtime();
			long time2 = Long.parseLong(inputtime);
			long timeCurrent = time2*1000;
			Date date = new Date(timeCurrent);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
			holder.timeView.setText(sdf.format(date));
		}
		holder.contentView.setText("  "+followList.get(position).getContent());
		final String face = followList.get(position).getFace();
		// The avatar is tagged with the face it should show. The response listener compares
		// against this tag, so a bitmap that arrives after the row has been reused for another
		// entry is dropped.
		holder.avatarView.setTag(face);
		if(KeyboardUtils.canLoadImage(context)) {
			ImageRequest imgRequest = new ImageRequest(
					KeyboardUtils.getImageUrl(face),
					new Response.Listener<Bitmap>() {
						@Override
						public void onResponse(Bitmap response) {
							if (face.equals(holder.avatarView.getTag())) {
								holder.avatarView.setImageBitmap(response);
							}
						}
					}, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// A failed request shows the login_avatar image.
							holder.avatarView.setImageResource(R.mipmap.login_avatar);
						}
					});
			// Tagging every avatar request with the class name lets the shared queue cancel them
			// together with cancelAll(TAG).
			imgRequest.setTag(TAG);
			RequestManager.getInstance().getRequestQueue().add(imgRequest);
		}
		holder.avatarView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, BrokerDetailActivity.class);
				// The bid is read from followList when the tap happens, at the position captured
				// during binding.
				intent.putExtra("agentId", followList.get(position).bid);
				context.startActivity(intent);
			}
		}));
		holder.nameView.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, BrokerDetailActivity.class);
				intent.putExtra("agentId", followList.get(position).bid);
				context.startActivity(intent);
			}
		}));
		return convertView;
	}

	class FollowDetailsHolder{
		private ImageView avatarView;
		private TextView nameView,timeView,contentView;
    }

}
