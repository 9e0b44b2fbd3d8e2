/*
 * Creates the pages of the customization dialog, all sharing the same dialog and connection. The
 * array order is the order in which they are returned.
 */
package sybase.isql;

import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizeDialog;

class OptionsPageController {
    
    /**
     * returns an array of components to be used in the customization dialog.
     */
    static Customizable[] getCustomizableComponents(CustomizeDialog parent,
                                                    ISQLConnection connection) {
        // Each call builds new page instances.
        Customizable[] c = new Customizable[] {
            new GeneralPage(parent, connection),
            new HistoryPage(parent, connection),
            new ImportExportPage(parent, connection),
            new MessagesPage(parent, connection),
            new SourceControlPage(parent, connection),
            new ToolbarPage(parent, connection),
            new CompatibilityPage(parent, connection)
        };

        return c;
    }
}
