/*
 * Empty class with no fields or methods, holding no state.
 */
package so.contacts.hub.services.hotel.ui;

class PlaceholderHolder {
}
