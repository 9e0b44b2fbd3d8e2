/*
 * Gives Chinese display names for the fifteen synchronization phases, keyed by the decimal string
 * of each Phase ordinal. All text is written as Unicode escapes.
 */
package sybase.mlprofiler;

public class PhaseResources_zh extends Resources implements IPhaseResources {
	
	/**
	 * Keys "0" to "14" each appear once, in the same order as the English table. Rows "12" and "2"
	 * keep the ASCII letters DB among the escapes.
	 */
	static final Object _contents[][] = {
		{ "0","\u540c\u6b65\u8bf7\u6c42" },		
		{ "4","\u9a8c\u8bc1\u7528\u6237" },
		{ "5","\u5f00\u59cb\u540c\u6b65" },
		{ "6","\u5e94\u7528\u4e0a\u8f7d" },
		{ "7","\u51c6\u5907\u4e0b\u8f7d" },
		{ "8","\u8bfb\u53d6\u4e0b\u8f7d" },
		{ "9","\u7ed3\u675f\u540c\u6b65" },
		{ "1","\u63a5\u6536\u4e0a\u8f7d" },
		{ "2","\u83b7\u53d6 DB \u5de5\u4f5c" },
		{ "3","\u8fde\u63a5" },
		{ "10","\u53d1\u9001\u4e0b\u8f7d" },
		{ "11","\u7b49\u5f85\u4e0b\u8f7d\u80af\u5b9a\u5e94\u7b54" },
		{ "12","\u83b7\u53d6\u4e0b\u8f7d\u80af\u5b9a\u5e94\u7b54\u7684 DB \u5de5\u4f5c" },
		{ "13","\u4e3a\u4e0b\u8f7d\u80af\u5b9a\u5e94\u7b54\u8fde\u63a5" },
		{ "14","\u975e\u963b\u585e\u4e0b\u8f7d\u80af\u5b9a\u5e94\u7b54" }
	};
	
	/**
     * {@inheritDoc}
     */
    public Object[][] getContents() {
		// Returns the static table itself, shared by all instances.
		return _contents;
	}
}
