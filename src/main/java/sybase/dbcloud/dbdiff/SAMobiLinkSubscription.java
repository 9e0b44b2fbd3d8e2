/*
 * Extends the synchronization settings with the publication, the MobiLink user, the subscription
 * name and the script version. Equality and hashing use only those four fields, so the inherited
 * type, address and options play no part.
 */
package sybase.dbcloud.dbdiff;

/**
 * Stores MobiLink subscription information.
 *
 */
class SAMobiLinkSubscription extends SAMobiLinkSettings {
  final OwnedObjectName publicationOname;
  final ObjectName mobiLinkUserOname;
  /**
   * This field is not final, so it can be replaced after construction, and because equals and
   * hashCode read it, replacing it changes the object's hash.
   */
  ObjectName subscriptionOname;
  final String scriptVersion;
  /**
   * Starts as false and is left out of equality and hashing.
   */
  boolean hasBeenRenamed;

  SAMobiLinkSubscription(String publication_owner_, String publication_name_, String mobilink_user_,
      String subscription_, String scriptVersion_, String type_, String address_, String options_) {
    super(type_, address_, options_);
    publicationOname = OwnedObjectName.getInstance(publication_owner_, publication_name_);
    mobiLinkUserOname = ObjectName.getInstance(mobilink_user_);
    subscriptionOname = ObjectName.getInstance(subscription_);
    scriptVersion = scriptVersion_;
  }

  // Overrides Object
  @Override
  public boolean equals(Object obj_) {
    if (obj_ == this)
      return true;

    if (obj_ == null || !obj_.getClass().equals(getClass()))
      return false;

    SAMobiLinkSubscription obj = (SAMobiLinkSubscription)obj_;

    // Two subscriptions that differ only in type, address or options compare as equal.
    return (publicationOname == null ? obj.publicationOname == null : publicationOname.equals(obj.publicationOname))
        && (mobiLinkUserOname == null ? obj.mobiLinkUserOname == null : mobiLinkUserOname.equals(obj.mobiLinkUserOname))
        && (subscriptionOname == null ? obj.subscriptionOname == null : subscriptionOname.equals(obj.subscriptionOname))
        && (scriptVersion == null ? obj.scriptVersion == null : scriptVersion.equals(obj.scriptVersion));
  }

  // Overrides Object
  @Override
  public int hashCode() {
    // Folds the same four fields that equals compares, so objects that are equal also have equal
    // hashes.
    int result = 17;

    result = 31 * result + (publicationOname != null ? publicationOname.hashCode() : 0);
    result = 31 * result + (mobiLinkUserOname != null ? mobiLinkUserOname.hashCode() : 0);
    result = 31 * result + (subscriptionOname != null ? subscriptionOname.hashCode() : 0);
    result = 31 * result + (scriptVersion != null ? scriptVersion.hashCode() : 0);

    return result;
  }
}
