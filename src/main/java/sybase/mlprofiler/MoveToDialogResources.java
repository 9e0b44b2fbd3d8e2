/*
 * English strings for the Go To dialog, stored as key/value rows that getContents returns for
 * lookup by key.
 */
package sybase.mlprofiler;

public class MoveToDialogResources extends Resources implements IMoveToDialogResources
{
	/**
	 * Each row is {key, text}; {0} and {1} are positional slots that callers fill with the
	 * rejected value or the allowed bounds.
	 */
	static final Object[][] _contents =
	{
		{ "TITLE", "Go To" },
		{ "ACCESSIBLE_DESCRIPTION", "This dialog is used to change the current view." },
		{ "LABEL_START_TIME", "&Start date && time:" },
		{ "LABEL_DURATION", "Chart &range:" },
		{ "ERR_BAD_TIME", "The value '{0}' is not recognized as an ISO 8601 date and time." },
		{ "ERR_BAD_DURATION", "The value '{0}' is not a valid duration." },
		{ "ERR_START_TIME", "For this session, the start time must be between {0} and {1}." },
		{ "ERR_DURATION", "For this combination of session, start time and Profiler width, " +
				"the chart range must be between {0} and {1} ms." },
	};

	public Object[][] getContents()
	{
		return _contents;
	}
}
