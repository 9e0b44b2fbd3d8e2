/*
 * Tracks one window's position in the shared History list and relays History's change
 * notifications to that window's listeners. History calls the notify methods, which forward each
 * event and then keep _current and _currentItem on the same entry as indexes shift. add, move,
 * canMove and moveToEnd move that cursor. When the recallHistoryFromSelectedTab preference is on,
 * navigation skips entries whose windowID differs from the one History generates for the given
 * connection. The constructor registers with Preferences and History, and destroy undoes both
 * registrations.
 */
package sybase.isql;

import java.util.ArrayList;

//-----------------------------------------------------------
//  class WindowHistoryView
//
//  Local view of History.
//-----------------------------------------------------------

class WindowHistoryView implements PreferenceChangeListener
{
    /**
     * BACK walks toward lower History indexes, FORWARD toward higher ones.
     */
    enum Direction
    {
        BACK,
        FORWARD
    }

    /**
     * Index into History of the entry this view is on, or -1 for none; _currentItem holds that
     * entry so it can be found again after History is rebuilt.
     */
    private int          _current     = -1;
    private HistoryItem  _currentItem = null;

    private ArrayList<HistoryListener>  _historyListeners;
    /**
     * Cached preference read by getNextIndex; kept current by preferenceChange and reread by
     * moveToEnd.
     */
    private boolean      _recallHistoryFromSelectedTab;


    //---------------------------------------------------------------
    //  Construction.
    //---------------------------------------------------------------

    WindowHistoryView()
    {
        _historyListeners = new ArrayList<HistoryListener>();
        Preferences.addPreferenceChangeListener( this );
        _recallHistoryFromSelectedTab = Preferences.getBoolean("recallHistoryFromSelectedTab") ;
        History.registerView( this );
    }


    //-----------------------------------------------------------
    //  Preference change support.
    //-----------------------------------------------------------

    @Override
    public void preferenceChange( String name, Object newValue, String pluginID, ISQLConnection connection )
    {
        // Any other preference name is ignored; the new value for this one must be a Boolean or
        // the cast fails.
        if (name.equals("recallHistoryFromSelectedTab")) {
            _recallHistoryFromSelectedTab = ((Boolean)newValue).booleanValue();
            return;
        }
        
    }



    // Releases the listeners and unregisters this view from Preferences and History.
    void destroy() {
        _historyListeners.clear();
        _historyListeners = null;
        Preferences.removePreferenceChangeListener( this );
    	History.unregisterView(this);
    }

    //-----------------------------------------------------------
    //  History listener support.
    //-----------------------------------------------------------

    void addHistoryListener( HistoryListener listener )
    {
        _historyListeners.add( listener );
    }


    void removeHistoryListener( HistoryListener listener )
    {
        if ( _historyListeners != null ) {
            _historyListeners.remove( listener );
        }
    }


    /**
     * Called only from notifyHistoryChanged, after the cursor has been recomputed, so listeners
     * see the new position.
     */
    private void fireHistoryChanged()
    {
        for ( HistoryListener listener : _historyListeners ) {
            listener.historyChanged( this );
        }
    }


    void notifyHistoryItemAdded( HistoryItem item, int index )
    {
        for ( HistoryListener listener : _historyListeners ) {
            listener.historyItemAdded( this, item, index );
        }
    }


    void notifyHistoryItemUpdated( HistoryItem item, int index )
    {
         for ( HistoryListener listener : _historyListeners ) {
             listener.historyItemUpdated( this, item, index );
         }
    }


    void notifyHistoryItemRemoved( HistoryItem item, int index )
    {

        for ( HistoryListener listener : _historyListeners ) {
            listener.historyItemRemoved( this, item, index );
        }

        // Listeners are told first, then the cursor is fixed. Removing below the cursor shifts its
        // entry down one: with _current 3, removing index 1 leaves the same entry at 2.
        if ( index < _current ) {
            --_current;
        } else if ( index == _current ) {

            // When the current entry itself is removed, the search starts at index - 1, so the
            // first candidate is the entry that slid into the removed slot, matched against the
            // removed item's window. With five entries and current 3 removed, the entry formerly
            // at 4, now at 3, becomes current if it matches; otherwise the search goes on, ending
            // at -1 if nothing matches.
            _current = getNextIndex( index - 1, Direction.FORWARD, item.windowID );

            if ( _current != -1 ) {
                _currentItem = History.get( _current );
            } else {
                _currentItem = null;
            }
        }
    }


