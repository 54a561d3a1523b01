package com.welvaro.feeldreams.adapter;

/**
 * An empty class declaration with no fields, methods or constructors.
 */
class PlaceholderThree {
}
