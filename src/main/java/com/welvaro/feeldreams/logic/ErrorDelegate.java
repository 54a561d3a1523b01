/*
 * Passes a failed dream request's error straight to the wrapped listener, without touching pending
 * state or notifying store observers.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorDelegate implements Response.ErrorListener {
	final Response.ErrorListener delegate;
	final DreamStore manager;

	ErrorDelegate(DreamStore store, Response.ErrorListener errorlistener) {
		manager = store;
		delegate = errorlistener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		delegate.onErrorResponse(error);
	}
}
