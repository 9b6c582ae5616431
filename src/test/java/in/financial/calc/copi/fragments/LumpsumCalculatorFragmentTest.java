/*
 * Tests the lumpsum screen from drawer position 4. One amount is compounded monthly at the yearly
 * rate over a duration in years, or in months after tapping sel_mnth. The amount goes in the field
 * with id monthly_investment.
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
public class LumpsumCalculatorFragmentTest {
    private static final int[] FIELDS = {R.id.monthly_investment, R.id.interest, R.id.duration};

    @Test
    public void compoundsMonthlyOverMonths() throws Exception {
        View screen = Screens.openFromDrawer(4);
        tap(screen, R.id.sel_mnth);
        // Two months at 1% a month: 10000 × (1.01² − 1) = 201.00. The invested amount is shown
        // without decimals.
        calculate(screen, FIELDS, "10000", "12", "2");

        assertEquals("10000 ₹", text(screen, R.id.investment_amount));
        assertEquals("201.00 ₹", text(screen, R.id.total_interest_value));
        assertEquals("10201.00 ₹", text(screen, R.id.maturity_value));
    }

    @Test
    public void compoundsAFractionalAmountOverAFractionalYear() throws Exception {
        View screen = Screens.openFromDrawer(4);
        // 18 months on the whole amount: 10000.50 × (1.01^18 − 1).
        calculate(screen, FIELDS, "10000.50", "12", "1.5");

        // 1.01^18 ≈ 1.196147, so the interest is about 10000.50 × 0.196147 = 1961.57. Maturity
        // adds the amount back: 11962.07.
        assertEquals("1961.57 ₹", text(screen, R.id.total_interest_value));
        assertEquals("11962.07 ₹", text(screen, R.id.maturity_value));
    }

    @Test
    public void resetClearsTheFieldsAndGoesBackToYears() throws Exception {
        View screen = Screens.openFromDrawer(4);
        tap(screen, R.id.sel_mnth);
        calculate(screen, FIELDS, "10000", "12", "2");
        // Reset also puts the unit back to years, so the next 1 means twelve months.
        tap(screen, R.id.btn_reset);

        assertFalse(visible(screen, R.id.result_lay));
        assertEquals("", text(screen, R.id.monthly_investment) + text(screen, R.id.interest) + text(screen, R.id.duration));
        // One year compounds twelve months.
        calculate(screen, FIELDS, "10000", "12", "1");
        // 10000 × (1.01^12 − 1) ≈ 10000 × 0.126825 = 1268.25.
        assertEquals("1268.25 ₹", text(screen, R.id.total_interest_value));
        assertEquals("11268.25 ₹", text(screen, R.id.maturity_value));
    }

    @Test
    public void anEmptyFieldShowsAToastAndNoResult() throws Exception {
        View screen = Screens.openFromDrawer(4);
        // A blank rate alone blocks the result.
        calculate(screen, FIELDS, "10000", "", "2");

        assertEquals("Please fill all the information.", Screens.toast());
        assertFalse(visible(screen, R.id.result_lay));
    }
}
