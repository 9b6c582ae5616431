/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package in.financial.calc.copi;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "in.financial.calc.copi.permission.C2D_MESSAGE";
    }
}
