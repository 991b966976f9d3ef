/*
 * Turns the numeric or short string codes carried by property listings into display text (Chinese
 * labels, price units, area units) and into star-rating icon resource ids. Every method is static
 * and keeps no state, so callers may use them in any order. Most take the code as a String, parse
 * it with Integer.parseInt and catch any exception, so a null, blank or non-numeric code becomes a
 * fallback string instead of being thrown. Some methods delegate to others: the price-unit helpers
 * choose between getRentPriceUnit, getUnitPriceUnit and getTotalPriceUnit by a rent/sale flag, and
 * getPriceLabelByCategory chooses between getPriceLabelByType and getPriceLabelByBuilding.
 */
package com.cytarex.bspace.util;

import android.content.Context;
import android.text.TextUtils;

import com.cytarex.bspace.R;

public class ListingFormatter {

    /**
     * The flag picks the first label of each pair when true and the second when false. For
     * example, type "2" with true gives 求购 and with false gives 转让. An empty, non-numeric or
     * unlisted code gives 暂无.
     */
    public static String getInvestOrRecruitLabel(String type, boolean forBackground) {
        String value = "";
        if (TextUtils.isEmpty(type)) {
            return "暂无";
        }
        try {
            // Integer.parseInt accepts no surrounding whitespace, so " 1" throws
            // NumberFormatException, lands in the catch, and returns 暂无 rather than matching case
            // 1.
            int investType = Integer.parseInt(type);
            switch (investType) {
                case 1:
                    value = (forBackground == true) ? "投资 " : "招商";
                    break;
                case 2:
                    value = (forBackground == true) ? "求购" : "转让";
                    break;
                default:
                    value = "暂无";
            }
            return value;
        } catch (Exception e) {
            return "暂无";
        }
    }

    /**
     * This works the same way as getInvestOrRecruitLabel, but with the rent/sale wording. For
     * example, "1" with false gives the 出租 label and "2" with true gives 求购.
     */
    public static String getRentOrSaleLabel(String type, boolean forBackground) {
        String value = "";
        if (TextUtils.isEmpty(type)) {
            return "暂无";
        }
        try {
            int rentType = Integer.parseInt(type);
            switch (rentType) {
                case 1:
                    value = (forBackground == true) ? "求租" : "出租 ";
                    break;
                case 2:
                    value = (forBackground == true) ? "求购" : "出售";
                    break;
                default:
                    value = "暂无";
            }
            return value;
        } catch (Exception e) {

            return "暂无";
        }
    }

    /**
     * 租金单位
     *
     * @param type
     *            1 元/平方米/天 2 元/平方米/月 3 元/月 4 元/年 5 元/平方米/年
     */
    public static String getRentPriceUnit(String type) {
        // An unparsable type, including null, skips the switch and returns this initial 元/㎡/天. A
        // parsable number outside 1–5, such as "7", reaches the default and returns 暂无. Callers
        // therefore see different fallbacks for bad text and for unknown codes.
        String number = "元/㎡/天";
        try {
            int priceUnitType = Integer.parseInt(type);
            switch (priceUnitType) {
                case 1:
                    number = "元/㎡/天";
                    break;
                case 2:
                    number = "元/㎡/月";
                    break;
                case 3:
                    number = "元/月";
                    break;
                case 4:
                    number = "元/年";
                    break;
                case 5:
                    number = "元/㎡/年";
                    break;
                default:
                    number = "暂无";
            }
            return number;
        } catch (Exception e) {
            // 无法解析时保留默认单位
            return number;
        }
    }

    /**
     * 总价单位：价格可解析为整数时为万元，否则为暂无
     * @param modifyPrice 单价或者总价
     */
    public static String getTotalPriceUnit(String modifyPrice) {
        // Only whether the text parses as an int matters; the value itself is discarded. For
        // example, "120" gives 万元 and "12.5", null or a number beyond int range gives 暂无. Both
        // results end with a space.
        String number = "暂无 ";
        try {
            Integer.parseInt(modifyPrice);
            number = "万元 ";
            return number;
        } catch (Exception e) {
            return "暂无 ";
        }
    }

