/*
 * Each nested class captures a listener together with the sync or sample it concerns, so the
 * notification can be made later, on whatever thread runs it, as one Runnable. Session events go
 * to a SessionListener through newSync, sampleReceived or syncReplaced. Sync events go to a
 * SyncListener. A constructor only stores its arguments, and run makes the single listener call.
 */
package sybase.mlprofiler;

// Runnables that deliver session and sync notifications to listeners
class Events {

	static class NewSyncEvent implements Runnable {
		SessionListener _listener;

		Sync _sync;

		NewSyncEvent(SessionListener listener, Sync sync) {
			_listener = listener;
			_sync = sync;
		}

		public void run() {
			_listener.newSync(_sync);
		}
	}

	static class SampleReceivedEvent implements Runnable {
		SessionListener _listener;

		Sample _sample;

		SampleReceivedEvent(SessionListener listener, Sample sample) {
			_listener = listener;
			_sample = sample;
		}

		public void run() {
			_listener.sampleReceived(_sample);
		}
	}

	static class SyncReplacedEvent implements Runnable {
		SessionListener _listener;

		Sync _sync;

		Sync _replacement;

		SyncReplacedEvent(SessionListener listener, Sync sync,
				Sync replacement) {
			_listener = listener;
			_sync = sync;
			_replacement = replacement;
		}

		/**
		 * The listener gets both the old sync and its replacement, so it can swap one for the
		 * other in place, as DetailsTable.replaceSync does.
		 */
		public void run() {
			_listener.syncReplaced(_sync, _replacement);
		}
	}

	static class SyncStateChangedEvent implements Runnable {
		SyncListener _listener;

		Sync _sync;

		SyncStateChangedEvent(SyncListener listener, Sync sync) {
			_listener = listener;
			_sync = sync;
		}

		public void run() {
			_listener.syncStateChanged(_sync);
		}
	}

	static class PhaseDurationChangedEvent implements Runnable {
		SyncListener _listener;

		Sync _sync;

		PhaseDurationChangedEvent(SyncListener listener, Sync sync) {
			_listener = listener;
			_sync = sync;
		}

		public void run() {
			_listener.phaseDurationChanged(_sync);
		}
	}

	static class EstimatedDurationChangedEvent implements Runnable {
		SyncListener _listener;

		Sync _sync;

		EstimatedDurationChangedEvent(SyncListener listener, Sync sync) {
			_listener = listener;
			_sync = sync;
		}

		public void run() {
			_listener.estimatedDurationChanged(_sync);
		}
	}

	static class CompleteSyncChangedEvent implements Runnable {
		SyncListener _listener;

		Sync _sync;

		CompleteSyncChangedEvent(SyncListener listener, Sync sync) {
			_listener = listener;
			_sync = sync;
		}

		public void run() {
			// For DetailsTableModel, this call also makes it stop listening to the sync.
			_listener.completeSyncChanged(_sync);
		}
	}

	static class ClientChangedEvent implements Runnable {
		SyncListener _listener;

		Sync _sync;

		ClientChangedEvent(SyncListener listener, Sync sync) {
			_listener = listener;
			_sync = sync;
		}

		public void run() {
			// Client changes are delivered through remoteIDChanged.
			_listener.remoteIDChanged(_sync);
		}
	}

	static class ConnStatChangedEvent implements Runnable {
		SyncListener _listener;

		Sync _sync;

		int _block;

		ConnStatChangedEvent(SyncListener listener, Sync sync, int block) {
			_listener = listener;
			_sync = sync;
			_block = block;
		}

		public void run() {
		}
	}

	static class TableStatChangedEvent implements Runnable {
		SyncListener _listener;

		Sync _sync;

		int _table_id;

		int _block;

		TableStatChangedEvent(SyncListener listener, Sync sync, int table_id,
				int block) {
			_listener = listener;
			_sync = sync;
			_table_id = table_id;
			_block = block;
		}

		public void run() {
		}
	}
}
