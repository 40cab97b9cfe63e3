/*
 * Response wrapper extending BaseResponse whose data field holds an OrderCashbackShareData. Only
 * getData and toString read it.
 */
package so.contacts.hub.basefunction.share.bean;

import so.contacts.hub.basefunction.utils.parser.BaseResponse;

public class OrderCashbackShareResponse extends BaseResponse
{

    private OrderCashbackShareData data;

    public OrderCashbackShareData getData()
    {
        return data;
    }

    @Override
    public String toString()
    {
        return "QueryShareInfoResponse [data=" + data + "]";
    }

}
