/*
 * Models one entry of a fill-color palette: either a fixed RGB color or a marker for the desktop's
 * window background, each with a display name. getColorList builds the whole palette in a fixed
 * order. It takes each name from the ColorResources table and puts the window-background entry
 * first only when the flags ask for it. getValueToStore reduces an entry to one int, and equals
 * compares entries by that int alone, so two entries with the same RGB but different names compare
 * equal.
 */
package sybase.mlprofiler;

import java.awt.Color;
import java.awt.SystemColor;
import java.io.Serializable;
import java.util.ArrayList;

class FillColor implements IColorResources, Serializable
{
    /**
     * A null color is not kept; the entry becomes the window-background entry instead. A non-null
     * color gets type 0, which marks it as a plain RGB entry.
     */
    FillColor( Color color, String name )
    {
	if (color == null) {
	    initSystemColor( WINDOW_BACKGROUND, name );
	} else {
	    _color = color;
	    _type = 0;
	    _name = name;
	}
    }
    /**
     * Builds an entry from a type code rather than a Color; getColorList calls it only with
     * WINDOW_BACKGROUND.
     */
    FillColor( int systemColor, String name ) { initSystemColor(systemColor, name); }
    /**
     * Shared by both constructors. Only WINDOW_BACKGROUND is mapped to a Color here
     * (SystemColor.window); for any other code _type is set but _color keeps its default of null.
     */
    private void initSystemColor( int systemColor, String name )
    {
	_type = systemColor;
	if (systemColor == WINDOW_BACKGROUND) _color = SystemColor.window;
	_name = name;
    }
    String getName() { return _name; }
    Color getColor() { return _color; }
    /**
     * Window-background entries store the code 1 instead of an RGB value, so what is saved is the
     * choice of the system color, not the color it had at that moment. Other entries store
     * Color.getRGB, which packs alpha, red, green and blue into one int: opaque red (255, 0, 0)
     * gives 0xFFFF0000, which is -65536 as a signed int.
     */
    int getValueToStore() {
	if ( _type == WINDOW_BACKGROUND ) return WINDOW_BACKGROUND;
	return _color.getRGB();
    }
    boolean isWindowBackground() { return _type == WINDOW_BACKGROUND; }
    /**
     * current must not be null, since its getValueToStore is called directly. Names are ignored,
     * so two window-background entries match whatever their labels.
     */
    public boolean equals( FillColor current )
    {
	return (getValueToStore() == current.getValueToStore());
    }

    static FillColor[] getColorList(int flags)
    {
        // Sized for the 44 fixed colors below; when the flag adds the window-background entry the
        // list holds 45 and grows once.
        ArrayList list = new ArrayList(44);
	// Names come from this table by key. The flag test after it checks the bit WINDOW_BACKGROUND
	// (value 1), so flags of 1 or 3 put the window-background entry first and flags of 0 or 2
	// leave it out.
	Resources resources = Resources.getResources("ColorResources");

	// Window Background
	if ((flags & WINDOW_BACKGROUND) != 0)
	    list.add(new FillColor( WINDOW_BACKGROUND, resources.getMLString("STR_WINDOW_BACKGROUND")));

	// Basic Color Groups
	list.add(new FillColor( darkRed, resources.getMLString("STR_DARK_RED")) );
	list.add(new FillColor( red, resources.getMLString("STR_RED") ));
	list.add(new FillColor( coral, resources.getMLString("STR_CORAL") ));
	list.add(new FillColor( pink, resources.getMLString("STR_PINK") ));
	list.add(new FillColor( tan, resources.getMLString("STR_TAN") ));
	list.add(new FillColor( brown, resources.getMLString("STR_BROWN") ));
	list.add(new FillColor( orange, resources.getMLString("STR_ORANGE") ));
	list.add(new FillColor( lightOrange, resources.getMLString("STR_LIGHT_ORANGE") ));
	list.add(new FillColor( gold, resources.getMLString("STR_GOLD") ));
	list.add(new FillColor( olive, resources.getMLString("STR_OLIVE") ));
	list.add(new FillColor( darkYellow, resources.getMLString("STR_DARK_YELLOW") ));
	list.add(new FillColor( yellow, resources.getMLString("STR_YELLOW") ));
	list.add(new FillColor( lightYellow, resources.getMLString("STR_LIGHT_YELLOW") ));
	list.add(new FillColor( ivory, resources.getMLString("STR_IVORY") ));
	list.add(new FillColor( lime, resources.getMLString("STR_LIME") ));
	list.add(new FillColor( darkGreen, resources.getMLString("STR_DARK_GREEN") ));
	list.add(new FillColor( green, resources.getMLString("STR_GREEN") ));
	list.add(new FillColor( lightGreen, resources.getMLString("STR_LIGHT_GREEN") ));
	list.add(new FillColor( seaGreen, resources.getMLString("STR_SEA_GREEN") ));
	list.add(new FillColor( aqua, resources.getMLString("STR_AQUA") ));
	list.add(new FillColor( teal, resources.getMLString("STR_TEAL") ));
	list.add(new FillColor( cyan, resources.getMLString("STR_CYAN") ));
	list.add(new FillColor( lightCyan, resources.getMLString("STR_LIGHT_CYAN") ));
	list.add(new FillColor( skyBlue, resources.getMLString("STR_SKY_BLUE") ));
	list.add(new FillColor( oceanBlue, resources.getMLString("STR_OCEAN_BLUE") ));
	list.add(new FillColor( paleBlue, resources.getMLString("STR_PALE_BLUE") ));
	list.add(new FillColor( lightBlue, resources.getMLString("STR_LIGHT_BLUE") ));
	list.add(new FillColor( blueGray, resources.getMLString("STR_BLUE_GRAY") ));
	list.add(new FillColor( indigo, resources.getMLString("STR_INDIGO") ));
	list.add(new FillColor( darkBlue, resources.getMLString("STR_DARK_BLUE") ));
	list.add(new FillColor( blue, resources.getMLString("STR_BLUE") ));
	list.add(new FillColor( periwinkle, resources.getMLString("STR_PERIWINKLE") ));
	list.add(new FillColor( iceBlue, resources.getMLString("STR_ICE_BLUE") ));
	list.add(new FillColor( lavender, resources.getMLString("STR_LAVENDER") ));
	list.add(new FillColor( darkPurple, resources.getMLString("STR_DARK_PURPLE") ));
	list.add(new FillColor( violet, resources.getMLString("STR_VIOLET") ));
	list.add(new FillColor( plum, resources.getMLString("STR_PLUM") ));
	list.add(new FillColor( magenta, resources.getMLString("STR_MAGENTA") ));
	list.add(new FillColor( rose, resources.getMLString("STR_ROSE") ));

 	//Shades of Gray
	list.add(new FillColor( black, resources.getMLString("STR_BLACK") ));
	list.add(new FillColor( darkGray, resources.getMLString("STR_DARK_GRAY") ));
	list.add(new FillColor( gray, resources.getMLString("STR_GRAY") ));
	list.add(new FillColor( lightGray, resources.getMLString("STR_LIGHT_GRAY") ));
	list.add(new FillColor( white, resources.getMLString("STR_WHITE") ));

	// The array keeps insertion order: the optional window-background entry, the 39 basic colors,
	// then the five grays from black to white.
	FillColor[] result = new FillColor[list.size()];
	for (int i = 0; i < result.length; i ++)
	    result[i] = (FillColor) list.get(i);
	return result;
    }

