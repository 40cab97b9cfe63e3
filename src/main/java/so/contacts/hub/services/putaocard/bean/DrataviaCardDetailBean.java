package so.contacts.hub.services.putaocard.bean;

/**
 * A saved card as the server's card detail returns it: its own id, status, owner flag and sign.
 */
public class DrataviaCardDetailBean extends DrataviaCardBean {
    private long cardId;
    private int status;
    private int isCardOwner;
    private String sign;

    @Override
    public long getCardId() {
        return cardId;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getIsCardOwner() {
        return isCardOwner;
    }

    @Override
    public void setIsCardOwner(int isCardOwner) {
        this.isCardOwner = isCardOwner;
    }

    @Override
    public String getSign() {
        return sign;
    }
}
