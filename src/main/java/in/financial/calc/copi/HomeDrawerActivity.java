/*
 * Hosts the whole app in one activity: a toolbar, a left navigation drawer and a frameContainer
 * that holds one screen fragment at a time. onCreate builds the views, wires the drawer toggle and
 * the item listener, checks the first drawer item and puts a HomeFragment in the container. Each
 * drawer pick then replaces the container's fragment with a fresh instance and pushes that change
 * on the back stack. The static navigationView is shared state that other screens and tests read
 * to mark or inspect the checked item.
 */
package in.financial.calc.copi;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import in.financial.calc.copi.fragments.CompareLoanFragment;
import in.financial.calc.copi.fragments.EmiCalculatorFragment;
import in.financial.calc.copi.fragments.GSTCalculatorFragment;
import in.financial.calc.copi.fragments.HomeFragment;
import in.financial.calc.copi.fragments.LumpsumCalculatorFragment;
import in.financial.calc.copi.fragments.PPFCalculatorFragment;
import in.financial.calc.copi.fragments.SIPCalculatorFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The app's start: a toolbar, a navigation drawer and the dashboard or a calculator in
 * frameContainer.
 */
public class HomeDrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    // HomeFragment checks drawer items through this, by their position in the menu.
    public static NavigationView navigationView;
    /**
     * Kept so that onNavigationItemSelected can close the drawer after a pick; it is set in
     * onCreate, so it is null before then.
     */
    DrawerLayout drawer;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the default font that MyApplication configures.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_drawer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        // The toggle draws the toolbar's drawer icon and opens or closes the drawer when the icon
        // is tapped. Calling syncState after addDrawerListener makes the icon match whether the
        // drawer is open now.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Reassigned on every onCreate, so the static field points at the drawer of the most
        // recently created activity.
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().getItem(0).setChecked(true);
        // The first screen is not added to the back stack, so back with nothing else stacked
        // leaves the activity rather than emptying the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, new HomeFragment()).commit();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Fragment fragment;
        // Any item id outside the six calculators, the dashboard item among them, falls to default
        // and gets a HomeFragment.
        switch (item.getItemId()) {
            case R.id.nav_emi:
                fragment = new EmiCalculatorFragment();
                break;
            case R.id.nav_compare_loan:
                fragment = new CompareLoanFragment();
                break;
            case R.id.nav_sip:
                fragment = new SIPCalculatorFragment();
                break;
            case R.id.nav_lumpsum:
                fragment = new LumpsumCalculatorFragment();
                break;
            case R.id.nav_ppf:
                fragment = new PPFCalculatorFragment();
                break;
            case R.id.nav_gst:
                fragment = new GSTCalculatorFragment();
                break;
            default:
                fragment = new HomeFragment();
        }
        item.setChecked(true);
        drawer.closeDrawer(GravityCompat.START);
        // The same transaction as HomeFragment.moveToFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, fragment, fragment.getClass().getSimpleName()).addToBackStack(null).commit();
        // Returning true marks the item as the selected one in the drawer.
        return true;
    }
}
