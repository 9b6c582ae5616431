/*
 * Tests the PPF screen from drawer position 5. Its spinner picks a fixed yearly or a fixed monthly
 * deposit and starts on the yearly choice. The fields take the deposit, yearly rate and years in
 * FIELDS order. Cases cover both deposit kinds and inputs that must be refused.
 */
package in.financial.calc.copi.fragments;

import static in.financial.calc.copi.Screens.calculate;
import static in.financial.calc.copi.Screens.tap;
import static in.financial.calc.copi.Screens.text;
import static in.financial.calc.copi.Screens.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.Spinner;

import in.financial.calc.copi.R;
import in.financial.calc.copi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PPFCalculatorFragmentTest {
    private static final int[] FIELDS = {R.id.monthly_investment, R.id.interest, R.id.years};

    @Test
    public void aFixedYearlyAmount() throws Exception {
        View screen = Screens.openFromDrawer(5);
        assertEquals("Fixed Yearly Amount", ((Spinner) screen.findViewById(R.id.spinner)).getSelectedItem());
        // One year: one deposit and one year's interest, no more.
        calculate(screen, FIELDS, "1000", "10", "1");
        // 1000 at 10% for one year earns 1000 × 0.10 = 100.00 of interest.
        assertEquals("1000.00 ₹", text(screen, R.id.investment_amount));
        assertEquals("100.00 ₹", text(screen, R.id.total_interest_value));
        assertEquals("1100.00 ₹", text(screen, R.id.maturity_value));

        // Fifteen deposits, each compounded yearly from the start of its year.
        calculate(screen, FIELDS, "1000", "7.1", "15");
        assertEquals("15000.00 ₹", text(screen, R.id.investment_amount));
        // Fifteen yearly deposits of 1000 make 15000.00 invested.
        assertEquals("12121.39 ₹", text(screen, R.id.total_interest_value));
        assertEquals("27121.40 ₹", text(screen, R.id.maturity_value));
    }

    @Test
    public void aFixedMonthlyAmount() throws Exception {
        View screen = Screens.openFromDrawer(5);
        Spinner spinner = screen.findViewById(R.id.spinner);
        // Item 1 of the spinner is the monthly choice. Idling lets its selection callback run
        // before calculating.
        spinner.setSelection(1);
        Screens.idle();
        assertEquals("Fixed Monthly Amount", spinner.getSelectedItem());
        calculate(screen, FIELDS, "1000", "7.1", "15");

        assertEquals("181000.00 ₹", text(screen, R.id.investment_amount));
        assertEquals("135567.91 ₹", text(screen, R.id.total_interest_value));
        assertEquals("316567.94 ₹", text(screen, R.id.maturity_value));
    }

    @Test
    public void zeroYearsOrAnEmptyFieldShowsAToastAndNoResult() throws Exception {
        View screen = Screens.openFromDrawer(5);
        // Zero years is refused like an empty field, with the same toast.
        calculate(screen, FIELDS, "1000", "7.1", "0");
        assertEquals("Please fill all the information.", Screens.toast());
        assertFalse(visible(screen, R.id.result_lay));

        // The same screen is reused. The toast check above cleared the earlier toast, so this one
        // must be new.
        calculate(screen, FIELDS, "1000", "", "15");
        assertEquals("Please fill all the information.", Screens.toast());
        assertFalse(visible(screen, R.id.result_lay));
    }
}
