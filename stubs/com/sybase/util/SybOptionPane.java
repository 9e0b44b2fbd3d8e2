// Replacement for the maker's com.sybase.util.SybOptionPane: the product's JOptionPane; its callers use the
// static message and option dialogs it inherits.
package com.sybase.util;

import javax.swing.JOptionPane;

public class SybOptionPane extends JOptionPane {
}
