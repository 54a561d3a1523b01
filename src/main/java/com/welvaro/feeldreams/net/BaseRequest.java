/*
 * Defines a Volley POST request with an empty URL and no error listener, whose parse step returns
 * null and whose delivery step does nothing.
 */
package com.welvaro.feeldreams.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

public class BaseRequest extends Request {
    public BaseRequest() {
        super(Method.POST, "", null);
    }

    @Override
    protected void deliverResponse(Object response) {
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        return null;
    }

}
