/*
 * Tests the GST screen from drawer position 6, with a price and a rate in FIELDS order, in both
 * add and remove modes. assertShown checks that the result block is shown and reads the net, GST
 * and total lines in that order.
 */
package in.financial.calc.copi.fragments;

import static in.financial.calc.copi.Screens.calculate;
import static in.financial.calc.copi.Screens.tap;
import static in.financial.calc.copi.Screens.text;
import static in.financial.calc.copi.Screens.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import in.financial.calc.copi.R;
import in.financial.calc.copi.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GSTCalculatorFragmentTest {
    private static final int[] FIELDS = {R.id.principal, R.id.rate};

    private static void assertShown(View screen, String net, String gst, String total) {
        assertTrue(visible(screen, R.id.result_lay));
        assertEquals(net, text(screen, R.id.net_amount));
        assertEquals(gst, text(screen, R.id.gst_amount));
        assertEquals(total, text(screen, R.id.total_amount));
    }

    @Test
    public void addsGstToAPrice() throws Exception {
        View screen = Screens.openFromDrawer(6);
        // Adding 18% to 1000 gives 180.00 of GST and a total of 1180.00.
        calculate(screen, FIELDS, "1000", "18");

        assertShown(screen, "1000.00 ₹", "180.00 ₹", "1180.00 ₹");
    }

    @Test
    public void takesGstOutOfAPriceAndResetGoesBackToAdding() throws Exception {
        View screen = Screens.openFromDrawer(6);
        tap(screen, R.id.radioRemoveGst);
        // Removing 18% from 1180 gives a price before tax of 1180 / 1.18 = 1000, so GST is 180.
        // The net line shows the entered price and the total line shows the price before tax.
        calculate(screen, FIELDS, "1180", "18");
        assertShown(screen, "1180.00 ₹", "180.00 ₹", "1000.00 ₹");

        tap(screen, R.id.btn_reset);
        assertFalse(visible(screen, R.id.result_lay));
        // Reset reselects the add mode, so the next calculation adds GST again.
        assertTrue(((RadioButton) screen.findViewById(R.id.radioAddGst)).isChecked());
        calculate(screen, FIELDS, "1000", "18");
        assertShown(screen, "1000.00 ₹", "180.00 ₹", "1180.00 ₹");
    }

    @Test
    public void anEmptyRateShowsAToast() throws Exception {
        View screen = Screens.openFromDrawer(6);
        calculate(screen, FIELDS, "1000", "");

        assertEquals("Please fill all the information.", Screens.toast());
        assertFalse(visible(screen, R.id.result_lay));
    }
}
