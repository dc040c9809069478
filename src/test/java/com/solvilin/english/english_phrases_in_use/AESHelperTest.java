/*
 * Checks that AESHelper.Decryptfile undoes AESHelper.Encryptfile and keeps the padding the
 * encryption adds.
 */
package com.solvilin.english.english_phrases_in_use;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class AESHelperTest {

    /**
     * ISO-8859-1 turns each char up to 255 into one byte of the same value. The encrypted string
     * therefore goes back to bytes one for one.
     */
    private static String roundTrip(String text) throws Exception {
        String encrypted = AESHelper.Encryptfile(text);
        return AESHelper.Decryptfile(encrypted.getBytes(StandardCharsets.ISO_8859_1));
    }

    @Test
    public void encryptfileThenDecryptfileGivesTheTextBackWithItsPaddingAndWholeBlocksGetAnExtraOne() throws Exception {
        String text = "<p>Break the ice</p>";
        String back = roundTrip(text);
        // 20 bytes are zero-padded to 32, then PKCS5 adds a block that NoPadding leaves in place.
        assertEquals(48, back.length());
        assertEquals(text, back.substring(0, 20));
        assertEquals("\0".repeat(12), back.substring(20, 32));
        assertEquals("\u0010".repeat(16), back.substring(32));

        // This text is exactly 16 bytes. It still gets a whole block of 16 zeros, so the result is
        // again 48 chars.
        text = "Piece of cake!!!";
        back = roundTrip(text);
        assertEquals(48, back.length());
        assertEquals(text + "\0".repeat(16), back.substring(0, 32));
    }
}
