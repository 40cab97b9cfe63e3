/*
 * Checks how CinemaListResp.Cinema derives prices from Gson-parsed JSON. A pricerange of
 * "3500-6000" yields a lowest price of 3500 cents, and the voucher is subtracted from it. The
 * result never drops below one cent. An unparsable range reports noLowestPrice.
 */
package so.contacts.hub.services.movie.resp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cinema list's lowest price rules: parsed from pricerange, lowered by the best voucher. */
@RunWith(RobolectricTestRunner.class)
public class CinemaListRespTest {

    private static CinemaListResp parse(String json) {
        // Gson maps the JSON keys such as data, pricerange and countdes onto CinemaListResp's
        // fields.
        return new Gson().fromJson(json, CinemaListResp.class);
    }

    @Test
    public void lowestPriceComesFromPriceRangeAndVoucher() {
        CinemaListResp resp = parse("{\"data\":[{\"cinemaname\":\"A\",\"pricerange\":\"3500-6000\","
                + "\"countdes\":\"12场\",\"latitude\":\"39.9\",\"longitude\":\"116.4\"}]}");
        CinemaListResp.Cinema cinema = resp.getCinemaList().get(0);
        // 3500 − 1000 = 2500 cents with the voucher applied.
        cinema.setMaxVoucherMoneyInCents(1000);
        assertEquals(3500, cinema.getLowestPriceInCents());
        assertEquals(2500, cinema.getLowestPriceWithVoucherInCents());
        // countdes "12场" gives an opening count of 12.
        assertEquals(12, cinema.getOpiCount());
        assertEquals(39.9, cinema.getLatitude(), 1e-9);
    }

    @Test
    public void unparsablePriceMeansNoLowestPriceAndVoucherNeverGoesBelowOneCent() {
        // A range of 待定 contains no number, so the cinema reports that it has no lowest price.
        CinemaListResp.Cinema none = parse("{\"data\":[{\"pricerange\":\"待定\"}]}").getCinemaList().get(0);
        assertTrue(none.noLowestPrice());
        CinemaListResp.Cinema cheap = parse("{\"data\":[{\"pricerange\":\"500\"}]}").getCinemaList().get(0);
        cheap.setMaxVoucherMoneyInCents(800);
        // 500 − 800 would be −300 cents, but the voucher price stops at 1 cent.
        assertEquals(1, cheap.getLowestPriceWithVoucherInCents());
    }
}
