/*
 * Identifies the two category tabs, and each ordinal serves as a tab id: NAVI for services, CPLIST
 * for brands.
 */
package so.contacts.hub.basefunction.homepage.category;

enum CategoryType {
	NAVI,
	CPLIST;
}
