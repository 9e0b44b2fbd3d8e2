/*
 * Holds one remote server definition: its name, parsed once into an ObjectName, its server class,
 * its connection information and a read-only flag, all fixed at construction.
 */
package sybase.dbcloud.dbdiff;

//===========================================================================================
// Class: SAServer
// Description:
//     This class contains information about a server.
//===========================================================================================
class SAServer extends SAObject {

    //======================================================
    // Instance Variables
    //======================================================
    final ObjectName oname;

    final String serverClass;
    final String connectionInfo;
    final boolean isReadOnly;


    //======================================================
    // Constructor
    //======================================================
    SAServer(String name, String serverClass, String connectionInfo, boolean isReadOnly) {
        // The name is converted with ObjectName.getInstance, so it can be compared with other
        // ObjectName keys.
        oname = ObjectName.getInstance(name);
        this.serverClass = serverClass;
        this.connectionInfo = connectionInfo;
        this.isReadOnly = isReadOnly;
    }

}
