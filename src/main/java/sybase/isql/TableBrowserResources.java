/*
 * Holds the English texts of the table browser: each row of _contents pairs a lookup key with the
 * text to show, and getContents hands that table to the resource lookup of the base classes.
 */
package sybase.isql;

/** Contains, in English, the external Strings
 * needed by the table browser. */
public class TableBrowserResources extends TableBrowserResourcesBase {

  /**
   * Keys stay fixed and only the second column changes in a translation; an ampersand precedes a
   * mnemonic letter, and {0} is a placeholder filled in when the text is formatted.
   */
  static final Object[][] _contents = 
  {
      {"Select Table", "Select Table"},
      {"OK", "OK"},
      {"Cancel", "Cancel"},
      {"Show Columns...", "Show &Columns..."},
      {"Tables", "Show &tables"}, 
      {"System tables", "Show &system tables"}, 
      {"Views", "Show &views"}, 
      {"Type the first few characters of the table you're looking for", "T&ype the first few characters of the table you're looking for"}, 
      {"Show owner names", "Show &owner names"}, 
      {"Click the table you want, then click OK or Show Columns", "C&lick the table you want, then click OK or Show Columns"},
      {"Help", "Help"},
      {"SELECT_DATABASE", "Select a &database"},
      {"Select Column", "Select Column"},
      {"Columns in {0}", "&Columns in {0}:"},
      {"COULD_NOT_GET_COLUMN_LIST", "Could not read the list of columns from the database."},
      };

  /**
   * Returns the strings and their translations
   */
  @Override
public Object[][] getContents() {
    // Returns the shared array itself, so callers must not modify it.
    return _contents;
  }
}
