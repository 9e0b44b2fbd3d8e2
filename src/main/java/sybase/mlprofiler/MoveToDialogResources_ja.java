/*
 * Japanese strings for the Go To dialog under the same eight keys, returned as rows by
 * getContents.
 */
package sybase.mlprofiler;

public class MoveToDialogResources_ja extends Resources implements IMoveToDialogResources
{
	/**
	 * ERR_START_TIME puts {0} and {1} around a range sign, so both bounds must still be supplied
	 * in that order.
	 */
	static final Object[][] _contents =
	{
		{ "TITLE", "移動" },
		{ "ACCESSIBLE_DESCRIPTION", "このダイアログは現在のビューの変更に使用します。" },
		{ "LABEL_START_TIME", "開始日時(&S): " },
		{ "LABEL_DURATION", "チャートの範囲(&R): " },
		{ "ERR_BAD_TIME", "値 '{0}' は ISO 8601 の日付と時刻として認識されません。" },
		{ "ERR_BAD_DURATION", "値 '{0}' は有効な期間ではありません。" },
		{ "ERR_START_TIME", "このセッションの開始時刻は {0} 〜 {1} である必要があります。" },
		{ "ERR_DURATION", "セッション、開始時刻、Profiler の幅のこの組み合わせでは、" +
				"チャートの範囲を {0} ミリ秒と {1} ミリ秒の間にしてください。" },
	};

	public Object[][] getContents()
	{
		return _contents;
	}
}
