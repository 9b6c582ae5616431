/*
 * Tests the EMI screen opened from drawer position 1, with principal, yearly rate and term entered
 * in FIELDS order. Results carry two decimals and a rupee sign. Cases cover a one-year term, a
 * German locale, a zero rate, a term in months, reset, and a missing field.
 */
package in.financial.calc.copi.fragments;

import static in.financial.calc.copi.Screens.calculate;
import static in.financial.calc.copi.Screens.tap;
import static in.financial.calc.copi.Screens.text;
import static in.financial.calc.copi.Screens.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import in.financial.calc.copi.R;
import in.financial.calc.copi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class EmiCalculatorFragmentTest {
    private static final int[] FIELDS = {R.id.principal, R.id.interest, R.id.years};

    @Test
    public void calculatesEmiInterestAndTotalForATermInYears() throws Exception {
        View screen = Screens.openFromDrawer(1);
        // 100000 at 12% a year for 1 year: twelve monthly payments of 8884.89.
        calculate(screen, FIELDS, "100000", "12", "1");

        assertEquals("8884.89 ₹", text(screen, R.id.emi));
        assertEquals("6618.67 ₹", text(screen, R.id.interest_total));
        assertEquals("106618.67 ₹", text(screen, R.id.payment_total));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void aCommaDecimalLocaleStillShowsTheTotals() throws Exception {
        View screen = Screens.openFromDrawer(1);
        calculate(screen, FIELDS, "100000", "12", "1");

        // Under de-DE the totals must still use a dot as the decimal separator.
        assertEquals("6618.67 ₹", text(screen, R.id.interest_total));
        assertEquals("106618.67 ₹", text(screen, R.id.payment_total));
    }

    @Test
    public void aZeroRateSpreadsThePrincipalOverTheMonths() throws Exception {
        View screen = Screens.openFromDrawer(1);
        // With no interest the EMI is plain division: 120000 / 12 months = 10000.00, and the total
        // paid equals the principal.
        calculate(screen, FIELDS, "120000", "0", "1");

        assertEquals("10000.00 ₹", text(screen, R.id.emi));
        assertEquals("0.00 ₹", text(screen, R.id.interest_total));
        assertEquals("120000.00 ₹", text(screen, R.id.payment_total));
    }

    @Test
    public void aTermInMonthsGivesTheSameEmi() throws Exception {
        View screen = Screens.openFromDrawer(1);
        // sel_mnth switches the term unit, so 12 months must give the same figures as 1 year.
        tap(screen, R.id.sel_mnth);
        calculate(screen, FIELDS, "100000", "12", "12");

        assertEquals("8884.89 ₹", text(screen, R.id.emi));
        assertEquals("106618.67 ₹", text(screen, R.id.payment_total));
    }

    @Test
    public void resetHidesTheResultsAndEmptiesTheFields() throws Exception {
        View screen = Screens.openFromDrawer(1);
        calculate(screen, FIELDS, "100000", "12", "1");
        tap(screen, R.id.btn_reset);

        assertFalse(visible(screen, R.id.result_lay));
        // The three texts are joined, so one assert checks that all three are empty.
        assertEquals("", text(screen, R.id.principal) + text(screen, R.id.interest) + text(screen, R.id.years));
    }

    @Test
    public void anEmptyFieldShowsAToastAndNoResult() throws Exception {
        View screen = Screens.openFromDrawer(1);
        // A blank term is enough to block the result.
        calculate(screen, FIELDS, "100000", "12", "");

        assertEquals("Please fill all the information.", Screens.toast());
        assertFalse(visible(screen, R.id.result_lay));
    }
}
