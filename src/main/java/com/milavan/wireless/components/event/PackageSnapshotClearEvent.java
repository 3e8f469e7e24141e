package com.milavan.wireless.components.event;

/**
 * Asks the package list snapshot cache to drop its in-memory snapshot.
 */
public class PackageSnapshotClearEvent {
}
