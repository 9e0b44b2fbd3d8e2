/*
 * Counts updates atomically and records the count last saved to the database, so
 * verifyAllSavedToDB is true when both match; reset clears only the saved count.
 */
package sybase.mlprofiler;

import java.util.concurrent.atomic.AtomicInteger;

class Stamp {
	final AtomicInteger _updated = new AtomicInteger(0);
	int _savedToDB=0;
	
	int setUpdated() {
		return _updated.incrementAndGet();
	}
	int getUpdated() {
		return _updated.get();
	}
	void setSavedToDB(int n) {
		_savedToDB = n;
	}
	int getSavedToDB() {
		return _savedToDB;
	}
	boolean verifyAllSavedToDB() {
		return _updated.get() == _savedToDB;
	}
	void reset() {
		_savedToDB=0;
	}
}
