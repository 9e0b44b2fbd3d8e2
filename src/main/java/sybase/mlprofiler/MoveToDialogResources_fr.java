/*
 * French strings for the Go To dialog, keyed exactly as the other tables; getContents returns them
 * as {key, text} rows.
 */
package sybase.mlprofiler;

public class MoveToDialogResources_fr extends Resources implements IMoveToDialogResources
{
	/**
	 * The two ERR_DURATION parts are joined at compile time into one message whose {0} and {1}
	 * take the lower and upper range in ms.
	 */
	static final Object[][] _contents =
	{
		{ "TITLE", "Atteindre" },
		{ "ACCESSIBLE_DESCRIPTION", "Cette boîte de dialogue permet de modifier la vue en cours." },
		{ "LABEL_START_TIME", "&Date et heure de début :" },
		{ "LABEL_DURATION", "Intervalle du &graphique :" },
		{ "ERR_BAD_TIME", "La valeur '{0}' n'est pas reconnue comme date et heure conformes à l'ISO 8601." },
		{ "ERR_BAD_DURATION", "La valeur '{0}' n'est pas une durée correcte." },
		{ "ERR_START_TIME", "Pour cette session, l'heure de début doit être comprise entre {0} et {1}." },
		{ "ERR_DURATION", "Pour cette combinaison de session, heure de début et largeur du Profileur, " +
				"l'intervalle des valeurs des graphiques doit être compris entre {0} et {1} ms." },
	};

	public Object[][] getContents()
	{
		return _contents;
	}
}
