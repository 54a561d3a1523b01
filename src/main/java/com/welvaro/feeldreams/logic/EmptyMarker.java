/*
 * Declares an empty public class with no fields or methods.
 */
package com.welvaro.feeldreams.logic;

public class EmptyMarker {
}
