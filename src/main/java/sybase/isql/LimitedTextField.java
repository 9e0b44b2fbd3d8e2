package sybase.isql;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that holds at most a given number of characters. Text typed or
 * pasted beyond the limit is dropped (with a beep).
 */
class LimitedTextField extends JTextField {

    private final int _maxLength;

    /**
     * @param maxLength
     *            the most characters the field takes; also its width in
     *            columns
     */
    LimitedTextField(int maxLength) {
        // The limit also sets the width in columns.
        super(maxLength);
        _maxLength = maxLength;
        setDocument(new LimitedDocument());
    }

    private class LimitedDocument extends PlainDocument {
        @Override
        public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
            // Inserting null adds nothing.
            if (str == null) {
                return;
            }
            // Room is zero or less once the field is full. Example: limit 10, 8 characters held, 5
            // pasted: 2 are kept and the user hears a beep.
            int room = _maxLength - getLength();
            if (str.length() > room) {
                Toolkit.getDefaultToolkit().beep();
                if (room <= 0) {
                    return;
                }
                str = str.substring(0, room);
            }
            super.insertString(offset, str, a);
        }
    }
}
