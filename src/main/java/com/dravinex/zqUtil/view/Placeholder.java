/*
 * Package-private class with no fields, methods or constructors of its own.
 */
package com.dravinex.zqUtil.view;

class Placeholder {
}
