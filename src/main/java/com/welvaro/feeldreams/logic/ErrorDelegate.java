package com.welvaro.feeldreams.logic;

import com.b.a.ad;
import com.b.a.x;

/**
 * Forwards every error unchanged to the wrapped listener.
 */
class ErrorDelegate implements x {
	final x delegate;
	final UserDreamsLogic manager;

	ErrorDelegate(UserDreamsLogic userdreamsmanager, x errorlistener) {
		manager = userdreamsmanager;
		delegate = errorlistener;
	}

	@Override
	public void a(ad ad1) {
		delegate.a(ad1);
	}
}
