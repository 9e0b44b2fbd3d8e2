/*
 * Supplies German display names for the color choices as key and text pairs. It uses the same key
 * strings as the English table, so either table can answer a lookup for any color key. Only the
 * table differs from ColorResources, and getContents hands back the shared array itself rather
 * than a copy.
 */
package sybase.mlprofiler;

//----------------------------------------------------------------------------
// ColorResources_de
// These are resources which must be translated into local lingo.
//----------------------------------------------------------------------------

public class ColorResources_de
	extends Resources
	implements IColorResources
{
	/**
	 * Accented letters such as the umlauted u and the sharp s are written as Unicode escapes. This
	 * keeps the source file ASCII-only, so it compiles to the same text whatever source encoding
	 * the compiler assumes. Rows keep the same layout, key first and text second.
	 */
	static final Object[][] _contents = {
		{"STR_DARK_RED", "Dunkelrot"},
		{"STR_RED", "Rot"},
		{"STR_CORAL", "Korallenrot"},
		{"STR_PINK", "Pink"},
		{"STR_TAN", "Gelbbraun"},
		{"STR_BROWN", "Braun"},
		{"STR_ORANGE", "Orange"},
		{"STR_LIGHT_ORANGE", "Hellorange"},
		{"STR_GOLD", "Gold"},
		{"STR_OLIVE", "Olivgr\u00fcn"},
		{"STR_DARK_YELLOW", "Dunkelgelb"},
		{"STR_YELLOW", "Gelb"},
		{"STR_LIGHT_YELLOW", "Hellgelb"},
		{"STR_IVORY", "Elfenbein"},
		{"STR_LIME", "Limonengr\u00fcn"},
		{"STR_DARK_GREEN", "Dunkelgr\u00fcn"},
		{"STR_GREEN", "Gr\u00fcn"},
		{"STR_LIGHT_GREEN", "Hellgr\u00fcn"},
		{"STR_SEA_GREEN", "Seegr\u00fcn"},
		{"STR_AQUA", "Aquamarin"},
		{"STR_TEAL", "Blaugr\u00fcn"},
		{"STR_CYAN", "Zyan"},
		{"STR_LIGHT_CYAN", "Hellzyan"},
		{"STR_SKY_BLUE", "Himmelblau"},
		{"STR_OCEAN_BLUE", "Ozeanblau"},
		{"STR_PALE_BLUE", "Blassblau"},
		{"STR_LIGHT_BLUE", "Hellblau"},
		{"STR_BLUE_GRAY", "Blaugrau"},
		{"STR_INDIGO", "Indigo"},
		{"STR_DARK_BLUE", "Dunkelblau"},
		{"STR_BLUE", "Blau"},
		{"STR_PERIWINKLE", "Veilchenblau"},
		{"STR_ICE_BLUE", "Eisblau"},
		{"STR_LAVENDER", "Lavendel"},
		{"STR_DARK_PURPLE", "Dunkelviolett"},
		{"STR_VIOLET", "Violett"},
		{"STR_PLUM", "Pflaumenblau"},
		{"STR_MAGENTA", "Magenta"},
		{"STR_ROSE", "Rosa"},
		{"STR_BLACK", "Schwarz"},
		{"STR_DARK_GRAY", "Dunkelgrau"},
		{"STR_GRAY", "Grau"},
		{"STR_LIGHT_GRAY", "Hellgrau"},
		{"STR_WHITE", "Wei\u00df"},
		{"STR_WINDOW_BACKGROUND", "Fenster-Hintergrund"}
	};

	/**
	 * Implementation of getContents
	 */
	public Object[][] getContents()
	{ return _contents; }
}
