package so.contacts.hub.basefunction.search.widget;

/** Told the text of the tag the user chose. */
public interface SearchTagChooseListener {
    void onChoose(String text);
}
