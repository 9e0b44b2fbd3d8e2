/*
 * Interns group-member membership names so that each distinct "group.member" SQL name maps to one
 * shared instance. getInstance looks up the static map and creates and stores an instance only on
 * a miss. The private constructor passes the joined SQL name, an arrow display name and the
 * quote-stripped group and member to the parent. It also interns user names for both sides.
 */
package sybase.dbcloud.dbdiff;

import java.util.HashMap;
import java.util.Map;

/**
 * Silences the static-analysis warning about a subclass that adds fields without overriding
 * equals.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("EQ_DOESNT_OVERRIDE_EQUALS")
class MembershipObjectName extends ObjectName {
  private static final Map<String,MembershipObjectName> cache = new HashMap<>();
  private static int cacheHits = 0, total = 0;
  static MembershipObjectName getInstance(final String groupName, final String memberName) {
    // The key uses the raw names, so group "a" and member "b" give key "a.b".
    final String sqlName = buildSQLName(groupName, memberName);
    MembershipObjectName retval = cache.get(sqlName);
    if(retval == null) {
      retval = new MembershipObjectName(groupName, memberName);
      cache.put(sqlName, retval);
    }
    return retval;
  }
  static String buildSQLName(final String groupName, final String memberName)    {return groupName+'.'+memberName;}
  /**
   * For example, group "a" and member "b" give "a <- b", after both pass through
   * Utils.removeDoubleQuotes.
   */
  static String buildDisplayName(final String groupName, final String memberName)
                              {return Utils.removeDoubleQuotes(groupName)+" <- "+Utils.removeDoubleQuotes(memberName);}
  // fields
  // groupName and memberName in parent class Objectname
  final UserObjectName groupOname, memberOname;
  private MembershipObjectName(final String groupName, final String memberName) {
    super(buildSQLName(groupName,memberName), buildDisplayName(groupName,memberName),
          Utils.removeDoubleQuotes(groupName), Utils.removeDoubleQuotes(memberName));
    groupOname = UserObjectName.getInstance(groupName);
    memberOname = UserObjectName.getInstance(memberName);
  }
}
