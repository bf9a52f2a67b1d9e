package com.mg.permission;

/**
 * Marker interface; below Android 6.0 only activities implementing it get permission checks.
 */
public interface PermissionHost {

}
