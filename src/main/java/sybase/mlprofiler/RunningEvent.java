/*
 * Records an event id with an optional table id, or a commit or rollback marker, and builds a
 * display name from them.
 */
package sybase.mlprofiler;

class RunningEvent {
    final int _event_id, _table_id;
    /**
     * Negative ids are reserved for the two markers; the int constructor asserts id >= 0 so that
     * real events never collide with them.
     */
    static final int RS_ROLLBACK = -1;
    static final int RS_COMMIT = -2;
    
    RunningEvent(int id, int tblId) {
        assert id >= 0; // RS_ROLLBACK or RS_COMMIT only in empty RunningEvent
        
        _event_id = id;
        _table_id = tblId;
    }
    
    RunningEvent(boolean commit) {
        if (commit) {
            _event_id = RS_COMMIT;
        } else {
            _event_id = RS_ROLLBACK;
        }
        // A table id of -1 means no table, so getName leaves off the " with table" suffix.
        _table_id = -1;
    }

    String getName(Sync sync) {
        switch (_event_id) {
        case RS_COMMIT: return "commit";
        case RS_ROLLBACK: return "rollback";
        default:
          if (_table_id == -1) {
            return ColumnData.fromEventId(_event_id).getName();
        } else {
            return (ColumnData.fromEventId(_event_id).getName() +
                    " with table " + sync.getTableName(_table_id)); //NOI18N            
        }
      }
    }
};
