/*
 * Keeps the listener list for row assigners and calls each registered listener, in the order
 * added, when fireRowCountChanged reports a new count.
 */
package sybase.mlprofiler;

import java.util.ArrayList;

abstract class AbstractRowAssigner
                        implements RowAssigner
{
        private ArrayList<RowAssignerListener> _listeners = new ArrayList<RowAssignerListener>();

        public void addListener(RowAssignerListener listener)
        {
                _listeners.add(listener);
        }

        public void removeListener(RowAssignerListener listener)
        {
                // A listener that was never added gives indexOf -1, and remove(-1) then throws
                // IndexOutOfBoundsException.
                _listeners.remove(_listeners.indexOf(listener));
        }

        void fireRowCountChanged(int numberOfRows, boolean rebuildRequired)
        {
                for (RowAssignerListener listener : _listeners)
                        listener.rowCountChanged(numberOfRows, rebuildRequired);
        }
}
