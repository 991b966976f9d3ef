/*
 * Builds 13 deposit labels and 12 payment labels on each call, puts them on the two wheels, then
 * selects the given indexes; setCurrentItem clamps, so a deposit of 20 selects 押12.
 */
package com.cytarex.bspace.view.wheelview;

/**
 * 付款方式 (押几付几) wheels: the first wheel is the months of deposit (押0 to 押12), the second
 * the months paid at a time (付1 to 付12); the screens read 押 as the first index and 付 as the
 * second index + 1.
 */
public final class WheelUtils {

    private WheelUtils() {
    }

    public static void initPaymentWheels(int deposit, int pay, WheelView depositWheel, WheelView payWheel) {
        String[] deposits = new String[13];
        for (int i = 0; i < deposits.length; i++) {
            deposits[i] = "押" + i;
        }
        String[] pays = new String[12];
        for (int i = 0; i < pays.length; i++) {
            pays[i] = "付" + (i + 1);
        }
        depositWheel.setItems(deposits);
        payWheel.setItems(pays);
        depositWheel.setCurrentItem(deposit);
        // pay is an index, not a month count: passing 2 selects 付3.
        payWheel.setCurrentItem(pay);
    }
}
