/*
 * Supplies Japanese display text for a fixed list of color names, keyed by STR_ identifiers, plus
 * one entry for a window-background choice. It holds no logic beyond handing back its table.
 */
package sybase.mlprofiler;

/**
 * The _ja suffix follows the locale naming used by Java resource bundles, and its keys are the
 * same as those in the Chinese table, so a lookup by key finds text in either language.
 */
public class ColorResources_ja extends Resources implements IColorResources {
	/**
	 * Each row pairs a key string with its Japanese text; the characters are written literally, so
	 * the source must be read in an encoding that holds them.
	 */
	final static Object[][] _contents = {


			// Colors
			{ "STR_DARK_RED",				"濃い赤"},
			{ "STR_RED",					"赤"},
			{ "STR_CORAL",				"コーラル"},
			{ "STR_PINK",					"ピンク"},
			{ "STR_TAN",					"黄褐色"},
			{ "STR_BROWN",				"茶"},
			{ "STR_ORANGE",				"オレンジ"},
			{ "STR_LIGHT_ORANGE",			"明るいオレンジ"},
			{ "STR_GOLD",					"金"},
			{ "STR_OLIVE",				"オリーブ"},
			{ "STR_DARK_YELLOW",			"濃い黄"},
			{ "STR_YELLOW",				"黄"},
			{ "STR_LIGHT_YELLOW",			"明るい黄"},
			{ "STR_IVORY",				"アイボリー"},
			{ "STR_LIME",					"ライム"},
			{ "STR_DARK_GREEN",			"濃い緑"},
			{ "STR_GREEN",				"緑"},
			{ "STR_LIGHT_GREEN",			"明るい緑"},
			{ "STR_SEA_GREEN",				"シーグリーン"},
			{ "STR_AQUA",					"アクア"},
			{ "STR_TEAL",					"緑がかった青"},
			{ "STR_CYAN",					"シアン"},
			{ "STR_LIGHT_CYAN",			"明るいシアン"},
			{ "STR_SKY_BLUE",				"スカイブルー"},
			{ "STR_OCEAN_BLUE",			"オーシャンブルー"},
			{ "STR_PALE_BLUE",			"淡い青"},
			{ "STR_LIGHT_BLUE",			"明るい青"},
			{ "STR_BLUE_GRAY",			"ブルーグレー"},
			{ "STR_INDIGO",				"インディゴ"},
			{ "STR_DARK_BLUE",			"濃い青"},
			{ "STR_BLUE",					"青"},
			{ "STR_PERIWINKLE",			"明るい紫青"},
			{ "STR_ICE_BLUE",				"アイスブルー"},
			{ "STR_LAVENDER",				"ラベンダー"},
			{ "STR_DARK_PURPLE",			"濃い紫"},
			{ "STR_VIOLET",				"バイオレット"},
			{ "STR_PLUM",					"プラム"},
			{ "STR_MAGENTA",				"マゼンタ"},
			{ "STR_ROSE",					"ローズ"},
			{ "STR_BLACK",				"黒"},
			{ "STR_DARK_GRAY",			"濃いグレー"},
			{ "STR_GRAY",					"グレー"},
			{ "STR_LIGHT_GRAY",			"明るいグレー"},
			{ "STR_WHITE",				"白"},
			{ "STR_WINDOW_BACKGROUND",	"ウィンドウの背景"}
										
	};

	public Object[][] getContents() {
		// Returns the same static array on every call with no copy, so a change a caller makes to
		// a row would reach every later reader.
		return _contents;
	}

}
