/*
 * Declares a public class with no fields or methods.
 */
package com.dravinex.zqWeather;

public class EmptyPlaceholder {
}
