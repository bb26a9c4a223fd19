/*
 * A pluggable check that returns a true or false verdict on a JSON string.
 */
package com.velnolio.requestdata;

public interface IResponseJudger {
    boolean judge(String json);
}
