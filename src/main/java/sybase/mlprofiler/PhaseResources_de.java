/*
 * Gives German display names for the fifteen synchronization phases, keyed by the decimal string
 * of each Phase ordinal.
 */
package sybase.mlprofiler;

public class PhaseResources_de extends Resources implements IPhaseResources {
	
	/**
	 * Keys "0" to "14" each appear once, in the same order as the English table. A Phase ordinal
	 * with no row here would have no German label.
	 */
	static final Object _contents[][] = {
		{ "0","Synchonisationsanforderung" },		
		{ "4","Benutzer authentifizieren" },
		{ "5","Synchronisation beginnen" },
		{ "6","Upload \u00fcbernehmen" },
		{ "7","Download vorbereiten" },
		{ "8","Download abrufen" },
		{ "9","Synchronisation beenden" },
		{ "1","Upload empfangen" },
		{ "2","DB-Worker abrufen" },
		{ "3","Verbinden" },
		{ "10","Download senden" },
		{ "11","Auf Downloadbest\u00e4tigung warten" },
		{ "12","DB-Worker f\u00fcr Downloadbest\u00e4tigung abrufen" },
		{ "13","F\u00fcr Downloadbest\u00e4tigung verbinden" },
		{ "14","Nicht blockierende Downloadbest\u00e4tigung" }
	};
	
	/**
     * {@inheritDoc}
     */
    public Object[][] getContents() {
		// Returns the static table itself, shared by all instances.
		return _contents;
	}
}
