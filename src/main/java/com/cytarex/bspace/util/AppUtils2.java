/*
 * Static helpers shared across screens: they turn second-based timestamp strings into dates, times
 * and relative ages, count months between two dates, make sure a download directory exists on
 * external storage, gate editing on an audit status, and open a listing detail screen. Every
 * openHouseDetail overload ends in startHouseDetail. That method shows a loading indicator on the
 * calling BaseActivity, queues a Volley request for the template type and, when the reply arrives,
 * picks the activity class to start. The identity dialog reads its verification links from stored
 * user preferences only when a choice is tapped. The width helpers measure TextView text and give
 * a group of views one shared width.
 */
package com.cytarex.bspace.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.AuditingActivity;
import com.cytarex.bspace.activity.BrowserActivity;
import com.cytarex.bspace.activity.HouseDetailForSpaceActivity;
import com.cytarex.bspace.activity.HouseDetailNewActivity;
import com.cytarex.bspace.activity.HouseDetailPinActivity;
import com.cytarex.bspace.activity.HouseDetailTemplate2Activity;
import com.cytarex.bspace.activity.HouseDetailTemplate3Activity;
import com.cytarex.bspace.activity.IPHouseDetailActivity;
import com.cytarex.bspace.base.BaseActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.entity.FilterMap;
import com.cytarex.bspace.http.ApiRequest;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.param.GetTplTypeParam;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.http.result.GetTplTypeResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class AppUtils2 {
    /*
     时间戳转为年月日
     */
    public static String formatDate(String stamp) {
        String time = "";
        if (!TextUtils.isEmpty(stamp)) {
            // The stamp is in seconds, and multiplying by 1000 gives the milliseconds Date
            // expects, so "1500000000" becomes 1500000000000 ms. A null or empty stamp returns the
            // empty string. A non-numeric one makes Long.parseLong throw NumberFormatException.
            long dateTime = Long.parseLong(stamp) * 1000;
            Date date = new Date(dateTime);
            // No time zone is set on the formatter, so the device default zone decides which
            // calendar day a stamp falls on.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.CHINA);
            time = sdf.format(date);
        }
        return time;
    }

    /*
    时间戳转为年月日
    */
    public static String formatChineseDate(String stamp) {
        String time = "";
        if (!TextUtils.isEmpty(stamp)) {
            long dateTime = Long.parseLong(stamp) * 1000;
            Date date = new Date(dateTime);
            // The steps match formatDate; only the pattern differs, with Chinese year, month and
            // day markers.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日",
                    Locale.CHINA);
            time = sdf.format(date);
        }
        return time;
    }

    /*
     时间戳转为时分
     */
    public static String formatTime(String stamp) {
        String time = "";
        if (!TextUtils.isEmpty(stamp)) {
            long dateTime = Long.parseLong(stamp) * 1000;
            Date date = new Date(dateTime);
            // Uses a 24-hour clock with hours and minutes only, so the date part of the stamp is
            // dropped.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm",
                    Locale.CHINA);
            time = sdf.format(date);
        }
        return time;
    }

    /*
     时间戳转为年月日时分秒
     */
    public static String formatDateTime(String stamp) {
        String time = "";
        if (!TextUtils.isEmpty(stamp)) {
            long dateTime = Long.parseLong(stamp) * 1000;
            Date date = new Date(dateTime);
            // The full date plus 24-hour time with seconds, in the device default zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.CHINA);
            time = sdf.format(date);
        }
        return time;
    }


    /**
     * 时间差值 大于等于1个月时，return n 个月
     */
    public static int monthsBetween(Date endDate, Date nowDate) {
        Calendar start = new GregorianCalendar();
        start.setTime(endDate);
        Calendar end = new GregorianCalendar();
        end.setTime(nowDate);

        // Counts months from nowDate to endDate using only the year and month fields, and
        // Calendar.MONTH is zero-based. Example: endDate is March (2), day 20, and nowDate is
        // January (0), day 10, of the same year, giving 0 * 12 + 2 - 0 = 2.
        int result = (start.get(Calendar.YEAR) - end.get(Calendar.YEAR)) * 12
                + start.get(Calendar.MONTH) - end.get(Calendar.MONTH);

        int day1 = start.get(Calendar.DAY_OF_MONTH);
        int day2 = end.get(Calendar.DAY_OF_MONTH);
        // A later day of month in endDate adds one, so the example above returns 3. An equal or
        // earlier day leaves the count as it is. The result can be negative when endDate lies
        // before nowDate.
        return day1 - day2 > 0 ? result + 1 : result;
    }

    /**
     * 返回存储升级安装包的目录，没有就创建
     */
    public static String getApkDirectory() {
        // The path sits under the external storage root. The result of mkdirs is not checked, so
        // the path is returned whether or not creation succeeded.
        String apkDirectory = Environment.getExternalStorageDirectory()
                + "/kjjapk";
        File file = new File(apkDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        return apkDirectory;
    }

    /*
        多少小时，days前，这个时间戳发布时的相对时间
     */
    public static String timeAgo(String sTime, String cTime) {
        String relativeTime = "";
        if (!TextUtils.isEmpty(sTime)
                && !TextUtils.isEmpty(cTime)) {
            long stamp = NumberParser.parseLong(sTime);
            long cstamp = NumberParser.parseLong(cTime);

            // The difference sTime minus cTime is in seconds and is narrowed to int. Integer
            // division then truncates, so 119 seconds gives 1 minute.
            int seconds = (int) (stamp - cstamp);
            int minutes = seconds / 60;

            // Minute buckets: 0 shows "just now"; 1 to 59 show minutes; up to 1439 show whole
            // hours (150 minutes gives 2); 1440 to 2879 show "yesterday"; from 2880 whole days
            // (4320 gives 3). A negative difference is below 60 and so lands in the minutes
            // branch.
            if (minutes == 0) {
                relativeTime = "刚刚";
            } else if (minutes < 60) {
                relativeTime = minutes + "分钟前";
            } else if (minutes < 24 * 60) {
                int hours = minutes / 60;
                relativeTime = hours + "小时前";
            } else if (minutes < 24 * 60 * 2) {
                relativeTime = "昨天";
            } else {
                int days = minutes / 60 / 24;
                relativeTime = days + "天前";
            }
        }
        return relativeTime;
    }
    /*
            多少天，days前，这个时间戳发布时的相对时间
         */

    public static String relativeTime(String sTime, String cTime) {
        String relativeTime = "";
        if (!TextUtils.isEmpty(sTime)
                && !TextUtils.isEmpty(cTime)) {
            long stamp = NumberParser.parseLong(sTime);
            long cstamp = NumberParser.parseLong(cTime);

            int seconds = (int) (stamp - cstamp);
            int minutes = seconds / 60;

            // Uses the same buckets as timeAgo, but each threshold is one minute lower.
            // Differences from just under two days up to just under thirty days show whole days,
            // and larger ones show a fixed one-month label.
            if (minutes == 0) {
                relativeTime = "刚刚";
            } else if (minutes < 59) {
                relativeTime = minutes + "分钟前";
            } else if (minutes < 24 * 60 - 1) {
                int hours = minutes / 60;
                relativeTime = hours + "小时前";
            } else if (minutes < 24 * 60 * 2 - 1) {
                relativeTime = "昨天";
            } else if (minutes > 24 * 60 * 2 - 1 && minutes < 24 * 60 * 30 - 1) {
                int days = minutes / 60 / 24;
                relativeTime = days + "天前";
            } else if (minutes > 24 * 60 * 30 - 1) {
                relativeTime = "1月前";
            }
        }
        return relativeTime;
    }

    /**
     * 验证审核,是否可以发布、修改、编辑信息
     *
     * @param isValid 0是未认证  1是审核  2通过   3拒绝
     * @return 审核的状态
     */
    public static boolean checkAuditStatus(Context context, String isValid) {
        // Only status 2 returns true. Status 0 opens the identity dialog, 1 and 3 start
        // AuditingActivity, and any other value returns false with no UI.
        int status = NumberParser.parseInt(isValid);
        switch (status) {
            case 0:     //未认证   弹框点击去认证
                showIdentityDialog(context, 0);
                break;
            case 1:    //未审核
            case 3:     //拒绝认证
                context.startActivity(new Intent(context, AuditingActivity.class));
                break;
            case 2:     //变量 =true return
                return true;
            default:
        }
        return false;
    }

    public static void showIdentityDialog(final Context context, final int type) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_true_identity, null);

        LinearLayout companyLin = (LinearLayout) mView.findViewById(R.id.company_layout);
        LinearLayout personalLin = (LinearLayout) mView.findViewById(R.id.person_layout);
        // The dialog is final so that both click handlers can dismiss it before navigating away.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        companyLin.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The company link is read from preferences when the choice is tapped, not when
                // the dialog is built. An empty link shows an error toast instead of opening the
                // browser.
                if (!TextUtils.isEmpty(PreferUserUtils.getInstance(context).getCompanyAuthUrl())) {
                    Intent i = new Intent(context, BrowserActivity.class);
                    i.putExtra("linkurl", PreferUserUtils.getInstance(context).getCompanyAuthUrl());
                    i.putExtra("true", "false");
                    i.putExtra("true", "false");
                    // Only the company choice forwards type as fromAuditingActivity; the personal
                    // choice sends no such extra.
                    i.putExtra("fromAuditingActivity", type);
                    context.startActivity(i);
                } else {
                    Toast.makeText(context, "实名制公司 链接地址出错", Toast.LENGTH_SHORT).show();
                }

            }
        }));
        personalLin.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(PreferUserUtils.getInstance(context).getPersonalAuthUrl())) {
                    Intent i = new Intent(context, BrowserActivity.class);
                    i.putExtra("linkurl", PreferUserUtils.getInstance(context).getPersonalAuthUrl());
                    i.putExtra("true", "false");
                    i.putExtra("true", "false");
                    context.startActivity(i);
                } else {
                    Toast.makeText(context, "实名制个人 链接地址出错", Toast.LENGTH_SHORT).show();
                }
            }
        }));

        dialog.setContentView(mView);
        dialog.show();
        DisplayMetrics metrics = ViewUtil.getScreenMetrics(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        // The width is 85% of the screen width, so 1080 px gives 918. The height is WRAP_CONTENT
        // taken from params, which exists only to supply that constant.
        window.setLayout((int) (metrics.widthPixels * 0.85), params.height);
    }

    /*
            再house详情里面
         */
    public static void openHouseDetail(Context context, String pyid, String wytype, String name, FilterMap filtermap) {
        // name is not used; this forwards to the FilterMap overload, which passes a null imei.
        openHouseDetail(context, pyid, wytype, filtermap);
    }

    /*
               再house详情里面
            */
    public static void openHouseDetail(Context context, String pyid, String wytype, String fromType) {
        // fromType is not used; the three-argument overload opens the detail with no filter map
        // and no imei.
        openHouseDetail(context, pyid, wytype);
    }

    /*
     再house详情里面
  */
    public static void openHouseDetail(Context context, String pyid, String wytype, String pyname, FilterMap filtermap, String imei) {
        // pyname is not used, and the other arguments go straight to startHouseDetail.
        startHouseDetail(context, pyid, wytype, filtermap, imei);
    }

    /*
         再house详情里面
      */
    public static void openHouseDetail(Context context, String pyid, String wytype, String pyname, String filtermap) {
        // The string filtermap reaches openHouseDetail2 as its pyname argument. That method passes
        // it on as the imei value, so it ends up in the kjid extra.
        openHouseDetail2(context, pyid, wytype, filtermap);
    }

    // Asks the server for the listing's template type and opens the matching detail screen
    public static void startHouseDetail(final Context context, String pyid, final String wytype, final FilterMap filtermap, final String imei) {
        // The Intent's extras are filled before the request is sent. The response listener
        // captures the Intent and sets its target class only on a successful reply.
        final Intent i = new Intent();
        i.putExtra("wyid", pyid);
        i.putExtra("filtermap", filtermap);
        i.putExtra("kjid", imei);
        // typeid carries the normalized building type as a string. The raw wytype is kept for the
        // template choice in the listener.
        i.putExtra("typeid", "" + ListingFormatter.normalizeBuildingType(NumberParser.parseInt(wytype)));
        // The caller must pass a BaseActivity; any other Context throws ClassCastException before
        // a request is made.
        final BaseActivity activity = (BaseActivity) context;
        activity.showLoading(false);
        final ApiRequest<GetTplTypeResult> request = new ApiRequest<GetTplTypeResult>(ApiUrls.tplTypeUrl,
                new GetTplTypeParam().setPyid(pyid),
                GetTplTypeResult.class, null, new Response.Listener<GetTplTypeResult>() {
            @Override
            public void onResponse(GetTplTypeResult response) {
                activity.dismissLoading();
                // A ret of 1 marks success; any other value shows the server's msg in a toast.
                if (response.getRet() == 1) {
                    // The server's wytype picks the family. "1" with a local wytype of "1" or "11"
                    // chooses by pytype, and "1" with any other local type opens
                    // HouseDetailNewActivity. "2" opens IPHouseDetailActivity, and anything else
                    // shows a toast and returns without starting. A null string here throws
                    // NullPointerException.
                    switch (response.getWytype()) {
                        case "1":
                            if ("11".equals(wytype) || "1".equals(wytype)) {
                                String pytype = response.getPytype();
                                int template;
                                switch (pytype) {
                                    case "0":
                                        template = 0;
                                        break;
                                    case "1":
                                        template = 1;
                                        break;
                                    case "2":
                                        template = 2;
                                        break;
                                    case "3":
                                        template = 3;
                                        break;
                                    default:
                                        template = -1;
                                        break;
                                }

                                // pytype "0" and any unrecognised value both open
                                // HouseDetailForSpaceActivity; "2", for example, opens
                                // HouseDetailTemplate2Activity.
                                switch (template) {
                                    case 0:
                                        i.setClass(context, HouseDetailForSpaceActivity.class);
                                        break;
                                    case 1:
                                        i.setClass(context, HouseDetailPinActivity.class);
                                        break;
                                    case 2:
                                        i.setClass(context, HouseDetailTemplate2Activity.class);
                                        break;
                                    case 3:
                                        i.setClass(context, HouseDetailTemplate3Activity.class);
                                        break;
                                    default:
                                        i.setClass(context, HouseDetailForSpaceActivity.class);
                                        break;
                                }
                            } else {
                                i.setClass(context, HouseDetailNewActivity.class);
                            }
                            break;
                        case "2":
                            i.setClass(context, IPHouseDetailActivity.class);
                            break;
                        default:
                            Toast.makeText(context, "尚无匹配对象", Toast.LENGTH_SHORT).show();
                            return;
                    }
                    context.startActivity(i);
                } else {
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only hides the loading indicator; the user sees no message.
                activity.dismissLoading();
            }
        });
        // Tagging with the calling class name lets Volley's tag-based cancelAll drop all of this
        // screen's pending requests.
        request.setTag(context.getClass().getName());
        RequestManager.getInstance().getRequestQueue().add(request);
    }


    public static void openHouseDetail(Context context, String pyid, String wytype, FilterMap filtermap) {
        startHouseDetail(context, pyid, wytype, filtermap, null);
    }

    public static void openHouseDetail2(final Context context, String pyid, final String wytype, final String pyname) {
        startHouseDetail(context, pyid, wytype, (FilterMap) null, pyname);
    }

    public static void openHouseDetail(Context context, String pyid, String wytype) {
        startHouseDetail(context, pyid, wytype, (FilterMap) null, null);
    }


    /**
     * 使宽度相等
     */
    public static void equalizeWidth(Context context, List<TextView> views) {
        // An empty list, or texts that all measure 0, leave maxWidth at 0, and the guard below
        // then leaves every view unchanged.
        int maxWidth = 0;
        for (TextView view : views) {
            // This finds the widest text so every view is set to that width.
            maxWidth = measureTextWidth(view) > maxWidth ? measureTextWidth(view) : maxWidth;
        }
        if (maxWidth > 0) {
            for (TextView view : views) {
                view.setWidth(maxWidth);
            }
        }
    }

    public static int measureTextWidth(TextView textView) {
        // The result is the painted width of the text as one line, truncated to int, plus left and
        // right padding. For example, 120.7 px of text with 16 px padding on each side gives 152.
        return (int) textView.getPaint().measureText(textView.getText().toString()) + textView.getPaddingLeft() + textView.getPaddingRight();
    }
}
