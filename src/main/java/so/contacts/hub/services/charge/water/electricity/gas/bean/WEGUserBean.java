package so.contacts.hub.services.charge.water.electricity.gas.bean;

/**
 * One account's bill: the account at a company (proid), the bill and late fee in fen, and
 * result "fail" when the query failed.
 */
public class WEGUserBean {

    private String proid;
    private String account;
    private String bills;
    private String fee;
    private String result;

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBills() {
        return bills;
    }

    public String getFee() {
        return fee;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
