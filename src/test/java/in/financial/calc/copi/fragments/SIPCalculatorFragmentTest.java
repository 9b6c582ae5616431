/*
 * Tests the SIP screen from drawer position 3: a monthly deposit, a yearly rate and a duration in
 * FIELDS order, with the duration in years unless sel_mnth is tapped. Amounts are shown rounded to
 * whole rupees.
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

@RunWith(RobolectricTestRunner.class)
public class SIPCalculatorFragmentTest {
    private static final int[] FIELDS = {R.id.monthly_investment, R.id.interest, R.id.duration};

    @Test
    public void compoundsMonthlyOverAYear() throws Exception {
        View screen = Screens.openFromDrawer(3);
        calculate(screen, FIELDS, "1000", "12", "1");

        // 1000 a month for 1 year: 12 deposits make 12000 invested.
        assertEquals("12000 ₹", text(screen, R.id.investment_amount));
        assertEquals("811 ₹", text(screen, R.id.total_interest_value));
        assertEquals("12811 ₹", text(screen, R.id.maturity_value));
    }

    @Test
    public void aFractionalAmountOverAFractionalYear() throws Exception {
        View screen = Screens.openFromDrawer(3);
        calculate(screen, FIELDS, "1000.50", "12", "1.5");

        // 1.5 years is 18 monthly deposits: 1000.50 × 18 = 18009.
        assertEquals("18009 ₹", text(screen, R.id.investment_amount));
        assertEquals("1813 ₹", text(screen, R.id.total_interest_value));
        assertEquals("19822 ₹", text(screen, R.id.maturity_value));
    }

    @Test
    public void aDurationInMonths() throws Exception {
        View screen = Screens.openFromDrawer(3);
        tap(screen, R.id.sel_mnth);
        // In months, 1 means a single deposit: 1000 at 1% a month earns 10.
        calculate(screen, FIELDS, "1000", "12", "1");

        assertEquals("1000 ₹", text(screen, R.id.investment_amount));
        assertEquals("10 ₹", text(screen, R.id.total_interest_value));
        assertEquals("1010 ₹", text(screen, R.id.maturity_value));
    }

    @Test
    public void aZeroOrEmptyFieldShowsAToastAndNoResult() throws Exception {
        View screen = Screens.openFromDrawer(3);
        // A zero duration is refused with the same toast as an empty field.
        calculate(screen, FIELDS, "1000", "12", "0");
        assertEquals("Please fill all the information.", Screens.toast());
        assertFalse(visible(screen, R.id.result_lay));

        // The screen keeps the earlier inputs, and an empty amount is refused too.
        calculate(screen, FIELDS, "", "12", "1");
        assertEquals("Please fill all the information.", Screens.toast());
        assertFalse(visible(screen, R.id.result_lay));
    }
}
