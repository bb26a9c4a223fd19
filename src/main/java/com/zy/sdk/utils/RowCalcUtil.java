package com.zy.sdk.utils;

import com.zy.sdk.bean.Row;

/**
 * Splits a play type's options into a two-column block and a three-column block, using three
 * columns as far as possible: 5 options give 2 + 3, 7 give 4 + 3, 6 give 0 + 6.
 */
public class RowCalcUtil {
    public static Row getNum(int count) {
        if (count <= 0) {
            return new Row(0, 0);
        }
        switch (count % 3) {
            case 1:
                return count >= 4 ? new Row(4, count - 4) : new Row(0, count);
            case 2:
                return new Row(2, count - 2);
            default:
                return new Row(0, count);
        }
    }
}
