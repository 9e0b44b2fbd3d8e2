// Stand-in for SQL Anywhere's com.sybase.asa.logon.LogonTool (maker's logon library, not served by any
// registry): the profiler only passes (LogonTool[][]) null, so the type is all it needs.
package com.sybase.asa.logon;

public interface LogonTool {
}
