/*
 * Holds one province's display name and the ordered list of its city names for the region picker.
 * An entry starts with an empty name and an empty list. name stays mutable because
 * AddressPickConfirmListener blanks a "---" placeholder in place.
 */
package so.contacts.hub.basefunction.account.user.ui;

import java.util.LinkedList;

/**
 * Store provinces and cities.
 */
class ProvinceEntry {
    
    final PersonalInfoActivity activity;
    String name;
    LinkedList<String> cities;
    
    private ProvinceEntry(PersonalInfoActivity activity) {
        this.activity = activity;
        name = "";
        cities = new LinkedList<String>();
    }

    // The handler argument is not used.
    ProvinceEntry(PersonalInfoActivity activity, UpdateHandler handler) {
        this(activity);
    }
    
  }
