package com.welvaro.feeldreams.adapter;

/**
 * Declares an empty class with no fields, methods or constructors.
 */
class PlaceholderFour {
}
