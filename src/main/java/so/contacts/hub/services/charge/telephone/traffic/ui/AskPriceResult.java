package so.contacts.hub.services.charge.telephone.traffic.ui;

import java.util.List;

/**
 * resultCode 0 means success and 1 means failure. message is set only for DrataviaException, and
 * products is null when nothing was returned.
 */
public class AskPriceResult{
    public String accType;
    public int resultCode;
    public String message;
    public String phoneNum;
    public List<ChargeProduct> products;

    final ChargeTelephoneBaseFragment fragment;

    public AskPriceResult(ChargeTelephoneBaseFragment f) {
        super();
        this.fragment = f;
        resultCode = 0;
    }
}
