/*
 * Stand-in for Twitter Kit's TwitterApiClient. The Twitter API is not rebuilt: a service interface the
 * app asks for gets a proxy whose show(long userId, Callback callback) answers, posted
 * to the main looper, the user model of the signed-in account, or a failure for any other user id.
 */
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.models.User;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class TwitterApiClient {
    private final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    /** The service behind the given interface. */
    protected <S> S getService(Class<S> service) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> show(method, args)));
    }

    @SuppressWarnings("unchecked")
    private Object show(Method method, Object[] args) {
        if (!method.getName().equals("show")) {
            throw new UnsupportedOperationException(method.getName());
        }
        long userId = (Long) args[0];
        Callback<User> callback = (Callback<User>) args[1];
        String image = session.profileImageUrl;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (userId == session.getUserId()) {
                callback.success(new Result<>(new User(image == null, image, image)));
            } else {
                callback.failure(new TwitterException("No such user: " + userId));
            }
        });
        return null;
    }
}
