/*
 * Supplies Chinese labels for the fill-pattern choices as rows of a pattern key constant and its
 * label. The label text is written entirely as Unicode escapes.
 */
package sybase.mlprofiler;

public class PatternResources_zh extends Resources implements IPatternResources {
	
	/**
	 * Seventeen rows in the same key order as the other pattern tables. The diagonal-stripe labels
	 * end in 1 or 2 to tell the forward and backward groups apart.
	 */
	static final Object _contents[][] = {
		{ SOLID,"\u5b9e\u7ebf" },
		
		{ SMALL_CHECKERS,"\u5c0f\u68cb\u76d8\u683c" },
		{ MEDIUM_CHECKERS,"\u4e2d\u68cb\u76d8\u683c" },
		{ LARGE_CHECKERS,"\u5927\u68cb\u76d8\u683c" },
		
		{ SMALL_HORIZONTAL_STRIPES,"\u7ec6\u6c34\u5e73\u6761" },
		{ MEDIUM_HORIZONTAL_STRIPES,"\u4e2d\u6c34\u5e73\u6761" },
		{ LARGE_HORIZONTAL_STRIPES,"\u7c97\u6c34\u5e73\u6761" },
				
		{ SMALL_VERTICAL_STRIPES,"\u7ec6\u5782\u76f4\u6761" },
		{ MEDIUM_VERTICAL_STRIPES,"\u4e2d\u5782\u76f4\u6761" },
		{ LARGE_VERTICAL_STRIPES,"\u7c97\u5782\u76f4\u6761" },
		
		{ SMALL_FORWARD_DIAG_STRIPES,"\u7ec6\u659c\u6761 1" },
		{ LARGE_FORWARD_DIAG_STRIPES,"\u7c97\u659c\u6761 1" },
		
		{ SMALL_BACKWARD_DIAG_STRIPES,"\u7ec6\u659c\u6761 2" },
		{ LARGE_BACKWARD_DIAG_STRIPES,"\u7c97\u659c\u6761 2" },
		
		{ SMALL_CROSS_HATCH,"\u7ec6\u4ea4\u53c9\u9634\u5f71\u7ebf" },
		{ MEDIUM_CROSS_HATCH,"\u4e2d\u4ea4\u53c9\u9634\u5f71\u7ebf" },
		{ LARGE_CROSS_HATCH,"\u7c97\u4ea4\u53c9\u9634\u5f71\u7ebf" }
	};
	
	/**
     * {@inheritDoc}
     */
    public Object[][] getContents() {
		// Returns the shared static array rather than a copy.
		return _contents;
	}
}
