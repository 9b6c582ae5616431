/*
 * Checks the launcher screen and the drawer with Robolectric, starting the app as a device would
 * through Screens.launch. The first test confirms that application start-up stored an ad-show time
 * stamp, that the dashboard fills the container and titles the activity and toolbar, and that
 * drawer item 0 is checked. The second walks every drawer item and checks the screen, the title
 * and the single checked item that each pick yields.
 */
package in.financial.calc.copi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import in.financial.calc.copi.fragments.CompareLoanFragment;
import in.financial.calc.copi.fragments.EmiCalculatorFragment;
import in.financial.calc.copi.fragments.GSTCalculatorFragment;
import in.financial.calc.copi.fragments.HomeFragment;
import in.financial.calc.copi.fragments.LumpsumCalculatorFragment;
import in.financial.calc.copi.fragments.PPFCalculatorFragment;
import in.financial.calc.copi.fragments.SIPCalculatorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeDrawerActivityTest {
    @Test
    public void startsOnTheDashboard() throws Exception {
        AppCompatActivity activity = Screens.launch();

        // MyApplication.onCreate ran and stored the ad-show date.
        String adShowDate = AdPreference.getInstance(RuntimeEnvironment.getApplication()).getAdShowDate();
        // The stored value must look like a UTC time stamp of the form
        // year-month-dayThour:minute:secondZ; the value itself is the failure message.
        assertTrue(adShowDate, adShowDate.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
        assertTrue(Screens.shown(activity) instanceof HomeFragment);
        assertEquals("Dashboard", activity.getTitle().toString());
        assertEquals("Dashboard", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(HomeDrawerActivity.navigationView.getMenu().getItem(0).isChecked());
    }

    @Test
    public void eachDrawerItemOpensItsScreenAndIsChecked() throws Exception {
        AppCompatActivity activity = Screens.launch();
        // Read through the static field, which the launched activity set in onCreate.
        Menu menu = HomeDrawerActivity.navigationView.getMenu();
        Class<?>[] screens = {HomeFragment.class, EmiCalculatorFragment.class, CompareLoanFragment.class,
                SIPCalculatorFragment.class, LumpsumCalculatorFragment.class, PPFCalculatorFragment.class,
                GSTCalculatorFragment.class};
        String[] titles = {"Dashboard", "EMI Calculator", "Compare Loan", "SIP Calculator",
                "Lumpsum Calculator", "PPF Calculator", "GST Calculator"};

        // Both arrays are indexed by menu position, so the menu must have exactly seven items for
        // the pairing to hold.
        assertEquals(screens.length, menu.size());
        // Walked from the last item down, so item 0, checked at launch, is picked only after
        // another item has taken the check, and the check must move back to it.
        for (int position = screens.length - 1; position >= 0; position--) {
            menu.performIdentifierAction(menu.getItem(position).getItemId(), 0);
            Screens.idle();

            assertEquals(screens[position], Screens.shown(activity).getClass());
            assertEquals(titles[position], menu.getItem(position).getTitle().toString());
            assertEquals(titles[position], activity.getTitle().toString());
            for (int other = 0; other < screens.length; other++) {
                // Exactly one item is checked after each pick: the one just picked.
                assertEquals(other == position, menu.getItem(other).isChecked());
            }
        }
    }
}
