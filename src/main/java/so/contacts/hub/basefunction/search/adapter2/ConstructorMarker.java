package so.contacts.hub.basefunction.search.adapter2;

/**
 * Marker parameter type for the package-visible view holder constructors.
 */
class ConstructorMarker {
}