    /**
     * This follows the same parse-only test as getTotalPriceUnit but returns the per-square-metre
     * 万元/㎡ unit. For example, "300" gives 万元/㎡ and "3.5" gives 暂无.
     */
    public static String getUnitPriceUnit(String modifyPrice) {
        String number = "暂无 ";
        try {
            Integer.parseInt(modifyPrice);
            number = "万元/㎡ ";
            return number;
        } catch (Exception e) {
            return "暂无 ";
        }
    }
    /**
     * 根据出租/出售标志确定对应的单位
     *
     * @param transaction_type 1 ,出租 其他，出售
     * @param priceType 租金单位类型
     *
     */
    public static String getPriceUnitByFlags(String  transaction_type, String priceType, String modifyPrice) {
        // modifyPrice 的解析结果未被使用
        int onlinetypes = 0;
        try{
            onlinetypes = Integer.parseInt(modifyPrice);
        } catch (Exception e){
            onlinetypes = 0;
        }
        // A transaction_type that fails to parse becomes 0, which takes the sale branch below.
        int rent = 0;
        try{
            rent = Integer.parseInt(transaction_type);
        } catch (Exception e){
            rent = 0;
        }
        // Only 1 is treated as rent. For example, ("1", "2", anything) gives 元/㎡/月 from
        // getRentPriceUnit, while ("2", any, "300") gives 万元/㎡ from getUnitPriceUnit, where
        // priceType is ignored.
        if (rent == 1) {//出租
            return getRentPriceUnit(priceType);
        } else {//出售
            return getUnitPriceUnit(modifyPrice);
        }
    }

    /**
     * 土地用途
     */
    public static String getLandUseType(String type) {
        // The same 暂无信息 string serves as the result for empty input, parse failure and codes
        // outside 1–4.
        String value = "暂无信息";
        if (TextUtils.isEmpty(type)) {
            return value;
        }
        try {
            int landuse = Integer.parseInt(type);
            switch (landuse) {
                case 1:
                    value = "工业用地";
                    break;
                case 2:
                    value = "商办用地";
                    break;
                case 3:
                    value = "仓储物流用地";
                    break;
                case 4:
                    value = "农业用地";
                    break;
                default:
                    value = "暂无信息";
            }
            return value;
        } catch (Exception e) {

            return value;
        }
    }

    /**
     * Each category has two codes, a single digit and the same digit plus 10 (1/11, 2/12, 3/13,
     * 6/16). Exceptions are 4, which has no 14 twin, and 15, which has no 5 twin. Any other value
     * gives 暂无.
     */
    public static String getBuildingTypeName(int buildingType) {
        String name = "";
        switch (buildingType) {
            case 1:
            case 11:
                name = "写字楼";
                break;
            case 2:
            case 12:
                name = "厂房";
                break;
            case 3:
            case 13:
                name = "土地";
                break;
            case 4:
                name = "孵化器";
                break;
            case 15:
                name = "商铺";
                break;
            case 6:
            case 16:
                name = "仓库";
                break;
            default:
                name = "暂无";
        }
        return name;
    }

    /**
     * The code is an ordinal, not a month count. For example, 2 means within three months and 4
     * means immediate move-in. Values 0, 5 and above give 暂无.
     */
    public static String getMoveInTermName(int number) {
        String moveIn = "";
        switch (number) {
            case 1:
                moveIn = "1个月内";
                break;
            case 2:
                moveIn = "3个月内";
                break;
            case 3:
                moveIn = "半年内";
                break;
            case 4:
                moveIn = "立即入驻";
                break;
            default:
                moveIn = "暂无";
        }
        return moveIn;
    }

    /**
     * 获取数据字典
     * mb_type	会员类型（gf：官方经纪人、rz：认证经纪人、pt：普通会员）
     */
    public static String getMemberTypeLabel(String type) {
        // The literal is compared first, so a null type is handled without an exception. The match
        // is exact and case-sensitive, so "GF" gives 暂无信息.
        if ("gf".equals(type)) {
            return "官方经纪人";
        } else if ("rz".equals(type)) {
            return "认证经纪人";
        } else if ("pt".equals(type)) {
            return "普通会员";
        } else {
            return "暂无信息";
        }
    }

