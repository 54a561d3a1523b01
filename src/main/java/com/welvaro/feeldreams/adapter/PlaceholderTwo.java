package com.welvaro.feeldreams.adapter;

/**
 * Declares an empty class holding no fields, methods or constructors.
 */
class PlaceholderTwo {
}
