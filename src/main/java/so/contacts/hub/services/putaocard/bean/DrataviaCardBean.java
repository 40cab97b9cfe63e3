package so.contacts.hub.services.putaocard.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;

/**
 * One card as the detail screen shows it: what every card shows; its id, status (0 not yet
 * activated), owner flag and sign come from the kind of card (a scanned preview keeps its own).
 * available 1 is a card that can be used now.
 */
public abstract class DrataviaCardBean implements Serializable {

    private String cardNo;
    private String cardName;
    private long validEndDate;
    private int timeCanUse;
    private String instruction;
    private int available;
    private String unavailableReason;
    private String backgroundUrl;
    private String inactiveUrl;
    private ClickAction click_action;

    public abstract long getCardId();

    public abstract int getStatus();

    public abstract void setStatus(int status);

    public abstract int getIsCardOwner();

    public abstract void setIsCardOwner(int isCardOwner);

    public abstract String getSign();

    public String getCardNo() {
        return cardNo;
    }

    public String getCardName() {
        return cardName;
    }

    public long getValidEndDate() {
        return validEndDate;
    }

    public int getTimeCanUse() {
        return timeCanUse;
    }

    public String getInstruction() {
        return instruction;
    }

    public int getAvailable() {
        return available;
    }

    public String getUnavailableReason() {
        return unavailableReason;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getInactiveUrl() {
        return inactiveUrl;
    }

    public ClickAction getClick_action() {
        return click_action;
    }
}
