/*
 * A pluggable check that returns a true or false verdict on an OkHttp Response.
 */
package com.velnolio.responsedata;

import com.squareup.okhttp.Response;

public interface IJudgerCode {

    boolean judge(Response response);
}
