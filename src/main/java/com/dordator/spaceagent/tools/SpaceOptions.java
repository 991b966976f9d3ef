/*
 * Static helpers for the space-agent screens. They turn numeric or string codes into display
 * labels and star images, build the fixed key/value lists that pickers and filters show, and
 * convert the server's init-result beans into ConditionKeyValue lists whose checked flag comes
 * from each bean's selected field. Once the user has toggled items, findSelected,
 * sumSelectedValues and joinSelectedValues read the checked entries back as request parameters. No
 * state is kept between calls: every list builder returns a new ArrayList, so callers can change
 * checked flags without affecting other screens. It also compresses album pictures into multipart
 * upload parts and opens an auction or claim screen based on a status fetched from the server.
 */
package com.dordator.spaceagent.tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dordator.core.base.BaseApplication;
import com.dordator.core.datamodel.BaseData;
import com.dordator.core.datamodel.ConditionKeyValue;
import com.dordator.core.net.ApiSubscriber;
import com.dordator.core.utils.AlbumScanner;
import com.dordator.core.utils.NumberUtils;
import com.dordator.core.utils.SystemUtils;
import com.dordator.modelb.api.client.AuctionRequests;
import com.dordator.modelb.api.client.pojo.AuctionStatusInfo;
import com.dordator.modelb.api.space.pojo.IndustryInitResult;
import com.dordator.modelb.api.space.pojo.ReleaseSpaceInitResult;
import com.dordator.modelb.api.space.pojo.StoreInitResult;
import com.dordator.modelc.api.home.pojo.TypeItem;
import com.dordator.modelc.api.picture.PictureUploads;
import com.dordator.spaceagent.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;

/**
 * 选项工具类
 */
public class SpaceOptions {
    /**
     * Shows the star image that matches a broker rating from 1 to 5 and hides the view for any
     * other value, so the view's visibility always follows the rating passed in.
     */
    public static void showBrokerStars(int brokerStar, ImageView brokerStarIv) {
        // Zero, negative and values above 5 all set the view to GONE. A later call with a valid
        // rating makes it VISIBLE again.
        if (brokerStar > 5 || brokerStar <= 0) {
            brokerStarIv.setVisibility(View.GONE);
        } else {
            brokerStarIv.setVisibility(View.VISIBLE);
            // The mapping runs in reverse order: rating 5 uses sa_broker_star_1 and rating 1 uses
            // sa_broker_star_5. Keep this order if images are added or renamed.
            switch (brokerStar) {
                case 5:
                    brokerStarIv.setImageResource(R.mipmap.sa_broker_star_1);
                    break;
                case 4:
                    brokerStarIv.setImageResource(R.mipmap.sa_broker_star_2);
                    break;
                case 3:
                    brokerStarIv.setImageResource(R.mipmap.sa_broker_star_3);
                    break;
                case 2:
                    brokerStarIv.setImageResource(R.mipmap.sa_broker_star_4);
                    break;
                case 1:
                    brokerStarIv.setImageResource(R.mipmap.sa_broker_star_5);
                    break;
            }
        }
    }

    /**
     * Returns its argument unchanged, so a null input is returned as null.
     */
    public static String keepText(String text) {
        return text;
    }

    /**
     * 时间戳单位为秒
     */
    public static String formatTimeAgo(String now, String past) {
        // Stays empty when either timestamp is empty, so callers get "" rather than null.
        String display = "";
        if (!TextUtils.isEmpty(now) && !TextUtils.isEmpty(past)) {
            long nowTimestamp = NumberUtils.parseLongSafe(now);
            long pastTimestamp = NumberUtils.parseLongSafe(past);
            // The second difference is cast to int before the division by 60. Example: now 1000,
            // past 280 gives a difference of 720 seconds, so interval is 12 and the label is
            // "12分钟前".
            int interval = (int) (nowTimestamp - pastTimestamp) / 60;
            // Any difference under 60 seconds rounds down to 0 minutes and shows "刚刚".
            if (interval == 0) {
                display = "刚刚";
            } else if (interval < 60) {
                display = interval + "分钟前";
            } else if (interval < 1440) {
                display = (interval/60) + "小时前";
            } else if (interval < 8639) {
                display = (interval/(60*24)) + "天前";
            } else {
                // Older entries show the calendar date instead. The seconds are multiplied by 1000
                // because SimpleDateFormat takes milliseconds, and the device's default time zone
                // applies.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
                display = df.format(pastTimestamp*1000);
            }
        }
        return display;
    }

    /**
     * 空间类型映射
     */
    public static int mapSpaceType(int modelCType) {
        // Codes other than 1, 2 and 3 return 0. Callers must treat 0 as an unmapped type.
        int modelbType = 0;
        switch (modelCType) {
            case 1:
                modelbType = 1;
                break;
            case 2:
                modelbType = 15;
                break;
            case 3:
                modelbType = 2;
                break;
            default:break;
        }
        return modelbType;
    }

