/*
 * Defines five phase categories, each holding a fixed lowercase name. The constructor sets the
 * name once and getName returns it.
 */
package sybase.mlprofiler;

/**
 * The phase category constants.
 */

enum PhaseCategory {
	NETWORK_UPLOAD("network-uploading"),
	NETWORK_DOWNLOAD("network-downloading"),
	WAIT_FOR_DATABASE("idle-queued_for_database"),
	DATABASE("database-running_event_scripts"),
	WAIT_FOR_REMOTE("remote-waiting_for_ack");

  private final String _name;
  
  PhaseCategory(String name) {
  	_name = name;
  }

  final String getName() {
  	return _name;
  }
}
