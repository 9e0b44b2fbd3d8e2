/*
 * Supplies the French text for the options dialog as a fixed table of key and string pairs that
 * getContents hands back unchanged. Each row pairs a key, such as ERR_BAD_HEIGHT or
 * LABEL_SYNC_REQUEST, with its display string, grouped by the section comments. The keys and their
 * order match those in OptionsResources_ja, so a key added, removed or renamed here needs the same
 * change in that table. Nothing is computed at run time, and the class holds no state beyond the
 * one constant array.
 */
package sybase.mlprofiler;

/**
 * Extends Resources and implements IOptionsResources without adding logic of its own; the only
 * behavior defined here is returning the table, so the work of looking up a key happens outside
 * this class.
 */
public class OptionsResources_fr
	extends Resources
	implements IOptionsResources
{
	/**
	 * Returns the shared static array itself, not a copy, so each call yields the same object, and
	 * a change a caller makes to any row would show in every later use of the table.
	 */
	public Object [][] getContents ()
	{
		return _contents;
	}
	
	/**
	 * Each row is a two-element array, key first and text second. A value may carry an ampersand
	 * before one letter, as in "&Parcourir...", and numbered placeholders such as {0} and {1}; if
	 * the first is replaced by 1 and the second by 20, ERR_BAD_HEIGHT reads "comprise entre 1 et
	 * 20". A translation must keep every placeholder. Each BUTTON_*_MNEMONIC row holds one letter
	 * that also appears in the matching tooltip, so for BUTTON_ADD_COLUMN the D in "(Alt+D)" and
	 * the D row must change together.
	 */
	static final Object [][] _contents =
	{
		{ "STR_TITLE", "Options" },
		{ "STR_TITLE_MAC", "Préférences" },

		// Accessible description for tab control
		{ "ACCESSIBLE_DESCRIPTION", "Cette boîte de dialogue permet de modifier les options globales." },

		// Chart layout
		{ "STR_CHART_LAYOUT", "Apparence du graphique" },
		{ "LABEL_BAR_MIN_HEIGHT", "Hauteur &minimale des barres de synchronisation :" },
		{ "STR_PIXELS", "pixels" },
		{ "ERR_BAD_HEIGHT", "La hauteur doit être comprise entre {0} et {1}." },
		{ "LABEL_BAR_GAP", "&Discontinuité verticale entre les barres de synchronisation :" },
		{ "STR_PERCENT", "%" },
		{ "ERR_BAD_GAP", "Le pourcentage de discontinuité doit être compris entre {0} et {1}." },
		{ "ERR_BAD_NUMBER", "La valeur '{0}' n'est pas un nombre entier correct ou se situe hors de l'intervalle admis." },

		{ "CHECK_SHOW_HORIZONTAL", "Afficher la règle hori&zontale du graphique" },
		{ "CHECK_SHOW_VERTICAL", "Afficher la règle &verticale du graphique" },
		{ "CHECK_AUTO_SCROLL", "Faire défiler le graphique automatiquement une foi&s connecté" },

		// Chart colors
		{ "STR_CHART_COLORS", "Couleurs du graphique" },
		{ "LABEL_SYNC_REQUEST", "Demande de s&ynchronisation :" },
		{ "LABEL_RECEIVING_UPLOAD", "&Réception du téléchargement :" },
		{ "LABEL_AWAITING_CONN_FOR_SYNC", "&Obtention du thread de production de base de données :" },
		{ "LABEL_CONNECTING", "Conn&exion :" },
		{ "LABEL_AUTH_USER", "Au&thentification de l'utilisateur :" },
		{ "LABEL_BEGIN_SYNC", "Dé&but de la synchronisation :" },
		{ "LABEL_APPLY_UPLOAD", "Appl&ication du téléchargement :" },
		{ "LABEL_PREPARE_FOR_DOWNLOAD", "Préparatio&n du transfert :" },
		{ "LABEL_FETCH_DOWNLOAD", "&Lecture du transfert :" },
		{ "LABEL_END_SYNC", "&Fin de la synchronisation :" },
		{ "LABEL_SENDING_DOWNLOAD", "En&voi du transfert :" },
		{ "LABEL_WAITING_FOR_DOWNLOAD_ACK", "&Attente d'accusé de transfert :" },
		{ "LABEL_AWAITING_CONN_FOR_ACK", "Obtention du t&hread de production de base de données pour l'accusé de transfert :" },
		{ "LABEL_CONNECTING_FOR_ACK", "Connexion pour l'accu&sé de transfert :" },
		{ "LABEL_NON_BLOCKING_DOWNLOAD_ACK", "A&ccusé de transfert non bloquant :" },
		
		{ "LABEL_CHART_BACKGROUND", "Arrière-&plan du graphique :" },
		{ "LABEL_SYNC_OUTLINE_SELECTED", "Conto&ur de la synchronisation sélectionnée :" },
		{ "LABEL_SYNC_OUTLINE", "Contour &de la synchronisation :" },

		// Overview
		{ "STR_OVERVIEW", "Vue d'ensemble" },
		{ "CHECK_OVERVIEW_EMBED_OVERVIEW", "&Maintenir la fenêtre de la vue d'ensemble ancrée à la fenêtre principale" },
		{ "LABEL_OVERVIEW_WATCH_COLORS", "Couleurs des observations incorporées (également dans le Gestionnaire des observations)" },
		{ "LABEL_OVERVIEW_ACTIVE_SYNC", "Synchronisations ac&tives :" },
		{ "LABEL_OVERVIEW_BLOCKED_SYNC", "Sy&nchronisations bloquées :" },
		{ "LABEL_OVERVIEW_COMPLETED_SYNC", "&Synchronisations terminées :" },
		{ "LABEL_OVERVIEW_FAILED_SYNC", "Synchronisations en éc&hec :" },
		{ "LABEL_OVERVIEW_CHART_REGION_OUTLINE_SYNC", "&Rectangle de sélection :" },
		{ "LABEL_OVERVIEW_BACKGROUND", "Arrière-&plan de la vue d'ensemble :" },
		
		// General
		{ "STR_GENERAL", "Général" },
		{ "ERR_BAD_WRITABLE_PATH", "Impossible d'écrire dans le chemin d'accès '{0}'." },
		{ "CHECK_DROP_DB", "&Recréer la base de données de profilage" },
		{ "LABEL_DATABASE_FILE", "&Fichier de base de données pour les données de la session de profilage :" },
		{ "BUTTON_BROWSE", "&Parcourir..." },
		{ "CHECK_PROMPT_CONNECT", "&Inviter au lancement de la nouvelle session de profilage au démarrage" },
		{ "INFO_RESTART_REQUIRED", "Vous devez redémarrer le programme pour modifier ou recréer la base de données de profilage" },

		// Table
		{ "STR_TABLE", "Tableau" },
		{ "LABEL_HIDDEN_COLUMNS", "Colonnes &masquées :" },
		{ "LABEL_VISIBLE_COLUMNS", "Colonnes &visibles :" },
		{ "ERR_NO_COLUMNS_SELECTED", "Vous devez disposer d'au moins une colonne visible." },
		{ "BUTTON_ADD_COLUMN_TOOLTIP", "Ajouter la colonne sélectionnée à la liste visible (Alt+D)" },
		{ "BUTTON_ADD_COLUMN_MNEMONIC", "D" },
		{ "BUTTON_REMOVE_COLUMN_TOOLTIP", "Retirer la colonne sélectionnée de la liste visible (Alt+R)" },
		{ "BUTTON_REMOVE_COLUMN_MNEMONIC", "R" },
		{ "BUTTON_MOVE_UP_TOOLTIP", "Déplacer la colonne sélectionnée vers le haut (Alt+U)" },
		{ "BUTTON_MOVE_UP_MNEMONIC", "U" },
		{ "BUTTON_MOVE_DOWN_TOOLTIP", "Déplacer la colonne sélectionnée vers le bas (Alt+O)" },
		{ "BUTTON_MOVE_DOWN_MNEMONIC", "O" },
		{ "BUTTON_DEFAULT", "Réinitialis&er" },

		// Graph properties
		{ "STR_GRAPH", "Graphique" },
		{ "LABEL_PROP_TABLE_TITLE", "&Compteurs de phases :" },
		{ "LABEL_GRAPH_COLOR", "Arrière-plan du &graphique :" },
		{ "LABEL_SELECTION_COLOR", "Bordure de &sélection :" },
		{ "LABEL_GRID_COLOR", "Quad&rillage :" },

		{ "STR_PROP_SHOW", "Afficher" },
		{ "STR_PROP_NAME", "Propriété" },
		{ "STR_PROP_COLOR", "Couleur" },

		{ "CHECK_ANTIALIAS", "Utiliser l'a&nticrénelage pour lisser le graphique" },
	};
}