    /**
     * unitValue must not be null, because a switch on a String calls hashCode on it. Codes 1 to 5
     * match the keys of getRentUnitOptions. Code 6 exists only here, and any unknown code returns
     * "".
     */
    public static String priceUnitLabel(String unitValue) {
        String unitLabel = "";
        switch (unitValue) {
            case "1":
                unitLabel = "元/㎡/天";
                break;
            case "2":
                unitLabel = "元/㎡/月";
                break;
            case "3":
                unitLabel = "元/月";
                break;
            case "4":
                unitLabel = "元/年";
                break;
            case "5":
                unitLabel = "元/㎡/年";
                break;
            case "6":
                unitLabel = "万元/㎡";
                break;
            default:break;
        }
        return unitLabel;
    }

    /**
     * Builds an area label where 0 means no bound. Examples: (50, 50) gives " 50㎡" with a leading
     * space, (50, 100) gives "50~100㎡", (50, 0) gives " 50㎡以上", (0, 80) gives " 80㎡以下", and (0, 0)
     * gives "".
     */
    public static String formatAreaRange(int minArea, int maxArea) {
        String areaRange = "";
        // Only when both bounds are non-zero is a single value or a tilde range shown.
        if (minArea != 0 && maxArea != 0) {
            if (minArea == maxArea) {
                areaRange = " " + maxArea + "㎡";
            } else {
                areaRange = minArea + "~" + maxArea + "㎡";
            }
        } else {
            // Exactly one bound is non-zero here, so only one of the two appends runs and the
            // label keeps its leading space.
            if (minArea != 0) {
                areaRange += " " + minArea + "㎡以上";
            }
            if (maxArea != 0) {
                areaRange += " " + maxArea + "㎡以下";
            }
            if (TextUtils.isEmpty(areaRange)) {
                areaRange = "";
            }
        }
        return areaRange;
    }

    /**
     * The codes 1 to 4 match the non-zero keys of getMoveInOptions. Code 0 and any other value
     * return "".
     */
    public static String leaseTermLabel(int leaseValue) {
        String leaseLabel = "";
        switch (leaseValue) {
            case 1:
                leaseLabel = "1个月内";
                break;
            case 2:
                leaseLabel = "3个月内";
                break;
            case 3:
                leaseLabel = "半年内";
                break;
            case 4:
                leaseLabel = "立即入驻";
                break;
            default:break;
        }
        return leaseLabel;
    }


    /**
     * Passes the album JSON to PictureUploads, which builds the multipart parts.
     */
    public static List<MultipartBody.Part> toPictureList(String albumsJsonStr) {
        return PictureUploads.buildUploadParts(albumsJsonStr);
    }

    public static List<MultipartBody.Part> loadUploadPictures(String albumsJsonStr, int width, int height) {
        // Compressed copies are written under an upload_files folder in the app cache directory.
        // The original pictures are not the files that get uploaded.
        String dir = SystemUtils.getCacheDirPath(BaseApplication.getInstance())
                + File.separator + "upload_files";
        // The JSON returned by the compressor, not the input JSON, is turned into parts, so the
        // parts point at the compressed files sized to width and height.
        String json = AlbumScanner.compressAlbums(albumsJsonStr, dir, width, height);
        return toPictureList(json);
    }

    /** 空间类型选项 */
    public static ArrayList<TypeItem> getSpaceTypeItems(Context context) {
        // The ids 1, 15 and 12 are the same keys that getSpaceTypeOptions uses, here wrapped as
        // TypeItem for the home-type widgets.
        final ArrayList<TypeItem> typeItems = new ArrayList<>();
        typeItems.add(new TypeItem(1, context.getText(R.string.sa_office).toString()));
        typeItems.add(new TypeItem(15, context.getText(R.string.sa_store).toString()));
        typeItems.add(new TypeItem(12, context.getText(R.string.sa_industrial).toString()));
        return typeItems;
    }

    /**
     * 空间类型选项
     */
    public static ArrayList<ConditionKeyValue> getSpaceTypeOptions(Context context) {
        // Keys are stored as strings of the same ids as getSpaceTypeItems, so a value picked here
        // can be parsed back to 1, 15 or 12.
        final ArrayList<ConditionKeyValue> spaceTypes = new ArrayList<>();
        spaceTypes.add(new ConditionKeyValue(String.valueOf(1), context.getText(R.string.sa_office).toString()));
        spaceTypes.add(new ConditionKeyValue(String.valueOf(15), context.getText(R.string.sa_store).toString()));
        spaceTypes.add(new ConditionKeyValue(String.valueOf(12), context.getText(R.string.sa_industrial).toString()));
        return spaceTypes;
    }