    /**
     * 0 for a fixed RGB entry, WINDOW_BACKGROUND for the system-color entry; getValueToStore and
     * isWindowBackground branch on it.
     */
    private int _type;
    /**
     * Set from the caller's Color or, for the window-background entry, from SystemColor.window.
     */
    private Color _color;
    /**
     * Display label only; equals does not look at it.
     */
    private String _name;

    /**
     * Red, green and blue components in 0 to 255, all fully opaque; getColorList adds each of them
     * in this same declaration order.
     */
    public static final Color darkRed = new Color( 128, 0, 0 );
    public static final Color red = new Color( 255, 0, 0 );
    public static final Color coral = new Color( 255, 128, 128 );
    public static final Color pink = new Color( 255, 175, 175 );
    public static final Color tan = new Color( 255, 204, 153 );
    public static final Color brown = new Color( 153, 51, 0 );
    public static final Color orange = new Color( 255, 102, 0 );
    public static final Color lightOrange = new Color( 255, 153, 0 );
    public static final Color gold = new Color( 255, 204, 0 );
    public static final Color olive = new Color( 51, 51, 0 );
    public static final Color darkYellow = new Color( 128, 128, 0 );
    public static final Color yellow = new Color( 255, 255, 0 );
    public static final Color lightYellow = new Color( 255, 255, 153 );
    public static final Color ivory = new Color( 255, 255, 204 );
    public static final Color lime = new Color( 153, 204, 0 );
    public static final Color darkGreen = new Color( 0, 128, 0 );
    public static final Color green = new Color( 0, 255, 0 );
    public static final Color lightGreen = new Color( 204, 255, 204 );
    public static final Color seaGreen = new Color( 51, 153, 102 );
    public static final Color aqua = new Color( 51, 204, 204 );
    public static final Color teal = new Color( 0, 128, 128 );
    public static final Color cyan = new Color( 0, 255, 255 );
    public static final Color lightCyan = new Color( 204, 255, 255 );
    public static final Color skyBlue = new Color( 0, 204, 255 );
    public static final Color oceanBlue = new Color( 0, 102, 204 );
    public static final Color paleBlue = new Color( 153, 204, 255 );
    public static final Color lightBlue = new Color( 51, 102, 255 );
    public static final Color blueGray = new Color( 102, 102, 153 );
    public static final Color indigo = new Color( 51, 51, 153 );
    public static final Color darkBlue = new Color( 0, 0, 128 );
    public static final Color blue = new Color( 0, 0, 255 );
    public static final Color periwinkle = new Color( 153, 153, 255 );
    public static final Color iceBlue = new Color( 204, 204, 255 );
    public static final Color lavender = new Color( 204, 153, 255 );
    public static final Color darkPurple = new Color( 102, 0, 102 );
    public static final Color violet = new Color( 128, 0, 128 );
    public static final Color plum = new Color( 153, 51, 102 );
    public static final Color magenta = new Color( 255, 0, 255 );
    public static final Color rose = new Color( 255, 153, 204 );
    public static final Color black = new Color( 0, 0, 0 );
    public static final Color darkGray = new Color( 64, 64, 64 );
    public static final Color gray = new Color( 128, 128, 128 );
    public static final Color lightGray = new Color( 192, 192, 192 );
    public static final Color white = new Color( 255, 255, 255 );

    /**
     * One value with three roles: the bit getColorList tests in its flags, the _type code of the
     * system-color entry, and the int getValueToStore returns for that entry.
     */
    final static int WINDOW_BACKGROUND = 1;
}
