/*
 * Maps each fill-pattern constant to the English name shown for it. The table holds 17 pairs, one
 * for each pattern from solid through large cross hatch. getContents hands out the table itself,
 * not a copy.
 */
package sybase.mlprofiler;

public class PatternResources extends Resources implements IPatternResources {
    /**
     * Each row pairs a pattern constant with its display name. The order follows the patterns from
     * solid, through checkers, stripes and diagonals, to cross hatches.
     */
    static final Object _contents[][] = {
                                            {SOLID, "Solid"},
                                            {SMALL_CHECKERS, "Small checkers"},
                                            {MEDIUM_CHECKERS, "Medium checkers"},
                                            {LARGE_CHECKERS, "Large checkers"},
                                            {SMALL_HORIZONTAL_STRIPES, "Small horizontal stripes"},
                                            {MEDIUM_HORIZONTAL_STRIPES, "Medium horizontal stripes"},
                                            {LARGE_HORIZONTAL_STRIPES, "Large horizontal stripes"},
                                            {SMALL_VERTICAL_STRIPES, "Small vertical stripes"},
                                            {MEDIUM_VERTICAL_STRIPES, "Medium vertical stripes"},
                                            {LARGE_VERTICAL_STRIPES, "Large vertical stripes"},
                                            {SMALL_FORWARD_DIAG_STRIPES, "Small diagonal stripes 1"},
                                            {LARGE_FORWARD_DIAG_STRIPES, "Large diagonal stripes 1"},
                                            {SMALL_BACKWARD_DIAG_STRIPES, "Small diagonal stripes 2"},
                                            {LARGE_BACKWARD_DIAG_STRIPES, "Large diagonal stripes 2"},
                                            {SMALL_CROSS_HATCH, "Small cross hatch"},
                                            {MEDIUM_CROSS_HATCH, "Medium cross hatch"},
                                            {LARGE_CROSS_HATCH, "Large cross hatch"}
                                        };

    /**
     * Returns the shared static array itself, so a caller that changes it changes what every later
     * lookup sees.
     */
    public Object[][] getContents() {
        return _contents;
    }
}