    /**
     * 性别选项
     */
    public static ArrayList<ConditionKeyValue> getGenderOptions(Context context) {
        final ArrayList<ConditionKeyValue> genders = new ArrayList<>();
        genders.add(new ConditionKeyValue("1", context.getText(R.string.sa_man).toString()));
        genders.add(new ConditionKeyValue("2", context.getText(R.string.sa_woman).toString()));
        return genders;
    }

    /**
     * 租赁、转让选框选项
     */
    public static ArrayList<ConditionKeyValue> getRentSellOptions(Context context) {
        // Key 1 is rent and key 2 is sell. Labels come from string resources, so they follow the
        // device language.
        final ArrayList<ConditionKeyValue> rentSells = new ArrayList<>();
        rentSells.add(new ConditionKeyValue(String.valueOf(1),
                context.getText(R.string.c_rent).toString()));
        rentSells.add(new ConditionKeyValue(String.valueOf(2),
                context.getText(R.string.c_sell).toString()));
        return rentSells;
    }

    /**
     * 需求类型选项，1-租赁；2-买卖
     */
    public static ArrayList<ConditionKeyValue> getRequireRentSellOptions(Context context) {
        // Uses the same keys 1 and 2 as getRentSellOptions, with requirement-specific labels.
        ArrayList<ConditionKeyValue> requireRentSells = new ArrayList<>();
        requireRentSells.add(new ConditionKeyValue(String.valueOf(1),
                context.getText(R.string.sa_requir_rent).toString()));
        requireRentSells.add(new ConditionKeyValue(String.valueOf(2),
                context.getText(R.string.sa_requir_sell).toString()));
        return requireRentSells;
    }

    /**
     * 状态筛选项，0-不限；1-有效；2-成交；3-无效
     */
    public static ArrayList<ConditionKeyValue> getValidityOptions() {
        // Key 0 is the "不限" (no filter) entry. It comes first, so position 0 in a picker means no
        // filter.
        final ArrayList<ConditionKeyValue> validities = new ArrayList<>();
        validities.add(new ConditionKeyValue("0", "不限"));
        validities.add(new ConditionKeyValue("1", "有效"));
        validities.add(new ConditionKeyValue("2", "成交"));
        validities.add(new ConditionKeyValue("3", "无效"));
        return validities;
    }

    /**
     * 装修选项
     */
    public static ArrayList<ConditionKeyValue> getDecorationOptions(Context context) {
        // Keys start at 0, unlike most lists here, so a value of "0" is a real choice (毛坯), not an
        // empty one.
        final ArrayList<ConditionKeyValue> decorations = new ArrayList<>();
        decorations.add(new ConditionKeyValue("0", "毛坯"));
        decorations.add(new ConditionKeyValue("1", "简装"));
        decorations.add(new ConditionKeyValue("2", "精装"));
        decorations.add(new ConditionKeyValue("3", "豪装"));
        return decorations;
    }

    /**
     * 是否有无选项选项列表， 1-是 0-否
     */
    public static ArrayList<ConditionKeyValue> getYesNoOptions(Context context) {
        // Key "1" is listed before "0", so list position does not equal the key. Read getValue
        // rather than the index.
        final ArrayList<ConditionKeyValue> yesNos = new ArrayList<>();
        yesNos.add(new ConditionKeyValue("1", "是"));
        yesNos.add(new ConditionKeyValue("0", "否"));
        return yesNos;
    }

    /**
     * 地面材质选项
     */
    public static ArrayList<ConditionKeyValue> getFloorOptions(Context context) {
        // Keys 1 to 5 follow list order, so for this list the index plus one equals the key.
        final ArrayList<ConditionKeyValue> floors = new ArrayList<>();
        floors.add(new ConditionKeyValue("1", "地砖"));
        floors.add(new ConditionKeyValue("2", "木地板"));
        floors.add(new ConditionKeyValue("3", "地毯"));
        floors.add(new ConditionKeyValue("4", "地胶"));
        floors.add(new ConditionKeyValue("5", "水泥地"));
        return floors;
    }

    /**
     * 办公类型选项，包含办公、孵化、仓储、科研、生产
     */
    public static ArrayList<ConditionKeyValue> getOfficeTypeOptions() {
        final ArrayList<ConditionKeyValue> officeTypes = new ArrayList<>();
        officeTypes.add(new ConditionKeyValue("1", "办公"));
        officeTypes.add(new ConditionKeyValue("2", "孵化"));
        officeTypes.add(new ConditionKeyValue("3", "仓储"));
        officeTypes.add(new ConditionKeyValue("4", "科研"));
        officeTypes.add(new ConditionKeyValue("5", "生产"));
        return officeTypes;
    }

