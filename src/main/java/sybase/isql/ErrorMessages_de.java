/*
 * Supplies the German wording for the error, warning, prompt and label messages of the Interactive
 * SQL tool as one fixed two-column table held in the static field `_contents`. Each row pairs a
 * lookup key with its German text. Some keys are full English sentences and others are symbolic
 * identifiers such as `ERROR_LINE` or `LexicalErrorNear`. `getContents` hands this table to
 * whatever `ErrorMessagesBase` does with it. There is no other state or logic. The placeholders in
 * the values, such as `{0}` or `{1,number,integer}`, use `java.text.MessageFormat` pattern syntax,
 * so the caller that formats a message must supply arguments in that index order; for example,
 * `"Zeile {0}, Spalte {1}"` with 3 and 7 gives `"Zeile 3, Spalte 7"`.
 */
package sybase.isql;

/**
 * German message table, named with the `_de` suffix used for German-locale resource bundles. Every
 * inner array holds exactly two elements, the key first and the translation second. The trailing
 * comma after many translations is legal in a Java array initializer and adds no third element, so
 * rows with and without it have the same shape. A new row must keep that two-element shape and
 * reuse the exact key text, including punctuation and embedded `\n` sequences, because the key is
 * the only link between the English lookup and this German value. The class defines no instance
 * fields, so every instance shares the single static table.
 */
public class ErrorMessages_de extends ErrorMessagesBase {

