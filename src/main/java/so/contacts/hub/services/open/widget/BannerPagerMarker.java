/*
 * Empty type whose only shown use is an argument BannerPagerAdapter ignores.
 */
package so.contacts.hub.services.open.widget;

class BannerPagerMarker
{
}