    /**
     * 办公家具选项, 包含办公桌、办公椅、会议桌、文件柜
     */
    public static ArrayList<ConditionKeyValue> getOfficeFurnitureOptions() {
        final ArrayList<ConditionKeyValue> officeFurnitures = new ArrayList<>();
        officeFurnitures.add(new ConditionKeyValue("1", "办公桌"));
        officeFurnitures.add(new ConditionKeyValue("2", "办公椅"));
        officeFurnitures.add(new ConditionKeyValue("3", "会议桌"));
        officeFurnitures.add(new ConditionKeyValue("4", "文件柜"));
        return officeFurnitures;
    }

    /**
     * 费用选框, 包含 物业费， 取暖费， 车位费， 空调费， 发票税费， 宽带费
     */
    public static ArrayList<ConditionKeyValue> getFeeOptions() {
        // Six fee kinds with keys 1 to 6, none pre-checked. The checked ones are read back through
        // sumSelectedValues or joinSelectedValues.
        final ArrayList<ConditionKeyValue> fees = new ArrayList<>();
        fees.add(new ConditionKeyValue("1", "物业费"));
        fees.add(new ConditionKeyValue("2", "取暖费"));
        fees.add(new ConditionKeyValue("3", "车位费"));
        fees.add(new ConditionKeyValue("4", "空调费"));
        fees.add(new ConditionKeyValue("5", "发票税费"));
        fees.add(new ConditionKeyValue("6", "宽带费"));
        return fees;
    }

    /**
     * 空置选项。 0，立即入驻， 1，1个月后空置， 2，2个月后空置...
     */
    /**
     * 房源状态 filter of my listings; the position chosen is sent as spaceStatus (0 all).
     */
    public static ArrayList<ConditionKeyValue> getSpaceStatusOptions() {
        // Key 0 means all statuses. Keys 1 to 3 equal the list positions, which is why sending the
        // chosen position works for this list.
        final ArrayList<ConditionKeyValue> states = new ArrayList<>();
        states.add(new ConditionKeyValue("0", "全部"));
        states.add(new ConditionKeyValue("1", "未成交"));
        states.add(new ConditionKeyValue("2", "已成交"));
        states.add(new ConditionKeyValue("3", "已失效"));
        return states;
    }

    /**
     * Keys 0 to 6 count the months until the space is vacant, with 0 meaning immediately
     * available. Index and key are equal.
     */
    public static ArrayList<ConditionKeyValue> getVacancyOptions() {
        final ArrayList<ConditionKeyValue> vacancies = new ArrayList<>();
        vacancies.add(new ConditionKeyValue("0", "立即入驻"));
        vacancies.add(new ConditionKeyValue("1", "1个月后空置"));
        vacancies.add(new ConditionKeyValue("2", "2个月后空置"));
        vacancies.add(new ConditionKeyValue("3", "3个月后空置"));
        vacancies.add(new ConditionKeyValue("4", "4个月后空置"));
        vacancies.add(new ConditionKeyValue("5", "5个月后空置"));
        vacancies.add(new ConditionKeyValue("6", "6个月后空置"));
        return vacancies;
    }


    /**
     * 租金单位选项列表
     */
    public static ArrayList<ConditionKeyValue> getRentUnitOptions() {
        // Keys 1 to 5 are the same codes priceUnitLabel turns back into labels. The labels here
        // write 平 where priceUnitLabel writes ㎡.
        final ArrayList<ConditionKeyValue> rentUnits = new ArrayList<>();
        rentUnits.add(new ConditionKeyValue("1", "元/平/天"));
        rentUnits.add(new ConditionKeyValue("2", "元/平/月"));
        rentUnits.add(new ConditionKeyValue("3", "元/月"));
        rentUnits.add(new ConditionKeyValue("4", "元/年"));
        rentUnits.add(new ConditionKeyValue("5", "元/平/年"));
        return rentUnits;
    }

    /**
     * 入驻时间列表
     */
    public static ArrayList<ConditionKeyValue> getMoveInOptions() {
        // Key "4" (move in at once) is listed second, so position and key differ. Use getValue,
        // not the index, when building requests.
        final ArrayList<ConditionKeyValue> moveInValues = new ArrayList<>();
        moveInValues.add(new ConditionKeyValue("0", "不限"));
        moveInValues.add(new ConditionKeyValue("4", "立即入驻"));
        moveInValues.add(new ConditionKeyValue("1", "一个月内"));
        moveInValues.add(new ConditionKeyValue("2", "三个月内"));
        moveInValues.add(new ConditionKeyValue("3", "半年内"));
        return moveInValues;
    }

    /**
     * 结构选项
     */
    public static ArrayList<ConditionKeyValue> getStructureOptions() {
        // Three structure kinds with keys 1 to 3, none pre-checked.
        final ArrayList<ConditionKeyValue> structures = new ArrayList<>();
        structures.add(new ConditionKeyValue("1", "轻钢结构"));
        structures.add(new ConditionKeyValue("2", "重钢结构"));
        structures.add(new ConditionKeyValue("3", "砖混结构"));
        return structures;
    }