    //Resources bundle for German language
    static final Object _contents[][] = {
        {"Could not execute statement.", "Anweisung konnte nicht ausgeführt werden.",}
        , {"You are not connected to a database.",
            "Sie sind nicht mit einer Datenbank verbunden.",}
        , {"Could not connect to the database.",
            "Verbindung mit der Datenbank war nicht möglich.",}
        , {"Could not disconnect from the database.",
            "Verbindung mit der Datenbank konnte nicht getrennt werden.",}
        , {"Could not save query.\n{0}",
            "Abfrage konnte nicht gespeichert werden.\n{0}",}
        , {"Could not load query. {0}",
            "Abfrage konnte nicht geladen werden. {0}",}
        , {"Could not insert file.\n{0}",
            "Datei konnte nicht eingefügt werden.\n{0}",}
        , {"Could not load preferences file. {0}",
            "Einstellungsdatei konnte nicht geladen werden. {0}",}
        , {"Could not save preferences file. {0}",
            "Präferenzendatei konnte nicht gespeichert werden. {0}",}
        , {"Could not execute OUTPUT statement because no result set was available.",
            "OUTPUT-Anweisung konnte nicht ausgeführt werden, weil keine Ergebnismenge verfügbar war.",}
        , {"Could not save result set.\n{0}",
            "Ergebnismenge konnte nicht gespeichert werden.\n{0}",}
        , {"COULD_NOT_SAVE_RESULTSET_ENCODER_FAILED",
            "Die Ergebnismenge konnte nicht mit dem angeforderten Zeichensatz gespeichert werden.",}
        , {"INPUT statement is missing a table name",
            "In der INPUT-Anweisung fehlt ein Tabellenname",}
        , {"Could not find \"{0}\"", "\"{0}\" konnte nicht gefunden werden",}
        , {"Yes", "Ja",}
        , {"No", "Nein",}
        , {"The following file I/O error occured while importing data:\n{0}\n\nDo you want to keep the data that was read?",
            "Der folgende Datei-I/O-Fehler ist beim Importieren der Daten aufgetreten:\n{0}\n\nWollen Sie den Teil der Daten behalten, der gelesen werden konnte?",}
        , {"The following file I/O error occured:\n{0}",
            "Der folgende Datei-I/O-Fehler ist aufgetreten:\n{0}",}

        , {"Could not import {0}.\nThe file may be in an unsupported format, or it could be corrupt.",
            "{0} konnte nicht importiert werden.\nDas Dateiformat wird möglicherweise nicht unterstützt, oder die Datei ist beschädigt.",}
        , {"The table you selected ({0}) does not exist. Create it first, then try importing the data again.",
            "Die von Ihnen gewählte Tabelle ({0}) ist nicht vorhanden. Erstellen Sie sie zunächst und importieren Sie dann die Daten nochmals.",}

        , {"Bad INPUT statement. You cannot import data in the given format.",
            "Falsche INPUT-Anweisung. Sie können Daten im angegebenen Format nicht importieren.",}

        , {"The result set you are exporting contains binary data, but the file format you have chosen does not.\nDo you want to export the data anyway?",
            "Die Ergebnismenge, die Sie exportieren, enthält Binärdaten, das gewählte Dateiformat hingegen nicht.\nWollen Sie die Daten dennoch exportieren?",}
        , {"Could not create/open log file.\n{0}",
            "Logdatei konnte nicht erstellt oder geöffnet werden.\n{0}",}
        , {"Could not close log file.\n{0}",
            "Logdatei konnte nicht geschlossen werden.\n{0}",}
        , {"Could not write to log file.\n{0}\nFurther errors writing to this file will not be reported.",
            "Schreiben in der Logdatei nicht möglich.\n{0}\nWeitere Schreibfehler in dieser Datei werden nicht gemeldet.",}
        , {"SyntaxErrorTokenLineColumn",
            "Syntaxfehler bei '{0}' in Zeile {1}, Spalte {2}.\n"}
        , {"Unknown connection \"{0}\".",
            "Unbekannte Verbindung \"{0}\"."}
        , {"There are no unnamed connections.",
            "Fehler! Es gibt keine unbenannten Verbindungen."}

        , {"Could not run command: {0}",
            "Folgender Befehl konnte nicht ausgeführt werden: {0}",}
        , {"The value you gave for \"{0}\" is not valid.",
            "Der für \"{0}\" eingegebene Wert ist ungültig.",}
        , {"Syntax error", "Syntaxfehler",}
        , {"Syntax error in included file \"{0}\"",
            "Syntaxfehler in der einbezogenen Datei \"{0}\"",}
        , {"File: \"{0}\" on line {1}, column {2}",
            "Datei: \"{0}\" in Zeile {1}, Spalte {2}",}
        , {"Line {0}, column {1}", "Zeile {0}, Spalte {1}",}
        , {"FILE_LINE_LOCALE", "Datei: \"{0}\" in Zeile {1}",}
        , {"LINE_LOCALE", "Zeile {0}",}
        , {"FileLine", "\"{0}\", Zeile {1}",}
        , {"ERROR_LINE", "Zeile {0}",}
        , {"ERROR_FILE_AND_LINE", "Datei: \"{0}\", Zeile {1}",}
        , {"Could not commit changes before disconnecting.",
            "Änderungen konnten vor dem Trennen der Verbindung nicht festgeschrieben werden.",}
        , {"Operation was cancelled", "Vorgang wurde abgebrochen",}
        , {"The CONFIGURE statement is not supported in command line mode.",
            "Die CONFIGURE-Anweisung wird im Befehlszeilenmodus nicht unterstützt.",}
        , {"CouldNotFindFile", "Datei \"{0}\" konnte nicht gefunden werden",}
        , {"NO_PERMISSION_TO_READ_FILE",
            "Sie haben nicht die Berechtigung, \"{0}\" zu lesen",}
        , {"Bad OUTPUT statement. APPEND is not compatible with the selected file format.",
            "Falsche OUTPUT-Anweisung. APPEND ist mit dem gewählten Dateiformat nicht kompatibel.",}
        , {"Bad OUTPUT statement. VERBOSE is not compatible with the selected file format.",
            "Falsche OUTPUT-Anweisung. VERBOSE ist mit dem ausgewählten Dateiformat nicht kompatibel.",}
        , {"Could not start database engine",
            "Datenbankserver konnte nicht gestartet werden",}
        , {"INVALID_OPTION_VALUE", "'{0}' ist für diese Option nicht gültig"}
        , {"\"{0}\" is not a valid value for the TRUNCATION_LENGTH option.",
            "\"{0}\" ist kein gültiger Wert für die Option TRUNCATION_LENGTH.",}
        , {"OUTPUT_LENGTH must be a non-negative number.",
            "OUTPUT_LENGTH darf keine negative Zahl sein.",}
        , {"OUTPUT statement filename is not valid",
            "Dateiname in der OUTPUT-Anweisung ist nicht gültig",}
        , {"Error reading file \"{0}\".\n{1}",
            "Fehler beim Lesen der Datei \"{0}\".\n{1}",}
        , {"Invalid column width: {0}", "Ungültige Spaltenbreite: {0}",}
        , {"Note! Data includes LONG VARCHAR and/or LONG VARBINARY columns.\nNote! Data in these columns will be truncated at 64 characters/bytes.",
            "Die exportierten Daten enthalten Spalten vom Typ LONG VARCHAR, LONG VARBINARY oder JAVA OBJECT.\nFür diese Spalten wird eine Spaltenbreite von 32768 Byte/Zeichen gesetzt.",}
        , {"Error! Could not write statment output to file.\n{0}",
            "Fehler! Ausgabe der Anweisung in eine Datei nicht möglich.\n{0}",}
        , {"Unknown file format \"{0}\"", "Unbekanntes Dateiformat \"{0}\"",}
        , {"BY NAME is not compatible with the selected file format.",
            "BY NAME (NACH NAMEN) ist zu dem gewählten Dateiformat nicht kompatibel.",}
        , {"Too many parameters supplied to command file \"{0}\"",
            "Zu viele Parameter an SQL-Skriptdatei \"{0}\" übergeben",}
        , {"TooManyParametersWithCaller",
            "Zu viele Parameter an SQL-Skriptdatei \"{0}\" übergeben\nAufgerufen von {1}",}
        , {"Could not load XML plan.\n{0}",
            "Fehler! XML-Ausführungsplan \"{0}\" konnte nicht gelesen werden\n{1}",}
        , {"ErrorReadingResultSet",
            "Beim Lesen der Ergebnisse der SQL-Anweisung ist ein Fehler aufgetreten.\nDie angezeigten Ergebnisse sind vieleicht fehlerhaft oder unvollständig.",}
        , {"Help is not supported in command line mode.",
            "Online-Hilfe wird im Befehlszeilenmodus nicht unterstützt.",}
        , {"ImporterMissingMetaData",
            "Die Daten konnten nicht importiert werden, weil die Datenbank keine Metadaten bereitstellen kann.",}
        , {"IMPORTER_SRC_TABLE_HAS_DUP_COLUMN_NAMES",
            "Die Quelltabelle enthält zwei Spalten mit identischem Namen: Die Spalten {0,number,integer} und {1,number,integer} heißen beide \"{2}\".",}
        , {"NotASelectStatement",
            "Der Abfrage-Editor konnte den markierten Text nicht syntaktisch analysieren.\nWollen Sie den Abfrage-Editor trotzdem öffnen?",}

        , {"BadOnErrorCmdLineArgument",
            "Fehler! \"{0}\" ist kein gültiges Argument für die Option -ONERROR",}
        , {"INVALID_EXIT_STATEMENT_ARGUMENT",
            "Fehler! EXIT-Anweisungsargument war nicht definiert oder ungültig.",}
        , {"ColumnIsNotInTable",
            "Fehler! Es gibt keine Spalte \"{0}\" in Tabelle {1}.",}
        , {"ConnectionWasClosed",
            "Fehler! Die Verbindung zur Datenbank wurde vom Server geschlossen.",}
        , {"CouldNotSaveHistory",
            "Fehler! Beim Speichern des Interactive SQL-Verlaufs ist ein Fehler aufgetreten.\n{0}",}
        , {"CouldNotLoadHistory",
            "Die Interactive SQL-Verlaufsdatei konnte nicht gelesen werden.\nEine neue Verlaufsdatei wird erstellt.\n{0}\n",}
        , {"HISTORY_FILE_IS_CORRUPT",
            "Der Interactive SQL-Verlauf konnte nicht gelesen werden.",}
        , {"ERROR_PREVENTS_MERGING_HISTORY",
            "Beim Speichern des Verlaufs ist ein I/O-Fehler aufgetreten. Anweisungen aus dieser Sitzung wurden gespeichert, aber Anweisungen aus älteren Sitzungen sind möglicherweise verloren gegangen.\n{0}",}
        , {"CouldNotCreateTable", "Fehler! Tabellenerstellung nicht möglich.\n{0}",}
        , {"ColumnNameTruncatedForExport",
            "Achtung! Spaltenname \"{0}\" wurde verkürzt auf \"{1}\" aufgrund von Einschränkungen des Dateiformats.",}
        , {"FileDoesNotExist",
            "Fehler! Die Datei \"{0}\" ist nicht vorhanden.",}
        , {"NotAFile", "Fehler! \"{0}\" ist keine Datei.",}
        , {"LexicalError",
            "Syntaxfehler in Zeile {0}, Spalte {1}: Unzulässiges Zeichen \"{2}\" ({3})",}
        , {"LexicalErrorNear",
            "Syntaxfehler in Zeile {0}, Spalte {1}: Unzulässiges Zeichen \"{2}\" ({3}) bei \"{4}\"",}
        , {"EncodingNotSupported", "Fehler! Unbekannte Kodierung \"{0}\"",}
        , {"EncodingSupportedForASCIIOnly",
            "Fehler! Die ENCODING-Option ist nur für TEXT-, EXCEL- und SHAPEFILE-Formatdateien gültig.",}
        , {"CannotSetOptionPermanently",
            "Fehler! Diese Option kann nicht permanent definiert werden.",}
        , {"SybaseErrorCode", "SQLCODE={0}",}
        , {"SybaseErrorCodeAndSQLState", "SQLCODE={0}, SQLSTATE=\"{1}\"",}
        , {"SQLCodeAndODBC3State", "SQLCODE={0}, ODBC 3-Status=\"{1}\"",}
        , {"NoSQLState", "(keiner)",}
        , {"NoCurrentQuery", "Derzeit keine Abfrage.",}
        , {"NotCompatibleWithOnEngineClause",
            "Die Klauseln CHECKSUM, DISKSANDBOX, FOR READ ONLY, MIRROR ON und WITH TRUNCATE AT CHECKPOINT können nicht verwendet werden, wenn ON ENGINE angegeben wurde.",}
        , {"CannotWriteStringUsingEncoding",
            "Fehler! Einige Daten konnten mit dem Zeichensatz \"{0}\" nicht dargestellt werden. Diese Zeichen werden durch '?' ersetzt.",}
        , {"CannotWriteStringUsingDefaultEncoding",
            "Fehler! Einige Daten konnten mit der Standardzeichensatz nicht dargestellt werden. Diese Zeichen werden durch '?' ersetzt.",}
        , {"CannotImportIntoJoin",
            "Die auf der Ergebnismenge basierenden Daten können nicht eingefügt werden. Die Spalten müssen aus derselben Tabelle kommen.",}
        , {"MISSING_PARAMETERS_STATEMENT",
            "Fehler! Die Datei {0} wurde mit Parametern ausgeführt, enthält\naber keine PARAMETERS-Anweisung.",}
        , {"NOT_ENOUGH_MEMORY_TO_COPY_TEXT",
            "Es ist nicht genügend Speicher vorhanden, um den ausgewählten Text zu kopieren.",}
        , {"NOT_ENOUGH_MEMORY_TO_DISPLAY_RESULTSET",
            "Es ist nicht genügend Speicherplatz zum Anzeigen des gesamten Ergebnisses vorhanden.\nDies kann vorkommen, wenn die Ergebnismenge sehr groß ist und in den Optionen von Interactive SQL festgelegt wurde, dass alle Zeilen, die Ergebnisse aus allen Anweisungen oder alle Ergebnismengen angezeigt werden sollen.\nSie können die Optionen im Fenster \"{0}\" ändern.",}
        , {"CANT_CHANGE_READ_ONLY_OPTION", "Fehler! Die Option '{0}' kann nicht geändert werden.",}
        , {"CouldNotFindDBObject", "Fehler! '{0}' konnte nicht gefunden werden",}
        , {"NotEnoughMemoryToAddText",
            "Fehler! Nicht genügend Speicher zum Hinzufügen des Textes.",}
        , {"NotEnoughMemoryToOpenFile",
            "Fehler! Nicht genügend Speicher zum Öffnen von {0}.",}
        , {"NotEnoughMemoryToInsertFile",
            "Fehler! Nicht genügend Speicher zum Einfügen der Datei.",}
        , {"MissingObjectName",
            "Fehler! Der Objektname fehlt oder ist leer.",}
        , {"UnexpectedEndOfStatement",
            "Unerwartetes Anweisungsende bei Zeile {0}, Spalte {1}.",}
        , {"SyntaxErrorUnexpectedToken",
            "Syntaxfehler: '{0}' wurde hier nicht erwartet.",}
        , {"ErrorOpeningSCCProject",
            "Fehler! Versionsverwaltungsprojekt konnte nicht geöffnet werden.\n\n{0}",}
        , {"ErrorShowingSCCFileProperties",
            "Fehler! Eigenschaften für {0} konnten nicht angezeigt werden\n\n{1}",}
        , {"HelpForStatement", "Hilfe zu \"{0}\"",}
        , {"HelpForErrorCode", "Hilfe zu Fehler {0}",}
        , {"SET_NOT_SUPPORTED_BY_ULTRALITE",
            "Die SET-Anweisung wird von UltraLite-Datenbanken nicht unterstützt.",}
        , {"COLUMN_MISMATCH",
            "Fehler! Datei konnte nicht importiert werden, weil sie eine oder mehrere Spalten enthält, die nicht in der Tabelle erscheinen.",}
        , {"ERROR_CANT_GET_SCC_PROVIDER",
            "Interactive SQL konnte die Schnittstellenbibliothek für das Versionsverwaltungssystem nicht laden. Die Erweiterungen für die Versionsverwaltung wurden deaktiviert.\n\n{0}",}
        , {"FIXED_FORMAT_DATA_CONTAINS_CONTROL_CHAR",
            "Die exportierten Daten enthalten Steuerzeichen. Sie werden im Format mit fester Spaltenbreite nicht exportiert.",}
        , {"WARNING_ENCODING_WILL_CORRUPT_DATA",
            "Die SQL-Anweisung enthält Zeichen, die in {0} nicht dargestellt werden können.\nWenn Sie diesen Zeichensatz verwenden, werden einige Zeichen beschädigt sein.\nFortfahren?",}

        , {"WARNING_SORTING_CACHED_ROWS_ONLY",
            "Diese Tabelle enthält nur die ersten {0,number,integer} Zeilen der Ergebnismenge.\nNur diese Zeilen werden sortiert.",}
        , {"WARNING_SORTING_WITH_INCOMPLETE_RESULTS",
            "Die Tabelle enthält nur die ersten {0,number,integer} Zeilen der Ergebnismenge.\n\nSollen vor dem Sortieren die übrigen Zeilen abgerufen werden?",}
        , {"WARNING_SELECTING_CACHED_ROWS_ONLY",
            "Diese Tabelle enthält nur die ersten {0,number,integer} Zeilen der Ergebnismenge.\nNur diese Zeilen werden ausgewählt.",}
        , {"WARNING_SELECTING_WITH_INCOMPLETE_RESULTS",
            "Die Tabelle enthält nur die ersten {0,number,integer} Zeilen der Ergebnismenge.\n\nSollen vor dem Auswählen die übrigen Zeilen abgerufen werden?",}
        , {"WARNING_COPYING_WITH_INCOMPLETE_RESULTS",
            "Die Tabelle enthält nur die ersten {0,number,integer} Zeilen der Ergebnismenge.\n\nSollen vor dem Kopieren die übrigen Zeilen abgerufen werden?",}
        , {"WARNING_COPYING_CACHED_ROWS_ONLY",
            "Diese Tabelle enthält nur die ersten {0,number,integer} Zeilen der Ergebnismenge.\nEs werden nur Daten aus diesen Zeilen kopiert.",}
        , {"NO_ROWS_AFFECTED",
            "Warnung! Die Datenbankabfrage wurde normal ausgeführt, doch es waren keine Zeilen betroffen.",}
        , {"MULTIPLE_ROWS_AFFECTED",
            "Warnung! Die Datenbankabfrage wurde normal ausgeführt, doch es waren {0,number,integer} Zeilen betroffen.\nEinige angezeigte Zeilen sind möglicherweise nicht mehr in der Tabelle.",}

        , {"WARNING_PRINTING_CACHED_ROWS_ONLY",
            "Diese Tabelle enthält nur die ersten {0,number,integer} Zeilen der Ergebnismenge.\nNur diese Zeilen werden gedruckt.",}
        , {"WARNING_PRINTING_WITH_INCOMPLETE_RESULTS",
            "Die Tabelle enthält nur die ersten {0,number,integer} Zeilen der Ergebnismenge.\n\nSollen vor dem Drucken die übrigen Zeilen abgerufen werden?",}
        , {"CANT_SINGLE_STEP",
            "Einzelschrittmodus nicht möglich.\nDer Cursor im SQL-Anweisungsfeld befindet sich nicht auf einer Anweisung.",}
        , {"TABLE_DOES_NOT_EXIST", "Die Tabelle \"{0}\" existiert nicht.",}
        , {"TABLE_DOES_NOT_EXIST2",
            "Die Tabelle \"{0}\".\"{1}\" existiert nicht.",}

        , {"OUTPUT_FAILED_TOO_MANY_RESULTS",
            "Die OUTPUT-Anweisung kann nur ein einziges Ergebnis in eine ODBC-Datenquelle exportieren.",}

        , {"INPUT_USING_NEEDS_INTO_CLAUSE",
            "Die INPUT USING-Anweisung erfordert eine INTO-Klausel.",}
        , {"INPUT_USING_NEEDS_FROM_CLAUSE",
            "Die INPUT USING-Anweisung erfordert eine FROM-Klausel.",}
        , {"INPUT_EXCEL_NEEDS_INTO_CLAUSE",
            "Die Anweisung erfordert eine INTO-Klausel mit dem Namen der Zieltabelle.",}
        , {"INPUT_EXCEL_NEEDS_FROM_CLAUSE",
            "Die Anweisung erfordert eine FROM-Klausel mit dem Namen der Excel-Datei.",}
        , {"DISPLAY_ENV_VAR_NOT_SET",
            "Die DISPLAY-Umgebungsvariable ist nicht gesetzt.\nFür eine einwandfreie Funktion von Interactive SQL muss sie festgelegt sein.\n",}
        , {"SKIP_SUPPORTED_FOR_ASCII_ONLY",
            "Die SKIP-Klausel kann nur im TEXT-Dateiformat verwendet werden.",}
        , {"INVALID_SKIP_ARGUMENT", "Ungültiges SKIP-Argument \"{0}\".",}
        , {"WITH_COLUMN_NAMES_SUPPORTED_FOR_TEXT_ONLY",
            "Die WITH COLUMN NAMES-Klausel muss im TEXT-Dateiformat verwendet werden.",}

        , {"BOM_SUPPORTED_FOR_ASCII_ONLY",
            "Die BYTE ORDER MARK-Klausel kann nur im TEXT-Dateiformat verwendet werden.",}
        , {"BOM_SUPPORTED_FOR_UTF_ONLY",
            "Die BYTE ORDER MARK-Klausel kann nur mit den Zeichensätzen UTF-8, UTF-16, UTF-16BE und UTF-16LE verwendet werden.",}
        , {"CANT_INPUT_FROM_FILE",
            "Die INPUT-Anweisung kann {0} nicht verarbeiten\n{1}",}
        , {"INPUT_STATEMENT_ENDIAN_MISMATCH",
            "{0}-Datei wurde erwartet, doch die Datei ist in {1} kodiert.",}

        , {"WARNING_DATA_VALUES_HAVE_BEEN_TRUNCATED",
            "Hinweis: Einige Datenwerte wurden für die Anzeige gekürzt.",}
        , {"COULD_NOT_READ_PREVIEW_DATA", "Vorschau der Daten nicht möglich",}

        , {"NOT_ENOUGH_MEMORY_TO_IMPORT", "Kein Speicher mehr",}
        , {"CANNOT_IMPORT_LINE_TOO_LONG",
            "Die Datei enthält Zeilen, die zu lang für die Verarbeitung sind.",}

        , {"CANNOT_REGISTER_PLUGIN_BAD_ID",
            "Plug-In kann nicht registriert werden: ID kann nicht leer sein.",}
        , {"CANNOT_REGISTER_PLUGIN_NO_MAIN_CLASS",
            "Plug-In kann nicht registriert werden: Hauptklassenname kann nicht leer sein.",}
        , {"CANNOT_REGISTER_PLUGIN_BAD_CLASSPATH",
            "Plug-In kann nicht registriert werden: Klassenpfad kann nicht leer sein.",}
        , {"CANNOT_REGISTER_PLUGIN",
            "Das Plug-In konnte nicht registriert werden.\n{0}",}
        , {"CANNOT_UNREGISTER_PLUGIN_BAD_ID",
            "Plug-In kann nicht entregistriert werden: ID kann nicht leer sein.",}
        , {"CANNOT_UNREGISTER_PLUGIN",
            "Das Plug-In konnte nicht entregistriert werden.\n{0}",}

        , {"IO_ERROR_READING_REPOSITORY_FILE",
            "Wegen eines Dateifehlers konnte Interactive SQL eine der Konfigurationsdateien ('{0}') nicht lesen. Sie können möglicherweise zu bestimmten Datenbanken keine Verbindung herstellen. Um das Problem zu beheben, installieren Sie das Programm neu.",}
        , {"ERR_REPOSITORY_FILE_HAS_EMPTY_SECTION",
            "Die Konfigurationsdatei '{0}' enthält unvollständige Plug-In-Informationen. Sie können möglicherweise zu bestimmten Datenbanken keine Verbindung herstellen. Um das Problem zu beheben, installieren Sie das Programm neu.",}
        , {"CANNOT_START_WITHOUT_PLUGINS",
            "Interactive SQL konnte nicht gestartet werden, weil eine der Konfigurationsdateien ('{0}') nicht gelesen werden konnte. \nUm dieses Problem zu beheben, installieren Sie das Programm neu.",}
        , {"CANNOT_START_NO_PLUGINS_REGISTERED",
            "Interactive SQL kann nicht starten, weil das Programm nicht korrekt installiert wurde. Es wurden keine Datenbank-Plug-Ins registriert.\nUm dieses Problem zu beheben, müssen Sie das Programm neu installieren.",}
        , {"CANNOT_LOAD_PLUGIN",
            "Interactive SQL konnte das Plug-In \"{0}\" nicht laden.\nDie Informationen für dieses Plug-In in der Konfigurationsdatei \"{1}\" sind unvollständig. Sie können sich nicht mit einer Datenbank verbinden, die über dieses Plug-In erreicht wird.",}
        , {"CANNOT_LOAD_PLUGIN_MISSING_FILES",
            "Interactive SQL konnte das Plug-In \"{0}\" nicht laden.\nDie Datei \"{1}\" für dieses Plug-In wurde verschoben oder gelöscht. Sie können sich nicht mit einer Datenbank verbinden, die über dieses Plug-In erreicht wird.",}
        , {"CANNOT_LOAD_PLUGIN_MISSING_DIRS",
            "Interactive SQL konnte das Plug-In \"{0}\" nicht laden.\nDas erforderliche Verzeichnis \"{1}\" konnte nicht gefunden werden. Sie können sich nicht mit einer Datenbank verbinden, die über dieses Plug-In erreicht wird.",}
        , {"CANNOT_LOAD_PLUGIN_MISSING_COMPONENTS",
            "Interactive SQL konnte das Plug-In \"{0}\" nicht laden, weil eine oder mehrere dafür erforderliche Komponenten nicht geladen werden konnten.\n{1}",}
        , {"CANNOT_LOAD_PLUGIN_MISSING_MAIN_CLASS",
            "Interactive SQL konnte das Plug-In \"{0}\" nicht laden, weil es die folgende öffentliche Klasse nicht enthält:\n{1}",}
        , {"CANNOT_LOAD_PLUGIN_MISSING_ENTRY_POINT",
            "Interactive SQL konnte das Plug-In \"{0}\" nicht laden, weil es die erforderlichen Einstiegspunkte nicht unterstützt.\n{1}",}
        , {"CANNOT_LOAD_PLUGIN_UNEXPECTED_ERROR",
            "Interactive SQL konnte das Plug-In \"{0}\" aufgrund eines unerwarteten Fehlers nicht laden:\n{1}",}

        , {"CANNOT_READ_DATA_FROM_SOURCE_TABLE",
            "Daten aus der Quelltabelle konnten nicht gelesen werden.\n{0}",}

        , {"ODBC_EXPORT_CANT_DESCRIBE_TYPES",
            "Die Daten konnten nicht exportiert werden, weil der ODBC-Treiber die verfügbaren Datentypen in der Zieldatenbank nicht beschreiben kann.",}
        , {"ODBC_EXPORT_CANT_MAP_TYPE",
            "Die Tabelle konnte nicht erstellt werden, weil es in der Zieldatenbank keinen Datentyp gibt, der \"{0}\" entspricht.",}
        , {"ODBC_EXPORT_DST_TABLE_DOES_NOT_EXIST",
            "Die Daten konnten nicht exportiert werden, weil die Zieltabelle \"{0}\" nicht existiert.",}
        , {"ODBC_EXPORT_COULD_NOT_INSERT_ROW",
            "Zeile {0,number,integer} konnte nicht eingefügt werden.",}
        , {"ODBC_EXPORT_DATA_NOT_ALLOWED",
            "Die Daten in der Spalte \"{0}\" wurden in der Zieldatenbank nicht zugelassen.",}
        , {"ODBC_EXPORT_COLUMN_NAME_TOO_LONG",
            "Die Tabelle kann nicht erstellt werden, weil der Spaltenname der Spalte \"{0}\" zu lang ist.\nDie Zieldatenbank unterstützt Spaltennamen bis zu {1,number,integer} Zeichen.",}

        , {"NO_HELP_FOR_TOPIC",
            "Für das gewählte Thema ist keine Hilfe vorhanden.",}
        , {"NO_HELP_AVAILABLE", // generic "no help for anything"
            "Es ist keine Hilfe verfügbar.",}

        , {"COULD_NOT_FIND_DATA_TYPE_FOR_COLUMN",
            "Es konnte kein geeigneter Datentyp für die Spalte \"{0}\" gefunden werden.",}
        , {"PARAMETER_NOT_SPECIFIED",
            "Fehler! Das Ausführen wurde gestoppt, weil der Parameter {0} (\"{1}\") nicht angegeben wurde.",}
        , {"CANNOT_IMPORT_UNSUPPORTED_ORACLE_TYPES",
            "Diese Tabelle kann nicht importiert werden, weil sie mindestens einen der folgenden, nicht unterstützten Typen verwendet: BFILE, ROW, UROW.",}

        , {"COULD_NOT_DESCRIBE_CONNECTION",
            "Verbindung konnte nicht beschrieben werden.",}

        , {"OUTPUT_STATEMENT_REEXECUTE_FAILED",
            "Fehler! Die OUTPUT-Anweisung musste die vorherige Anweisung erneut ausführen, der Versuch schlug aber mit folgendem Fehler fehl:\n{0}",}

        , {"WARNING_SEARCHING_CACHED_ROWS_ONLY",
            "Diese Tabelle enthält nur die ersten {0,number,integer} Zeilen der Ergebnismenge.\nNur diese Zeilen werden durchsucht.",}
        , {"WARNING_SEARCHING_WITH_INCOMPLETE_RESULTS",
            "Die Tabelle enthält nur die ersten {0,number,integer} Zeilen der Ergebnismenge.\n\nSollen vor dem Durchsuchen die übrigen Zeilen abgerufen werden?",}
        , {"INPUT_USING_NEEDS_CONNECTION_STRING",
            "Fehler! Die Verbindungszeichenfolge darf nicht leer sein.",}
        , {"FILE_IS_EMPTY", "Die Datei ist leer.",}
        , {"INVALID_SRID_ARGUMENT", "Fehler! Die SRID muss eine Zahl sein.",}
        , {"UNTERMINATED_STAR_SLASH_COMMENT",
            "Die SQL-Anweisung endet mit einem nicht beendeten /* ... */-Kommentar.",}

        , {"TABLE_CANNOT_BE_USED_FOR_IMPORTING",
            "Die Tabelle \"{0}\" kann nicht zum Importieren verwendet werden.\n{1}",}
        , {"TABLE_CANNOT_BE_USED_FOR_EXPORTING",
            "Die Tabelle \"{0}\" kann nicht zum Exportieren verwendet werden.\n{1}",}
        , {"MAX_HISTORY_SIZE_OUT_OF_RANGE",
            "Die Größe des Verlaufs muss zwischen {0,number,integer} und {1,number,integer} liegen.",}
        , {"MAX_HISTORY_SQL_LINES_OUT_OF_RANGE",
            "Die maximale Anzahl von SQL-Zeilen, die im Verlauf angezeigt werden sollen, muss zwischen {0,number,integer} und {1,number,integer} liegen.",}
        , {"HISTORY_RETENTION_PERIOD_OUT_OF_RANGE",
            "Die Anzahl der Wochen, für die Anweisungen behalten werden sollen, muss zwischen {0,number,integer} und {1,number,integer} liegen.",}

        , {"TOO_MANY_TABS",
            "Sie können keine weiteren Registerkarten im Fenster erstellen.",}
        , {"ERROR_HISTORY_FOR_RESULT_SET_DOES_NOT_EXIST",
            "Der Verlauf für die Anweisung, die diese Ergebnismenge generiert hat, wurde gelöscht.",}
        , {"WARNING_SHOW_MULTIPLE_RESULT_SETS_OFF_NOT_SUPPORTED",
            "Die Einstellung 'Off' für 'isql_show_multiple_result_sets' wird nicht mehr unterstützt.",}
        , {"WARNING_PRINT_RESULT_SET_NOT_SUPPORTED",
            "Die Einstellungen 'Last' und 'None' für 'isql_print_result_set' werden nicht mehr unterstützt.",}
        , {"WARNING_MORE_THAN_N_RESULT_SETS",
            "Die ausgeführte SQL-Anweisung hat mehr als {0,number,integer} Ergebnismengen zurückgegeben. Sollen die nachfolgenden Ergebnismengen angezeigt werden?",}
        , {"WARNING_EXPORTING_INCOMPLETE_RESULTS",
            "Die Ergebnisse der letzten SQL-Anweisung wurden nicht vollständig gelesen.\n\nDie Ergebnisse enthalten möglicherweise mehr Zeilen als angezeigt oder gekürzte Werte.",}
        , {"WARNING_EXPORTING_INCOMPLETE_RESULTS_OPT_REEXECUTE",
            "&SQL-Anweisung erneut ausführen und gesamte Ergebnismenge exportieren",}
        , {"WARNING_EXPORTING_INCOMPLETE_RESULTS_OPT_NOEXECUTE",
            "&Nur die bisher gelesenen Daten exportieren",}
        , {"ASE_EXCEPTION_MESSAGE",
            "Schweregrad={0}, Status={1}, Transaktionsstatus={2}"},
        {"ISQL Error",
            "ISQL-Fehler"},
        {"ISQLWarning",
            "ISQL-Warnung"},
        {"You can continue executing, stop executing, or quit ISQL completely.",
            "Sie können die Ausführung fortsetzen oder anhalten."},
        {"Continue", "&Fortsetzen"},
        {"Stop", "&Stopp"},
    };

    @Override
    public Object[][] getContents() {
        // No copy is made, so the caller receives the same array object stored in `_contents`. The
        // `final` modifier only fixes the field's reference; it does not stop the outer array or
        // the inner rows from being changed through the returned value.
        return _contents;
    }

}
