package so.contacts.hub.services.movie.util;

import java.util.Comparator;

import so.contacts.hub.services.movie.resp.CinemaListResp.Cinema;

/** Cinema orders of the cinema list and the search: nearest first, cheapest (after vouchers) first. */
public class CinemaComparators {

	public static Comparator<Cinema> distanceComparator() {
		return new Comparator<Cinema>() {
			@Override
			public int compare(Cinema a, Cinema b) {
				return Double.compare(a.getDistance(), b.getDistance());
			}
		};
	}

	/** Cinemas without a known price go last, then by distance. */
	public static Comparator<Cinema> lowestPriceComparator() {
		return new Comparator<Cinema>() {
			@Override
			public int compare(Cinema a, Cinema b) {
				int pa = a.noLowestPrice() ? Integer.MAX_VALUE : a.getLowestPriceWithVoucherInCents();
				int pb = b.noLowestPrice() ? Integer.MAX_VALUE : b.getLowestPriceWithVoucherInCents();
				return pa != pb ? (pa < pb ? -1 : 1) : Double.compare(a.getDistance(), b.getDistance());
			}
		};
	}
}
