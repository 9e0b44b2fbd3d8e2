/*
 * Supplies Japanese labels for the fill-pattern choices as rows of a pattern key constant and its
 * label. Every label is written wholly as Unicode escapes, so the source stays ASCII.
 */
package sybase.mlprofiler;

public class PatternResources_ja extends Resources implements IPatternResources {
	
	/**
	 * Seventeen rows in the same key order as the other pattern tables. Within each size group,
	 * the labels differ only in the escaped text inside the parentheses.
	 */
	static final Object _contents[][] = {
		{ SOLID,"\u5857\u308a\u3064\u3076\u3057" },
		
		{ SMALL_CHECKERS,"\u5e02\u677e (\u5c0f)" },
		{ MEDIUM_CHECKERS,"\u5e02\u677e (\u4e2d)" },
		{ LARGE_CHECKERS,"\u5e02\u677e (\u5927)" },
		
		{ SMALL_HORIZONTAL_STRIPES,"\u6a2a\u7e1e (\u5c0f)" },
		{ MEDIUM_HORIZONTAL_STRIPES,"\u6a2a\u7e1e (\u4e2d)" },
		{ LARGE_HORIZONTAL_STRIPES,"\u6a2a\u7e1e (\u5927)" },
				
		{ SMALL_VERTICAL_STRIPES,"\u7e26\u7e1e (\u5c0f)" },
		{ MEDIUM_VERTICAL_STRIPES,"\u7e26\u7e1e (\u4e2d)" },
		{ LARGE_VERTICAL_STRIPES,"\u7e26\u7e1e (\u5927)" },
		
		{ SMALL_FORWARD_DIAG_STRIPES,"\u659c\u3081\u7e1e 1 (\u5c0f)" },
		{ LARGE_FORWARD_DIAG_STRIPES,"\u659c\u3081\u7e1e 1 (\u5927)" },
		
		{ SMALL_BACKWARD_DIAG_STRIPES,"\u659c\u3081\u7e1e 2 (\u5c0f)" },
		{ LARGE_BACKWARD_DIAG_STRIPES,"\u659c\u3081\u7e1e 2 (\u5927)" },
		
		{ SMALL_CROSS_HATCH,"\u7db2\u76ee (\u5c0f)" },
		{ MEDIUM_CROSS_HATCH,"\u7db2\u76ee (\u4e2d)" },
		{ LARGE_CROSS_HATCH,"\u7db2\u76ee (\u5927)" }
	};
	
	/**
     * {@inheritDoc}
     */
    public Object[][] getContents() {
		// Returns the static array itself, so all instances share one table.
		return _contents;
	}
}
