/* Stand-in for the maker's AB test client: an experiment group by name; a test's bucket comes from
 * the experiment server, and there is none here, so no test has a bucket (null). */
package com.taobao.abtest;

public class ABTest {

    private final String groupName;

    public ABTest(String groupName) {
        this.groupName = groupName;
    }

    /** The bucket this user is in for the named test of the group: none without a server. */
    public String a(String testName) {
        return null;
    }
}
