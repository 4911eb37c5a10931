/*
 * Enumeration with three constants, TOY, BUTTOM and CENTER, and no members.
 */
package com.zalranex.android_make_snowcones_enum;

public enum Location {
	TOY, BUTTOM, CENTER;
}
