/*
 * Supplies French display names for the color choices, keyed by the same strings as the English
 * and German tables. getContents returns the one shared static array with no copying and no other
 * logic, so any change a caller writes into it is seen by every later reader.
 */
package sybase.mlprofiler;

//----------------------------------------------------------------------------
// ColorResources_fr
// These are resources which must be translated into local lingo.
//----------------------------------------------------------------------------

public class ColorResources_fr
	extends Resources
	implements IColorResources
{
	/**
	 * Accented letters are written as Unicode escapes, so the file stays ASCII-only and reads the
	 * same under any source encoding. STR_PINK and STR_ROSE both map to Rose here, so in French
	 * the displayed text alone does not tell those two colors apart.
	 */
	static final Object[][] _contents = {
		{"STR_DARK_RED", "Rouge fonc\u00e9"},
		{"STR_RED", "Rouge"},
		{"STR_CORAL", "Rouge corail"},
		{"STR_PINK", "Rose"},
		{"STR_TAN", "Marron clair"},
		{"STR_BROWN", "Marron"},
		{"STR_ORANGE", "Orange"},
		{"STR_LIGHT_ORANGE", "Orange clair"},
		{"STR_GOLD", "Or"},
		{"STR_OLIVE", "Vert olive"},
		{"STR_DARK_YELLOW", "Jaune fonc\u00e9"},
		{"STR_YELLOW", "Jaune"},
		{"STR_LIGHT_YELLOW", "Jaune clair"},
		{"STR_IVORY", "Ivoire"},
		{"STR_LIME", "Jaune citron"},
		{"STR_DARK_GREEN", "Vert fonc\u00e9"},
		{"STR_GREEN", "Vert"},
		{"STR_LIGHT_GREEN", "Vert clair"},
		{"STR_SEA_GREEN", "Vert marin"},
		{"STR_AQUA", "Turquoise"},
		{"STR_TEAL", "Sarcelle"},
		{"STR_CYAN", "Cyan"},
		{"STR_LIGHT_CYAN", "Cyan clair"},
		{"STR_SKY_BLUE", "Bleu ciel"},
		{"STR_OCEAN_BLUE", "Bleu oc\u00e9an"},
		{"STR_PALE_BLUE", "Bleu p\u00e2le"},
		{"STR_LIGHT_BLUE", "Bleu clair"},
		{"STR_BLUE_GRAY", "Gris-bleu"},
		{"STR_INDIGO", "Indigo"},
		{"STR_DARK_BLUE", "Bleu fonc\u00e9"},
		{"STR_BLUE", "Bleu"},
		{"STR_PERIWINKLE", "Bleu pervenche"},
		{"STR_ICE_BLUE", "Bleu glac\u00e9"},
		{"STR_LAVENDER", "Bleu lavande"},
		{"STR_DARK_PURPLE", "Violine"},
		{"STR_VIOLET", "Violet"},
		{"STR_PLUM", "Prune"},
		{"STR_MAGENTA", "Magenta"},
		{"STR_ROSE", "Rose"},
		{"STR_BLACK", "Noir"},
		{"STR_DARK_GRAY", "Gris fonc\u00e9"},
		{"STR_GRAY", "Gris"},
		{"STR_LIGHT_GRAY", "Gris clair"},
		{"STR_WHITE", "Blanc"},
		{"STR_WINDOW_BACKGROUND", "Arri\u00e8re-plan de la fen\u00eatre"}
	};

	/**
	 * Implementation of getContents
	 */
	public Object[][] getContents()
	{ return _contents; }
}
