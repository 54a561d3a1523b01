/*
 * Lists dream list filters, each with a fixed integer code from 0 to 4 that fromCode maps back to
 * its constant.
 */
package com.welvaro.feeldreams.net.dream;

public enum DreamFilter {
    Category(0), Following(1), Near(2), Epic(3), All(4);

    public int getCode() {
        return code;
    }

    private final int code;

    private DreamFilter(int code) {
        this.code = code;
    }

    public static DreamFilter fromCode(int code) {
        switch (code) {
        case 0:
            return Category;
        case 1:
            return Following;
        case 2:
            return Near;
        case 3:
            return Epic;
        // Any other code, such as 7 or -1, falls back to All, the same constant that code 4 gives.
        default:
            return All;
        }
    }
}
