/*
 * Simplified Chinese strings for the Go To dialog under the same eight keys as the other tables,
 * returned by getContents as {key, text} rows.
 */
package sybase.mlprofiler;

public class MoveToDialogResources_zh extends Resources implements IMoveToDialogResources
{
	static final Object[][] _contents =
	{
		{ "TITLE", "转到" },
		{ "ACCESSIBLE_DESCRIPTION", "此对话框用于更改当前视图。" },
		{ "LABEL_START_TIME", "开始日期和时间(&S):" },
		{ "LABEL_DURATION", "图表范围(&R):" },
		{ "ERR_BAD_TIME", "值 '{0}' 不被识别为 ISO 8601 日期和时间格式。" },
		{ "ERR_BAD_DURATION", "值 '{0}' 不是有效的持续时间。" },
		{ "ERR_START_TIME", "对于此会话，开始时间必须在 {0} 和 {1} 之间。" },
		{ "ERR_DURATION", "对于此会话组合，开始时间和分析器宽度，图表范围必须在 {0} 毫秒和 {1} 毫秒之间。" },
	};

	public Object[][] getContents()
	{
		return _contents;
	}
}