    /**
     * Land codes 3 and 13 are measured in 亩. Every other building type, including unknown ones,
     * gets ㎡ with a trailing space.
     */
    public static String getAreaUnitLabel(int buildingType) {
        switch (buildingType) {
            case 13:
            case 3:
                return "亩";
            default:
                return "㎡ ";
        }
    }

    /**
     * Only 1 means currently vacant; 0, negative numbers and any other value all give 即将空置.
     */
    public static String getVacancyStatusLabel(int temp) {
        return (temp == 1) ? "当前空置" : "即将空置";
    }

    /**
     * 写字楼等级
     *
     * @param grade 写字楼等级
     * @return 写字楼等级
     */
    public static String getGradeLabel(String grade) {
        // Codes 1 and 2 map to grades 甲级 and 乙级. Empty input, non-numeric text and any other
        // number give 暂无.
        if (TextUtils.isEmpty(grade)) {
            return "暂无";
        }
        try {
            int gradeType = Integer.parseInt(grade);
            switch (gradeType) {
                case 1:
                    return "甲级";
                case 2:
                    return "乙级";
                default:
                    return "暂无";
            }
        } catch (Exception e) {
            return "暂无";
        }
    }

    /**
     * 写字楼供暖情况
     *
     * @param isHeating 写字楼供暖情况
     */
    public static String getHeatingTypeLabel(String isHeating) {
        // This is an exact string match, so "01" or " 1" falls through to 暂无信息. A null input also
        // gives 暂无信息.
        return "1".equals(isHeating) ? "集中供暖"
                : "2".equals(isHeating) ? "自采暖" : "暂无信息";
    }


    /**
     * 是否有土地证
     *
     * @param isnecessary 土地证填写情况
     */
    public static String getLandCertificateLabel(int isnecessary) {
        // There is no unknown state here: anything other than 1 reads as having no land
        // certificate.
        return 1 == isnecessary ? "有土地证" : "无土地证";
    }

    /**
     * Code "0" is a valid level (毛坯), unlike most maps here that start at 1. Anything outside
     * "0"–"3", including null, gives 暂无.
     */
    public static String getDecorationLevelLabel(String value) {
        return "0".equals(value) ? "毛坯" : "1".equals(value) ? "简装" :
                "2".equals(value) ? "精装" : "3".equals(value) ? "豪装" : "暂无";
    }

    public static String getStructureTypeLabel(int structure) {
        String label;
        switch (structure) {
            case 1:
                label = "轻钢结构";
                break;
            case 2:
                label = "重钢结构";
                break;
            case 3:
                label = "砖混结构";
                break;
            default:
                label = "暂无信息";
                break;
        }
        return label;
    }

    /**
     * The labels for 0–2 come from Android string resources through the supplied Context, so they
     * follow the app's locale. Unmatched codes fall back to the hard-coded 暂无.
     */
    public static String getOperateStatusText(Context context, String status) {
        if ("0".equals(status))
            return context.getString(R.string.is_operate);
        else if ("1".equals(status))
            return context.getString(R.string.not_operate);
        else if ("2".equals(status))
            return context.getString(R.string.new_store);
        else
            return "暂无";
    }

    /**
     * Building types 1 and 3 take a rent unit chosen by rentType 1–5, falling back to 暂无 for other
     * rentType values. Building type 2 always gives 万元, whatever the rentType. For example, (3, 4)
     * gives 元/年 and (2, 1) gives 万元.
     */
    public static String getPriceUnitByBuildingType(int buildingType, int rentType) {
        String price = "";
        switch (buildingType) {
            case 1:
            case 3:
                price = "暂无";
                switch (rentType) {
                    case 1:
                        price = "元/㎡/天";
                        break;
                    case 2:
                        price = "元/㎡/月";
                        break;
                    case 3:
                        price = "元/月";
                        break;
                    case 4:
                        price = "元/年";
                        break;
                    case 5:
                        price = "元/㎡/年";
                        break;
                }
                break;
            case 2:
                price = "万元";
                break;
            default:
                price = "暂无";
        }
        return price;
    }

