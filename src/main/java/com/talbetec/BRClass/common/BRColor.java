/*
 * Shared colour values for the controls; Black is the platform dark gray and DarkGray the platform
 * gray.
 */
package com.talbetec.BRClass.common;

import android.graphics.Color;

public class BRColor {
    public static int Black = Color.DKGRAY;
    public static int DarkGray = Color.GRAY;
    public static int LightGray = 0xFFAAAAAA;
    public static int White = Color.WHITE;
}