    /**
     * 转让选项，例如 1，设备转让；2，货品转让
     */
    public static ArrayList<ConditionKeyValue> getTransferOptions() {
        // Two transfer add-ons with keys 1 and 2. Either or both can be checked.
        final ArrayList<ConditionKeyValue> transfers = new ArrayList<>();
        transfers.add(new ConditionKeyValue("1", "附带设备转让"));
        transfers.add(new ConditionKeyValue("2", "附带货品转让"));
        return transfers;
    }

    /**
     * 商铺类型选项
     */
    public static ArrayList<ConditionKeyValue> getStoreTypeOptions() {
        // Eight store kinds with keys 1 to 8 in list order.
        final ArrayList<ConditionKeyValue> storeTypes = new ArrayList<>();
        storeTypes.add(new ConditionKeyValue("1", "校园商铺"));
        storeTypes.add(new ConditionKeyValue("2", "写字楼底商"));
        storeTypes.add(new ConditionKeyValue("3", "商业综合体"));
        storeTypes.add(new ConditionKeyValue("4", "社区商铺"));
        storeTypes.add(new ConditionKeyValue("5", "临街商铺"));
        storeTypes.add(new ConditionKeyValue("6", "商场市场商铺"));
        storeTypes.add(new ConditionKeyValue("7", "地铁景点商铺"));
        storeTypes.add(new ConditionKeyValue("8", "工业区商铺"));
        return storeTypes;
    }

    /**
     * 联系人选项，1-经纪人电话（默认选中）；2-业主电话
     */
    public static ArrayList<ConditionKeyValue> getContactOptions() {
        // This is the only fixed list built with checked flags, with the broker phone checked
        // first. findSelected on a fresh copy therefore returns the broker entry.
        final ArrayList<ConditionKeyValue> contacts = new ArrayList<>();
        contacts.add(new ConditionKeyValue("1", "经纪人电话", true));
        contacts.add(new ConditionKeyValue("2", "业主电话", false));
        return contacts;
    }

    public static ArrayList<ConditionKeyValue> getVideoTips() {
        // Every tip uses key "0", so the entries cannot be told apart by key. These lists only
        // carry display text.
        ArrayList<ConditionKeyValue> tips = new ArrayList<>();
        tips.add(new ConditionKeyValue("0", "1.每套房源最多上传一个视频；"));
        tips.add(new ConditionKeyValue("0", "2.视频最长30秒；"));
        tips.add(new ConditionKeyValue("0", "3.请直接使用空间管家录制视频。"));
        return tips;
    }

    /**
     * Four picture rules, each with key "0", shown as plain text.
     */
    public static ArrayList<ConditionKeyValue> getPictureTips() {
        ArrayList<ConditionKeyValue> tips = new ArrayList<>();
        tips.add(new ConditionKeyValue("0", "1. 第一张图应为室内全景图或完整的项目外景图。(室内全景图必须要有5面墙）"));
        tips.add(new ConditionKeyValue("0", "2.上传图片中必须含有室内全景图和完整的项目外景图。"));
        tips.add(new ConditionKeyValue("0", "3.上传图片清晰可见，不可曝光过度，图片不得修饰，不能带有水印、logo。"));
        tips.add(new ConditionKeyValue("0", "4. 同一组空间图片不能重复使用，如空间布局一样的空间，要求拍摄照片时在空间里贴上标明房间号的便签纸，并在拍摄时一同照进去。"));
        return tips;
    }

    public static ArrayList<ConditionKeyValue> getFloorPlanTips() {
        // A single floor-plan rule, with the same key "0" convention as the other tip lists.
        ArrayList<ConditionKeyValue> tips = new ArrayList<>();
        tips.add(new ConditionKeyValue("0", "户型图路径须上传该空间真实的标准户型图或沙盘图或火警疏散图，并在户型图中写明空间布局情况；若系统中没有本房标准户型图，可上传1张3Dhome绘制的户型图。"));
        return tips;
    }

    /**
     * Returns the first checked item. If several are checked the later ones are ignored.
     */
    public static ConditionKeyValue findSelected(List<ConditionKeyValue> list) {
        // Falls back to a new empty ConditionKeyValue instead of null when nothing is checked or
        // the list is empty, so callers can call getters without a null check.
        ConditionKeyValue selected = new ConditionKeyValue();
        for (ConditionKeyValue item : list) {
            if (item.isChecked()) {
                selected = item;
                break;
            }
        }
        return selected;
    }

    /**
     * 商铺意向单转化
     */
    public static ArrayList<ConditionKeyValue> toStoreIntentOptions(List<StoreInitResult.YixiangBean> yixiangs) {
        // Each bean becomes one option in the same order, with id as key, name as label, and
        // checked only when selected equals 1. A null list throws from the for-each.
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        for (StoreInitResult.YixiangBean yixiangBean : yixiangs) {
            // Here selected is compared as a number directly, with no parsing step.
            options.add(new ConditionKeyValue(yixiangBean.getId(), yixiangBean.getName(), yixiangBean.getSelected() == 1));
        }
        return options;
    }

