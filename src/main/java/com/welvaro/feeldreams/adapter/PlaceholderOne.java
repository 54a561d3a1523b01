package com.welvaro.feeldreams.adapter;

/**
 * Declares an empty class without any fields, methods or constructors.
 */
class PlaceholderOne {
}
