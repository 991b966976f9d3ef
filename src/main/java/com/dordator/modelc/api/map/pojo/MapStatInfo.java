/*
 * Holds three groups of statistics as plain int counts. The free and type groups each cover
 * factory, land, shop, office and store, and the intention group covers sell, transfer, rent and
 * unknown. The outer object owns one instance of each group, and each group is an inner class, so
 * it can only be created through a MapStatInfo instance. Nothing is computed here: no totals or
 * ratios are derived, a group stays null until set, and a count that was never set reads 0.
 */
package com.dordator.modelc.api.map.pojo;

import java.io.Serializable;

/**
 * 获取物业写字楼分类找房空置率统计数据返回数据
 */

public class MapStatInfo implements Serializable {

    /**
     * The fields are snake_case while the accessors are camelCase. Under Gson's default naming the
     * field names are the JSON keys, for example free_stats and factory_free_count, so renaming a
     * field changes which key is read.
     */
    private Free_statsEntity free_stats;
    private Type_statsEntity type_stats;
    private Intention_statsEntity intention_stats;

    public void setFreeStats(Free_statsEntity free_stats) {
        this.free_stats = free_stats;
    }

    public void setTypeStats(Type_statsEntity type_stats) {
        this.type_stats = type_stats;
    }

    public void setIntentionStats(Intention_statsEntity intention_stats) {
        this.intention_stats = intention_stats;
    }

    public Free_statsEntity getFreeStats() {
        return free_stats;
    }

    public Type_statsEntity getTypeStats() {
        return type_stats;
    }

    public Intention_statsEntity getIntentionStats() {
        return intention_stats;
    }

    /**
     * Only raw counts are stored. Any rate built from them, such as office_free_count over
     * office_count in Type_statsEntity, must be computed by the caller; with ints, 15 / 60 gives
     * 0, so one side needs a cast to double to get 0.25.
     */
    public class Free_statsEntity implements Serializable {

        private int factory_free_count;
        private int land_free_count;
        private int shop_free_count;
        private int office_free_count;
        private int store_free_count;

        public void setFactoryFreeCount(int factory_free_count) {
            this.factory_free_count = factory_free_count;
        }

        public void setLandFreeCount(int land_free_count) {
            this.land_free_count = land_free_count;
        }

        public void setShopFreeCount(int shop_free_count) {
            this.shop_free_count = shop_free_count;
        }

        public void setOfficeFreeCount(int office_free_count) {
            this.office_free_count = office_free_count;
        }

        public void setStoreFreeCount(int store_free_count) {
            this.store_free_count = store_free_count;
        }

        public int getFactoryFreeCount() {
            return factory_free_count;
        }

        public int getLandFreeCount() {
            return land_free_count;
        }

        public int getShopFreeCount() {
            return shop_free_count;
        }

        public int getOfficeFreeCount() {
            return office_free_count;
        }

        public int getStoreFreeCount() {
            return store_free_count;
        }
    }

    /**
     * Uses the same five categories as Free_statsEntity, but the fields are declared in a
     * different order, so match counts by name, not by position.
     */
    public class Type_statsEntity implements Serializable {

        private int land_count;
        private int office_count;
        private int shop_count;
        private int factory_count;
        private int store_count;

        public void setLandCount(int land_count) {
            this.land_count = land_count;
        }

        public void setOfficeCount(int office_count) {
            this.office_count = office_count;
        }

        public void setShopCount(int shop_count) {
            this.shop_count = shop_count;
        }

        public void setFactoryCount(int factory_count) {
            this.factory_count = factory_count;
        }

        public void setStoreCount(int store_count) {
            this.store_count = store_count;
        }

        public int getLandCount() {
            return land_count;
        }

        public int getOfficeCount() {
            return office_count;
        }

        public int getShopCount() {
            return shop_count;
        }

        public int getFactoryCount() {
            return factory_count;
        }

        public int getStoreCount() {
            return store_count;
        }
    }

    /**
     * Four counts with no check that they add up to any type count; unknown_count is kept as its
     * own bucket.
     */
    public class Intention_statsEntity implements Serializable {

        private int sell_count;
        private int transfer_count;
        private int rent_count;
        private int unknown_count;

        public void setSellCount(int sell_count) {
            this.sell_count = sell_count;
        }

        public void setTransferCount(int transfer_count) {
            this.transfer_count = transfer_count;
        }

        public void setRentCount(int rent_count) {
            this.rent_count = rent_count;
        }

        public void setUnknownCount(int unknown_count) {
            this.unknown_count = unknown_count;
        }

        public int getSellCount() {
            return sell_count;
        }

        public int getTransferCount() {
            return transfer_count;
        }

        public int getRentCount() {
            return rent_count;
        }

        public int getUnknownCount() {
            return unknown_count;
        }
    }
}