    /**
     * 工业意向 转化
     */
    public static ArrayList<ConditionKeyValue> toIndustryIntentOptions(List<IndustryInitResult.YixiangBean> yixiangs) {
        // Same conversion as the store version, for the industry init result's intent beans.
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        for (IndustryInitResult.YixiangBean yixiangBean : yixiangs) {
            options.add(new ConditionKeyValue(yixiangBean.getId(), yixiangBean.getName(), yixiangBean.getSelected() == 1));
        }
        return options;
    }

    public static ArrayList<ConditionKeyValue> toReleaseIntentOptions(List<ReleaseSpaceInitResult.YixiangBean> yixiangs) {
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        // Same id, name and selected-equals-1 rule, applied to the release init result's beans.
        for (ReleaseSpaceInitResult.YixiangBean yixiangBean : yixiangs) {
            options.add(new ConditionKeyValue(yixiangBean.getId(), yixiangBean.getName(), yixiangBean.getSelected() == 1));
        }
        return options;
    }


    public static ArrayList<ConditionKeyValue> toStoreRegisteredOptions(List<StoreInitResult.IszhucheBean> zhuches) {
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        for (StoreInitResult.IszhucheBean zhucheBean : zhuches) {
            // selected is parsed from text here. Only a parsed value of exactly 1 marks the option
            // checked.
            int choosed = NumberUtils.parseIntSafe(zhucheBean.getSelected());
            options.add(new ConditionKeyValue(zhucheBean.getId(), zhucheBean.getName(), choosed == 1));
        }
        return options;
    }

    public static ArrayList<ConditionKeyValue> toIndustryRegisteredOptions(List<IndustryInitResult.IszhucheBean> zhuches) {
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        for (IndustryInitResult.IszhucheBean zhucheBean : zhuches) {
            // Same parse-then-compare rule as the store registration list.
            int choosed = NumberUtils.parseIntSafe(zhucheBean.getSelected());
            options.add(new ConditionKeyValue(zhucheBean.getId(), zhucheBean.getName(), choosed == 1));
        }
        return options;
    }

    public static ArrayList<ConditionKeyValue> toReleaseRegisteredOptions(List<ReleaseSpaceInitResult.IszhucheBean> zhuches) {
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        for (ReleaseSpaceInitResult.IszhucheBean zhucheBean : zhuches) {
            // Same parse-then-compare rule for the release form's registration beans.
            int choosed = NumberUtils.parseIntSafe(zhucheBean.getSelected());
            options.add(new ConditionKeyValue(zhucheBean.getId(), zhucheBean.getName(), choosed == 1));
        }
        return options;
    }

    public static ArrayList<ConditionKeyValue> toDecorationStateOptions(List<ReleaseSpaceInitResult.DecStateBean> decStateBeans) {
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        for (ReleaseSpaceInitResult.DecStateBean decStateBean : decStateBeans) {
            // Decoration states from the server replace the fixed getDecorationOptions list. Only
            // a parsed selected of 1 is pre-checked.
            int choosed = NumberUtils.parseIntSafe(decStateBean.getSelected());
            options.add(new ConditionKeyValue(decStateBean.getId(), decStateBean.getName(), choosed == 1));
        }
        return options;
    }

    public static ArrayList<ConditionKeyValue> toGroundOptions(List<ReleaseSpaceInitResult.GroundBean> groundBeans) {
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        for (ReleaseSpaceInitResult.GroundBean groundBean : groundBeans) {
            // Ground materials from the server. Whatever parseIntSafe returns for other text, only
            // 1 means checked.
            int choosed = NumberUtils.parseIntSafe(groundBean.getSelected());
            options.add(new ConditionKeyValue(groundBean.getId(), groundBean.getName(), choosed == 1));
        }
        return options;
    }

    public static ArrayList<ConditionKeyValue> toStorePhoneOptions(List<StoreInitResult.ShowtelBean> phones) {
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        for (StoreInitResult.ShowtelBean showtelBean : phones) {
            // The store phone beans give selected as a number, so it is compared with 1 without
            // parsing.
            options.add(new ConditionKeyValue(showtelBean.getId(), showtelBean.getName(),showtelBean.getSelected() == 1));
        }
        return options;
    }

    public static ArrayList<ConditionKeyValue> toIndustryPhoneOptions(List<IndustryInitResult.ShowtelBean> phones) {
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        for (IndustryInitResult.ShowtelBean showtelBean : phones) {
            // Industry phone beans are also compared numerically, with no parsing.
            options.add(new ConditionKeyValue(showtelBean.getId(), showtelBean.getName(),showtelBean.getSelected() == 1));
        }
        return options;
    }