    /**
     * Both an unparsable code and a number outside 1–4 return the empty string, not a placeholder.
     */
    public static String getModifyItemLabel(String typeCode) {
        String label = "";
        try {
            int type = Integer.parseInt(typeCode);
            label = (type == 1 ? "修改企业信息" :
                    type == 2 ? "修改联系人信息" :
                            type == 3 ? "与联系人沟通" :
                                    type == 4 ? "其他" :"");
        } catch (Exception e) { }
        return label;
    }

    /**
     * 出租：租金单位；其他：总价单位
     */
    public static String getPriceUnitByTypeOrArea(
            String typeRentOrSale, String type, int area) {
        // Only a typeRentOrSale of 1 uses the rent unit. Any other value, including parse failure,
        // formats area as text for getTotalPriceUnit. Because any int's decimal text parses back,
        // that branch always yields 万元.
        int areaType;
        try {
            areaType = Integer.parseInt(typeRentOrSale);
        } catch (Exception e) {
            areaType = 0;
        }
        return (areaType == 1 ? getRentPriceUnit(type) : getTotalPriceUnit(area + ""));
    }

    /**
     * @param type
     *            // 类型 1:求租 2:求购 3:转让 4:土地投资 5:土地转让
     */
    public static String getTransactionTypeLabel(int type) {
        // Codes 4 and 5 carry the land prefix here; getShortTransactionTypeLabel gives the shorter
        // forms of the same codes.
        String label;
        switch (type) {
            case 1:
                label = "求租";
                break;
            case 2:
                label = "求购";
                break;
            case 3:
                label = "转让";
                break;
            case 4:
                label = "土地投资";
                break;
            case 5:
                label = "土地转让";
                break;
            default:
                label = "暂无";
                break;
        }
        return label;
    }

    /**
     * Codes 3 and 5 both give 转让, and 4 gives 投资. Unlisted codes return the empty string rather
     * than 暂无.
     */
    public static String getShortTransactionTypeLabel(int type) {
        String label = "";
        switch (type) {
            case 1:
                label = "求租";
                break;
            case 2:
                label = "求购";
                break;
            case 3:
                label = "转让";
                break;
            case 4:
                label = "投资";
                break;
            case 5:
                label = "转让";
                break;
        }
        return label;
    }

    /**
     * These are the same floor codes as getFloorMaterialName, but keyed by string and falling back
     * to 暂无.
     */
    public static String getFloorMaterialLabel(String material) {
        return "1".equals(material) ? "地砖"
                : "2".equals(material) ? "木地板" : "3".equals(material) ? "地毯" :
                "4".equals(material) ? "地胶" : "5".equals(material) ? "水泥地" : "暂无";
    }

    /**
     * The codes mean half a month's, one month's and two months' rent. Any other value, including
     * null, gives 暂无.
     */
    public static String getDepositTermLabel(String deposit) {
        return "1".equals(deposit) ? "0.5个月租金"
                : "2".equals(deposit) ? "一个月租金" : "3".equals(deposit) ? "两个月租金" : "暂无";
    }

    public static String getFeeItemsLabel(String feeItems) {
        String feeItemsLabel = "";
        if (!TextUtils.isEmpty(feeItems)) {
            // The split does no trimming, so "1, 2" yields the items "1" and " 2", and only the
            // first is recognised. Unknown codes are skipped silently.
            String[] items = feeItems.split(",");
            for (String item : items) {
                // Only the 物业费 entry is added without a leading comma, so "1,2" builds 物业费,取暖费.
                if ("1".equals(item)) feeItemsLabel += "物业费";
                else if ("2".equals(item)) feeItemsLabel += ",取暖费";
                else if ("3".equals(item)) feeItemsLabel += ",车位费";
                else if ("4".equals(item)) feeItemsLabel += ",空调费";
                else if ("5".equals(item)) feeItemsLabel += ",发票税费";
                else if ("6".equals(item)) feeItemsLabel += ",宽带费";
            }
        }
        // If no item matched, or the input was empty, the result is 暂无.
        return TextUtils.isEmpty(feeItemsLabel) ? "暂无" : feeItemsLabel;
    }

