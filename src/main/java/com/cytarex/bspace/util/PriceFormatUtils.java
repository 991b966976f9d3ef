/*
 * Maps stored property type, intent and unit codes to the unit text shown beside prices, passing
 * each request to ListingFormatter unchanged.
 */
package com.cytarex.bspace.util;

/**
 * 价格单位文字：按物业类型/意向/租金单位，物业费单位，租金单位编号
 */
public class PriceFormatUtils {

    /**
     * The label depends on all three codes together, so the same priceunit can read differently
     * for different property types or intents.
     */
    public static String format(String typeid, String yixiang, String priceunit) {
        return ListingFormatter.getPriceLabelByBuilding(typeid, yixiang, priceunit);
    }

    public static String unitName(String wyfeeunit) {
        return ListingFormatter.getMonthlyPriceUnit(wyfeeunit);
    }

    // 1 元/㎡/天 2 元/㎡/月 3 元/月 4 元/年 5 元/㎡/年
    public static String getPriceUnitName(String priceunit) {
        return ListingFormatter.getRentPriceUnit(priceunit);
    }
}
