/*
 * Keeps a registry of the predefined database options. It is filled once from SAGeneratedOptions
 * when the class is initialized, and lookups ignore case.
 */
package sybase.dbcloud.dbdiff;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores information about a predefined SA database option.
 *
 */
class SAPredefinedOption {
  /**
   * Keys are lowercased names, so if two options share a name apart from case, the one loaded
   * later replaces the earlier one.
   */
  private static final Map<String, SAPredefinedOption> OPTIONS = new HashMap<String, SAPredefinedOption>();

  static {
    for (SAPredefinedOption predefinedOption : SAGeneratedOptions.getGeneratedOptions())
      OPTIONS.put(predefinedOption.name.toLowerCase(), predefinedOption);
  }

  static SAPredefinedOption getOption(String name_) {
    // Returns null for a name that is not registered.
    return OPTIONS.get(name_.toLowerCase());
  }

  final String name;
  final String defaultValue;

  SAPredefinedOption(String name_, String defaultValue_) {
    name = name_;
    defaultValue = defaultValue_;
  }
}
