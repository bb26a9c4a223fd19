/*
 * Converts amounts between fen (hundredths) and yuan and formats them with two decimals,
 * optionally grouping the integer part with commas. The fen2 methods accept digit-only strings and
 * throw IllegalArgumentException otherwise. The format methods return "0.00" for empty input and
 * let parse failures propagate. getMoneyFenNoDot returns 0 for empty input or a lone ".".
 */
package com.valvavio.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.DecimalFormat;

public class MoneyFormatUtil {

    private static final String TAG = "MoneyFormatUtil";

    /**
     * 将分转为元，保留2位小数
     * @param money 要转换的分
     * @return 转换后元
     */
    public static String fen2Yuan(String money) {

        // Digit-only excludes signs and dots, so "-5" or "1.5" throw; "12345" becomes 123.45 and
        // is returned as "123.45".
        if (TextUtils.isEmpty(money) || !TextUtils.isDigitsOnly(money)) {
            throw new IllegalArgumentException("钱数不能为空，或格式错误");
        }

        String result = "0.00";
        try {
            double fen = Double.parseDouble(money);
            double yuan = fen/100;
            // "#0.00" keeps at least one integer digit: "5" fen becomes "0.05", not ".05".
            DecimalFormat df = new DecimalFormat("#0.00");
            result = df.format(yuan);
            Log.d(TAG, "fen2Yuan: " + result);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 将分转为元,保留2位小数,取整部分每3个数以','号隔开
     * @param money 要转换的分
     * @return 转换后元
     */
    public static String fen2YuanWithDot(String money) {
        if (TextUtils.isEmpty(money) || !TextUtils.isDigitsOnly(money)) {
            throw new IllegalArgumentException("钱数不能为空，或格式错误");
        }
        String result = "0.00";
        try {
            double fen = Double.parseDouble(money);
            double yuan = fen/100;
            // Example: "12345678" fen becomes 123456.78 and is formatted as "123,456.78".
            DecimalFormat df = new DecimalFormat("###,###,##0.00");
            result = df.format(yuan);
            Log.d(TAG, "fen2YuanWithDot: " + result);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 格式化钱数，保留2位小数
     * @param money 要转化的钱数
     */

    public static String formatMoney(String money) {

        String result = "0.00";
        if (TextUtils.isEmpty(money)) {
            return result;
        } else {
            // A non-numeric string makes Double.parseDouble throw NumberFormatException, which is
            // not caught here.
            double value = Double.parseDouble(money);
            DecimalFormat df = new DecimalFormat("#0.00");
            result = df.format(value);
            Log.d(TAG, "formatMoney: " + result);
        }
        return result;
    }


    /**
     * 格式化钱数，保留2位小数，整数部分以每3位用','号隔开
     * @param money 要转换的钱数
     * @return 格式化后的字符串
     */
    public static String formatMoneyWithDot(String money) {
        String result = "0.00";
        if (TextUtils.isEmpty(money)) {
            return result;
        } else {
            double value = Double.parseDouble(money);

            DecimalFormat df = new DecimalFormat("###,###,##0.00");
            result = df.format(value);
            Log.d(TAG, "formatMoneyWithDot: " + result);
        }
        return result;
    }


    /**
     * 将元转为分
     */
    public static long getMoneyFenNoDot(String money) {
        long result = 0;
        if (!TextUtils.isEmpty(money)) {
            // A lone "." would fail to parse, so it returns 0 instead.
            if (money.contains(".") && money.length() == 1) return result;
            double yuan = Double.parseDouble(money);
            double fen = yuan * 100;
            // Pattern "#" rounds to a whole number, which absorbs double error: "12.34" gives
            // about 1234.0 and then 1234; without grouping the result stays parseable by
            // Long.parseLong.
            DecimalFormat df = new DecimalFormat("#");
            String res = df.format(fen);
            result = Long.parseLong(res);
        }
        return result;
    }



}
