/*
 * Pairs each user-list filter with a fixed integer code and converts codes back to filters.
 */
package com.welvaro.feeldreams.requests;

public enum UserFilter {
    None(0),
    Following(1),
    Near(2),
    Popular(3);

    private final int value;

    private UserFilter(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Unknown codes fall back to None, so fromValue(7) and fromValue(-1) both return None, as does
     * 0.
     */
    public static UserFilter fromValue(int enumValue) {
        switch (enumValue) {
            case 1:
                return Following;
            case 2:
                return Near;
            case 3:
                return Popular;
            default:
                return None;
        }
    }
}