    public static ArrayList<ConditionKeyValue> toReleasePhoneOptions(List<ReleaseSpaceInitResult.ShowtelBean> phones) {
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        for (ReleaseSpaceInitResult.ShowtelBean showtelBean : phones) {
            // Release phone beans give selected as text, so it goes through parseIntSafe first,
            // unlike the store and industry versions.
            int choosed = NumberUtils.parseIntSafe(showtelBean.getSelected());
            options.add(new ConditionKeyValue(showtelBean.getId(), showtelBean.getName(), choosed == 1));
        }
        return options;
    }

    public static ArrayList<ConditionKeyValue> toStoreRecommendOptions(List<StoreInitResult.ZrtjBean> zrtjs) {
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        for (StoreInitResult.ZrtjBean zrtj : zrtjs) {
            // Each recommendation bean is checked when its parsed selected equals 1.
            int choosed = NumberUtils.parseIntSafe(zrtj.getSelected());
            options.add(new ConditionKeyValue(zrtj.getId(), zrtj.getName(), choosed == 1));
        }
        return options;
    }

    public static ArrayList<ConditionKeyValue> toStoreFacilityOptions(List<StoreInitResult.SptsBean> spts) {
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        for (StoreInitResult.SptsBean sptsBean : spts) {
            // Each facility bean is checked when its parsed selected equals 1.
            int choosed = NumberUtils.parseIntSafe(sptsBean.getSelected());
            options.add(new ConditionKeyValue(sptsBean.getId(), sptsBean.getName(), choosed == 1));
        }
        return options;
    }

    public static ArrayList<ConditionKeyValue> toIndustryEmptyOptions(List<IndustryInitResult.TillkongBean> tillkongBeans) {
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        for (IndustryInitResult.TillkongBean tillkongBean : tillkongBeans) {
            // The industry vacancy bean already returns an int, so no parsing is needed before the
            // comparison.
            int choosed = tillkongBean.getSelected();
            options.add(new ConditionKeyValue(tillkongBean.getId(), tillkongBean.getName(), choosed == 1));
        }
        return options;
    }

    public static ArrayList<ConditionKeyValue> toReleaseEmptyOptions(List<ReleaseSpaceInitResult.TillkongBean> tillkongBeans) {
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        for (ReleaseSpaceInitResult.TillkongBean tillkongBean : tillkongBeans) {
            // The release vacancy bean returns text, so it is parsed before comparing with 1.
            int choosed = NumberUtils.parseIntSafe(tillkongBean.getSelected());
            options.add(new ConditionKeyValue(tillkongBean.getId(), tillkongBean.getName(), choosed == 1));
        }
        return options;
    }

    public static ArrayList<ConditionKeyValue> toIndustryStructureOptions(List<IndustryInitResult.CfStructureBean> cfStructureBeans) {
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        for (IndustryInitResult.CfStructureBean cfStructureBean : cfStructureBeans) {
            // Structure beans keep their server order and ids. Only a parsed 1 marks an entry
            // checked.
            int choosed = NumberUtils.parseIntSafe(cfStructureBean.getSelected());
            options.add(new ConditionKeyValue(cfStructureBean.getId(), cfStructureBean.getName(), choosed == 1));
        }
        return options;
    }

    public static ArrayList<ConditionKeyValue> toIndustryFunctionOptions(List<IndustryInitResult.FunctionBean> functionBeans) {
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        for (IndustryInitResult.FunctionBean functionBean : functionBeans) {
            // Function beans keep their server order and ids. Only a parsed 1 marks an entry
            // checked.
            int choosed = NumberUtils.parseIntSafe(functionBean.getSelected());
            options.add(new ConditionKeyValue(functionBean.getId(), functionBean.getName(), choosed == 1));
        }
        return options;
    }

    public static ArrayList<ConditionKeyValue> toReleaseFunctionOptions(List<ReleaseSpaceInitResult.FunctionBean> functionBeans) {
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        for (ReleaseSpaceInitResult.FunctionBean functionBean : functionBeans) {
            // Same rule for the release form's function beans.
            int choosed = NumberUtils.parseIntSafe(functionBean.getSelected());
            options.add(new ConditionKeyValue(functionBean.getId(), functionBean.getName(), choosed == 1));
        }
        return options;
    }

    public static ArrayList<ConditionKeyValue> toReleasePlatformOptions(List<ReleaseSpaceInitResult.KjptBean> kjptBeans) {
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        for (ReleaseSpaceInitResult.KjptBean kjptBean : kjptBeans) {
            // Platform beans become options that are checked when the parsed selected equals 1.
            int choosed = NumberUtils.parseIntSafe(kjptBean.getSelected());
            options.add(new ConditionKeyValue(kjptBean.getId(), kjptBean.getName(), choosed == 1));
        }
        return options;
    }

