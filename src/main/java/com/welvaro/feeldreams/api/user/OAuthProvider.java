package com.welvaro.feeldreams.api.user;

/**
 * OAuth provider sent with login and signup requests.
 */
public enum OAuthProvider {
    /**
     * Mapped to a lowercase "oauth_provider" value in login and signup requests.
     */
    Facebook,
    Twitter
}
