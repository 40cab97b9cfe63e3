/*
 * Registers the businesses that feed the message center, adding each one to the MsgCenter
 * singleton in the order written. Handlers built with new are fresh objects on every call, while
 * the game, utility-bill, train and traffic-offence handlers come from their own getInstance
 * methods. Each of these gets the same Context.
 */
package so.contacts.hub.basefunction.msgcenter;

import android.content.Context;

import so.contacts.hub.services.charge.game.order.BaseGameHandler;
import so.contacts.hub.services.charge.game.order.GameRechargeMessageHandler;
import so.contacts.hub.services.charge.telephone.traffic.business.ChargeTelephoneMessageBusiness;
import so.contacts.hub.services.charge.telephone.traffic.business.ChargeTelephoneTrafficMessageBusiness;
import so.contacts.hub.services.charge.water.electricity.gas.orderhistory.WegMessageCenter;
import so.contacts.hub.services.hotel.order.HotelMessageBusiness;
import so.contacts.hub.services.movie.core.CommticketMessageHandler;
import so.contacts.hub.services.movie.core.MovieMessageHandler;
import so.contacts.hub.services.open.core.DepositMessageManager;
import so.contacts.hub.services.train.notify.TrainMessageProvider;
import so.contacts.hub.services.trafficoffence.notify.TrafficOffenceHelper;

public class MessageBusinessRegistry {
    
    /**
     * Makes thirteen addBusiness calls on MsgCenter.getInstance(), one per business. Callers
     * should run it once the Context they pass can be held by the handlers. Calling it again hands
     * MsgCenter another set of fresh objects for the handlers built with new.
     */
    public static void registerBusinesses(Context context) {
        MsgCenter.getInstance().addBusiness(new DepositMessageManager(context));
        MsgCenter.getInstance().addBusiness(new MovieMessageHandler(context));
        MsgCenter.getInstance().addBusiness(new CommticketMessageHandler(context));
        MsgCenter.getInstance().addBusiness(new ChargeTelephoneMessageBusiness(context));
        MsgCenter.getInstance().addBusiness(new ChargeTelephoneTrafficMessageBusiness(context));
        //增加代金券
        MsgCenter.getInstance().addBusiness(new VoucherMessageHandler(context));
        //充值
        MsgCenter.getInstance().addBusiness(GameRechargeMessageHandler.getInstance(context));                  
        // GameRechargeMessageHandler and BaseGameHandler are both registered, one after the other,
        // as two separate businesses.
        MsgCenter.getInstance().addBusiness(BaseGameHandler.getInstance(context));
        // 水费/电费/燃气费
        MsgCenter.getInstance().addBusiness(WegMessageCenter.getInstance(context));
        //增加运营消息
        MsgCenter.getInstance().addBusiness(new OperateMessageHandler(context));
        //增加酒店详单消息
        MsgCenter.getInstance().addBusiness(new HotelMessageBusiness(context));
        // 增加火车票订单消息
        MsgCenter.getInstance().addBusiness(TrainMessageProvider.getInstance(context));
        // 违章提醒消息
        MsgCenter.getInstance().addBusiness(TrafficOffenceHelper.getInstance(context));
    }

}
