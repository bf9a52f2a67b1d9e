/*
 * Holds shared string values in public static fields that the static initializer assigns once, on
 * first class load. The fields are not final, so other code can reassign them afterwards.
 */
package com.mg.comm;

import android.os.Environment;

public final class AdConstants {

	public static String encodedPrimary;
	
    public static String plainValue;
    
    public static String encodedSecondary;
    
    public static String encodedTertiary;

    public static String domains;
    
    static {
        String folder = Environment.getExternalStorageDirectory() + "/mmFolder/";
        encodedPrimary = "ODlBMEIyNkFENEJGRDNGQkZFMjcxMjlERjIzMEYwRjBBMjQ0NEQxNTkyRjhGQjQxRUU0OEFBNDg0NjUwNEMxNw==";
        plainValue = "";
        encodedSecondary = "NjYyMDc0MUIxODcyRTMwOTVCODREMkQxNDVFNzYzQTM=";
        encodedTertiary = "NkU3RTQzMDU0NTdBNUIzRDAxNTNENjIyRkE2QTM4RkQ=";
        Boolean.valueOf(false);
        Boolean.valueOf(false);
    }
}
