package sybase.isql;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * A recently used file in the File menu. Its action command is the file name.
 */
class FileMenuItem extends JMenuItem {
    /**
     * Unless an action command is set, a JMenuItem uses this text as its command.
     */
    FileMenuItem(String text, Icon icon) {
        super(text, icon);
    }
}