    public static String getFurnitureItemsLabel(String furnitureItems) {
        String furnitureItemsLabel = "";
        if(!TextUtils.isEmpty(furnitureItems)){
            String[] items = furnitureItems.split(",");
            for (String item : items) {
                // This works the same way as getFeeItemsLabel: "1,3" builds 办公桌,会议桌, and input
                // with no recognised code gives 暂无.
                if ("1".equals(item)) furnitureItemsLabel += "办公桌";
                else if ("2".equals(item)) furnitureItemsLabel += ",办公椅";
                else if ("3".equals(item)) furnitureItemsLabel += ",会议桌";
                else if ("4".equals(item)) furnitureItemsLabel += ",文件柜";
            }
        }
        return TextUtils.isEmpty(furnitureItemsLabel) ? "暂无" : furnitureItemsLabel;
    }

    /**
     * 写字楼：地板
     * <p>
     * 1：地砖
     * 2：木地板
     * 3：地毯
     * 4：地胶
     * 5：水泥地
     */
    public static String getFloorMaterialName(int feeType) {
        // Unlike getFloorMaterialLabel, an unlisted code here returns the empty string.
        String name = "";
        switch (feeType) {
            case 1:
                name = "地砖";
                break;
            case 2:
                name = "木地板";
                break;
            case 3:
                name = "地毯";
                break;
            case 4:
                name = "地胶";
                break;
            case 5:
                name = "水泥地";
                break;
        }
        return name;
    }

    public static String getPriceLabelByBuilding(String type, String tag, String rent) {
        String label = "暂无";
        int buildingType = 0;
        try{
            buildingType = Integer.parseInt(type);
        } catch (Exception e){
            buildingType = 0;
        }
        int rentOrSale = 0;
        try{
            rentOrSale = Integer.parseInt(tag);
        } catch (Exception e){
            rentOrSale = 0;
        }
        int leaseType = 0;
        try{
            leaseType = Integer.parseInt(rent);
        } catch (Exception e){
            leaseType = 0;
        }
        // Only office (1, 11), factory (2, 12) and shop (15) types get a unit; land, warehouse and
        // others stay 暂无.
        if (buildingType == 15
                || buildingType == 1
                || buildingType == 2
                || buildingType == 11
                || buildingType == 12) {
            // Tags 1 and 3 both take the rent unit chosen by rent, and tag 2 gives 万元. For
            // example, type "11", tag "3", rent "2" gives 元/㎡/月. An unlisted rent code leaves 暂无
            // in place.
            if (rentOrSale == 1 || rentOrSale == 3) {
                switch (leaseType) {
                    case 1:
                        label = "元/㎡/天";
                        break;
                    case 2:
                        label = "元/㎡/月";
                        break;
                    case 3:
                        label = "元/月";
                        break;
                    case 4:
                        label = "元/年";
                        break;
                    case 5:
                        label = "元/㎡/年";
                }
            } else if (rentOrSale == 2) {
                label = "万元";
            }
        }

        return label;
    }


    /**
     * 获取星级对应的图标
     *
     * @param starRating 星级(1-10)
     */
    public static int getStarRatingIcon(String starRating){
        int iconId = R.mipmap.star_1;
        // The result depends only on whatever NumberParser.parseInt returns. Any value other than
        // 1–10 keeps the star_1 default set just above.
        int rating = NumberParser.parseInt(starRating);
        switch (rating){
            case 1:
                iconId = R.mipmap.star_1;
                break;
            case 2:
                iconId = R.mipmap.star_2;
                break;
            case 3:
                iconId = R.mipmap.star_3;
                break;
            case 4:
                iconId = R.mipmap.star_4;
                break;
            case 5:
                iconId = R.mipmap.star_5;
                break;
            case 6:
                iconId = R.mipmap.star_6;
                break;
            case 7:
                iconId = R.mipmap.star_7;
                break;
            case 8:
                iconId = R.mipmap.star_8;
                break;
            case 9:
                iconId = R.mipmap.star_9;
                break;
            case 10:
                iconId = R.mipmap.star_10;
                break;
        }
        return iconId;
    }

