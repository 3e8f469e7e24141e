/*
 * Storage contract for UT logs: read up to a count, add, delete.
 */
package com.ut.store;

import java.util.List;

public interface IUTLogStore {
	public List<UTLog> getLogs(int maxCount);
	public boolean addLogs(List<UTLog> logs);
	public boolean deleteLogs(List<UTLog> logs);
}
