/*
 * Turns a rent unit code into its display text, using the same ListingFormatter lookup that
 * PriceFormatUtils.getPriceUnitName calls.
 */
package com.cytarex.bspace.util;

/**
 * 租金单位文字（1 元/㎡/天 2 元/㎡/月 3 元/月 4 元/年 5 元/㎡/年）
 */
public class PriceUnitUtil {

    public static String getUnitText(String priceunit) {
        return ListingFormatter.getRentPriceUnit(priceunit);
    }
}
