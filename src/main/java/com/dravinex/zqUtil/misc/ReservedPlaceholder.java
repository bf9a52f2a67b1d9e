/*
 * Declares an empty package-private class with no members.
 */
package com.dravinex.zqUtil.misc;

class ReservedPlaceholder {
}
