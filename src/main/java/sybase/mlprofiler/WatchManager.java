/*
 * Holds every watch definition and the ordered list of watches in use, and tags each sync with the
 * first current watch it passes. A single shared instance is set when the class loads. It is
 * either the manager that Profiler.settings returns or a fresh one seeded with four built-in
 * watches.
 */
package sybase.mlprofiler;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class WatchManager implements IWatchDialogResources, Serializable {
    /**
     * If this value changes, Java refuses to deserialize managers that were written with the old
     * one.
     */
    private static final long serialVersionUID = 1L;
    static WatchManager 	instance;
    private ArrayList<Watch>	_watches;	// all watches
    private ArrayList<Watch> 	_current;
    static {	// use the saved watch manager if there is one
    	WatchManager wm = Profiler.settings.readWatchManager();
    	if (wm != null) {
    		instance = wm;
    	} else {
    		instance = new WatchManager();
    	}
    }

    /**
     * Names are looked up once here, so each built-in watch keeps the locale text loaded at that
     * time. Failed is added first, so updateSync tests it before Blocked, Active and Completed.
     */
    protected WatchManager() {
    	Resources r = Resources.getResources("WatchDialogResources");
        _watches	= new ArrayList<Watch>();
        _current	= new ArrayList<Watch>();
        {	// <Built-in watches>
            Watch w = new Watch(r.getMLString("WATCH_NAME_FAILED"), true);
            w.addCondition(new Watch.ActiveCondition(Watch.OPERATOR_EQUALS, false));
            w.addCondition(new Watch.CompletedCondition(Watch.OPERATOR_EQUALS, false));
            w.setDisplayPattern(10);
            w.setOverviewColor(new FillColor(Color.red, null));
            _watches.add(w);
        }
        {
            Watch w	= new Watch(r.getMLString("WATCH_NAME_BLOCKED"), true);
            w.addCondition(new Watch.HasBlockedCondition(Watch.OPERATOR_EQUALS, true));
            w.setDisplayPattern(12);
            w.setOverviewColor(new FillColor(Color.magenta, null));
            _watches.add(w);
        }
        {
            Watch w = new Watch(r.getMLString("WATCH_NAME_ACTIVE"), true);
            w.addCondition(new Watch.ActiveCondition(Watch.OPERATOR_EQUALS, true));
            _watches.add(w);
        }
        {
            Watch w = new Watch(r.getMLString("WATCH_NAME_COMPLETED"), true);
            w.addCondition(new Watch.CompletedCondition(Watch.OPERATOR_EQUALS, true));
            _watches.add(w);
        } // <Built-in watches>
        _current.addAll(_watches);
    }

    List<Watch> getAllWatches() {
        // Returns the live list, so any change a caller makes alters the manager.
        return _watches;
    }

    List<Watch> getCurrentWatches() {
        return _current;
    }
    
    /**
     * Example: with the four built-ins current, a sync that fails Failed but passes Blocked gets
     * Blocked and the number 1. If no watch passes, the watch is null and the number is
     * _current.size(), here 4.
     */
    void updateSync(Sync sync) {
    	Watch w = null;
    	int i = 0;
    	while (i < _current.size()) {
    		Watch candidate = _current.get(i);
    		if (candidate.passes(sync)) {
    			w = candidate;
    			break;
    		}
    		i ++;
    	}
    	sync.setWatch(w);
    	sync.setWatchNumber(i);
    }
}
