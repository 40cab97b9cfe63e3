/*
 * Keeps a lazily built static registry of the vip card, Alipay and WeChat channels and looks them
 * up by id. getChannel and getAllChannels both build the registry on first use. getAllChannels
 * returns a fresh list, so adding or removing entries in it leaves the registry unchanged.
 */
package com.lorlero.depend.payment;

import com.lorlero.depend.payment.channel.WxPayChannel;
import com.lorlero.depend.payment.vipcard.VipCardPayChannel;

import java.util.ArrayList;
import java.util.List;

public class PayChannels {

    private static List<PayChannel> channels;

    public static PayChannel getChannel(int channel) {
        if (channels == null) {
            initChannels();
        }
        if (channels != null) {
            for (PayChannel pay : channels) {
                if (pay.getChannelId() == channel) {
                    return pay;
                }
            }
        }
        // Reached when no registered channel has the requested id, so callers must handle null.
        return null;
    }

    /**
     * A new list is built on each call, so callers may modify it freely.
     */
    public static List<Integer> getChannelOrder() {
        List<Integer> order = new ArrayList<Integer>();
        order.add(2);
        order.add(1);
        order.add(0);
        return order;
    }

    public static List<PayChannel> getAllChannels() {
        if (channels == null) {
            initChannels();
        }
        List<PayChannel> payChannels = new ArrayList<PayChannel>();
        payChannels.addAll(channels);
        return payChannels;
    }

    public static int getDefaultChannelId() {
        return 2;
    }


    /**
     * Insertion order here is the order getAllChannels returns and the order getChannel scans.
     */
    private static void initChannels() {
        channels = new ArrayList<PayChannel>();
        channels.add(new VipCardPayChannel());
        channels.add(new com.lorlero.depend.payment.alipay.AlipayChannel());
        channels.add(new WxPayChannel());
    }
}
