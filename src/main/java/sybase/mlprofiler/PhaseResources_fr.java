/*
 * Gives French display names for the fifteen synchronization phases, keyed by the decimal string
 * of each Phase ordinal. Accented letters are written as Unicode escapes.
 */
package sybase.mlprofiler;

public class PhaseResources_fr extends Resources implements IPhaseResources {
	
	/**
	 * Keys "0" to "14" each appear once, in the same order as the English table. For example, key
	 * "3" holds the label for CONNECTING, the fourth Phase constant.
	 */
	static final Object _contents[][] = {
		{ "0","Demande de synchronisation" },		
		{ "4","Authentifier l'utilisateur" },
		{ "5","D\u00E9marrer la synchronisation" },
		{ "6","Appliquer le t\u00E9l\u00E9chargement" },
		{ "7","Pr\u00E9parer le transfert" },
		{ "8","Lire le transfert" },
		{ "9","Arr\u00EAter la synchronisation" },
		{ "1","Recevoir le t\u00E9l\u00E9chargement" },
		{ "2","Obtenir le thread de production de base de donn\u00E9es" },
		{ "3","Se connecter" },
		{ "10","Envoyer le transfert" },
		{ "11","Attendre l'accus\u00E9 de transfert" },
		{ "12","Obtenir le thread de production de base de donn\u00E9es pour l'accus\u00E9 de transfert" },
		{ "13","Se connecter pour l'accus\u00E9 de transfert" },
		{ "14","Accus\u00E9 de transfert non bloquant" }
	};
	
	/**
     * {@inheritDoc}
     */
    public Object[][] getContents() {
		// Returns the shared static array, not a copy.
		return _contents;
	}
}
