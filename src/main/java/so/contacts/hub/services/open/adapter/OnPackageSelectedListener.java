/*
 * Receives the package chosen in PackageInfoAdapter, or null when the choice is cleared.
 */
package so.contacts.hub.services.open.adapter;

import so.contacts.hub.services.open.bean.PackageInfo;

public interface OnPackageSelectedListener {

    void onPackageSelected(PackageInfo info);

}
