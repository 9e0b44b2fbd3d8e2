/*
 * Supplies the French user-interface text for the Interactive SQL tool as one static table of key
 * and text pairs. Each row holds a lookup key, often the English wording itself, followed by its
 * French rendering. getContents, which overrides a method of GeneralResourcesBase, returns that
 * table to callers. Most texts are java.text.MessageFormat patterns whose numbered placeholders
 * the caller fills in, and one entry uses java.util.Formatter syntax instead. The table is built
 * once, when the class initialises, and the shown code never changes it afterwards.
 */
package sybase.isql;

/**
 * Keeps no instance fields, so every instance answers getContents with the same static table.
 */
public class GeneralResources_fr extends GeneralResourcesBase {
    /**
     * Every row is a two-element array: the key that callers ask for, then the French text
     * returned for it, so a key is safe to rename only together with every caller that uses it.
     * Numbered placeholders follow MessageFormat: with the arguments "T", 5 and 3,
     * IWTooManyColumns begins "La table T contient 5 colonne(s), mais vous en avez défini 3". In
     * CommandLineHelp the quoted '{' and '}' make MessageFormat print literal braces, giving
     * -onerror {continue|exit}. ELAPSED_EXECUTION_TIME alone uses Formatter syntax: 1, 5 and 9
     * yield "Exécution : 01:05:09", with each value padded to two digits.
     */
    static final Object[][] _contents =
        {
            { "AboutBoxCaption",                                                        //NOI18N
                "A propos d'Interactive SQL" },                                         //NOI18N

            { "Sybase Adaptive Server Anywhere ISQL Version {0}, build {1}",            //NOI18N
                "Interactive SQL Version {0}, build {1}" },                             //NOI18N

            { "UNTITLED_TAB_TEXT",                                                      //NOI18N
                "(Sans titre)" },                            //NOI18N

            { "MULTIPLE_TABS_PRESENT_OK_TO_CLOSE",  //NOI18N                            //NOI18N
                "Vous \u00eates sur le point de fermer {0,number,integer} onglets. Voulez-vous vraiment continuer ?" },

            { "DO_NOT_WARN_WHEN_CLOSING_MULTIPLE_TABS",   //NOI18N                         //NOI18N
                "&Ne pas pr\u00e9venir \u00e0 la fermeture d'une fen\u00eatre contenant plusieurs onglets." },

            { "MULTIPLE_TABS_PRESENT_OK_TO_CLOSE_DESCRIPTION",   //NOI18N                         //NOI18N
                "Pr\u00e9venir \u00e0 la fermeture d'une fen\u00eatre contenant plusieurs onglets" },

            { "CLOSE_WINDOW_TITLE",   //NOI18N                         //NOI18N
                "Fermer la fen\u00eatre" },

            // used as the tooltip text for the ISQL system tray icon
            { "SYSTEM_TRAY_TOOLTIP", //NOI18N
                "Interactive SQL {0}" },

            // appended to the version number in the system tray tooltip
            { "SYSTEM_TRAY_64_BIT_SUFFIX", //NOI18N
                "64 bits" },

            ///////////////////////////////////////////////////////////////////
            { "PrintingCancel",                                                         //NOI18N
                "Annuler" },                         //NOI18N
            { "PrintingStarting",                                                       //NOI18N
                "D\u00e9but de la t\u00e2che d'impression" },      //NOI18N
            { "PrintingStatus",                                                         //NOI18N
                "Impression de la page {0,number,integer}" }, //NOI18N

            ///////////////////////////////////////////////////////////////////
            { "Options for {0}",                                                        //NOI18N
                "Options pour {0}" },               //NOI18N
            { "Options",                                                                //NOI18N
                "Options" },                                             //NOI18N
            { "Preferences",                                                            //NOI18N
                "Pr\u00e9f\u00e9rences" },                                             //NOI18N
            { "OK",                                                                     //NOI18N
                "OK" },                                                         //NOI18N
            { "Cancel",                                                                 //NOI18N
                "Annuler" },                                                     //NOI18N
            { "Commands",                                                               //NOI18N
                "G\u00e9n\u00e9ral" },                                                 //NOI18N
            { "Command Files",                                                          //NOI18N
                "Fichiers de script SQL" },                          //NOI18N
            { "When an error occurs:",                                                  //NOI18N
                "&Lorsqu'une erreur se produit :" },   //NOI18N
            { "Continue",                                                               //NOI18N
                "Continuer" },                                                 //NOI18N
            { "Exit",                                                                   //NOI18N
                "Quitter" },                                                       //NOI18N
            { "Notify and continue",                                                    //NOI18N
                "Notifier et continuer" },                                      //NOI18N
            { "Notify and exit",                                                        //NOI18N
                "Notifier et quitter" },                                            //NOI18N
            { "Notify and stop",                                                        //NOI18N
                "Notifier et arr\u00eater" },                                          //NOI18N
            { "Prompt",                                                                 //NOI18N
                "Invite" },                                                     //NOI18N
            { "Stop",                                                                   //NOI18N
                "Arr\u00eater" },                                                       //NOI18N
            { "Echo command files to log",                                              //NOI18N
                "R&envoi des fichiers de script SQL vers le journal" },   //NOI18N
            { "FolderForBrowsers",                                                      //NOI18N
                "Dossiers" },                                            //NOI18N
            { "FoldersForBrowsersAbout",                                                //NOI18N
                "Lorsque vous parcourez les fichiers, \u00e0 quel endroit l'explorateur doit-il commencer ?" }, //NOI18N
            { "UseLastFolderForBrowsers",                                               //NOI18N
                "De&rnier dossier utilis\u00e9" },                                   //NOI18N
            { "UseCurrentFolderForBrowsers",                                            //NOI18N
                "Dossier co&urant" },                                             //NOI18N
            { "SUBSEQUENT_MESSAGES_WERE_IGNORED",                                       //NOI18N
                "(Seuls les {0} premiers messages ont \u00e9t\u00e9 consign\u00e9s)" }, //NOI18N

            // sybase/isql/defaults pane
            { "FileAssociation",                                                        //NOI18N
                "Association de fichier" },                      //NOI18N
            { "AssociateISQLWithSQLFiles",                                              //NOI18N
                "&D\u00e9finir Interactive SQL comme \u00e9diteur par d\u00e9faut pour les fichiers .SQL et les fichiers de plan" }, //NOI18N

            // sybase/isql/hist pane
            { "HISTORY_OPTIONS_BORDER",                                                 //NOI18N
                "Historique" },                                                 //NOI18N
            { "HISTORY_OPTIONS_MAX_SIZE_LABEL",                                         //NOI18N
                "Instructions &SQL \u00e0 conserver dans l'historique :" }, //NOI18N
            { "HISTORY_OPTIONS_MAX_SQL_LINES_TO_DISPLAY",                               //NOI18N
                "Nombre ma&ximal de lignes SQL \u00e0 afficher :" }, //NOI18N
            { "RECALL_HISTORY_FROM_SELECTED_TAB_CHECKBOX",                              //NOI18N
                "&Rappeler l'historique depuis l'onglet s\u00e9lectionn\u00e9 uniquement" }, //NOI18N
            { "HISTORY_DOUBLE_CLICK_ACTION",                                            //NOI18N
                "Action du &double-clic :" },                           //NOI18N
            { "HISTORY_DOUBLE_CLICK_ACTION_INSERT",                                     //NOI18N
                "Ins\u00e9rer le SQL" },                   //NOI18N
            { "HISTORY_DOUBLE_CLICK_ACTION_GOTO",                                       //NOI18N
                "Atteindre le SQL" },                           //NOI18N

            // General Pane tabbed pane
            { "TAB_OPTIONS_BORDER",                                                     //NOI18N
                "Onglets" },                                                  //NOI18N
            { "AUTO_HIDE_TAB_BAR_CHECKBOX",                                             //NOI18N
                "Masquer &automatiquement la barre des onglets" },      //NOI18N

            // History - Options section
            { "HISTORY_CATEGORY_TITLE",                                                 //NOI18N
                "Historique" },                                                 //NOI18N
            { "HISTORY_SIZE_TITLE",                                                     //NOI18N
                "Taille de l'historique" },                                 //NOI18N
            { "HISTORY_MAX_STATEMENTS_TO_KEEP",                                         //NOI18N
                "Nombre &maximal d'instructions \u00e0 conserver :" },            //NOI18N
            { "HISTORY_WEEKS_TO_KEEP",                                                  //NOI18N
                "Semai&nes de conservation des instructions :" },               //NOI18N
            { "HISTORY_DISPLAY_TITLE",                                                  //NOI18N
                "Options d'affichage" },                                 //NOI18N
            { "HISTORY_FILE_SIZE",                                   //NOI18N
                "Taille du fichier d'historique actuel : {0,number,integer} {1}" },  //NOI18N
            { "HISTORY_DELETE_BUTTON",                                                  //NOI18N
                "&Supprimer" },                                                //NOI18N

            // Regional Formatting - Options section
            { "REGIONAL_FORMATS_TITLE",                                                  //NOI18N
                "Formats r\u00e9gionaux" },                                                //NOI18N
            { "REGIONAL_FORMATS_NUMBER_FORMATTING_LABEL",                                //NOI18N
                "Formatage des nombres" },                                 //NOI18N
            { "REGIONAL_FORMATS_DECIMAL_LABEL",                                          //NOI18N
                "S\u00e9parateur d\u00e9&cimal :" },                                           //NOI18N
            { "REGIONAL_FORMATS_GROUPING_LABEL",                                          //NOI18N
                "S\u00e9parateur de &groupe :" },                                           //NOI18N
            { "REGIONAL_FORMATS_TIME_LABEL",                                          //NOI18N
                "&Format d'heure :" },                                           //NOI18N
            { "REGIONAL_FORMATS_DATE_LABEL",                                          //NOI18N
                "Format de &date :" },                                           //NOI18N
            { "REGIONAL_FORMATS_NUMBER_EXAMPLE_LABEL",                                          //NOI18N
                "Nombre :" },                                           //NOI18N
            { "REGIONAL_FORMATS_TIME_EXAMPLE_LABEL",                                          //NOI18N
                "Heure :" },                                           //NOI18N
            { "REGIONAL_FORMATS_DATE_EXAMPLE_LABEL",                                          //NOI18N
                "Date :" },                                           //NOI18N
            { "REGIONAL_FORMATS_EXAMPLES_TITLE",                                          //NOI18N
                "Exemples" },                                           //NOI18N

            // general messages
            { "REGIONAL_FORMATS_DEFAULT_OPTION",   //NOI18N
                "Par d\u00e9faut" },   //NOI18N
            { "REGIONAL_FORMATS_NONE_OPTION",   //NOI18N
                "Aucun" },   //NOI18N
            { "REGIONAL_FORMATS_BLANK_OPTION",   //NOI18N
                "Blanc" },   //NOI18N
            { "REGIONAL_FORMATS_COMMA_OPTION",   //NOI18N
                "Virgule" },   //NOI18N
            { "REGIONAL_FORMATS_PERIOD_OPTION",   //NOI18N
                "Point" },   //NOI18N

            // Time Formatting options
            { "REGIONAL_FORMATS_12_HOUR_OPTION",                                          //NOI18N
                "Horloge sur 12 heures" },                                           //NOI18N
            { "REGIONAL_FORMATS_12_HOUR_WITH_SEC_OPTION",                                          //NOI18N
                "Horloge sur 12 heures avec les secondes" },                                           //NOI18N
            { "REGIONAL_FORMATS_24_HOUR_OPTION",                                          //NOI18N
                "Horloge sur 24 heures" },                                           //NOI18N
            { "REGIONAL_FORMATS_24_HOUR_WITH_SEC_OPTION",                                          //NOI18N
                "Horloge sur 24 heures avec les secondes" },                                           //NOI18N

            // Date Formatting options
            { "REGIONAL_FORMATS_YMD_OPTION",                                          //NOI18N
                "aaaa-MM-jj" },                                           //NOI18N
            { "REGIONAL_FORMATS_MDY_OPTION",                                          //NOI18N
                "MM-jj-aaaa" },                                           //NOI18N
            { "REGIONAL_FORMATS_DMY_OPTION",                                          //NOI18N
                "jj-MM-aaaa" },                                           //NOI18N
            { "REGIONAL_FORMATS_YMD_SLASH_OPTION",                                          //NOI18N
                "aaaa/MM/jj" },                                           //NOI18N
            { "REGIONAL_FORMATS_MDY_SLASH_OPTION",                                          //NOI18N
                "MM/jj/aaaa" },                                           //NOI18N
            { "REGIONAL_FORMATS_DMY_SLASH_OPTION",                                          //NOI18N
                "jj/MM/aaaa" },                                           //NOI18N

            // sybase/isql/ImportExport pane
            { "Import/Export",                                                          //NOI18N
                "Importer/Exporter" },                                           //NOI18N
            { "Default export format:",                                                 //NOI18N
                "Format d'&exportation par d\u00e9faut :" },             //NOI18N
            { "Default import format:",                                                 //NOI18N
                "Format d'&importation par d\u00e9faut :" },             //NOI18N

            // sybase/isql/asciiPane
            { "ASCII Options",                                                          //NOI18N
                "Options de texte" },                                      //NOI18N
            { "Default field separator:",                                               //NOI18N
                "S\u00e9parateur de champs par d\u00e9&faut :" },           //NOI18N
            { "Default quote string:",                                                  //NOI18N
                "Signe de &d\u00e9limitation de cha\u00eene par d\u00e9faut :" },      //NOI18N
            { "Default escape character:",                                              //NOI18N
                "Caract\u00e8re d'\u00e9c&happement par d\u00e9faut :" },      //NOI18N
            { "DefaultEncoding",                                                      //NOI18N
                "&Codage par d\u00e9faut :" },                                              //NOI18N
            { "OUTPUT_NULLS_LABEL",                                                      //NOI18N
                "Exporter les valeurs &NULL comme :" },                                              //NOI18N

    /////////////////////////////////////////////////////////////////////////////////
        // sybase/isql/sccpane
            { "SourceControlPageTitle", //NOI18N
                "Gestion du code source" },                                            //NOI18N
            { "AboutSourceControl", //NOI18N
                "Interactive SQL peut s'int\u00e9grer au syst\u00e8me de gestion du code source de votre ordinateur lors de l'utilisation de fichiers." }, //NOI18N
            { "EnableSourceControl", //NOI18N
                "&Activer l'int\u00e9gration de la gestion du code source" },     //NOI18N
            { "SourceControlSystem", //NOI18N
                "&Quel syst\u00e8me de gestion du code source voulez-vous utiliser ?" }, //NOI18N
            { "CurrentSourceControlSystem", //NOI18N
                "&Votre syst\u00e8me de gestion du code source actuel ({0})" }, //NOI18N
            { "CustomSourceControlSystem", //NOI18N
                "Syst\u00e8me de gestion du code &source personnalis\u00e9" }, //NOI18N
            { "AboutCustomSCC", //NOI18N
                "Sur cet ordinateur, Interactive SQL ex\u00e9cute des programmes de ligne de commande pour effectuer les op\u00e9rations de gestion du code source telles que l'archivage et l'extraction." + //NOI18N
                        " Cliquez sur le bouton Configuration pour afficher et modifier les lignes de commande." }, //NOI18N
            { "AboutCustomSCCOnWindows", //NOI18N
                "Ce param\u00e8tre permet d'ex\u00e9cuter des programmes en ligne de commande pour effectuer les op\u00e9rations de gestion du code source telles que l'archivage et l'extraction." + //NOI18N
                        " Cliquez sur le bouton Configuration pour afficher et modifier les lignes de commande." }, //NOI18N
            { "ConfigureSourceControl", //NOI18N
                "&Configuration..." },                                                //NOI18N
            { "AutoCheckout", //NOI18N
                "&Extraire automatiquement les fichiers lorsque le contenu de l'\u00e9diteur est modifi\u00e9" }, //NOI18N
            { "DefaultSCCChanged", //NOI18N
                    "Le syst\u00e8me de gestion du code source utilis\u00e9 avec Interactive SQL ({0}) n'est plus le syst\u00e8me par d\u00e9faut sur cet ordinateur. C'est pourquoi la gestion du code source dans Interactive SQL a \u00e9t\u00e9 d\u00e9sactiv\u00e9e. \n\n" + //NOI18N
                            "Pour la r\u00e9activer, ouvrez la bo\u00eete de dialogue Options, puis s\u00e9lectionnez un syst\u00e8me de gestion du code source." },//NOI18N

            /////////////////////////////////////////////////////////////////////////////////
            // toolbar and status bar options panels
            {"EXECUTE_TOOLBAR_BUTTON_BEHAVIOR",  //NOI18N
             "S\u00e9lectionnez le type de bouton \"Ex\u00e9cuter\" \u00e0 afficher dans la barre d'outils :"},  //NOI18N
            {"EXECUTE_ALL_STATEMENTS",  //NOI18N
             "&Ex\u00e9cuter"},  //NOI18N
            {"EXECUTE_ALL_STATEMENTS_DESC",  //NOI18N
             "Ex\u00e9cuter l'int\u00e9gralit\u00e9 des instructions, en ignorant la s\u00e9lection."},  //NOI18N
            {"EXECUTE_SELECTED_STATEMENTS",  //NOI18N
             "Ex\u00e9cuter la &s\u00e9lection"},  //NOI18N
            {"EXECUTE_SELECTED_STATEMENTS_DESC",  //NOI18N
             "Ex\u00e9cuter uniquement les instructions s\u00e9lectionn\u00e9es. En l'absence de s\u00e9lection, toutes les instructions sont ex\u00e9cut\u00e9es."},  //NOI18N
            { "TOOLBAR_PAGE_TITLE",   //NOI18N                         //NOI18N
                "Barre d'outils" },
            {"Messages",  //NOI18N
             "Messages"},  //NOI18N
            {"OPTIONAL_MESSAGES",  //NOI18N
             "Messages &facultatifs :"},  //NOI18N
            {"SAVE_SQL_MSG_DESCRIPTION",  //NOI18N
             "Inviter \u00e0 enregistrer les instructions SQL \u00e0 la fermeture d'une fen\u00eatre ou \u00e0 l'ouverture d'un fichier"},  //NOI18N
            {"SHOW_MESSAGE_COLUMN_HEADER",  //NOI18N
             "Afficher"},  //NOI18N
            {"MESSAGE_DESCRIPTION_COLUMN_HEADER",  //NOI18N
             "Description"},  //NOI18N
            {"COMPATIBILITY",  //NOI18N
             "Compatibilit\u00e9"},  //NOI18N
            {"COMPATIBILITY_OPTIONS_LABEL",  //NOI18N
             "Options de &compatibilit\u00e9 :"},  //NOI18N
            {"COMPATIBILITY_OPTION_ESCAPE_CLEARS_SQL_STATEMENTS",  //NOI18N
             "La touche Echap supprime les instructions SQL et ferme les jeux de r\u00e9sultats"},  //NOI18N

            /////////////////////////////////////////////////////////////////////////////////


            /////////////////////////////////////////////////////////////////////////////////
            // Import/Export messages

            // misc
            { "Plan",                                                                   //NOI18N
                "Plan" },                                                             //NOI18N

            // the import wizard
            { "Import Wizard",                                                          //NOI18N
                "Assistant d'importation" },                            //NOI18N
            { "< Back",                                                                 //NOI18N
                "< &Pr\u00e9c\u00e9dent" },                                                             //NOI18N
            { "Next >",                                                                 //NOI18N
                "&Suivant >" },                                                             //NOI18N
            { "Cancel",                                                                 //NOI18N
                "Annuler" },                                                               //NOI18N
            { "Could not create table \"{0}\"\n{1}",                                    //NOI18N
                "Impossible de cr\u00e9er la table \"{0}\"\n{1}" },                     //NOI18N
            { "IWTooManyColumns",                                                       //NOI18N
                "La table {0} contient {1,number,integer} colonne(s), mais vous en avez d\u00e9fini {2,number,integer} sur cette page." + //NOI18N
                         " Si vous poursuivez, les valeurs des colonnes en trop seront ajout\u00e9es \u00e0 la valeur de la derni\u00e8re colonne.\n\n" + //NOI18N
                         "Souhaitez-vous revenir en arri\u00e8re et modifier les d\u00e9finitions de colonnes ?" }, //NOI18N
            { "IW_IMPORT_BUTTON",                                                  //NOI18N
                "&Importer" },                                                               //NOI18N
            { "IW_CLOSE_BUTTON",                                                  //NOI18N
                "Fermer" },                                                              //NOI18N
            { "IW_ABORT_BUTTON",
                "&Abandonner" },
            { "IW_SOURCE_COULD_NOT_BE_OPENED",
                "Erreur ! Impossible d'ouvrir la source des donn\u00e9es." },
            { "IW_DATABASE_ERROR",                                                 //NOI18N
                "Une erreur de base de donn\u00e9es s\'\u00e9tait produite.\n{0}" },                     //NOI18N

            // the table name panel in the import wizard
            { "IW_TABLE_NAME_PANEL_INSTRUCTION",                                        //NOI18N
                "O\u00f9 voulez-vous enregistrer les donn\u00e9es ?" },        //NOI18N
            { "IW_TABLE_NAME_PANEL_EXISTING_TABLE",                                     //NOI18N
                "Utiliser une table e&xistante" },                   //NOI18N
            { "IW_TABLE_NAME_PANEL_NEW_TABLE",                                          //NOI18N
                "Dans une nou&velle table" },                      //NOI18N
            { "IW_TABLE_NAME_PANEL_TABLE_NAME_LABEL",                                   //NOI18N
                "&Nom de la table :" },                                    //NOI18N
            { "IW_TABLE_NAME_PANEL_OWNER_LABEL",                                        //NOI18N
                "P&ropri\u00e9taire :" },                                      //NOI18N
            { "IW_TABLE_NAME_PANEL_OWNER_COLUMN",                                       //NOI18N
                "Propri\u00e9taire" },                                      //NOI18N
            { "IW_TABLE_NAME_PANEL_TABLE_NAME_COLUMN",                                  //NOI18N
                "Nom de la table" },                                    //NOI18N
            { "IW_TABLE_NAME_PANEL_MISSING_TABLE_NAME",                                 //NOI18N
                "Vous devez fournir un nom de table." },  //NOI18N
            { "IW_TABLE_NAME_PANEL_DUPLICATE_TABLE_NAME",                               //NOI18N
                "Il existe d\u00e9j\u00e0 une table nomm\u00e9e \"{0}\"." },           //NOI18N
            { "IW_TABLE_NAME_PANEL_UNKNOWN_OWNER",                               //NOI18N
                  "\"{0}\" nest pas d\u00e9fini dans la base de donn\u00e9es.\n" + //NOI18N
                  "Choisissez un propri\u00e9taire diff\u00e9rent ou laissez ce champ vide pour " + //NOI18N
                  "recourir \u00e0 lutilisateur en cours."},  //NOI18N
            { "IW_TABLE_NAME_PANEL_NEEDS_OWNER",                                 //NOI18N
                  "Vous devez s\u00e9lectionner un propri\u00e9taire." },   //NOI18N
            { "IW_TABLE_NAME_PANEL_SELECT_A_TABLE",                                     //NOI18N
                "Vous devez s\u00e9lectionner l'une des tables." },                       //NOI18N
            { "IW_TABLE_NAME_PANEL_DATABASE",                                     //NOI18N
                "&Base de donn\u00e9es :" },                                             //NOI18N

            // The ASCII options page of the import wizard
            { "The following options control the way the ASCII file is read.",          //NOI18N
                "Les options suivantes d\u00e9terminent le mode de lecture du fichier texte." }, //NOI18N
            { "Change the options to suit your file.",                                  //NOI18N
                "Adaptez-les \u00e0 votre fichier." },                                    //NOI18N
            { "Field delimiter",                                                        //NOI18N
                "S\u00e9parateur de champs" },                                            //NOI18N
            { "Comma ( , )",                                                            //NOI18N
                "&Virgule ( , )" },                                                     //NOI18N
            { "Semicolon ( ; )",                                                        //NOI18N
                "Point-vir&gule ( ; )" },                                                 //NOI18N
            { "Tab",                                                                    //NOI18N
                "&Tabulation" },                                                       //NOI18N
            { "Other",                                                                  //NOI18N
                "A&utre" },                                                     //NOI18N
            { "Other options",                                                          //NOI18N
                "Autres options" },                                                  //NOI18N
            { "Strip trailing blanks",                                                  //NOI18N
                "Eliminer les &blancs en fin de cha\u00eene" },                            //NOI18N
            { "IWEnableEscapes",                                                        //NOI18N
              "Les donn\u00e9es de type te&xte sont ignor\u00e9es" },  //NOI18N
            { "Escape character:",                                                      //NOI18N
                "Caract\u00e8re d'\u00e9c&happement :" },                           //NOI18N
            { "IWEncoding",                                                        //NOI18N
                    "Co&dage :" },                                                    //NOI18N
            { "IWDefaultEncoding",                                                        //NOI18N
                    "(par d\u00e9faut)" },                                                    //NOI18N
            { "Preview",                                                                //NOI18N
                "Aper\u00e7u" },                                                            //NOI18N
            { "IW_PREVIEW_COULD_NOT_BE_CREATED",                                        //NOI18N
                "Impossible de cr\u00e9er l'aper\u00e7u des donn\u00e9es.\n{0}" },        //NOI18N
            { "IW_ASCII_PANEL_MISSING_FIELD_DELIMITER",                                 //NOI18N
                "Vous devez indiquer un d\u00e9limiteur de champ." },     //NOI18N
            { "IW_ASCII_PANEL_MISSING_ESCAPE_CHAR",                                 //NOI18N
                "Vous devez indiquer un caract\u00e8re d'\u00e9chappement." },            //NOI18N
          { "IW_ASCII_PANEL_DELIMITER_ESCAPE_CHAR_CONFLICT",              //NOI18N
            "Le d\u00e9limiteur de champ doit \u00eatre diff\u00e9rent du caract\u00e8re d'\u00e9chappement." }, //NOI18N
            { "IW_SKIP_LINES",                                                          //NOI18N
                "I&gnorer les premi\u00e8res lignes" },                                //NOI18N
            { "IW_SKIP_LINE_COUNT",                                                     //NOI18N
                "Nombre de &lignes :" },                                                //NOI18N
            { "IW_FIRST_LINE_HAS_COLUMN_NAMES",                                         //NOI18N
                "La &premi\u00e8re ligne contient des noms de colonne" },              //NOI18N
            { "IW_LINE_COUNT_MUST_BE_NUMBER",                                           //NOI18N
                "Le nombre de lignes doit \u00eatre un entier." },                       //NOI18N
            { "Click between columns in the preview below to add/remove column breaks.",//NOI18N
            "Cliquez entre les colonnes dans la zone de pr\u00e9visualisation pour ajouter/supprimer des sauts de colonne." }, //NOI18N
            { "To move a column break, drag it with the mouse.",                        //NOI18N
            "Pour d\u00e9placer un saut de colonne, faites-le glisser avec la souris." }, //NOI18N
            { "ColumnBreaks",                                                        //NOI18N
            "S\u00e9parateurs de colonne : " }, //NOI18N

            // the column properties page in the import wizard
            { "Use this panel to assign the name and data type to each imported column.",//NOI18N
            "Cliquez sur une colonne de la table ci-dessous, puis saisissez son nom et ses autres propri\u00e9t\u00e9s." }, //NOI18N
            { "Use this panel to associate a database column with each imported column.", //NOI18N
            "Utilisez ce volet pour associer une colonne de base de donn\u00e9es \u00e0 chaque colonne import\u00e9e." }, //NOI18N
            { "Column properties",                                                  //NOI18N
            "Propri\u00e9t\u00e9s de la colonne" }, //NOI18N
            { "Column{0}",                                                  //NOI18N
            "Colonne{0}" }, //NOI18N
            { "Column name:",                                                  //NOI18N
            "Nom de &colonne :" }, //NOI18N
            { "Data type:",                                                  //NOI18N
            "T&ype de donn\u00e9es :" }, //NOI18N
            { "IWColumnScale", //NOI18N
                "&Echelle :" }, //NOI18N
            { "IWColumnPrecision", //NOI18N
                "&Pr\u00e9cision :" }, //NOI18N
            { "IWColumnMaxLength", //NOI18N
                "Longueur &maximale :" }, //NOI18N
            { "IWIsPrimaryKeyColumn", //NOI18N
                    "C&l\u00e9 primaire" }, //NOI18N
            {"IWColumnAllowsNulls",                                                          //NOI18N
                    "Valeurs &NULL autoris\u00e9es" },                                                        //NOI18N

            // The source page of the import wizard
            { "IW_SRCTYPE_PANEL_INSTRUCTION",                                           //NOI18N
                "O\u00f9 sont les donn\u00e9es \u00e0 importer ?" },  //NOI18N
            { "IW_SRCTYPE_PANEL_TEXT_FILE",                                             //NOI18N
                "Dans un fichier te&xte" },                                   //NOI18N
            { "IW_SRCTYPE_PANEL_ODBC_DATABASE",                                         //NOI18N
                "Dans une &base de donn\u00e9es" },                             //NOI18N
            { "IW_SRCTYPE_PANEL_SHAPE_FILE",                                         //NOI18N
                    "Dans un &Shapefile" },                     //NOI18N
            { "IW_SRCTYPE_PANEL_EXCEL_FILE",                               //NOI18N
                 "Dans un fichier Microsoft &Excel" },    //NOI18N
            { "IW_SRCTYPE_PANEL_ABOUT_TEXT_FILES",                                      //NOI18N
              "Vous pouvez importer les fichiers texte sous la forme de valeurs s\u00e9par\u00e9es par une virgule ou de colonnes de largeur fixe." }, //NOI18N
            { "IW_SRCTYPE_PANEL_ABOUT_DATABASES",                                       //NOI18N
              "Vous pouvez importer les donn\u00e9es depuis une seule table d'une base de donn\u00e9es quelconque." }, //NOI18N
            { "IW_SRCTYPE_PANEL_ABOUT_SHAPEFILES",                                       //NOI18N
                "Vous pouvez importer les donn\u00e9es spatiales depuis un Shapefile ESRI." }, //NOI18N
          { "IW_SRCTYPE_PANEL_ABOUT_EXCEL_FILES",                                       //NOI18N
                "S\u00e9lectionnez cette option pour importer des fichiers cr\u00e9\u00e9s avec Excel. Types de fichier support\u00e9s : xls*, csv et txt." }, //NOI18N


            // Shared by text file and Excel file components
            { "IW_TEXT_FORMAT_PANEL_INSTRUCTION",                                       //NOI18N
                "S\u00e9lectionnez le fichier \u00e0 importer" },               //NOI18N
            { "IW_TEXT_FORMAT_PANEL_FILE_NAME_LABEL",                                   //NOI18N
                "Nom de &fichier :" },                                     //NOI18N
            { "IW_TEXT_FORMAT_PANEL_BROWSE_BUTTON",                                     //NOI18N
                "Pa&rcourir..." },                                               //NOI18N
            { "IW_TEXT_FORMAT_PANEL_FIXED_WIDTH_CHECKBOX",                              //NOI18N
                "&Ce fichier contient des donn\u00e9es de largeur fixe" }, //NOI18N
            { "IW_TEXT_FORMAT_PANEL_MISSING_FILE_NAME",                                 //NOI18N
                "Vous devez saisir un nom de fichier." },                  //NOI18N
            { "IW_TEXT_FORMAT_PANEL_MISSING_FILE",                                      //NOI18N
                "\"{0}\" n'existe pas." },                                    //NOI18N

            // Excel file page/panel for import wizard
            { "IW_EXCEL_PANEL_INSTRUCTION",    //NOI18N
                "S\u00e9lectionnez le fichier Excel \u00e0 importer" },    //NOI18N
            { "IW_EXCEL_PANEL_FILE_NAME_LABEL",    //NOI18N
                "Nom de &fichier :" },    //NOI18N
            { "IW_EXCEL_PANEL_BROWSE_BUTTON",    //NOI18N
                "Pa&rcourir..." },    //NOI18N
            { "IW_EXCEL_PANEL_MISSING_FILE_NAME",    //NOI18N
                "Vous devez saisir un nom de fichier." },    //NOI18N
            { "IW_EXCEL_PANEL_MISSING_FILE",    //NOI18N
                "\"{0}\" n'existe pas." },    //NOI18N
            { "IW_EXCEL_PANEL_WORKSHEET_FILES_DESCRIPTION",    //NOI18N
                "Fichiers de feuille de calcul" },    //NOI18N
            { "IW_EXCEL_PANEL_TEXT_FILES_DESCRIPTION",    //NOI18N
                "Fichiers texte" },    //NOI18N
            { "IW_EXCEL_PANEL_ALL_EXCEL_FILES_DESCRIPTION",    //NOI18N
                "Tous les fichiers Excel" },    //NOI18N
          { "IW_EXCEL_PANEL_WORKSHEET_LABEL",                                        //NOI18N
                "Feuille de &calcul :" },                                         //NOI18N
            { "IW_EXCEL_PANEL_NO_WORKSHEET_SUPPORT_LABEL",                                        //NOI18N
                    "Vous ne pouvez pas importer ni exporter des fichiers de classeur Excel sur cet ordinateur." },   //NOI18N
            { "IW_EXCEL_PANEL_NO_WORKSHEET_SUPPORT_HYPERLINK",                                        //NOI18N
                    "Cliquez ici pour savoir pourquoi." },   //NOI18N

            // Table selection page for import wizard
            { "IW_SRC_TABLE_PAGE_INSTRUCTION",                                          //NOI18N
                "S\u00e9lectionnez la table \u00e0 importer" },                 //NOI18N
            { "IW_SRC_TABLE_PAGE_DB_DESCRIPTION_LABEL",                                 //NOI18N
                "Vous avez s\u00e9lectionn\u00e9 cette base de donn\u00e9es source :" }, //NOI18N
            { "IW_SRC_TABLE_PAGE_DB_DESCRIPTION_NAME",                                  //NOI18N
                "Nom :" },                                                     //NOI18N
            { "IW_SRC_TABLE_PAGE_DB_DESCRIPTION_UNKNOWN",                               //NOI18N
                "(Inconnu)" },                                                     //NOI18N
            { "IW_SRC_TABLE_PAGE_DB_DESCRIPTION_TYPE",                                  //NOI18N
                "Type :" },                                                     //NOI18N
            { "IW_SRC_TABLE_PAGE_DB_DESCRIPTION_VERSION",                               //NOI18N
                "Version :" },                                                 //NOI18N
            { "IW_SRC_TABLE_PAGE_TABLE_NAME_COLUMN",                                    //NOI18N
                "Nom de table" },                                         // NOI18N
            { "IW_SRC_TABLE_PAGE_OWNER_COLUMN",                                         //NOI18N
                "Propri\u00e9taire" },                                            //NOI18N
            { "IW_SRC_TABLE_PAGE_DATABASE_COLUMN",                                      //NOI18N
                "Base de donn\u00e9es" },                          //NOI18N
            { "IW_SRC_TABLE_PAGE_SELECT_A_TABLE",                                       //NOI18N
                "Vous devez s\u00e9lectionner une table \u00e0 importer." },              //NOI18N
            { "IW_SRC_TABLE_PAGE_DATABASES",                                       //NOI18N
                    "&Bases de donn\u00e9es :" },                                            //NOI18N

            // DSN selection
            { "IW_DSN_PAGE_INSTRUCTION",                                                //NOI18N
                "Connectez-vous \u00e0 la base de donn\u00e9es source" },             //NOI18N
            { "IW_DSN_PAGE_LABEL",                                                          //NOI18N
                "S\u00e9lectionnez le type de base de donn\u00e9es, puis saisissez les informations de connexion" }, //NOI18N
            { "IW_DSN_PAGE_DATABASE_TYPE_LABEL",                                          //NOI18N
                "Type de &base de donn\u00e9es :" },                               //NOI18N

            // General import wizard messages
            { "IW_CHARSET_MISMATCH",                                //NOI18N
                "La base de donn\u00e9es source utilise le jeu de caract\u00e8res {0}, alors que la base cible utilise {1}.\n\n" + //NOI18N
                "Les noms de colonne et les donn\u00e9es des colonnes CHAR, VARCHAR et LONG VARCHAR " +  //NOI18N
                "impossibles \u00e0 repr\u00e9senter dans le jeu de caract\u00e8res {1} seront alt\u00e9r\u00e9s. " + //NOI18N
                "Les donn\u00e9es NCHAR, NVARCHAR et LONG NVARCHAR, ainsi que les valeurs ASCII cod\u00e9es sur 7 bits seront " +  //NOI18N
                "transf\u00e9r\u00e9es correctement.\n\n" +   //NOI18N
                "Etes-vous s\u00fbr de vouloir utiliser cette base de donn\u00e9es ?"  }, //NOI18N


            // Pages of the shapefile wizard
            { "IW_SHAPE_FILE_NAME_PANEL_INSTRUCTION", // NOI18N
                "S\u00e9lectionnez le Shapefile \u00e0 importer" },//NOI18N
            { "IW_SHAPE_FILE_NAME_PANEL_ABOUT_SHAPEFILES", // NOI18N
                "Un Shapefile ESRI est constitué des fichiers suivants : .shp, .shx et .dbf." + //NOI18N
                " Les trois sont nécessaires à son importation. Sélectionnez le nom du fichier .shp ci-dessous." }, //NOI18N
            { "IW_SHAPE_FILE_NAME_PANEL_FILE_LABEL", // NOI18N
                "Nom du &fichier :" }, //NOI18N
            { "IW_SHAPE_FILE_PANEL_BROWSE_BUTTON",                                     //NOI18N
                "Pa&rcourir..." },                                               //NOI18N
            { "IW_MISSING_SHAPE_FILE", // NOI18N
                "Impossible d'importer le Shapefile en l'absence du fichier suivant : {0}." }, //NOI18N
            { "IW_SHAPE_FILE_NAME_PANEL_BAD_DBF_FILE", // NOI18N
                "Impossible d'importer le Shapefile car le fichier .dbf contient des donn\u00e9es inattendues." }, //NOI18N
            { "IW_SHAPE_FILE_NAME_PANEL_IO_ERROR", // NOI18N
                "Impossible d'importer le Shapefile en raison d'un probl\u00e8me de lecture des fichiers.\n{0}" }, //NOI18N
            { "IW_TEXT_FORMAT_PANEL_NOT_A_SHAPE_FILE", // NOI18N
                "Le fichier doit \u00eatre un fichier de formes (.shp)." }, //NOI18N
            { "IW_SHAPE_FILE_SRID_PANEL_INSTRUCTION", // NOI18N
                "Choisissez un syst\u00e8me de r\u00e9f\u00e9rence spatiale" },//NOI18N
            { "IW_SHAPE_FILE_SRID_PANEL_INSTALL_SRS_QUESTION", // NOI18N
                "Le Shapefile utilise un syst\u00e8me de r\u00e9f\u00e9rence spatiale nomm\u00e9 \"{0}\"." + //NOI18N
                " Ce syst\u00e8me n\'est pas install\u00e9, mais il figure peut-\u00eatre parmi" + //NOI18N
                " les syst\u00e8mes de r\u00e9f\u00e9rence spatiale pr\u00e9d\u00e9finis fournis en option.\nSouhaitez-vous installer ces derniers maintenant ?"  }, //NOI18N
            { "IW_SHAPE_FILE_SRID_PANEL_SHOW_ALL_REFERENCE_SYSTEMS", // NOI18N
                "&Afficher tous les syst\u00e8mes de r\u00e9f\u00e9rence" },//NOI18N
            { "IW_SHAPE_FILE_SRID_PANEL_INTRO_NO_PRJ_FILE", // NOI18N
                "En l'absence de fichier de projection (.prj) correspondant au Shapefile," + //NOI18N
                " le syst\u00e8me de r\u00e9f\u00e9rence spatiale des donn\u00e9es de ce" + //NOI18N
                " dernier est inconnu. Choisissez-en un dans la liste ci-dessous." },//NOI18N
            { "IW_SHAPE_FILE_SRID_PANEL_INTRO_WITH_PRJ_FILE",  //NOI18N
                "Le Shapefile est dot\u00e9 d\'un fichier de projection, mais le syst\u00e8me de r\u00e9f\u00e9rence spatiale qu\'il utilise ({0}) est inexistant dans" + //NOI18N
                " la base de donn\u00e9es. Il vous sera peut-\u00eatre possible d'importer le fichier en s\u00e9lectionnant un syst\u00e8me de r\u00e9f\u00e9rence spatiale compatible dans" +  //NOI18N
                " la liste ci-dessous. Le rang indique le niveau de correspondance de la d\u00e9finition du syst\u00e8me (1 \u00e9tant le plus proche). " }, // This ends with a space //NOI18N
            { "IW_SHAPE_FILE_SRID_PANEL_RANK_COLUMN",  //NOI18N
                "Rang" },//NOI18N
            { "IW_SHAPE_FILE_SRID_PANEL_NAME_COLUMN",  //NOI18N
                "Nom" },//NOI18N
            { "IW_SHAPE_FILE_SRID_PANEL_SRID_COLUMN", //NOI18N
                "SRID" },//NOI18N
            { "IW_SHAPE_FILE_SRID_PANEL_COMMENT_COLUMN", //NOI18N
                "Commentaire" },//NOI18N
            { "IW_SHAPE_FILE_SRID_PANEL_ERRM_SELECT_A_SRID", // NOI18N
                "S\u00e9lectionner un syst\u00e8me de r\u00e9f\u00e9rence spatiale." },//NOI18N
            { "IW_STATUS_PANEL_INSTRUCTION",                                            //NOI18N
                "Importation des donn\u00e9es..." },                                  //NOI18N
            { "IW_STATUS_PANEL_IMPORT_COMPLETED",                                       //NOI18N
                "Importation termin\u00e9e" },                                        //NOI18N
            { "IW_STATUS_PANEL_IMPORT_ABORTED",                                         //NOI18N
                "Importation abandonn\u00e9e" },                                      //NOI18N
            { "IW_STATUS_PANEL_IMPORT_FAILED",                                         //NOI18N
                "Echec de l'importation" },                                      //NOI18N
            { "IW_STATUS_PANEL_SQL_COMMENT",                                            //NOI18N
                "--  G\u00e9n\u00e9r\u00e9 par l'assistant d'importation\n" },                 //NOI18N

            // Export wizard
            { "EDExportTitle",                                                         //NOI18N
                "Assistant d'exportation" },                            //NOI18N
            { "EDCancelButton",                                                        //NOI18N
                "Annuler" },                                                  //NOI18N
            { "EW_BACK_BUTTON",                                                  //NOI18N
                "&Pr\u00e9c\u00e9dent" },                                                  //NOI18N
            { "EW_NEXT_BUTTON",                                                  //NOI18N
                "&Suivant" },                                                   //NOI18N
            { "EW_EXPORT_BUTTON",                                                  //NOI18N
                "&Exporter" },                                                    //NOI18N
            { "EW_ABORT_BUTTON",                                                  //NOI18N
                "&Abandonner" },                                                    //NOI18N
            { "EW_CLOSE_BUTTON",                                                  //NOI18N
                "Fermer" },                                                     //NOI18N
            { "EW_FORMAT_PAGE_INSTRUCTION",                                      //NOI18N
                "O\u00f9 voulez-vous enregistrer les r\u00e9sultats ?" },   //NOI18N
            { "EW_DELIMITED_TEXT_FILE",                                            //NOI18N
                "Dans un fichier texte &d\u00e9limit\u00e9" },                      //NOI18N
            { "EW_EXCEL_FILE",                                            //NOI18N
                "Dans un fichier &Excel" },                  //NOI18N
            { "EW_ODBC_DATABASE",                                                //NOI18N
                "Dans une &base de donn\u00e9es" },                                   //NOI18N
            { "EW_FIXED_WIDTH_TEXT_FILE",                                        //NOI18N
                "Dans un fichier texte de largeur &fixe" },              //NOI18N
            { "EW_HTML_FILE",                                                    //NOI18N
                "Dans un fichier &HTML" },                                        //NOI18N
            { "EW_XML_FILE",                                                     //NOI18N
                "Dans un fichier &XML" },                                         //NOI18N
            { "EW_CANT_EXPORT_MULTIPLE_RESULT_SETS",                             //NOI18N
                "La derni\u00e8re instruction a renvoy\u00e9 plusieurs jeux de r\u00e9sultats. Vous ne pouvez exporter qu'un seul jeu de r\u00e9sultats vers une base de donn\u00e9es ODBC." }, //NOI18N

            { "EW_EXCEL_FILE_TYPE_LABEL",   //NOI18N
               "Type de f&ichier :" }, //NOI18N
          { "EW_WORKBOOK_FORMAT",   //NOI18N
              "Classeur Excel" }, //NOI18N
          { "EW_CSV_FORMAT",   //NOI18N
              "CSV (d\u00e9limit\u00e9 par des virgules)" }, //NOI18N
          { "EW_TEXT_FORMAT",   //NOI18N
              "Texte (d\u00e9limit\u00e9 par des tabulations)" }, //NOI18N
            { "EW_WORKSHEET_LABEL",   //NOI18N
                "Nom du &classeur :" }, //NOI18N
            { "EW_DEFAULT_WORKSHEET_NAME",   //NOI18N
                "R\u00e9sultats" }, //NOI18N
            { "EW_MISSING_WORKSHEET_NAME",   //NOI18N
                "Le nom du classeur ne peut pas \u00eatre vide." }, //NOI18N


            // misc page/panel
            { "EW_FILE_PAGE_INSTRUCTION",                                        //NOI18N
                "D\u00e9crire le fichier de sortie" },                               //NOI18N
            { "EW_FILE_NAME_LABEL",                                              //NOI18N
                "Nom de &fichier :" },                                       //NOI18N
            { "EW_BROWSE_BUTTON",                                                //NOI18N
                "Pa&rcourir..." },                                               //NOI18N
            { "EW_FIELD_SEPARATOR",                                              //NOI18N
                "&S\u00e9parateur de champ :" },                                   //NOI18N
            { "EW_COMMA_SEPARATOR",                                              //NOI18N
                "(Virgule)" },                                                     //NOI18N
            { "EW_TAB_SEPARATOR",                                                //NOI18N
                "(Tabulation)" },                                                  //NOI18N
            { "EW_ENCODING_LABEL", //NOI18N
                "Co&dage :" },  //NOI18N
            { "EW_MISSING_FILE_NAME",                                         //NOI18N
                "Vous devez fournir un nom de fichier." }, //NOI18N
            { "EW_MISSING_ESCAPE_CHARACTER",                                       //NOI18N
                "Vous devez fournir un caract\u00e8re d'\u00e9chappement." },  //NOI18N
            { "EW_INCLUDE_COLUMN_NAMES",                                         //NOI18N
                "&Inclure les noms de colonne" },                               //NOI18N
            { "EW_OVERWRITE_EXISTING_FILE",                                      //NOI18N
                "{0} existe d\u00e9j\u00e0.\nSouhaitez-vous le remplacer ?" },         //NOI18N

            // DSN selection in wizard
            { "EW_DSN_PAGE_INSTRUCTION",                                         //NOI18N
                "Connectez-vous \u00e0 la base de donn\u00e9es cible" },          //NOI18N
            { "EW_DSN_PAGE_LABEL",   //NOI18N
                "S\u00e9lectionnez le type de base de donn\u00e9es, puis saisissez les informations de connexion" },  //NOI18N
            { "EW_DATABASE_TYPE_LABEL",   //NOI18N
                "Type de &base de donn\u00e9es :" },   //NOI18N
            { "EW_DATABASE_LABEL",   //NOI18N
                "B&ase de donn\u00e9es :" },   //NOI18N
            { "EW_WARNING_NCHAR_AND_ULTRALITE",  //NOI18N
                "Les r\u00e9sultats que vous exportez contiennent des colonnes NCHAR. Or, UltraLite ne prend pas en charge ce type de donn\u00e9es." + //NOI18N
                " Les colonnes vont donc \u00eatre converties en donn\u00e9es CHAR, sans aucune garantie quant \u00e0 leur transcodage dans la base de donn\u00e9es UltraLite.\n\n" + //NOI18N
                "Souhaitez-vous malgr\u00e9 tout utiliser cette base de donn\u00e9es UltraLite ?"  }, //NOI18N

            // Table selection
            { "EW_TABLE_PAGE_INSTRUCTION",                                  //NOI18N
                "O\u00f9 voulez-vous enregistrer les donn\u00e9es ?" },              //NOI18N
            { "EW_DB_DESCRIPTION_LABEL",                                        //NOI18N
                "Vous avez s\u00e9lectionn\u00e9 cette base de donn\u00e9es pour l'enregistrement des donn\u00e9es :" }, //NOI18N
            { "EW_DB_DESCRIPTION_NAME",                                         //NOI18N
                "Nom :" },                                                     //NOI18N
            { "EW_DB_DESCRIPTION_UNKNOWN",                                      //NOI18N
                "(Inconnu)" },                                                     //NOI18N
            { "EW_DB_DESCRIPTION_TYPE",                                         //NOI18N
                "Type :" },                                                     //NOI18N
            { "EW_DB_DESCRIPTION_VERSION",                                      //NOI18N
                "Version :" },                                               //NOI18N
            { "EW_IN_AN_EXISTING_TABLE",                                           //NOI18N
                "Utiliser une table e&xistante" },                               //NOI18N
            { "EW_CREATE_A_NEW_TABLE",                                           //NOI18N
                "&Cr\u00e9er une table" },                                        //NOI18N
            { "EW_OWNER",                                                        //NOI18N
                "P&ropri\u00e9taire :" },                                           //NOI18N
            { "EW_TABLE_NAME",                                                   //NOI18N
                "Nom de la &table :" },                                       //NOI18N
            { "EW_COULD_NOT_GET_TABLE_LIST",                                       //NOI18N
                "Impossible d'obtenir la liste des tables.\n{0}" },        //NOI18N
            { "EW_MISSING_TABLE_NAME",                                       //NOI18N
                "Vous devez fournir un nom de table." },    //NOI18N
            { "EW_TABLE_ALREADY_EXISTS",                                       //NOI18N
                "Il existe d\u00e9j\u00e0 une table nomm\u00e9e '{0}'." },          //NOI18N
            { "EW_CANT_CREATE_TABLE_DUP_COLUMNS",                                //NOI18N
                "Impossible de cr\u00e9er une table pour les r\u00e9sultats car il existe deux ou plusieurs colonnes portant le même nom ('{0}')." },//NOI18N
            { "EW_SELECT_A_TABLE",                                       //NOI18N
                "Vous devez s\u00e9lectionner l'une des tables." },  //NOI18N
            { "EW_TABLE_NAME_COLUMN_HEADING",                                       //NOI18N
                "Nom de la table" },  //NOI18N
            { "EW_TABLE_OWNER_COLUMN_HEADING",                                       //NOI18N
                "Propri\u00e9taire" },  //NOI18N
            { "EW_DB_DATABASES",                                       //NOI18N
                "&Bases de donn\u00e9es :" },  //NOI18N

            // Status
            { "EW_STATUS_PAGE_INSTRUCTION",                                                //NOI18N
                "Exportation des donn\u00e9es..." },                                     //NOI18N
            { "EW_EXPORT_COMPLETED",                                                 //NOI18N
                "Exportation termin\u00e9e" },                           //NOI18N
            { "EW_EXPORT_ABORTED",                                               //NOI18N
                "Exportation abandonn\u00e9e" },                      //NOI18N
            { "EW_EXPORT_FAILED",       //NOI18N
                "Echec de l'exportation" },                          //NOI18N
            { "EW_GENERATED_SQL_COMMENT",                                             //NOI18N
                "--  G\u00e9n\u00e9r\u00e9 par l'assistant d'exportation\n" },                  //NOI18N

            /////////////////////////////////////////////////////////////////////////////////

            { "EDEscapeTextData",                                                         //NOI18N
                "Ignorer les donn\u00e9es de type te&xt" },  //NOI18N

            { "EDEscapeCharacter",                                                   //NOI18N
                "Caract\u00e8re d'\u00e9c&happement :" },                         //NOI18N

            { "EW_NOTHING_TO_EXPORT",                                               //NOI18N
                "Il n'y a rien \u00e0 exporter." },                               //NOI18N

            { "ERR_XLS_SUPPORTED_ONLY_ON_WINDOWS", //NOI18N
                "Les fichiers XLS et XLSX sont support\u00e9s uniquement sous Windows." }, //NOI18N
          { "ERR_NO_COMPATIBLE_EXCEL_ODBC_DRIVER", //NOI18N
                "Impossible de trouver un pilote OBDC compatible avec Microsoft Excel." }, //NOI18N
          { "ERR_EXCEL_ODBC_DRIVER_BITNESS", //NOI18N
                "Vous disposez d'un pilote ODBC 32 bits alors que vous ex\u00e9cutez DBISQL en 64 bits." +  //NOI18N
                      " Les types d'installation de DBISQL et du pilote ODBC doivent concorder." }, //NOI18N
          { "ERR_EXCEL_ODBC_DRIVER_MISSING_64", //NOI18N
                "Vous ex\u00e9cutez actuellement DBISQL en 64 bits. Vous devez donc disposer d'un pilote ODBC Excel 64 bits." }, //NOI18N
          { "ERR_EXCEL_ODBC_DRIVER_MISSING_32", //NOI18N
                "Vous ex\u00e9cutez actuellement DBISQL en 32 bits. Vous devez donc disposer d'un pilote ODBC Excel 32 bits." }, //NOI18N

            /////////////////////////////////////////////////////////////////////////////////
            /////////////////////////////////////////////////////////////////////////////////
            { "Interactive Input",                                            //NOI18N
                "Entr\u00e9e interactive" },                                     //NOI18N
            { "You are adding data to table \"{0}\".\nEnter column values in the fields below, then click Add or Done.",     // NOI18N
                "Vous \u00eates en train d'ajouter des donn\u00e9es dans la table \"{0}\".\nEntrez les valeurs de colonne dans les champs ci-dessous, puis cliquez sur Ajouter ou Termin\u00e9." },     // NOI18N
            { "INTERACTIVE_EXPLANATION_NOGUI",    // NOI18N
                "Vous \u00eates en train d'ajouter des donn\u00e9es dans la table \"{0}\"." },     // NOI18N
            { "INTERACTIVE_INPUT_PROMPT",    // NOI18N
                "Voulez-vous ajouter une autre ligne (o = oui, n = non) ? " },     // NOI18N
            { "INTERACTIVE_INPUT_RESPONSE_YES",    // NOI18N
                "o" },     // NOI18N
            { "INTERACTIVE_INPUT_RESPONSE_NO",    // NOI18N
                "n" },     // NOI18N
            { "Clear Fields",                                              //NOI18N
                "&Effacer les champs" },    //NOI18N
            { "Add",                                                       //NOI18N
                "A&jouter" },     //NOI18N
            { "Done",                                                      //NOI18N
                "&Termin\u00e9" },       //NOI18N
            { "The dialog contains unadded data. Do you want to add it before closing the dialog?",
                "La fen\u00eatre contient des donn\u00e9es non ajout\u00e9es. Voulez-vous les ajouter avant de fermer la bo\u00eete de dialogue ?" },       //NOI18N
            {"YES_BUTTON",                                                 //NOI18N
                "&Oui" },                                                  //NOI18N
            {"NO_BUTTON",                                                  //NOI18N
                "&Non" },                                                  //NOI18N
            {"COPY_BUTTON",                                                //NOI18N
                "&Copier" },                                               //NOI18N
            {"CONTINUE_BUTTON",                                            //NOI18N
                "&Continuer" },                                            //NOI18N
            {"STOP_BUTTON",                                                //NOI18N
                "&Arr\u00eater" },                                               //NOI18N
            /////////////////////////////////////////////////////////////////////////////////

            // used by run script dialog
            { "EXECUTING_FILE",        //NOI18N
                "Ex\u00e9cution de \"{0}\"" },                                     //NOI18N
            { "CLOSE_THIS_DIALOG_WHEN_DONE",  //NOI18N
                "&Fermer cette fen\u00eatre \u00e0 la fin de l'ex\u00e9cution" }, //NOI18N
            { "CANCEL_BUTTON",   //NOI18N
                "Annuler" },                             //NOI18N
            { "CLOSE_BUTTON",   //NOI18N
                "Fermer" },                              //NOI18N
            { "SHOW_DETAILS_BUTTON",                                   //NOI18N
                "&Afficher les d\u00e9tails" },                            //NOI18N
            { "HIDE_DETAILS_BUTTON",                                   //NOI18N
                "&Masquer les d\u00e9tails" },                           //NOI18N
            { "EXECUTING_SQL",    //NOI18N
                "E&x\u00e9cution du script SQL :" }, //NOI18N
            { "RUN_SCRIPT_TITLE", //NOI18N
                    "Ex\u00e9cuter le script" }, //NOI18N
            { "RUN_SCRIPT_ERROR_TITLE", //NOI18N
                    "Erreur - Ex\u00e9cuter le script" }, //NOI18N
            { "RUN_SCRIPT_ERROR_MESSAGE", //NOI18N
                    "Une erreur est survenue lors de l'ex\u00e9cution du fichier de script. Ce dernier n'a pas \u00e9t\u00e9 enti\u00e8rement ex\u00e9cut\u00e9." }, //NOI18N
            { "EXECUTION_COMPLETE", //NOI18N
                    "Ex\u00e9cution termin\u00e9e" }, //NOI18N
            { "EXECUTION_TERMINATED", //NOI18N
                    "L'ex\u00e9cution a \u00e9t\u00e9 interrompue" }, //NOI18N

            { "RUN_SCRIPT_OUT_OF_MEMORY_MESSAGE", // NOI18N
                    "La m\u00e9moire est insuffisante pour analyser le fichier SQL." }, //NOI18N

            //table headers
            { "Option",  //NOI18N
                "Option" },  //NOI18N
            { "Value",  //NOI18N
                "Valeur" },  //NOI18N
            { "Property",
                "Propri\u00e9t\u00e9" },

            // file filters
            { "All Files (*.{0})",                                                      //NOI18N
                "Tous les fichiers" },                                            //NOI18N
            { "Fixed (*.{0})",                                                          //NOI18N
                "Fixe" },                                         //NOI18N
          { "HTML (*.{0})",                                                           //NOI18N
            "HTML" },                                                                  //NOI18N
          { "XML (*.{0})",                                                            //NOI18N
            "XML" },                                                                  //NOI18N
           { "SQL Statements (*.{0})",                                                //NOI18N
                "Instructions SQL" },                                        //NOI18N
           { "Favorites (*.{0})",                                                         //NOI18N
                "Favoris" },                                               //NOI18N
          { "ASCII/Fixed (*.{0})",                                                          //NOI18N
                "Texte" },                                         //NOI18N
         { "PLAN_FILE_DESCRIPTION", //NOI18N
                "Plan d'ex\u00e9cution" }, //NOI18N
          { "SQL_SCRIPT_FILE_TYPE", //NOI18N
                        "Script SQL" }, //NOI18N
          { "SAPLAN_FILE_TYPE", //NOI18N
                    "Plan d'ex\u00e9cution SQL Anywhere" }, //NOI18N
          { "ASEPLAN_FILE_TYPE", //NOI18N
                "Plan d'ex\u00e9cution ASE" }, //NOI18N
          { "JPEG_FILE_DESCRIPTION", //NOI18N
                "Fichiers JPEG" },  //NOI18N
          { "GIF_FILE_DESCRIPTION", //NOI18N
                "Fichiers GIF" },  //NOI18N
          { "PNG_FILE_DESCRIPTION", //NOI18N
                "Fichiers PNG" },  //NOI18N
          { "TIFF_FILE_DESCRIPTION", //NOI18N
                "Fichiers TIFF" },  //NOI18N
          { "BMP_FILE_DESCRIPTION", //NOI18N
                "Fichiers bitmap" },  //NOI18N
          { "SVG_FILE_DESCRIPTION", //NOI18N
                "Fichiers SVG" },  //NOI18N
          { "SHP_FILE_DESCRIPTION", //NOI18N
                "Fichiers de formes" },  //NOI18N

            // file formats (appear in combo boxes)
            { "ASCII",  // NOI18N                                                           //NOI18N
                "Texte" },  // NOI18N                                                      //NOI18N
            { "Fixed",                                                                  //NOI18N
                "Fixe" },                                                                //NOI18N
            { "HTML",                                                                   //NOI18N
                "HTML" },                                                               //NOI18N
            { "XML",                                                                    //NOI18N
                "XML" },                                                                //NOI18N

            { "First {0} rows",                                                         //NOI18N
                "{0,number,integer} premi\u00e8res lignes" },                           //NOI18N
            { "{0} rows",                                                               //NOI18N
                "{0,number,integer} lignes" },                                          //NOI18N
            { "Interrupted by user",                                                    //NOI18N
                "Interrompu par l'utilisateur" },                                       //NOI18N
            { "Fetching rows...",                                                       //NOI18N
                "Lecture des lignes..." },                                              //NOI18N
            { "Loading {0}",                                                            //NOI18N
                "Chargement {0}" },                                                     //NOI18N
            { "Line",                                                                   //NOI18N
                "Ligne" },                                                              //NOI18N
            { "Column",                                                                 //NOI18N
                "Colonne" },                                                            //NOI18N
            { "STATUS_BAR_LOCKING_SUMMARY",  //NOI18N
                  "Verrous : {0,number,integer}" },  //NOI18N
            { "STATUS_BAR_LOCKING_TOOLTIP_NO_PERMISSION",  //NOI18N
                  "Vous ne disposez pas de l'autorisation requise pour afficher les informations de verrouillage." },  //NOI18N
            { "STATUS_BAR_LOCKING_TOOLTIP_LOCK_COUNT",  //NOI18N
                  "Votre connexion poss\u00e8de des verrous sur {0,number,integer} tables de base de donn\u00e9es." },  //NOI18N
            { "STATUS_BAR_LOCKING_TOOLTIP_CLICK_INDICATOR",  //NOI18N
                  "Pour en savoir plus, cliquez sur l'indicateur." },  //NOI18N
            { "STATUS_BAR_LOCKING_TOOLTIP_NO_LOCKS",  //NOI18N
                  "Votre connexion ne verrouille aucune table de base de donn\u00e9es." },  //NOI18N
            { "STATUS_BAR_LOCKING_TOOLTIP_ERROR",  //NOI18N
                  "Impossible d'obtenir les informations de verrouillage." },  //NOI18N
            { "PLAN_FRAME_TITLE",    //NOI18N
                  "Fen\u00eatre d'affichage du plan {0}" },    //NOI18N
            { "PLAN_FRAME_TITLE_WITH_FILENAME",    //NOI18N
                  "{0} - Fen\u00eatre d'affichage du plan" },    //NOI18N
            { "PLAN_FRAME_SQL_LABEL",        //NOI18N
                  "SQL" },        //NOI18N
            { "PLAN_FRAME_OPEN_BUTTON",   //NOI18N
                  "&Ouvrir..." },   //NOI18N
            { "PLAN_FRAME_SAVE_BUTTON",   //NOI18N
                  "Enregistrer &sous..." },   //NOI18N
            { "PLAN_FRAME_PRINT_BUTTON",   //NOI18N
                  "&Imprimer..." },   //NOI18N
            { "PLAN_FRAME_SHOW_SQL_BUTTON",   //NOI18N
                  "Affic&her le code SQL" },   //NOI18N
            { "PLAN_FRAME_HIDE_SQL_BUTTON",   //NOI18N
                  "&Masquer le code SQL" },   //NOI18N
          { "PLAN_FRAME_CLOSE_BUTTON",   //NOI18N
                  "Fermer" },   //NOI18N
          { "PLAN_FRAME_HELP_BUTTON",   //NOI18N
                  "Aide" },   //NOI18N
          { "PLAN_FRAME_OPTIONS_BUTTON",   //NOI18N
                  "&Options" },   //NOI18N

          { "PLAN_DIFF_FRAME_TITLE", //NOI18N
                  "Comparer les plans {0}" }, //NOI18N
          { "PLAN_DIFF_PLAN1_LABEL", //NOI18N
                  "&Plan 1 :" }, //NOI18N
          { "PLAN_DIFF_PLAN2_LABEL", //NOI18N
                  "&Plan 2 :" }, //NOI18N
          { "PLAN_DIFF_BROWSE_BUTTON", //NOI18N
                  "Pa&rcourir..." }, //NOI18N
          { "PLAN_DIFF_FRAME_DIFF_BUTTON", //NOI18N
                  "&Comparer les plans" }, //NOI18N
          { "PLAN_DIFF_HELP_BUTTON", //NOI18N
                  "Aide" }, //NOI18N
          { "PLAN_DIFF_CLOSe_BUTTON", //NOI18N
                  "Fermer" }, //NOI18N
          { "PLAN_DIFF_ERR_NO_FILENAME", //NOI18N
                  "Le nom de fichier du plan ne peut pas \u00eatre vide." }, //NOI18N
          { "PLAN_DIFF_INSTRUCTIONS", //NOI18N
                  "S\u00e9lectionnez les deux plans \u00e0 comparer, puis cliquez sur Comparer les plans" }, //NOI18N
          { "PLAN_DIFF_WORKING", //NOI18N
                  "Comparaison des plans en cours..." }, //NOI18N
          { "PLAN_DIFF_TOOLTIP_PREV", //NOI18N
                  "S\u00e9lectionner la comparaison pr\u00e9c\u00e9dente" }, //NOI18N
          { "PLAN_DIFF_TOOLTIP_NEXT", //NOI18N
                    "S\u00e9lectionner la comparaison suivante" }, //NOI18N
          { "PLAN_DIFF_ERR_FILE_NOT_FOUND", //NOI18N
                "\"{0}\" n'existe pas." }, //NOI18N


          { "PLAN_TYPE_PROMPT_TITLE",   //NOI18N
                  "Ouvrir le plan graphique" },   //NOI18N
          { "PLAN_TYPE_PROMPT",   //NOI18N
                  "Interactive SQL ne peut pas d\u00e9terminer le type de plan d'apr\u00e8s l'extension du fichier.\n\n" + //NOI18N
                  "Quel type de base de donn\u00e9es a cr\u00e9\u00e9 ce plan ?" },   //NOI18N

          { "SPATIAL_FRAME_TITLE", // NOI18N
                "Fen\u00eatre d'affichage spatial {0}"},  // NOI18N
          { "SPATIAL_FRAME_SQL_LABEL",  //NOI18N
                "SQL" }, //NOI18N
          { "SPATIAL_FRAME_EXECUTE_BUTTON",  //NOI18N
                "&Ex\u00e9cuter" }, //NOI18N
          { "SPATIAL_FRAME_CANCEL_BUTTON",  //NOI18N
                "A&nnuler" }, //NOI18N
          { "SPATIAL_FRAME_RESULTS_LABEL",  //NOI18N
                "R\u00e9sultats"}, // NOI18N
          { "SPATIAL_FRAME_SAVE_BUTTON", //NOI18N
                  "Enregistrer l'image ({0})"}, // NOI18N
          { "SPATIAL_FRAME_SHOW_SQL_BUTTON", // NOI18N
                  "Afficher le SQL ({0})"}, // NOI18N
          { "SPATIAL_FRAME_HIDE_SQL_BUTTON", // NOI18N
                   "Masquer le SQL ({0})"}, // NOI18N
          { "SPATIAL_FRAME_ZOOM_OUT_TOOLTIP", //NOI18N
                  "Zoom arri\u00e8re ({0})"}, // NOI18N
          { "SPATIAL_FRAME_ZOOM_IN_TOOLTIP", //NOI18N
                  "Zoom avant ({0})"}, // NOI18N
          { "SPATIAL_FRAME_RESET_VIEW_TOOLTIP", //NOI18N
                  "R\u00e9initialiser l'affichage ({0})"}, // NOI18N
          { "SPATIAL_FRAME_FILL_POLYGONS_TOOLTIP", // NOI18N
                  "Tracer des polygones pleins ({0})"}, // NOI18N
          { "SPATIAL_FRAME_OUTLINE_POLYGONS_TOOLTIP", // NOI18N
                  "Tracer les contours des polygones ({0})"}, // NOI18N
          { "SPATIAL_FRAME_CLOSE_BUTTON", //NOI18N
                  "Fermer" }, //NOI18N
          { "SPATIAL_FRAME_HELP_BUTTON", //NOI18N
                  "Aide" },   //NOI18N
          { "SPATIAL_FRAME_PROJECTION_LABEL", //NOI18N
                  "&Projection :" }, //NOI18N
          { "SPATIAL_FRAME_COLUMN_LABEL",  //NOI18N
                  "&Colonne :" }, //NOI18N
          { "SPATIAL_FRAME_CBOX_SHOW_GRID_LINES",  //NOI18N
                  "Afficher la &grille" }, //NOI18N
          { "SPATIAL_FRAME_CBOX_APPROXIMATE", //NOI18N
                  "&Approximatif" }, //NOI18N
          { "SPATIAL_FRAME_EXECUTING_QUERY_MESSAGE", //NOI18N
                "Ex\u00e9cution de la requ\u00eate en cours..."}, // NOI18N
          { "SPATIAL_FRAME_CANCELLING_QUERY_MESSAGE", //NOI18N
                  "Annulation de la requ\u00eate..."}, // NOI18N
          { "SPATIAL_FRAME_RENDERING_PREVIEW_MESSAGE", //NOI18N
                  "R\u00e9sultats du rendu..."}, // NOI18N
          { "SPATIAL_FRAME_RENDERING_CANCELLED_MESSAGE", //NOI18N
                  "Rendu annul\u00e9."}, // NOI18N
          { "SPATIAL_FRAME_GENERATE_PREVIEW_ERROR", // NOI18N
                  "Un probl\u00e8me est survenu pendant la g\u00e9n\u00e9ration des r\u00e9sultats spatiaux.\n" + // NOI18N
                  "{0}"}, // NOI18N
          { "SPATIAL_FRAME_RENDER_PREVIEW_ERROR", // NOI18N
                  "Un probl\u00e8me est survenu pendant le rendu des r\u00e9sultats."}, // NOI18N
          { "SPATIAL_FRAME_SQL_ERROR_DETAILS", // NOI18N
                  "Code d\u0092erreur : {0}\n" + // NOI18N
                  "SQLState : {1}"}, // NOI18N
          { "SPATIAL_FRAME_NO_SPATIAL_COLUMNS_ERROR", // NOI18N
                  "La requ\u00eate ne contenait aucune colonne spatiale."}, // NOI18N
          { "SPATIAL_FRAME_NO_SPATIAL_DATA_ERROR", // NOI18N
                  "La requ\u00eate ne renvoyait aucune donn\u00e9e spatiale."}, // NOI18N
          { "SPATIAL_FRAME_EMPTY_SET_ERROR", // NOI18N
                  "La requ\u00eate renvoyait le jeu vide."}, // NOI18N
          { "SPATIAL_FRAME_NOT_ENOUGH_MEMORY_ERROR", // NOI18N
                  "La m\u00e9moire disponible est insuffisante pour produire le rendu des r\u00e9sultats."}, // NOI18N
          { "SPATIAL_FRAME_SAVE_IMAGE_ERROR", // NOI18N
                  "Un probl\u00e8me est survenu pendant l\u0092enregistrement de l\u0092image.\n" + // NOI18N
                  "{0}" }, // NOI18N
          { "SPATIAL_FRAME_SAVE_IMAGE_OUT_OF_MEMORY_ERROR", // NOI18N
                  "La m\u00e9moire disponible \u00e9tait insuffisante pour enregistrer les r\u00e9sultats spatiaux dans le format d'image sp\u00e9cifi\u00e9.\n" + // NOI18N
                  "Essayez plut\u00f4t de les enregistrer dans un fichier SVG." }, // NOI18N
          { "SPATIAL_FRAME_SAVE_IMAGE_DIALOG_TITLE", // NOI18N
                  "Enregistrer les r\u00e9sultats" }, // NOI18N
          { "SPATIAL_FRAME_ONLY_SELECT_STATEMENTS_SUPPORTED", // NOI18N
                  "La fen\u00eatre d'affichage spatial supporte uniquement les instructions SELECT." }, // NOI18N

          { "LOCKING_FRAME_TITLE",  //NOI18N
                "Fen\u00eatre d'informations de verrouillage {0,number,integer} - {1}"  }, //NOI18N
          { "LOCKING_FRAME_COPY_BUTTON",  //NOI18N
                "Copier" }, //NOI18N
          { "LOCKING_FRAME_CLOSE_BUTTON", //NOI18N
                "Fermer"  }, //NOI18N
          { "LOCKING_FRAME_REFRESH_BUTTON",  //NOI18N
                "Actualiser" }, //NOI18N
          { "LOCKING_FRAME_ERR_READING_INFO",  //NOI18N
                "Impossible de lire les informations de verrouillage sur le serveur." }, //NOI18N
          { "LOCKING_FRAME_ERR_NO_CONNECTION",  //NOI18N
                    "Connexion \u00e0 la base de donn\u00e9es inexistante." }, //NOI18N
          { "LOCKING_FRAME_ERR_REFRESH_CONNECTION_BUSY",  //NOI18N
                      "Impossible d'actualiser la fen\u00eatre d'informations car la connexion est occup\u00e9e." }, //NOI18N
          { "LOCKING_FRAME_ERR_OPEN_CONNECTION_BUSY",  //NOI18N
                        "Impossible d'ouvrir la fen\u00eatre d'informations car la connexion est occup\u00e9e." }, //NOI18N
          { "LOCKING_FRAME_ERR_OPEN_NO_CONNECTION",  //NOI18N
                "Impossible d'ouvrir la fen\u00eatre d'informations car vous n'\u00eates pas connect\u00e9." }, //NOI18N
          { "LOCKING_FRAME_CONNECTION_IS_CLOSED",  //NOI18N
                "La connexion a \u00e9t\u00e9 ferm\u00e9e." }, //NOI18N

            { "{0} ({1}) on {2}",                                                   //NOI18N
                "{0} ({1}) sur {2}" },                                               //NOI18N
            { "{0} ({1})",                                                   //NOI18N
                "{0} ({1})" },                                               //NOI18N

          { "Interactive SQL",    //NOI18N
                "Interactive SQL" },    //NOI18N
          { "{0} - Interactive SQL",    //NOI18N
                "{0} - Interactive SQL" },    //NOI18N

          //sybase.isql.undo
          { "RECOVER_FILES_WINDOW_TITLE",
                    "Restaurer des fichiers" },
          { "RECOVER_FILES_PROMPT",
                    "Interactive SQL \u00e9tait en train de modifier le ou les fichiers suivants lorsqu'il s'est interrompu de fa\u00e7on inattendue.\n" +
                    "Souhaitez-vous restaurer les modifications apport\u00e9es \u00e0 ces fichiers ?" },
          { "COULD_NOT_RECOVER_FILE",
                    "Le fichier '\"{0}\"' n'a pas pu \u00eatre restaur\u00e9.\n{1}" },


            //Misc
          {"Help",                                                                //NOI18N
                "Aide" },                                                                                 //NOI18N
            {"The database does not have jConnect support installed.\nSome functionality in ISQL will not be available.", //NOI18N
                "Le support jConnect n'est pas install\u00e9 pour la base de donn\u00e9es.\nCertaines fonctionnalit\u00e9s d'ISQL ne seront pas disponibles." }, //NOI18N
            {"Aborted by user",                                                     //NOI18N
                "Arr\u00eat\u00e9 par l'utilisateur" },                                             //NOI18N
            {"{0} {1}",                                                             //NOI18N
                "{0} {1}" },                                                         //NOI18N

            // used as composite titles for window
            { "{0} {1}",                                       //NOI18N
                "{0} {1}" },                                     //NOI18N
            { "{0} - {1}",                                       //NOI18N
                "{0} - {1}" },                                     //NOI18N
            { "WindowTitleConnectedWithReadOnlyFile",                                       //NOI18N
                "{0} (lecture seule) - {1}" },                                     //NOI18N
            { "WindowTitleReadOnlyFile",                                       //NOI18N
                "{0} (lecture seule)" },                                     //NOI18N
            {"{0} record(s) inserted",                                              //NOI18N
                "{0,number,integer} ligne(s) ins\u00e9r\u00e9es" },     //NOI18N
            {"{0} record(s) updated",                                               //NOI18N
                "{0,number,integer} ligne(s) mises \u00e0 jour" },      //NOI18N
            {"{0} record(s) deleted",                                               //NOI18N
                "{0,number,integer} ligne(s) supprim\u00e9es" },                   //NOI18N
            {"{0} record(s) affected",                                              //NOI18N
                "{0,number,integer} ligne(s) concern\u00e9es" },         //NOI18N
            {"ContinuingAfterError",        //NOI18N
                    "(Continuer apr\u00e8s l'erreur)" },  //NOI18N
            {"{0}. {1}",                  //NOI18N
                    "{0,number,integer}. {1}" },  //NOI18N
            {"Select an option: ",        //NOI18N
                    "S\u00e9lectionnez une option : " },   //NOI18N
            {"Reading row {0}",           //NOI18N
                    "Lecture de la ligne {0,number,integer}" },  //NOI18N
            {"{0} rows read",             //NOI18N
                    "{0,number,integer} lignes lues dans la table {1}" },    //NOI18N
            {"Importing into table {0}",  //NOI18N
                    "Importation dans la table {0}" },  //NOI18N
            {"Exporting data to \"{0}\"", //NOI18N
                    "Exportation de donn\u00e9es vers \"{0}\"" }, //NOI18N
            {"Writing row {0}",           //NOI18N
                    "Ecriture de la ligne {0,number,integer}" }, //NOI18N
            {"{0} rows written",          //NOI18N
                    "{0,number,integer} lignes \u00e9crites dans \"{1}\"" }, //NOI18N
            { "Import",                   //NOI18N
                    "Importation" }, //NOI18N

          { "IMPORT_ERROR_WITH_CONTINUE", // NOI18N
                      "Les donn\u00e9es de la ligne {0,number,integer} n'ont pas pu \u00eatre import\u00e9es.\n{1}\n\n" + // NOI18N
                      "Voulez-vous continuer ou arr\u00eater l'importation ?" }, // NOI18N
          { "IMPORT_ERROR", // NOI18N
                        "Les donn\u00e9es de la ligne {0,number,integer} n'ont pas pu \u00eatre import\u00e9es.\n{1}" }, // NOI18N,
          { "\n--\n-- Start of {0}\n--",             //NOI18N
                          "\n--\n-- D\u00e9but de {0}\n--" }, //NOI18N
          { "\n--\n-- End of {0}\n--",             //NOI18N
                        "\n--\n-- Fin de {0}\n--" }, //NOI18N

            { "CommandLineHelp",
      /* The component text: */
                "Interactive SQL Version {0}\n" +
                "Syntaxe : DBISQL [options] [instructionSQL|nomFichierScript]\n" +
                "   @<data> lit la valeur <data> de la variable d'env./du fichier <data>\n\n" +
                "   Options :\n" +
                "    -c \"mot-cl\u00e9=valeur;...\"        param\u00e8tres de connexion de base de donn\u00e9es\n" +
                "    -d \"d\u00e9limiteur\"                utilisation de la cha\u00eene sp\u00e9cifi\u00e9e comme\n" +
                "                                  d\u00e9limiteur d'instruction\n" +
                "    -d1                           impression des instr. telles qu'ex\u00e9cut\u00e9es\n" +
                "                                    (mode ligne de commande seulement)\n" +
                "    -datasource <DSN>             nom de la source de donn\u00e9es ODBC\n" +
                "    -f <nom_fich>                 ouvre le fichier pour modification\n" +
                "    -hana                         connexion aux bases SAP HANA par d\u00e9faut\n" +
                "    -host <adresse>               adresse r\u00e9seau du serveur de base de donn\u00e9es\n" +
                "    -iq                           connexion par d\u00e9faut aux bases SAP IQ\n" +
                "    -nogui                        ex\u00e9cution en mode ligne de commande\n" +
                "    -nohistory                    n'enregistre pas les instructions dans l'historique SQL\n" +
                "    -onerror '{'continue|exit'}'      remplace ON_ERROR pour tous les utilisateurs\n" +
                "    -port <num_port>            n\u00b0 du port TCP/IP du serveur de base de donn\u00e9es\n" +
                "    -q                            suppression des messages non critiques\n" +
                "    -sa                           connexion par d\u00e9faut aux bases de donn\u00e9es SQL Anywhere\n" +
                "    -ul                           connexion par d\u00e9faut aux bases de donn\u00e9es UltraLite\n" +
                "    -version                      affiche le num\u00e9ro de version du programme\n" +
                "    -we                           traite les avertissements comme des erreurs\n" +
                "    -x                            v\u00e9rifie la syntaxe SQL sans l'ex\u00e9cuter\n"},

         {"Result set {0} of {1} ",       //NOI18N
            "Jeu de r\u00e9sultats {0,number,integer} sur {1,number,integer}"},                                                                     //NOI18N
            {"(First {0} rows)",          //NOI18N
                "({0,number,integer} premi\u00e8res lignes)"},  //NOI18N
            {"({0} rows)",                //NOI18N
                "({0,number,integer} lignes)"},  //NOI18N
            {"Executing command:",        //NOI18N
                "Ex\u00e9cution de :"},  //NOI18N

            // MessagePanel and MainFrame --------------------------------------
            { "{0}> " ,                    //NOI18N
                "{0}> "},   //NOI18N
            { "({0})> ",     //NOI18N
                "({0})> "},   //NOI18N
            { "(Not Connected)> ",   //NOI18N
                "(Non connect\u00e9)> "},             //NOI18N
            { "PASSWORD_PROMPT",   //NOI18N
                "Mot de passe de {0} : "},             //NOI18N

            // ResultSet Frame -------------------------------------------------
            {"Result Set {0}"              ,    //NOI18N
                "Jeu de r\u00e9sultats {0}" },            //NOI18N
            {"RESULT_TAB_TOOLTIP",    //NOI18N
                "R\u00e9sultats de l\'instruction SQL (Ctrl+{0,number,integer})"},   //NOI18N
            {"HISTORY_TAB_TOOLTIP",    //NOI18N
                "Historique et messages (Ctrl+H)"},   //NOI18N
            // MainFrame Menus--------------------------------------------------
            {"SQL Statements",                    //NOI18N
                "Instructions SQL"},   //NOI18N
            {"Save Query",                //NOI18N
                "Enregistrer la requ\u00eate"},    //NOI18N
            {"Lookup Table Name",         //NOI18N
                "Rechercher un nom de table"}, //NOI18N
            {""  ,  ""},    //NOI18N
            {"Results" , "R\u00e9sultats"},         //NOI18N
            {"HISTORY_TAB", "Historique"},              //NOI18N
            {"Enter values for the following command file parameters", //NOI18N
                "Saisir les valeurs des param\u00e8tres suivants"},       //NOI18N
            {"(no data)",                 //NOI18N
                "(Aucun r\u00e9sultat)"}, //NOI18N
            {"Execution time: {0} seconds",                    //NOI18N
                "Temps d'ex\u00e9cution : {0} secondes"},   //NOI18N
            {"ELAPSED_EXECUTION_TIME",                    //NOI18N
                "Ex\u00e9cution : %1$02d:%2$02d:%3$02d"},   //NOI18N
            {"DISCONNECTED",        //NOI18N
                "D\u00e9connect\u00e9."},   //NOI18N
            {"DISCONNECTED_FROM_DATABASE",     //NOI18N
                "D\u00e9connect\u00e9 de \"{0}\"."}, //NOI18N
            {"DISCONNECTED_FROM_DATABASE_SERVER",     //NOI18N
                "D\u00e9connect\u00e9 de \"{0}\" sur \"{1}\"."},  //NOI18N
            {"Reconnected to database.",  //NOI18N
                "Reconnect\u00e9 \u00e0 la base de donn\u00e9es."}, //NOI18N
            {"CONNECTED_TO_DATABASE",      //NOI18N
                "Connect\u00e9 \u00e0 \"{0}\" sur \"{1}\"."},      //NOI18N
            {"CONNECTED_TO_DATABASE_NO_SERVER",      //NOI18N
                "Connect\u00e9 \u00e0 \"{0}\"."},                    //NOI18N
            {"CONNECTED_TO_SERVER",        //NOI18N
                "Connect\u00e9 \u00e0 une base de donn\u00e9es sur \"{0}\"."}, //NOI18N
            {"CONNECTED",              //NOI18N
                "Connect\u00e9."},            //NOI18N
            {"CONNECTION_BUSY_MESSAGE",        //NOI18N
                "La connexion est en cours d'utilisation."},  //NOI18N
            {"Open",                //NOI18N
                "Ouvrir"},             //NOI18N
            {"Do you want to save your changes?",                     //NOI18N
                "Voulez-vous enregistrer vos modifications ?"},        //NOI18N
            {"Do you want to save the changes you made to {0}?",                   //NOI18N
                "Voulez-vous enregistrer les modifications apport\u00e9es \u00e0 {0} ?"}, //NOI18N
            {"SAVE_SQL_PROMPT", // NOI18N
                "Certaines instructions SQL n'ont pas \u00e9t\u00e9 enregistr\u00e9es dans l'onglet s\u00e9lectionn\u00e9.\n" + //NOI18N
                        "Souhaitez-vous les enregistrer ?" }, // NOI18N
            {"DO_NOT_WARN_ABOUT_UNSAVED_SQL", // NOI18N
                "&Ne plus avertir en cas de modification non enregistr\u00e9e" }, // NOI18N
            {"Close",                   //NOI18N
                "Fermer"},            //NOI18N
            {"Procedure completed",      //NOI18N
                "Proc\u00e9dure termin\u00e9e"}, //NOI18N
            {"RunScriptWithFileName", //NOI18N
                "Ex\u00e9cuter le script - {0}"}, //NOI18N
            {"OpenFileWithFileName", //NOI18N
                "Ouvrir le fichier - {0}"}, //NOI18N
            {"InsertFileWithFileName", //NOI18N
                "Ins\u00e9rer le fichier - {0}"}, //NOI18N
            {"UNSUPPORTED_DATBASE_WARNING", //NOI18N
                "Avertissement ! Vous \u00eates connect\u00e9 \u00e0 une base de donn\u00e9es qui n'est pas explicitement support\u00e9e." + //NOI18N
                     " Il est possible que certaines fonctionnalit\u00e9s d'Interactive SQL ne s'ex\u00e9cutent pas normalement." }, //NOI18N
            {"WARNING_ODBC_TRACING_IS_ON", //NOI18N
                "Avertissement ! Le suivi ODBC est actuellement activ\u00e9, ce qui peut entra\u00eener une baisse des performances d'Interactive SQL." + //NOI18N
                     " Pour d\u00e9sactiver le suivi, utilisez l'Administrateur de sources de donn\u00e9es ODBC." }, //NOI18N
            {"Export", //NOI18N
                    "Exporter" }, //NOI18N
            {"Press any key to continue", // NOI18N
                    "Appuyez sur Entr\u00e9e pour continuer..." }, // NOI18N
            { "Query Editor", // NOI18N
                    "Editeur de requ\u00eate" }, // NOI18N
            { "FAVORITES_SIDEBAR_TITLE", // NOI18N
                    " Favoris" }, // NOI18N
            { "NO_FAVORITES_MENU_ITEM", // NOI18N
                    "(Aucun favori)" }, // NOI18N
            { "TRANSACTION_COMMITTED",
                     "Transaction valid\u00e9e"},
             {"TRANSACTION_ROLLED_BACK",
                      "Transaction annul\u00e9e"},
            {"FAVORITES_SIDEBAR_SAVE_BTTN", // NOI18N
                            "Enregistrer" }, // NOI18N
            {"FAVORITES_FILE_TOOLTIP_PREFIX", // NOI18N
                            "Ouvrir le fichier :" }, // NOI18N
            {"FAVORITES_FILE_TOOLTIP_SUFFIX", // NOI18N
                            "Cliquez dessus pour l'ouvrir ou appuyez sur Ctrl et cliquez dessus pour l'ouvrir dans un nouvel onglet." }, // NOI18N
            {"FAVORITES_CONNECTION_TOOLTIP_PREFIX", // NOI18N
                            "Se connecter \u00e0 la base de donn\u00e9es" }, // NOI18N
            {"FAVORITES_CONNECTION_TOOLTIP_SUFFIX", // NOI18N
                            "Cliquez dessus pour vous y connecter ou appuyez sur Ctrl et cliquez dessus pour vous y connecter dans un nouvel onglet." }, // NOI18N
            {"FAVORITES_SQL_TOOLTIP_PREFIX", // NOI18N
                                        "Ajouter le SQL dans l'\u00e9diteur" }, // NOI18N
            {"RESULTS_CONTEXT_MENU_GOTO_SQL", // NOI18N
                                                    "&Atteindre le SQL" }, // NOI18N
            {"RESULTS_CONTEXT_MENU_GOTO_HISTORY", // NOI18N
                        "Atteindre l'&historique" }, // NOI18N
            {"ConnectingToDatabase", // NOI18N
                        "Connexion \u00e0 la base de donn\u00e9es..." }, // NOI18N
            {"StatementStillRunning", //NOI18N
                "Une instruction SQL est en cours d'ex\u00e9cution dans cette fen\u00eatre. Si vous fermez cette derni\u00e8re, l'ex\u00e9cution de l'instruction sera interrompue.\n" + //NOI18N
                     "Etes-vous s\u00fbr de vouloir fermer cette fen\u00eatre ?"  }, //NOI18N
            {"STATEMENT_STILL_RUNNING_IN_TAB_OK_TO_CLOSE", //NOI18N
                "Une instruction SQL est en cours d'ex\u00e9cution dans l'onglet. Si vous fermez ce dernier, l'ex\u00e9cution de l'instruction sera interrompue.\n" + //NOI18N
                     "Etes-vous s\u00fbr de vouloir fermer cet onglet ?"  }, //NOI18N
            {"WARNING_EXIT_ON_ERROR", //NOI18N
                "Avertissement : Interactive SQL est actuellement configur\u00e9 pour se fermer en cas d'\u00e9chec de l'ex\u00e9cution d'une instruction SQL."   }, //NOI18N
            {"CHILD_WINDOWS_STILL_OPEN_OK_TO_CLOSE", //NOI18N
                "La connexion utilis\u00e9e par cette fen\u00eatre est partag\u00e9e avec des fen\u00eatres d'affichage du plan ou spatial qui sont toujours ouvertes." + //NOI18N
                     " Si vous fermez cette fen\u00eatre, les autres le seront aussi.\n" + //NOI18N
                     "Etes-vous s\u00fbr de vouloir fermer cette fen\u00eatre ?" }, //NOI18N
            {"DescribeColumn",                      //NOI18N
                "Colonne"},                           //NOI18N
            {"DescribeType",                        //NOI18N
                "Type"},                              //NOI18N
            {"DescribeNullable",                    //NOI18N
                "Accepte les valeurs NULL"},          //NOI18N
            {"DescribeArgumentName",                //NOI18N
                "Param\u00e8tre"},                              //NOI18N
            {"DescribeIn",                          //NOI18N
                "Entr\u00e9e"},                                 //NOI18N
            {"DescribeInOut",                       //NOI18N
                "Entr\u00e9e/Sortie"},                     //NOI18N
            {"DescribeOut",                         //NOI18N
                "Sortie"},                            //NOI18N
            {"DescribeReturn",                      //NOI18N
               "Retour"},                     //NOI18N
            {"DescribeResult",                      //NOI18N
               "R\u00e9sultat"},                      //NOI18N
            {"DescribeUnknown",                     //NOI18N
               "(Inconnu)"},                      //NOI18N
            {"DescribePrimaryKey",                  //NOI18N
                "Cl\u00e9 primaire"},                       //NOI18N
            {"DescribeIndexName",                   //NOI18N
                "Nom de l'index"},                    //NOI18N
            {"DescribeIndexColumns",                //NOI18N
                "Colonnes"},                          //NOI18N
            {"DescribeIndexUnique",                 //NOI18N
                "Unique"},                            //NOI18N
            {"DescribeIndexType",                   //NOI18N
                "Type"},                              //NOI18N
            {"DescribeIndexTypeStatistic",          //NOI18N
                "Statistique"},                       //NOI18N
            {"DescribeIndexTypeClustered",          //NOI18N
                "Clusteris\u00e9"},                        //NOI18N
            {"DescribeIndexTypeHashed",             //NOI18N
                "Hach\u00e9"},                             //NOI18N
            {"DescribeIndexTypeOther",              //NOI18N
                "Autre"},                             //NOI18N
            {"DESCRIBE_CONNECTION_DB_PRODUCT",              //NOI18N
                    "Produit de base de donn\u00e9es"},                             //NOI18N
            {"DESCRIBE_CONNECTION_HOST_NAME",              //NOI18N
                    "Nom de l'h\u00f4te"},           //NOI18N
            {"DESCRIBE_CONNECTION_TCPIP_ADDRESS",              //NOI18N
                    "Adresse TCP/IP de l'h\u00f4te"},            //NOI18N
            {"DESCRIBE_CONNECTION_OS",              //NOI18N
                    "Syst\u00e8me d'exploitation de l'h\u00f4te"},                              //NOI18N
            {"DESCRIBE_CONNECTION_SERVER_NAME",              //NOI18N
                    "Nom du serveur"},                    //NOI18N
            {"DESCRIBE_CONNECTION_TCPIP_PORT",              //NOI18N
                    "Num\u00e9ro de port TCP/IP du serveur"},                       //NOI18N
            {"DESCRIBE_CONNECTION_DATABASE_NAME",              //NOI18N
                    "Nom de la base de donn\u00e9es"},                       //NOI18N
            {"DESCRIBE_CONNECTION_DATABASE_CHARSET",              //NOI18N
                    "Jeu de caract\u00e8res de la base de donn\u00e9es"},                       //NOI18N
            {"DESCRIBE_CONNECTION_CONNECTION_STRING",              //NOI18N
                    "Cha\u00eene de connexion"},                       //NOI18N

           {"CompareVersions",              //NOI18N
                "Comparer les versions" },     //NOI18N
           {"SaveChangesBeforeDIFF",
                "Ce fichier comporte des modifications non enregistr\u00e9es.\n" +
                "Voulez-vous les enregistrer avant de comparer les versions ?" },   //NOI18N

           {"CheckedIn",
                "Archiv\u00e9"},                       //NOI18N
           {"CheckedOut",                   //NOI18N
                "Extrait"},                        //NOI18N

         {"MSG_AND_CHANGE_PWD_PROMPT",              //NOI18N
                "{0}\nVoulez-vous modifier maintenant le mot de passe de la base de donn\u00e9es ?"},                       //NOI18N
         {"PWD_WAS_UPDATED",              //NOI18N
                "Votre mot de passe a \u00e9t\u00e9 mis \u00e0 jour."},                       //NOI18N
         {"PWD_WAS_NOT_UPDATED",              //NOI18N
                "Votre mot de passe n\'a pas \u00e9t\u00e9 mis \u00e0 jour."},                       //NOI18N
         {"PWD_WAS_NOT_UPDATED_WITH_MSG",              //NOI18N
                "Votre mot de passe n\'a pas \u00e9t\u00e9 mis \u00e0 jour.\n{0}"},                       //NOI18N

         {"WRITE_ENCODING_MSG_DEFAULT_ENCODING",              //NOI18N
                "Le fichier que vous enregistrez contient des caract\u00e8res qui ne peuvent pas \u00eatre repr\u00e9sent\u00e9s \u00e0 " +  //NOI18N
                "l\'aide du jeu de caract\u00e8res syst\u00e8me.\n" + //NOI18N
                "Choisissez un autre codage."},                       //NOI18N

         {"WRITE_ENCODING_MSG_SPECIFIC_ENCODING",              //NOI18N
                "Le fichier que vous enregistrez contient des caract\u00e8res qui ne peuvent pas \u00eatre repr\u00e9sent\u00e9s " + //NOI18N
                "dans {0}.\n" + //NOI18N
                "Choisissez un autre codage."},                       //NOI18N

          { "ADD_FAVORITES_TITLE",  //NOI18N
                "Ajouter aux favoris" },   //NOI18N
          { "ADD_FAVORITES_OK",   //NOI18N
                "OK" },   //NOI18N
          { "ADD_FAVORITES_CANCEL",   //NOI18N
                "Annuler" },   //NOI18N
          { "ADD_FAVORITES_HELP",   //NOI18N
                "Aide" },   //NOI18N
          { "ADD_FAVORITE_ADDING_CONNECTION",   //NOI18N
                "Ajout de la connexion \u00e0 la liste de favoris." },   //NOI18N
          { "ADD_FAVORITE_ADDING_FILE",   //NOI18N
                "Ajout du fichier ouvert '{0}' \u00e0 la liste de favoris." },   //NOI18N
          { "ADD_FAVORITE_ADDING_SQL",   //NOI18N
                  "Ajout des instructions SQL en cours \u00e0 la liste de favoris." },   //NOI18N
          { "ADD_FAVORITE_ADDING_SQL_FROM_HISTORY",   //NOI18N
                  "Ajout du SQL depuis les instructions s\u00e9lectionn\u00e9es dans l'historique vers la liste de favoris." },   //NOI18N
          { "ADD_FAVORITE_WHAT_TO_DO",   //NOI18N
                    "Indiquez les \u00e9l\u00e9ments \u00e0 ajouter \u00e0 votre liste de favoris :" },   //NOI18N
          { "ADD_FAVORITE_RB_ADD_CONNECTION",   //NOI18N
                    "Ajouter la conne&xion en cours" },   //NOI18N
          { "ADD_FAVORITE_RB_ADD_FILE",   //NOI18N
                    "Ajouter le &fichier ouvert '{0}'" },   //NOI18N
          { "ADD_FAVORITE_RB_ADD_SQL",   //NOI18N
                    "Ajou&ter les instructions SQL" },   //NOI18N
          { "ADD_FAVORITE_NAME",   //NOI18N
                    "&Nom :" },   //NOI18N
          { "ADD_FAVORITE_DEFAULT_SQL_NAME",   //NOI18N
                    "Mon_script" },   //NOI18N
          { "ADD_FAVORITE_NEW_FOLDER",   //NOI18N
                    "Nou&veau dossier..." },   //NOI18N
          { "ADD_FAVORITE_CREATE_IN",   //NOI18N
                     "Cr\u00e9er &dans :" },   //NOI18N
          { "ADD_FAVORITE_NEW_FOLDER_TITLE",   //NOI18N
                    "Nouveau dossier de favoris" },   //NOI18N
           { "ADD_FAVORITE_DUPLICATE_NAME", // NOI18N
                     "Il existe d\u00e9j\u00e0 un \u00e9l\u00e9ment nomm\u00e9 '{0}' dans '{1}'." },
           { "ADD_FAVORITE_SQL_TOO_LARGE", // NOI18N
                      "L\u0092ensemble d\u0092instructions SQL en cours a d\u00e9pass\u00e9 la taille maximale autoris\u00e9e de {0,number,integer} caract\u00e8res.\n" +
                      "Il est conseill\u00e9 d\u0092enregistrer le script dans un fichier et d'ajouter ce dernier dans les favoris." },
            { "ADD_FAVORITE_NEW_FOLDER_DESC", // NOI18N
                      "Interactive SQL va cr\u00e9er le dossier suivant pour y stocker les \u00e9l\u00e9ments de votre liste de favoris." },   //NOI18N
            { "ADD_FAVORITE_EMPTY_NAME", // NOI18N
                      "Vous devez saisir un nom." }, // NOI18N
            { "ADD_FAVORITE_CB_SAVE_PASSWORD", // NOI18N
                      "Enregi&strer le mot de passe de connexion" },   //NOI18N
            { "ADD_FAVORITE_CB_CURRENT_SELECTION", // NOI18N
                      "Aj&outer uniquement les instructions s\u00e9lectionn\u00e9es" }, //NOI18N
            { "EDIT_SQL_TITLE", // NOI18N
                      "Modifier les instructions SQL" }, // NOI18N
            { "EDIT_SQL_ABOUT", // NOI18N
                      "Utilisez cette fen\u00eatre pour modifier les instructions SQL de '{0}'." }, // NOI18N
            { "EDIT_SQL_SAVE", // NOI18N
                      "Enregi&strer" }, // NOI18N
            { "EDIT_SQL_CANCEL", // NOI18N
                        "Annuler" }, // NOI18N
            { "EDIT_SQL_HELP", // NOI18N
                          "Aide" }, // NOI18N
            { "EDIT_SQL_EXCEED_SIZE_LIMIT", // NOI18N
                          "L\u0092ensemble d\u0092instructions SQL en cours a d\u00e9pass\u00e9 la taille maximale autoris\u00e9e {0}.\n" +
                          "Il est conseill\u00e9 d\u0092enregistrer le script dans un fichier." }, // NOI18N
            { "MOVE_FAVORITE_TITLE", // NOI18N
                        "D\u00e9placer le favori" }, // NOI18N
            { "MOVE_FAVORITE_ABOUT", // NOI18N
                            "S\u00e9lectionnez le dossier vers lequel d\u00e9placer '{0}'." }, // NOI18N
            { "MOVE_FAVORITE_MOVE_TO", // NOI18N
                  "&D\u00e9placer vers :" }, // NOI18N
            { "MOVE_FAVORITE_OK", // NOI18N
                 "OK" }, // NOI18N
            { "MOVE_FAVORITE_CANCEL", // NOI18N
                                      "Annuler" }, // NOI18N
            { "MOVE_FAVORITE_HELP", // NOI18N
                                            "Aide" }, // NOI18N
            { "ORGANIZE_FAVORITES_TITLE", // NOI18N
                                "Organiser les favoris" }, // NOI18N
            { "ORGANIZE_FAVORITES_ABOUT", // NOI18N
              "Utilisez cette fen\u00eatre pour organiser votre liste de favoris.\n" +
              "Proc\u00e9dez par glisser-d\u00e9placer." }, // NOI18N
            { "ORGANIZE_FAVORITES_FAVORITES_LABEL", // NOI18N
                                                "&Favoris :" }, // NOI18N
            { "ORGANIZE_FAVORITES_EDIT", // NOI18N
                  "&Modifier..." }, // NOI18N
            { "ORGANIZE_FAVORITES_DELETE", // NOI18N
                  "&Supprimer" }, // NOI18N
            { "ORGANIZE_FAVORITES_RENAME", // NOI18N
                                              "&Renommer" }, // NOI18N
            { "ORGANIZE_FAVORITES_MOVE", // NOI18N
                                               "&D\u00e9placer..." }, // NOI18N
            { "ORGANIZE_FAVORITES_MOVE_UP", // NOI18N
                                               "D\u00e9placer vers le ha&ut" }, // NOI18N
            { "ORGANIZE_FAVORITES_MOVE_DOWN", // NOI18N
                               "D\u00e9placer vers le &bas" }, // NOI18N
            { "ORGANIZE_FAVORITES_NEW_FOLDER", // NOI18N
                                "Nou&veau dossier..." }, // NOI18N
            { "ORGANIZE_FAVORITES_CLOSE", // NOI18N
                                                "Fermer" }, // NOI18N
            { "ORGANIZE_FAVORITES_HELP", // NOI18N
                                                            "Aide" }, // NOI18N
            { "ORGANIZE_FAVORITES_INVALID_MOVE_FOLDER", // NOI18N
              "D\u00e9placement impossible vers un emplacement contenu dans '{0}'.\n" +
              "Veuillez choisir un autre emplacement." }, // NOI18N
            { "ORGANIZE_FAVORITES_EMPTY_NAME", // NOI18N
                              "Vous devez saisir un nom." }, // NOI18N
            { "ORGANIZE_FAVORITES_DUPLICATE_NAME", // NOI18N
                                           "Il existe d\u00e9j\u00e0 un \u00e9l\u00e9ment nomm\u00e9 '{0}' dans '{1}'." }, // NOI18N
            { "ORGANIZE_FAVORITES_CONFIRM_DELETION", // NOI18N
                                     "Etes-vous s\u00fbr de vouloir supprimer '{0}' de votre liste de favoris ?" }, // NOI18N
            { "ORGANIZE_FAVORITES_CONFIRM_FOLDER_DELETION", // NOI18N
                "Etes-vous s\u00fbr de vouloir supprimer le dossier '{0}' et tous les favoris qu'il contient ?" }, // NOI18N
            { "ORGANIZE_FAVORITES_RENAME_PROMPT", // NOI18N
                                    "Saisissez le nouveau nom de ce favori." }, // NOI18N
            { "IMPORT_FAVORITES_FILE_TITLE", // NOI18N
                           "S\u00e9lectionner le fichier de favoris \u00e0 importer" }, // NOI18N
            { "IMPORT_FAVORITES_IMPORT", // NOI18N
                         "Importation" }, // NOI18N
            { "IMPORT_FAVORITES_FOLDER_EXISTS", // NOI18N
                     "Le dossier '{0}' existe d\u00e9j\u00e0" }, // NOI18N
            { "IMPORT_FAVORITES_ITEM_EXISTS", // NOI18N
                 "Le favori '{0}' existe d\u00e9j\u00e0" }, // NOI18N
            { "IMPORT_FAVORITES_WHAT_TO_DO", // NOI18N
                           "Un conflit a \u00e9t\u00e9 d\u00e9tect\u00e9 lors de la tentative d'importation de '{0}'.\n" +
                        "Veuillez choisir l'action \u00e0 entreprendre." }, // NOI18N
            { "IMPORT_FAVORITES_RB_MERGE", // NOI18N
                       "&Fusionner le contenu du dossier '{0}' dans le dossier en cours" }, // NOI18N
            { "IMPORT_FAVORITES_RB_RENAME", // NOI18N
                        "Re&nommer l'\u00e9l\u00e9ment import\u00e9" }, // NOI18N
            { "IMPORT_FAVORITES_RB_REPLACE", // NOI18N
                           "&Remplacer l'\u00e9l\u00e9ment existant" }, // NOI18N
            { "IMPORT_FAVORITES_RB_IGNORE", // NOI18N
                                           "Ne pas &importer '{0}'" }, // NOI18N
            { "IMPORT_FAVORITES_OK", // NOI18N
                                                     "OK" }, // NOI18N
            { "IMPORT_FAVORITES_CANCEL", // NOI18N
                                                    "Annuler" }, // NOI18N
            { "IMPORT_FAVORITES_HELP", // NOI18N
                                                                "Aide" }, // NOI18N
             { "IMPORT_FAVORITES_GENERAL_ERROR", // NOI18N
                              "Un probl\u00e8me est survenu pendant la tentative d\u0092importation des favoris vers le fichier :\n" +   // NOI18N
                              "{0}" }, // NOI18N
            { "EXPORT_FAVORITES_FILE_TITLE", // NOI18N
                    "S\u00e9lectionner l'emplacement du fichier export\u00e9" }, // NOI18N
            { "EXPORT_FAVORITES_EXPORT", // NOI18N
                                                             "Exporter" }, // NOI18N
            { "EXPORT_FAVORITES_GENERAL_ERROR", // NOI18N
                       "Un probl\u00e8me est survenu pendant la tentative d\u0092exportation des favoris vers le fichier" +   // NOI18N
                       " :\n{0}" }, // NOI18N
            { "EXPORT_FAVORITES_OVERWRITE_FILE_PROMPT", // NOI18N
                            "{0} existe d\u00e9j\u00e0.\nSouhaitez-vous le remplacer ?" }, // NOI18N
            { "Contains {0} item(s)", // NOI18N
                            "Contient {0} \u00e9l\u00e9ment(s)" }, // NOI18N
            { "DELETE_FAVORITE_MENU", // NOI18N
                                                 "&Supprimer" }, // NOI18N
            { "RENAME_FAVORITE_MENU", // NOI18N
                             "&Renommer" }, // NOI18N
            { "OPEN_FAVORITE_MENU", // NOI18N
                                              "&Ouvrir" }, // NOI18N
            { "OPEN_IN_NEW_TAB_FAVORITE_MENU", // NOI18N
                      "Ouvrir dans un &nouvel onglet" }, // NOI18N
            { "INSERT_FAVORITE_MENU", // NOI18N
                                                    "&Ins\u00e9rer" }, // NOI18N
            { "EDIT_FAVORITE_MENU", // NOI18N
                                                     "&Modifier" }, // NOI18N
            { "EMPTY_FAVORITE_MENU", // NOI18N
                                                          "(vide)" }, // NOI18N
            { "FAVORITE_FILE_DOES_NOT_EXIST", // NOI18N
                 "Le fichier '{0}' n'existe pas.\n" +
                 "Voulez-vous le supprimer de votre liste de favoris ?" }, // NOI18N
            { "FAVORITES_LIST_ROOT_NAME", // NOI18N
                                           "Favoris" }, // NOI18N
            { "FAVORITES_EDIT_CONNECTION_TITLE", // NOI18N
                                  "Modifier la connexion" }, // NOI18N
            { "FAVORITES_EDIT_LOCATION_TITLE", // NOI18N
                           "S\u00e9lectionner l'emplacement du fichier" }, // NOI18N
            { "FAVORITES_EDIT_LOCATION_ACCEPT_TEXT", // NOI18N
                                        "&S\u00e9lectionner" }, // NOI18N
            { "EDITOR_MENU_SELECT_LINE", // NOI18N
                                      "S\u00e9lectionner la &ligne" }, // NOI18N
            { "EDITOR_MENU_SELECT_STATEMENT", // NOI18N
                                 "S\u00e9lectionner l'&instruction" }, // NOI18N
            { "CHANGE_PASSWORD_TITLE", // NOI18N
                "Connexion" }, // NOI18N
            { "CHANGE_PASSWORD_TEXT", // NOI18N
                "Votre mot de passe a expir\u00e9. Saisissez-en un nouveau." }, // NOI18N
            { "SHAPEFILE_IMPORTER_COPYING_SHAPEFILES", // NOI18N
                "Copie des Shapefile vers le serveur" }, // NOI18N
            { "SHAPEFILE_IMPORTER_LOADING_DATA", // NOI18N
                  "Chargement des donn\u00e9es Shapefile dans {0}"}, // NOI18N
            { "SHAPEFILE_IMPORTER_REMOVING_TEMP_FILES", // NOI18N
                  "Nettoyage des fichiers temporaires"}, // NOI18N
            { "SHAPEFILE_IMPORTER_SHAPEFILE_LOADED", // NOI18N
                    "Shapefile charg\u00e9"}, // NOI18N
            { "SHAPEFILE_IMPORTER_GEOMETRY_DATA_PLACEHOLDER", // NOI18N
                "(donn\u00e9es spatiales)" }, // NOI18N

            { "FAO_TITLE", // NOI18N
                    "Ouvrir" }, // NOI18N
            { "FAO_FILE_IS_ALREDY_OPEN", // NOI18N
                    "Le fichier '{0}' est d\u00e9j\u00e0 ouvert dans une autre fen\u00eatre Interactive SQL." }, // NOI18N
            { "FAO_WHAT_DO_YOU_WANT_TO_DO", // NOI18N
                    "Indiquez ce que vous voulez faire :" }, // NOI18N
            { "FAO_OPEN_IT_ANYWAY", // NOI18N
                    "L'&ouvrir malgr\u00e9 tout" }, // NOI18N
            { "FAO_SWITCH_TO_EXISTING_WINDOW", // NOI18N
                    "Ba&sculer vers la fen\u00eatre existante" }, // NOI18N
            { "FAO_OK", // NOI18N
                    "OK" }, // NOI18N
            { "FAO_CANCEL", // NOI18N
                    "Annuler" }, // NOI18N
            { "FAO_ERR_SELECT_A_WINDOW", // NOI18N
                    "Vous devez s\u00e9lectionner une fen\u00eatre." }, // NOI18N
        };

    /**
     * Returns the static table itself, not a copy, so any change a caller makes to a row would be
     * seen by every later caller on any instance. The keys Cancel and {0} {1} each appear twice
     * with the same text, so a lookup gives the same result whichever of the two rows it lands on.
     */
    @Override
    public Object[][] getContents() { return _contents; }
}
