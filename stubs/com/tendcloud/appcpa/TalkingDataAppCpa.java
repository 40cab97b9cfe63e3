// Stand-in for the TalkingData ad-tracking SDK: nothing is sent; the calls are dropped.
package com.tendcloud.appcpa;

public class TalkingDataAppCpa {
    public static void onLogin(String account) {
    }

    public static void onRegister(String account) {
    }

    public static void onViewItem(String itemId, String category, String name, int price) {
    }

    public static void onPlaceOrder(String account, Order order) {
    }

    public static void onOrderPaySucc(String account, String orderId, int amount, String currency, String payType) {
    }
}
