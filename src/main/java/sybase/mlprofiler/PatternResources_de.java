/*
 * Supplies German labels for the fill-pattern choices as rows of two items: a pattern key
 * constant, then its label text. Letters outside ASCII are written as Unicode escapes, so the
 * source stays plain ASCII.
 */
package sybase.mlprofiler;

public class PatternResources_de extends Resources implements IPatternResources {

	/**
	 * Seventeen rows. Forward and backward diagonal stripes have only small and large sizes, with
	 * no medium. Java allows the trailing comma after the last row.
	 */
	static final Object _contents[][] = { { SOLID, "Durchgehend" },
		{ SMALL_CHECKERS, "Kleines Schachbrettmuster" },
		{ MEDIUM_CHECKERS, "Mittleres Schachbrettmuster" },
		{ LARGE_CHECKERS, "Gro\u00dfes Schachbrettmuster" },

		{ SMALL_HORIZONTAL_STRIPES, "Kleine horizontale Streifen" },
		{ MEDIUM_HORIZONTAL_STRIPES, "Mittlere horizontale Streifen" },
		{ LARGE_HORIZONTAL_STRIPES, "Gro\u00dfe horizontale Streifen" },

		{ SMALL_VERTICAL_STRIPES, "Kleine vertikale Streifen" },
		{ MEDIUM_VERTICAL_STRIPES, "Mittlere vertikale Streifen" },
		{ LARGE_VERTICAL_STRIPES, "Gro\u00dfe vertikale Streifen" },

		{ SMALL_FORWARD_DIAG_STRIPES, "Kleine diagonale Streifen 1" },
		{ LARGE_FORWARD_DIAG_STRIPES, "Gro\u00dfe diagonale Streifen 1" },

		{ SMALL_BACKWARD_DIAG_STRIPES, "Kleine diagonale Streifen 2" },
		{ LARGE_BACKWARD_DIAG_STRIPES, "Gro\u00dfe diagonale Streifen 2" },

		{ SMALL_CROSS_HATCH, "Kleine Querschraffierung" },
		{ MEDIUM_CROSS_HATCH, "Mittlere Querschraffierung" },
		{ LARGE_CROSS_HATCH, "Gro\u00dfe Querschraffierung" }, };

	/**
     * {@inheritDoc}
     */
    public Object[][] getContents() {
		// Returns the static array itself rather than a copy, so every instance shares one table.
		return _contents;
	}
}
