package so.contacts.hub.services.groupbuy.bean;

/** Told when a filter of the goods search changes. */
public interface GoodsConditionsListener {
    void onChanged(GoodsSearchConditions conditions);
}
