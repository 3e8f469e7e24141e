// Stand-in for the maker's user-track SDK (com.ut.mini): the app's crash-report hook, handed in
// through IUTApplication (the stand-in reports no crashes).
package com.ut.mini.crashhandler;

public interface IUTCrashCaughtListner {
}
