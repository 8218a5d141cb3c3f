/*
 * Checks the phone-number validators and the two-digit padding helper in Constants, each with one
 * passing case and at least one failing case.
 */
package com.talratix.anvayaacaremanager.Dashbord.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The number rules that guard the app's forms. */
public class ConstantsTest {

    @Test
    public void mobileNumberIsTenDigitsStartingWithSixToNine() {
        assertTrue(Constants.isValidMobileNumber("9876543210"));
        // Ten digits but a leading 5, so the first-digit rule fails.
        assertFalse(Constants.isValidMobileNumber("5876543210"));
        // Eleven digits fails the length rule.
        assertFalse(Constants.isValidMobileNumber("98765432101"));
    }

    @Test
    public void landLineIsThreeDigitsSeparatorAndSixDigits() {
        assertTrue(Constants.isValidLandLineNumber("040-123456"));
        // Spaces around the hyphen are accepted.
        assertTrue(Constants.isValidLandLineNumber("040 - 123456"));
        // A two-digit area code fails.
        assertFalse(Constants.isValidLandLineNumber("04-123456"));
    }

    @Test
    public void checkDigitPadsSingleDigitsOnly() {
        // 7 gains a leading zero; 12 is already two digits and comes back unchanged.
        assertEquals("07", Constants.checkDigit(7));
        assertEquals("12", Constants.checkDigit(12));
    }
}
