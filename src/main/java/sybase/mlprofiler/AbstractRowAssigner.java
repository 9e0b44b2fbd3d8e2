package sybase.mlprofiler;

import java.util.ArrayList;

abstract class AbstractRowAssigner
                        implements RowAssigner
{
        private ArrayList<RowAssignerListener> _listeners = new ArrayList<RowAssignerListener>();

        public void addListener(RowAssignerListener listenerID)
        {
                _listeners.add(listenerID);
        }

        public void removeListener(RowAssignerListener listenerID)
        {
                _listeners.remove(_listeners.indexOf(listenerID));
        }

        void fireRowCountChanged(int numberOfRows, boolean rebuildRequired)
        {
                for (RowAssignerListener listener : _listeners)
                        listener.rowCountChanged(numberOfRows, rebuildRequired);
        }
}
