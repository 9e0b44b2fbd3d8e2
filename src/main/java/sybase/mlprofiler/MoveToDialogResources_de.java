/*
 * German strings for the Go To dialog, using the same eight keys as the English table so a lookup
 * by key works whichever table is chosen.
 */
package sybase.mlprofiler;

public class MoveToDialogResources_de extends Resources implements IMoveToDialogResources
{
	static final Object[][] _contents =
	{
		{ "TITLE", "Gehe zu" },
		{ "ACCESSIBLE_DESCRIPTION", "Dieses Dialogfeld wird verwendet, um die aktuelle Ansicht zu ändern." },
		{ "LABEL_START_TIME", "&Startdatum und Startzeit:" },
		{ "LABEL_DURATION", "Dia&grammbereich:" },
		{ "ERR_BAD_TIME", "Der Wert '{0}' wird nicht als Datums- und Zeitangabe nach ISO 8601 erkannt." },
		{ "ERR_BAD_DURATION", "Der Wert '{0}' ist keine gültige Angabe zur Dauer." },
		{ "ERR_START_TIME", "Für diese Sitzung muss die Startzeit zwischen {0} und {1} liegen." },
		{ "ERR_DURATION", "Für diese Kombination aus Sitzung, Startzeit und Profiler-Breite muss der " +
				"Diagrammbereich zwischen {0} und {1} ms liegen." },
	};

	/**
	 * Hands back the shared static array, not a copy, so edits made through the result would
	 * affect every later lookup.
	 */
	public Object[][] getContents()
	{
		return _contents;
	}
}
