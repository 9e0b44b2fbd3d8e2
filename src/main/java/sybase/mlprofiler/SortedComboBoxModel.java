/*
 * Combo box model that keeps its items ordered by the locale's collation of their toString text;
 * the constructors add through the overridden addElement, so initial items are sorted too.
 */
package sybase.mlprofiler;

import java.text.Collator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

class SortedComboBoxModel<E> extends DefaultComboBoxModel<E> {
	public SortedComboBoxModel() {
		super();
	}
	
	public SortedComboBoxModel(E[] items) {
		super();
		for (int i = 0; i < items.length; i++) {
			addElement(items[i]);
		}
	}
	
	public SortedComboBoxModel(Vector<E> items) {
		super();
		for (int i = 0; i < items.size(); i++) {
			addElement(items.get(i));
		}
	}
	
	@Override
	public void addElement(E anObject){
		Collator collator = Collator.getInstance();
		int i = 0;
		int sz = getSize();
		String objStr = anObject.toString();

		// Determine where to insert element to keep model in sorted order
		while (i < sz) {
			String str = getElementAt(i).toString();
			// Skipping equal items puts a new item after its equals, e.g. adding "b" to
			// ["a","b","c"] inserts at index 2.
			if (collator.compare(objStr, str) >= 0) {
				i++;
			} else {
				break;
			}
		}
		insertElementAt(anObject, i);
	}
}
