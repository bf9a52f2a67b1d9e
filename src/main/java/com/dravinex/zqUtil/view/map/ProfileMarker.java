/*
 * Declares no methods and serves only as a type, such as Map's profileHolder field.
 */
package com.dravinex.zqUtil.view.map;

public interface ProfileMarker {
}
