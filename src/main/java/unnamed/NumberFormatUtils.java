package unnamed;

import java.text.DecimalFormat;

/**
 * 数字格式化工具
 *
 */
public class NumberFormatUtils {

    /**
     * 格式化数字
     *
     * @param value 值
     * @param fromat 格式化格式，例：#.##
     * @return 格式化后的字符串
     */
    public static String formatFloat(float value, String fromat) {
        // value is widened to double before formatting. The pattern must be valid DecimalFormat
        // syntax.
        DecimalFormat decimalFormat = new DecimalFormat(fromat);
        return decimalFormat.format(value);
    }

    /**
     * 格式化数字，去掉小数点后的0
     *
     * @param value 值
     * @return 格式化后的数字，例：1.00->1
     */
    public static String formatFloatDefault(float value) {
        // Keeps at most two decimals: 1.5 gives "1.5" and 2.0 gives "2".
        return formatFloat(value, "#.##");
    }

    /**
     * 格式化数字，保留小数点后两位
     *
     * @param value 值
     * @return 格式化后的数字，例：1.00->1.00
     */
    public static String formatFloatTwoDecimals(float value) {
        // Always two decimals: 1 gives "1.00".
        return formatFloat(value, "0.00");
    }

}
