/*
 * Holds a login policy's name as an ObjectName, along with a read-only view of its option map.
 */
package sybase.dbcloud.dbdiff;

import java.util.Collections;
import java.util.Map;

/**
 * Stores information about a login policy.
 *
 */
class SALoginPolicy extends SAObject {
  final ObjectName oname;
  final Map<String, String> optionsMap;

  SALoginPolicy(String name_, Map<String, String> optionsMap_) {
    oname = ObjectName.getInstance(name_);
    optionsMap = Collections.unmodifiableMap(optionsMap_);
  }
}
