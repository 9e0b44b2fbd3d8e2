/*
 * Holds a MobiLink client's synchronization type, address and options exactly as given, with no
 * parsing.
 */
package sybase.dbcloud.dbdiff;

/**
 * Stores MobiLink client synchronization settings.
 * 
 */
class SAMobiLinkSettings extends SAObject {
  final String type;
  final String address;
  final String options;

  SAMobiLinkSettings(String type_, String address_, String options_) {
    type = type_;
    address = address_;
    options = options_;
  }
}
