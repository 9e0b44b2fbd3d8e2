/*
 * Supplies the English display names for the color choices as a fixed table of pairs, each pairing
 * a lookup key with the text shown for it. The class adds no logic of its own beyond handing that
 * table out through getContents. The German and French tables use the same keys, so a key added
 * here has no German or French text until a matching row is added to those tables too.
 */
package sybase.mlprofiler;

//----------------------------------------------------------------------------
// ColorResources
// These are resources which must be translated into local lingo.
//----------------------------------------------------------------------------

public class ColorResources
	extends Resources
	implements IColorResources
{
	/**
	 * Each row is a two-element array, key first and text second. The array is static and shared,
	 * and getContents returns this same object rather than a copy, so a caller that writes into a
	 * row changes the text for every later reader.
	 */
	static final Object[][] _contents = {
		{"STR_DARK_RED", "Dark red"},
		{"STR_RED", "Red"},
		{"STR_CORAL", "Coral"},
		{"STR_PINK", "Pink"},
		{"STR_TAN", "Tan"},
		{"STR_BROWN", "Brown"},
		{"STR_ORANGE", "Orange"},
		{"STR_LIGHT_ORANGE", "Light orange"},
		{"STR_GOLD", "Gold"},
		{"STR_OLIVE", "Olive"},
		{"STR_DARK_YELLOW", "Dark yellow"},
		{"STR_YELLOW", "Yellow"},
		{"STR_LIGHT_YELLOW", "Light yellow"},
		{"STR_IVORY", "Ivory"},
		{"STR_LIME", "Lime"},
		{"STR_DARK_GREEN", "Dark green"},
		{"STR_GREEN", "Green"},
		{"STR_LIGHT_GREEN", "Light green"},
		{"STR_SEA_GREEN", "Sea green"},
		{"STR_AQUA", "Aqua"},
		{"STR_TEAL", "Teal"},
		{"STR_CYAN", "Cyan"},
		{"STR_LIGHT_CYAN", "Light cyan"},
		{"STR_SKY_BLUE", "Sky blue"},
		{"STR_OCEAN_BLUE", "Ocean blue"},
		{"STR_PALE_BLUE", "Pale blue"},
		{"STR_LIGHT_BLUE", "Light blue"},
		{"STR_BLUE_GRAY", "Blue-gray"},
		{"STR_INDIGO", "Indigo"},
		{"STR_DARK_BLUE", "Dark blue"},
		{"STR_BLUE", "Blue"},
		{"STR_PERIWINKLE", "Periwinkle"},
		{"STR_ICE_BLUE", "Ice blue"},
		{"STR_LAVENDER", "Lavender"},
		{"STR_DARK_PURPLE", "Dark purple"},
		{"STR_VIOLET", "Violet"},
		{"STR_PLUM", "Plum"},
		{"STR_MAGENTA", "Magenta"},
		{"STR_ROSE", "Rose"},
		{"STR_BLACK", "Black"},
		{"STR_DARK_GRAY", "Dark Gray"},
		{"STR_GRAY", "Gray"},
		{"STR_LIGHT_GRAY", "Light Gray"},
		{"STR_WHITE", "White"},
		{"STR_WINDOW_BACKGROUND", "Window background"}
	};

	/**
	 * Implementation of getContents
	 */
	public Object[][] getContents()
	{ return _contents; }
}
