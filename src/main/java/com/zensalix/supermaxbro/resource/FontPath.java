/*
 * Internal paths of the BitmapFont .fnt files, in the form NewAssetsManager.getFont loads.
 */
package com.zensalix.supermaxbro.resource;

public class FontPath {
	public static final String  award_Font = "font/dailyfont.fnt";
	public static final String level_String_Font = "font/font.fnt";
	public static final String digitFont = "font/digit_font.fnt";
}
