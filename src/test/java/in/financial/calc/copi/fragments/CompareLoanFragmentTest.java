/*
 * Tests the two-loan comparison screen opened from drawer position 2. compare fills the six fields
 * in FIELDS order, first loan then second, each as amount, yearly rate and tenure, and then taps
 * Calculate. The cases cover the results and differences, a German locale, reset, and an
 * incomplete first loan.
 */
package in.financial.calc.copi.fragments;

import static in.financial.calc.copi.Screens.tap;
import static in.financial.calc.copi.Screens.text;
import static in.financial.calc.copi.Screens.type;
import static in.financial.calc.copi.Screens.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import in.financial.calc.copi.R;
import in.financial.calc.copi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CompareLoanFragmentTest {
    private static final int[] FIELDS = {R.id.loanAmt1, R.id.interest1, R.id.tenure1, R.id.loanAmt2, R.id.interest2, R.id.tenure2};

    /**
     * Opens a new app on each call, so every test starts from empty fields. values must hold at
     * least six entries.
     */
    private View compare(String... values) throws Exception {
        View screen = Screens.openFromDrawer(2);
        for (int i = 0; i < FIELDS.length; i++) {
            type(screen, FIELDS[i], values[i]);
        }
        tap(screen, R.id.btn_calculate);
        return screen;
    }

    @Test
    public void comparesTwoLoans() throws Exception {
        // Loan 1 is 100000 at 12% for 1 year and loan 2 is 200000 at 10% for 2 years. Loan 1's EMI
        // matches the EMI screen's for the same input.
        View screen = compare("100000", "12", "1", "200000", "10", "2");

        assertTrue(visible(screen, R.id.result));
        assertEquals("8884.89", text(screen, R.id.emi1));
        assertEquals("6618.67", text(screen, R.id.ti1));
        assertEquals("106618.67", text(screen, R.id.tp1));
        assertEquals("9228.99", text(screen, R.id.emi2));
        assertEquals("21495.77", text(screen, R.id.ti2));
        assertEquals("221495.77", text(screen, R.id.tp2));
        // Each difference is loan 2's value minus loan 1's. For example, 9228.99 − 8884.89 =
        // 344.10 and 21495.77 − 6618.67 = 14877.10.
        assertEquals("Difference : 344.10 ₹", text(screen, R.id.emi_diff));
        assertEquals("Difference : 14877.10 ₹", text(screen, R.id.ti_diff));
        assertEquals("Difference : 114877.09 ₹", text(screen, R.id.tp_diff));
    }

    /**
     * Under de-DE the results must still use a dot as the decimal separator.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void aCommaDecimalLocaleStillComparesTheLoans() throws Exception {
        View screen = compare("100000", "12", "1", "200000", "10", "2");

        assertTrue(visible(screen, R.id.result));
        assertEquals("6618.67", text(screen, R.id.ti1));
        assertEquals("21495.77", text(screen, R.id.ti2));
        assertEquals("Difference : 14877.10 ₹", text(screen, R.id.ti_diff));
    }

    @Test
    public void resetHidesTheResultsAndClearsTheFields() throws Exception {
        View screen = compare("100000", "12", "1", "200000", "10", "2");
        // Reset both hides the result block and empties all six fields.
        tap(screen, R.id.btn_reset);

        assertFalse(visible(screen, R.id.result));
        for (int field : FIELDS) {
            assertEquals("", text(screen, field));
        }
    }

    @Test
    public void anEmptyFirstLoanShowsAToastAndNoResult() throws Exception {
        // Only the second loan is filled. Screens.toast reads the toast text and clears it.
        View screen = compare("", "", "", "200000", "10", "2");

        assertEquals("Please fill all the information.", Screens.toast());
        assertFalse(visible(screen, R.id.result));
    }
}
