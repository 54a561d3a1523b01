/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.welvaro.feeldreams.adapter;

class NavigationPlaceholder {
}
