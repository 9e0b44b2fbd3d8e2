package sybase.isql;

import com.sybase.util.SybMenu;

/**
 * A menu that knows its canonical (not localized) name, which identifies it
 * whatever the language of its text.
 */
class ISQLJMenu extends SybMenu {
    /**
     * Compare menus by this name, not by their shown text, which changes with the language.
     */
    String canonicalText;

    /**
     * @param localized the text shown ('&amp;' marks the mnemonic)
     * @param canonical the name that identifies the menu
     */
    ISQLJMenu(String localized, String canonical) {
        super(localized);
        canonicalText = canonical;
    }
}