    /**
     * 获取星级对应的小图标
     *
     * @param starRating 星级(1-10)
     */
    public static int getSmallStarRatingIcon(String starRating){
        int iconId = R.mipmap.star_1_little;
        // This mirrors getStarRatingIcon with the small icon set; values outside 1–10 keep
        // star_1_little.
        int rating = NumberParser.parseInt(starRating);
        switch (rating){
            case 1:
                iconId = R.mipmap.star_1_little;
                break;
            case 2:
                iconId = R.mipmap.star_2_little;
                break;
            case 3:
                iconId = R.mipmap.star_3_little;
                break;
            case 4:
                iconId = R.mipmap.star_4_little;
                break;
            case 5:
                iconId = R.mipmap.star_5_little;
                break;
            case 6:
                iconId = R.mipmap.star_6_little;
                break;
            case 7:
                iconId = R.mipmap.star_7_little;
                break;
            case 8:
                iconId = R.mipmap.star_8_little;
                break;
            case 9:
                iconId = R.mipmap.star_9_little;
                break;
            case 10:
                iconId = R.mipmap.star_10_little;
                break;
        }
        return iconId;
    }

    /**
     * 根据房源类型获取价格标签
     */
    public static String getPriceLabelByType(String type, String tag) {
        String label = "暂无";
        int buildingType = 0;
        try{
            buildingType = Integer.parseInt(type);
        } catch (Exception e){
            buildingType = 0;
        }
        int leaseType = 0;
        try{
            leaseType = Integer.parseInt(tag);
        } catch (Exception e){
            leaseType = 0;
        }

        // Office and factory codes give 元/㎡/天 for tag 1 and 万元/㎡ for tag 2. Shop code 15 gives 元/月
        // for tags 1 and 3. For example, type "2" with tag "3" stays 暂无, while type "15" with tag
        // "3" gives 元/月.
        if (buildingType == 1
                || buildingType == 11
                || buildingType == 2
                || buildingType == 12) {
            if (leaseType == 1) {
                label = "元/㎡/天";
            } else if (leaseType == 2) {
                label = "万元/㎡";
            }
        } else if (buildingType == 15) {
            if (leaseType == 1 || leaseType == 3) {
                label = "元/月";
            } else if (leaseType == 2) {
                label = "万元/㎡";
            }
        }

        return label;
    }

    /**
     * @param pricePerUnit 为 "1" 时返回元/月，否则返回元/㎡/月
     */
    public static String getMonthlyPriceUnit(String pricePerUnit){
        // Null or any value other than "1" gives the per-square-metre monthly unit.
        return "1".equals(pricePerUnit)? "元/月" : "元/㎡/月";
    }

    public static String getPriceLabelByCategory(String type, String tag, String rent, String category){
        // Categories 1 and 2 use the two-argument price label and ignore rent. Every other
        // category value uses the building-based label, which also considers rent.
        int categoryVal = NumberParser.parseInt(category);
        if (1 == categoryVal || 2 == categoryVal) {
            return getPriceLabelByType(type, tag);
        }
        return getPriceLabelByBuilding(type, tag, rent);
    }

    /**
     * This folds the plus-10 variants 11 and 12 onto 1 and 2. For example, 12 becomes 2. The value
     * 15 and every other input come back unchanged.
     */
    public static int normalizeBuildingType(int buildingType) {
        switch (buildingType) {
            case 11:
                buildingType = 1;
                break;
            case 12:
                buildingType = 2;
                break;
            case 15:
                buildingType = 15;
                break;
        }
        return buildingType;
    }
}
