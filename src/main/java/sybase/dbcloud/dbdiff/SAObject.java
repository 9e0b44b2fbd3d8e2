package sybase.dbcloud.dbdiff;

/**
 * Base class from which various SA objects derive.
 *
 */
abstract class SAObject {
  /**
   * Classes that derive from this class should override this method.  If they do not then these classes
   * are not expected to be placed in collections.  As a general rule, classes that derive from this class should override
   * this method for the following reasons: (1) classes that derive from this class must override and implement {@link Object#hashCode()}, so
   * that if this method is not also overridden then static code analyzers such as findbugs are likely to report such classes
   * as defective; and (2) one has to be bearish if one wants to claim that two things that are not equal are equal.
   */
  @edu.umd.cs.findbugs.annotations.SuppressWarnings("EQ_UNUSUAL")
  public boolean equals(Object that_) {
    // Throws instead of falling back to identity, so a subclass that forgot to override fails on
    // its first comparison or hash.
    throw new AssertionError("Not implemented");
  }

  /**
   * Classes that derive from this class should override this method.  If they do not then these classes
   * are not expected to be placed in collections.
   */
  public int hashCode() {
    throw new AssertionError("Not implemented");
  }
}
