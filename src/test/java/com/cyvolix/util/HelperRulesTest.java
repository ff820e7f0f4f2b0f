/*
 * Pins down the helper library's input rules under Robolectric: blank and phone checks, upper-case
 * MD5 and its short form, the AES round trip with a request key, money formatting and Unix-second
 * dates.
 */
package com.cyvolix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the helper library that the login, request signing and wallet jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    @Test
    public void validatorRefusesBlankAndMalformedMobileNumbers() {
        // Blank means null or whitespace only; one other character makes a string not blank.
        assertTrue(Validator.isBlank(null));
        assertTrue(Validator.isBlank("   "));
        assertFalse(Validator.isBlank(" a "));

        assertTrue(Validator.isMobileNumber("13812345678"));
        assertTrue(Validator.isMobileNumber("17712345678"));
        assertFalse(Validator.isMobileNumber(""));
        // A valid number is eleven digits with an accepted prefix; a wrong length, a wrong prefix
        // or a letter each fail.
        assertFalse(Validator.isMobileNumber("1381234567"));      // ten digits
        assertFalse(Validator.isMobileNumber("12812345678"));     // no such prefix
        assertFalse(Validator.isMobileNumber("15412345678"));     // 154 is left out
        assertFalse(Validator.isMobileNumber("1381234567a"));
    }

    @Test
    public void md5IsUpperHexAndShortFormIsItsMiddle() {
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Util.md5("abc"));
        // The short form is characters 8 to 23 of the full hash, so
        // 900150983CD24FB0D6963F7D28E17F72 gives 3CD24FB0D6963F7D.
        assertEquals("3CD24FB0D6963F7D", Md5Util.md5Short("abc"));
        assertNull(Md5Util.md5(null));
        assertNull(Md5Util.md5Short(null));
    }

    @Test
    public void aesRoundTripsWithTheRequestKeyAndFailsWithAnother() {
        // the request key: the sorted characters of user token + nonce, md5, middle 16, lower case
        char[] chars = ("0c5e7a2f9d" + "1a2b3c4d").toCharArray();
        Arrays.sort(chars);
        // Sorting first makes the key depend only on which characters the token and nonce hold,
        // not their order; the lower-cased short MD5 has 16 characters, an AES-128 key length.
        String oskey = Md5Util.md5Short(new String(chars)).toLowerCase();
        assertEquals(16, oskey.length());

        String body = "{\"mobile\":\"13812345678\",\"name\":\"\u5bfc\u6e38\"}";
        byte[] sealed = AesCipher.encrypt(body, oskey);
        assertNotEquals(body, new String(sealed, StandardCharsets.ISO_8859_1));
        // The ciphertext is a whole number of 16-byte blocks, a different key must not give the
        // body back, and a 5-character key yields null.
        assertEquals(0, sealed.length % 16);
        assertEquals(body, AesCipher.decrypt(sealed, oskey));
        assertNotEquals(body, AesCipher.decrypt(sealed, "0123456789abcdef"));
        assertNull(AesCipher.encrypt(body, "short"));
    }

    @Test
    public void moneyIsShownInUnitsOfTheDivisorWithTwoPlaces() {
        assertEquals("12.34", MoneyFormatter.format(1234L));
        assertEquals("12.50", MoneyFormatter.format(1250L));
        assertEquals("50.00", MoneyFormatter.format(5000L));
        // With precision clamped to 0, 150 is 1.50, rounded to 2 and still printed with two
        // places.
        assertEquals("2.00", MoneyFormatter.format(150L, -1));   // a negative precision counts as 0
        assertNull(MoneyFormatter.format(null));
    }

    @Test
    public void datesAreUnixSecondsAndFormattedInLocalTime() {
        // 1999 ms gives 1, so milliseconds are truncated to seconds, not rounded; null gives 0.
        assertEquals(1L, DateHelper.toUnixTime(new Date(1999L)));
        assertEquals(0L, DateHelper.toUnixTime(null));
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, and both the calendar and the formatter use the
        // local zone, so the text matches in any zone.
        c.clear();
        c.set(2026, Calendar.MARCH, 5, 9, 7);
        assertEquals("2026-03-05 09:07", DateHelper.formatDate(c.getTime(), "yyyy-MM-dd HH:mm"));
        assertEquals("2026-03-05", DateHelper.formatDate(c.getTimeInMillis(), "yyyy-MM-dd"));
        assertNull(DateHelper.formatDate((Date) null, "yyyy"));
    }
}
