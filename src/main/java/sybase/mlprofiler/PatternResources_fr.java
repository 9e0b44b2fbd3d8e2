/*
 * Supplies French labels for the fill-pattern choices as rows of two items: a pattern key
 * constant, then its label text. Unlike the other language tables, the last three rows contain
 * accented letters written directly rather than escaped, so this source must be compiled with a
 * matching encoding.
 */
package sybase.mlprofiler;

public class PatternResources_fr extends Resources implements IPatternResources {

	/**
	 * Seventeen rows with the same keys as the other pattern tables, in the same order.
	 */
	static final Object _contents[][] = {
			{ SOLID, "Continu" },

			{ SMALL_CHECKERS, "Damiers de petite taille" },
			{ MEDIUM_CHECKERS, "Damiers de taille moyenne" },
			{ LARGE_CHECKERS, "Damiers de grande taille" },

			{ SMALL_HORIZONTAL_STRIPES, "Petites rayures horizontales" },
			{ MEDIUM_HORIZONTAL_STRIPES,
					"Rayures horizontales de taille moyenne" },
			{ LARGE_HORIZONTAL_STRIPES, "Grandes rayures horizontales" },

			{ SMALL_VERTICAL_STRIPES, "Petites rayures verticales" },
			{ MEDIUM_VERTICAL_STRIPES, "Rayures verticales de taille moyenne" },
			{ LARGE_VERTICAL_STRIPES, "Grandes rayures verticales" },

			{ SMALL_FORWARD_DIAG_STRIPES, "Petites rayures en diagonale 1" },
			{ LARGE_FORWARD_DIAG_STRIPES, "Grandes rayures en diagonale 1" },

			{ SMALL_BACKWARD_DIAG_STRIPES, "Petites rayures en diagonale 2" },
			{ LARGE_BACKWARD_DIAG_STRIPES, "Grandes rayures en diagonale 2" },

			{ SMALL_CROSS_HATCH, "Petites hachures croisées" },
			{ MEDIUM_CROSS_HATCH, "Hachures croisées de taille moyenne" },
			{ LARGE_CROSS_HATCH, "Grandes hachures croisées" }, };

	/**
     * {@inheritDoc}
     */
    public Object[][] getContents() {
		// Returns the shared static array, not a copy; a caller that changed it would change it
		// for every instance.
		return _contents;
	}
}
