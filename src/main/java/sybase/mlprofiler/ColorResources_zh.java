/*
 * Supplies Chinese display text for the same color keys as the Japanese table, ending with a
 * window-background entry, and returns that fixed table on request.
 */
package sybase.mlprofiler;

/**
 * The _zh suffix matches the locale naming Java resource bundles use; keeping every key identical
 * to the other color tables lets each name be found in this language too.
 */
public class ColorResources_zh extends Resources implements IColorResources {

	/**
	 * Rows are key-then-text pairs with the Chinese text written literally, so the source file's
	 * encoding has to support it.
	 */
	final static Object[][] _contents = {

			// Colors
			{ "STR_DARK_RED",				"深红"},
			{ "STR_RED",					"红色"},
			{ "STR_CORAL",				"珊瑚红"},
			{ "STR_PINK",					"粉红"},
			{ "STR_TAN",					"黄褐色"},
			{ "STR_BROWN",				"褐色"},
			{ "STR_ORANGE",				"橙色"},
			{ "STR_LIGHT_ORANGE",			"浅橙"},
			{ "STR_GOLD",					"金色"},
			{ "STR_OLIVE",					"橄榄色"},
			{ "STR_DARK_YELLOW",			"深黄"},
			{ "STR_YELLOW",				"黄色"},
			{ "STR_LIGHT_YELLOW",			"淡黄"},
			{ "STR_IVORY",					"乳白"},
			{ "STR_LIME",					"黄绿色"},
			{ "STR_DARK_GREEN",			"深绿"},
			{ "STR_GREEN",					"绿色"},
			{ "STR_LIGHT_GREEN",			"浅绿"},
			{ "STR_SEA_GREEN",				"海绿色"},
			{ "STR_AQUA",					"水绿色"},
			{ "STR_TEAL",					"蓝绿色"},
			{ "STR_CYAN",					"青色"},
			{ "STR_LIGHT_CYAN",			"浅青色"},
			{ "STR_SKY_BLUE",				"天蓝色"},
			{ "STR_OCEAN_BLUE",			"海蓝色"},
			{ "STR_PALE_BLUE",				"灰蓝色"},
			{ "STR_LIGHT_BLUE",			"浅蓝色"},
			{ "STR_BLUE_GRAY",				"蓝灰色"},
			{ "STR_INDIGO",				"靛蓝"},
			{ "STR_DARK_BLUE",				"深蓝"},
			{ "STR_BLUE",					"蓝色"},
			{ "STR_PERIWINKLE",			"浅紫蓝色"},
			{ "STR_ICE_BLUE",				"冰蓝色"},
			{ "STR_LAVENDER",				"浅紫色"},
			{ "STR_DARK_PURPLE",			"深紫色"},
			{ "STR_VIOLET",				"紫色"},
			{ "STR_PLUM",					"酱紫色"},
			{ "STR_MAGENTA",				"紫红色"},
			{ "STR_ROSE",					"玫瑰色"},
			{ "STR_BLACK",					"黑色"},
			{ "STR_DARK_GRAY",				"深灰色"},
			{ "STR_GRAY",					"灰色"},
			{ "STR_LIGHT_GRAY",			"浅灰"},
			{ "STR_WHITE",					"白色"},
			{ "STR_WINDOW_BACKGROUND",		"窗口背景"}

										
	};

	public Object[][] getContents() {
		// The static array itself is returned, not a copy, so every caller shares one table.
		return _contents;
	}


}
