package so.contacts.hub.services.putaocard;

/** Told by DrataviaCardChooseGroup whenever the card chosen for the order changes. */
public interface CardSelectListener {
    void onCardSelectionChanged();
}