    public static ArrayList<ConditionKeyValue> toReleaseIncludedCostOptions(List<ReleaseSpaceInitResult.InccostsBean> inccostsBeans) {
        ArrayList<ConditionKeyValue> options = new ArrayList<>();
        for (ReleaseSpaceInitResult.InccostsBean inccostsBean : inccostsBeans) {
            // Included-cost beans follow the same conversion. The checked ones are read back
            // through the join or sum helpers.
            int choosed = NumberUtils.parseIntSafe(inccostsBean.getSelected());
            options.add(new ConditionKeyValue(inccostsBean.getId(), inccostsBean.getName(), choosed == 1));
        }
        return options;
    }

    /**
     * Reads the second entry of the list, not the first, so the answer depends on the server's
     * order.
     */
    public static boolean isStoreControlled(List<StoreInitResult.IskongzhiBean> controls) {
        int choosed = 0;
        // A null list or one with fewer than two entries leaves choosed at 0 and returns false.
        if (controls != null && controls.size() > 1) {
            choosed = controls.get(1).getSelected();
        }
        return choosed == 1;
    }

    /**
     * Looks only at the first entry. A null or empty list returns false.
     */
    public static boolean hasPropertyCert(List<IndustryInitResult.IscqzBean> cqzBeans) {
        int choosed = 0;
        if (cqzBeans != null && cqzBeans.size() > 0) {
            choosed = cqzBeans.get(0).getSelected();
        }
        return choosed == 1;
    }

    /**
     * Same rule as hasPropertyCert: the first entry decides, and a null or empty list gives false.
     */
    public static boolean hasElectricity(List<IndustryInitResult.IsElectricityBean> electricityBeans) {
        int choosed = 0;
        if (electricityBeans != null && electricityBeans.size() > 0) {
            choosed = electricityBeans.get(0).getSelected();
        }
        return choosed == 1;
    }

    /**
     * Adds the parsed values of the checked entries. Example: checked values "2" and "5" give 7.
     * Unchecked entries are skipped, and an empty list gives 0.
     */
    public static int sumSelectedValues(List<ConditionKeyValue> keyValues) {
        int sum = 0;
        for (ConditionKeyValue keyValue : keyValues) {
            int selectedValue = 0;
            if (keyValue.isChecked()) {
                selectedValue = NumberUtils.parseIntSafe(keyValue.getValue());
                sum += selectedValue;
            }
        }
        return sum;
    }

    /**
     * Joins checked values with commas in list order. Example: checked "1" and "3" give "1,3".
     * When nothing is checked the result is "".
     */
    public static String joinSelectedValues(List<ConditionKeyValue> keyValues) {
        StringBuffer value = new StringBuffer();
        for (ConditionKeyValue keyValue : keyValues) {
            String selectedValue = null;
            if (keyValue.isChecked()) {
                selectedValue = keyValue.getValue();
                value.append(selectedValue);
                value.append(",");
            }
        }
        String str = value.toString();
        // Every appended value is followed by a comma, so only the last one needs trimming.
        if (str.endsWith(",")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * timestamp is in seconds and is turned into milliseconds. The pattern uses the default locale
     * and time zone.
     */
    public static String formatDateTime(long timestamp) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return df.format(new Date(timestamp * 1000));
    }

    /**
     * Fetches the auction status asynchronously and returns at once. Navigation happens later in
     * the callback, using the context captured here.
     */
    public static void navigateByAuctionStatus(final Context context, int auctionId, final String requestAuctionId) {
        AuctionRequests.requestAuctionStatus(auctionId, requestAuctionId, new ApiSubscriber<BaseData<AuctionStatusInfo>>() {
            @Override
            public void postStickyData(BaseData<AuctionStatusInfo> statusData) {
                // The base handling runs first, before any navigation.
                super.postStickyData(statusData);
                // A failed response, or one without data, opens no screen.
                if (statusData.isSuccess()) {
                    if (statusData.getData() != null) {
                        String status = statusData.getData().getState();
                        // The state string must not be null, because a switch on a String calls
                        // hashCode on it.
                        switch (status) {
                            // States 1 and 2 both open the auction detail, and state 3 opens the
                            // claim detail. Both screens receive the string id, not the int one.
                            case "1":
                            case "2":
                                ActivityLauncher.openAuctionDetail(context, requestAuctionId);
                                break;
                            case "3":
                                ActivityLauncher.openClaimDetail(context, requestAuctionId);
                                break;
                            // State 4 and any state not listed open nothing.
                            case "4":
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Input 15 stays 15, 12 becomes 2, and every other value, including 0, becomes the default 1.
     */
    public static int mapIndustryType(int modelCType) {
        int modelbType = 1;
        switch (modelCType) {
            case 15:
                modelbType = 15;
                break;
            case 12:
                modelbType = 2;
        }
        return modelbType;
    }
}
