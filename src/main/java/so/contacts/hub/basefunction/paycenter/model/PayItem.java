package so.contacts.hub.basefunction.paycenter.model;

/** One row of a pay detail: its label and the text that shows the order param. */
public class PayItem {
    public final int label;
    public final PayTextInfo valueInfo;

    PayItem(int labelRes, int valueRes, String paramKey) {
        this.label = labelRes;
        this.valueInfo = new PayTextInfo();
        valueInfo.textRes = valueRes;
        valueInfo.paramKey = paramKey;
    }
}
