package so.contacts.hub.services.bus.ui;

/** A bus line as the server gives it: its name, its stops from first to last, and its order. */
class BusItem {
    String name;
    String stations;
    int sort;

    int getSortValue() {
        return sort;
    }
}