     // At this point we need to assume the History has been modified. Just
     // reset our index and fire a respective event ...

     void notifyHistoryChanged()
     {
         try {
            // Try to preserve the active HistoryItem ...
            if ( _currentItem != null ) {
                // Entries are matched with isEqual rather than by index because History may have
                // been rebuilt; the return inside try still runs the finally block, so listeners
                // are notified on every path.
                for ( int i = 0; i < History.size(); i++ ) {
                    HistoryItem item = History.get( i );
                    if ( item.isEqual( _currentItem ) ) {
                         _current     = i;
                         _currentItem = item;
                         return;
                    }
                }
            }
            // No active HistoryItem found, therefore "-1" ...
            _current     = -1;
            _currentItem = null;
         } finally {
             fireHistoryChanged();
         }
     }


    //-----------------------------------------------------------
    //  Actions.
    //-----------------------------------------------------------

     // Adds the item to History and makes it the current one.

     void add( HistoryItem item )
     {
         // internalAdd returns the index the new entry was stored at, which becomes the cursor.
         _current     = History.internalAdd( item );
         _currentItem = item;
     }


     void removeItemAt( int index, ISQLConnection c )
     {
        History.get( index ); // might throw
        History.internalRemoveItemAt( index, true ); // fire, which calls notifyHistoryItemRemoved()
     }


    boolean canMove( Direction d, ISQLConnection c )
    {
        // Asks the same question move would, without changing the cursor.
        if ( getNextIndex( _current, d, c ) != -1 )
            return true;
        else
            return false;
    }


    HistoryItem move( Direction d, ISQLConnection c )
    {
        int index;
        HistoryItem item = null;

        if ( d == Direction.BACK ) {

            // Going back from -1 does nothing and returns null; going back past the first matching
            // entry sets the cursor to -1 and returns null, so a later FORWARD move restarts at
            // index 0.
            if ( _current != -1 ) {

                index = getNextIndex( _current, d, c );
                _current = index;

                if ( index != -1 ) {
                    _currentItem = History.get( _current );
                } else {
                    _currentItem = null;
                }

                item = _currentItem;
            }

        } else {

            // Going forward past the last match leaves the cursor where it was and returns null.
            index = getNextIndex( _current, d, c );

            if ( index != -1 ) {
                _current     = index;
                _currentItem = History.get( _current );
                item         = _currentItem;
            }
        }

        return item;
    }


    void moveToEnd( ISQLConnection c )
    {
    	// The preference is reread here rather than relying on the cached value.
    	_recallHistoryFromSelectedTab = Preferences.getBoolean("recallHistoryFromSelectedTab") ;

        // Resetting to -1 makes the first FORWARD step start at index 0; each step then advances
        // to the next matching entry until none remains. With five matching entries the loop
        // visits 0 through 4 and stops with _current 4; with none, _current stays -1.
        _current = -1;

        while ( move( Direction.FORWARD, c ) != null )
			;
    }


	private static boolean dbgEnabled()
	{
	    return false;
	}


    //-----------------------------------------------------------
    //  Support.
    //-----------------------------------------------------------

    private int getNextIndex( int index, Direction d, ISQLConnection c )
    {
        return getNextIndex(index, d, History.generateWindowID( c )) ;
    }
    
    private int getNextIndex( int index, Direction d, String windowID )
    {
        int recallIndex = -1 ;
        int i ;
        // An empty History always yields -1.
        if ( History.size() == 0 ) return -1;


        if ( d == Direction.FORWARD ) {
            for ( i = index + 1; i < History.size(); i++ ) {
                // With no window ID or the preference off, the first index in range is taken
                // without inspecting the entry. Example: index 2 going FORWARD with three entries
                // tries i = 3, which is not below size, so the result is -1.
                if (windowID == null || !_recallHistoryFromSelectedTab) {
                     recallIndex = i;
                     break;
                }
                HistoryItem item = History.get( i ) ;
                // Entries with a null windowID never match a non-null window.
                if (item.windowID != null && item.windowID.equals(windowID)) {
                    recallIndex = i ;
                    break ;
                }
            }
        } else {
            for ( i = index - 1; i >= 0; i-- ) {
                if (windowID == null || !_recallHistoryFromSelectedTab) {
                     recallIndex = i;
                     break;
                }
                HistoryItem item = History.get( i ) ;
                if (item.windowID != null && item.windowID.equals(windowID)) {
                    recallIndex = i ;
                    break ;
                }
            }
        }

        return recallIndex;
    }
}
