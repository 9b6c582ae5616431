/*
 * Identifies each calculator tool that a selection callback can report.
 */
package in.financial.calc.copi.tools;

public enum ToolType {

    EMI_CALCULATOR,

    LOAN_COMPARE,

    SIP_CALCULATOR,

    INTEREST_PERIOD,

    PPF_CALCULATOR,

    LUMPSUM_CALCULATOR,

    GST_CALCULATOR

}
