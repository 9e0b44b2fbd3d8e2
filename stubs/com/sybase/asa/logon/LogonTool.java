// Stand-in for SQL Anywhere's com.sybase.asa.logon.LogonTool (maker's logon library, not served by any
// registry): the profiler and Interactive SQL only pass (LogonTool[][]) null, so the type is all they need.
package com.sybase.asa.logon;

public interface LogonTool {
}
