package com.prilelin.zhongbao.utility;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money conversions between yuan (元) and fen (分).
 */
public class AmountUtils {

    /**
     * Yuan text to whole fen, for example "50" gives "5000" and "1.5" gives "150".
     */
    public static String changeY2F(String amount) {
        return new BigDecimal(amount.trim()).multiply(new BigDecimal(100))
                .setScale(0, RoundingMode.HALF_UP).toPlainString();
    }
}
