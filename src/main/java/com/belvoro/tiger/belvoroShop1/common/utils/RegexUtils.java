package com.belvoro.tiger.belvoroShop1.common.utils;

public class RegexUtils {

    /**
     * One weight per digit of the first 17, in order.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * 身份证号: 15 digits (first generation), or 17 digits plus a check character (digit or X)
     * that must match the weighted sum of the first 17.
     */
    public static boolean isIdcard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // 15-digit numbers are accepted on their length alone, without a check.
        if (idCard.matches("\\d{15}")) {
            return true;
        }
        // A lowercase x is accepted here and upper-cased for the comparison below.
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Remainder 0 expects '1', and remainder 2 expects 'X'.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }
}
