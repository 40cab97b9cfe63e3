/*
 * Feeds AlipayResultParser.parseResult raw strings of the key={value};... form and checks the
 * PayResult: 9000 maps to status 0 with the result's key="value" pairs in extras, 6001 to -2, and
 * an empty string to status and code -1.
 */
package com.lorlero.depend.payment.alipay;

import static org.junit.Assert.assertEquals;

import com.lorlero.depend.payment.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlipayResultParserTest {

    @Test
    public void paidResultKeepsItsFields() {
        PayResult result = AlipayResultParser.parseResult(
                "resultStatus={9000};memo={};result={out_trade_no=\"T1\"&success=\"true\"}");
        assertEquals(0, result.resultStatus);
        assertEquals("T1", result.extras.get("out_trade_no"));
        assertEquals("true", result.extras.get("success"));
    }

    @Test
    public void cancelledAndEmptyResults() {
        assertEquals(-2, AlipayResultParser.parseResult("resultStatus={6001};memo={};result={}").resultStatus);
        PayResult empty = AlipayResultParser.parseResult("");
        assertEquals(-1, empty.resultStatus);
        assertEquals(-1, empty.resultCode);
    }
}
