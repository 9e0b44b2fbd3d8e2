/*
 * An immutable key of version, event id and optional table name, with a count carried alongside.
 * equals and hashCode use only the key fields, so samples for the same event and table match in a
 * hash map whatever their counts. The copying constructor keeps an existing key and gives it a new
 * count.
 */
package sybase.mlprofiler;

class EventSample {
	final String _version;

	final int _event_id;

	final String _table;

	final int _count;

	EventSample(EventSample event, int add) {
		_version = event._version;
		_event_id = event._event_id;
		_table = event._table;
		_count = add;
	}

	EventSample(String version, int event_id, String table, int add) {
		_version = version;
		_event_id = event_id;
		_table = table;
		_count = add;
	}

	@Override
	public int hashCode() {
		int hc = _version.hashCode();
		if (_table != null) {
			hc ^= _table.hashCode();
		}
		hc += _event_id;
		return hc;
	}

	@Override
	public boolean equals(Object obj) {
		boolean eq;
		if (obj == this) {
			eq = true;
		} else if (!(obj instanceof EventSample)) {
			eq = false;
		} else {
			EventSample other = (EventSample) obj;
			if (_version.equals(other._version) == false) {
				eq = false;
			} else if ((_event_id == other._event_id) == false) {
				eq = false;
			} else if (_table == null) {
				assert other._table == null;
				eq = true;
			} else {
				eq = _table.equals(other._table);
			}
		}
		return eq;
	}
}
