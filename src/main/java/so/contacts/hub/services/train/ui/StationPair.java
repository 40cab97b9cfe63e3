/*
 * Plain holder for the two text lines of one station row shown by StationPairAdapter.
 */
package so.contacts.hub.services.train.ui;

class StationPair {
    public String primaryText;
    public String secondaryText;
}
