/*
 * Value object with final fields that holds one session's state, filled either directly or through
 * SplitInstallSessionState.fromBundle. Getters return the fields as stored. equals and hashCode
 * cover the same fields: sessionId, status, errorCode, the two byte counts, module names,
 * languages, resolution intent and split file intents. Both leave out errorType and args, so they
 * stay consistent with each other. toString renders every field except args.
 */
package com.alibaba.android.split.core.splitinstall;

import android.app.PendingIntent;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

final class SplitInstallSessionStateImpl extends SplitInstallSessionState {
    private final int sessionId, status;
    private final long bytesDownloaded, totalBytesToDownload;
    private final int errorCode, errorType;
    /**
     * Lists are stored by reference as passed in, not copied, so later changes by the list's owner
     * show through the getters, equals and hashCode. They may be null.
     */
    private final List moduleNames;
    private final List languages;
    private final PendingIntent resolutionIntent;
    private final List<Parcelable> splitFileIntents;
    private final String args;

    /**
     * Chains to the full constructor with args set to the empty string.
     */
    public SplitInstallSessionStateImpl(int sessionId, int status, int errorType, int errorCode,
                                        long bytesDownloaded, long totalBytesToDownload,
                                        List<String> moduleNames, List<String> languages,
                                        PendingIntent resolutionIntent,
                                        ArrayList<Parcelable> splitFileIntents) {
        this(sessionId, status, errorType, errorCode, bytesDownloaded, totalBytesToDownload, moduleNames, languages, resolutionIntent, splitFileIntents, "");
    }

    public SplitInstallSessionStateImpl(int sessionId, int status, int errorType, int errorCode,
                                        long bytesDownloaded, long totalBytesToDownload,
                                        List<String> moduleNames, List<String> languages,
                                        PendingIntent resolutionIntent,
                                        ArrayList<Parcelable> splitFileIntents, String args) {
        // Values are stored without range checks, so negative byte counts or a total below the
        // downloaded amount are kept as given.
        this.sessionId = sessionId;
        this.status = status;
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.moduleNames = moduleNames;
        this.languages = languages;
        this.resolutionIntent = resolutionIntent;
        this.splitFileIntents = splitFileIntents;
        this.args = args;
    }

    @Override
    public final int getSessionId() {
        return sessionId;
    }

    @Override
    public final int getStatus() {
        return status;
    }

    @Override
    public final int getErrorType() {
        return errorType;
    }

    @Override
    public String getArgs() {
        return args;
    }

    @Override
    public final int errorCode() {
        return errorCode;
    }

    @Override
    public final long getBytesDownloaded() {
        return bytesDownloaded;
    }

    @Override
    public final long getTotalBytesToDownload() {
        return totalBytesToDownload;
    }

    /**
     * Returns the stored list itself, possibly null, overriding the copying version in the base
     * class.
     */
    @Override
    public final List getModuleNames() {
        return moduleNames;
    }

    @Override
    public final List getLanguages() {
        return languages;
    }

    @Override
    public final PendingIntent getResolutionIntent() {
        return resolutionIntent;
    }

    /**
     * Package-private like the base declaration, so only code in this package can read the split
     * file intents.
     */
    @Override
    final List getSplitFileIntents() {
        return splitFileIntents;
    }

    @Override
    public final String toString() {
        int i = this.sessionId;
        int i2 = this.status;
        int i3 = this.errorCode;
        long j = this.bytesDownloaded;
        int i4 = this.errorType;
        long j2 = this.totalBytesToDownload;
        // String.valueOf turns a null list or intent into the text null instead of throwing.
        String valueOf = String.valueOf(this.moduleNames);
        String valueOf2 = String.valueOf(this.languages);
        String valueOf3 = String.valueOf(this.resolutionIntent);
        String valueOf4 = String.valueOf(this.splitFileIntents);
        // The sum is only a starting capacity. StringBuilder grows if the text is longer, so the
        // result is the same either way.
        StringBuilder sb = new StringBuilder(valueOf.length() + 251 + valueOf2.length() + valueOf3.length() + valueOf4.length());
        sb.append("SplitInstallSessionState{sessionId=");
        sb.append(i);
        sb.append(", status=");
        sb.append(i2);
        sb.append(", errorCode=");
        sb.append(i3);
        sb.append(", errorType=");
        sb.append(i4);
        sb.append(", bytesDownloaded=");
        sb.append(j);
        sb.append(", totalBytesToDownload=");
        sb.append(j2);
        sb.append(", moduleNamesNullable=");
        sb.append(valueOf);
        sb.append(", languagesNullable=");
        sb.append(valueOf2);
        sb.append(", resolutionIntent=");
        sb.append(valueOf3);
        sb.append(", splitFileIntents=");
        sb.append(valueOf4);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any SplitInstallSessionState can compare equal, read through its getters, not only
        // another instance of this class.
        if (!(obj instanceof SplitInstallSessionState)) {
            return false;
        }
        SplitInstallSessionState splitInstallSessionState = (SplitInstallSessionState) obj;
        // errorType and args are not compared, so two states that differ only in those fields are
        // equal.
        if (this.sessionId != splitInstallSessionState.getSessionId() || this.status != splitInstallSessionState.getStatus() || this.errorCode != splitInstallSessionState.errorCode() || this.bytesDownloaded != splitInstallSessionState.getBytesDownloaded() || this.totalBytesToDownload != splitInstallSessionState.getTotalBytesToDownload()) {
            return false;
        }
        // Each nullable field matches only null on the other side. Otherwise the list's or
        // intent's own equals decides, so lists compare element by element in order.
        List list = this.moduleNames;
        if (list == null) {
            if (splitInstallSessionState.getModuleNames() != null) {
                return false;
            }
        } else if (!list.equals(splitInstallSessionState.getModuleNames())) {
            return false;
        }
        List list2 = this.languages;
        if (list2 == null) {
            if (splitInstallSessionState.getLanguages() != null) {
                return false;
            }
        } else if (!list2.equals(splitInstallSessionState.getLanguages())) {
            return false;
        }
        PendingIntent pendingIntent = this.resolutionIntent;
        if (pendingIntent == null) {
            if (splitInstallSessionState.getResolutionIntent() != null) {
                return false;
            }
        } else if (!pendingIntent.equals(splitInstallSessionState.getResolutionIntent())) {
            return false;
        }
        List<Parcelable> list3 = this.splitFileIntents;
        if (list3 == null) {
            if (splitInstallSessionState.getSplitFileIntents() != null) {
                return false;
            }
        } else if (!list3.equals(splitInstallSessionState.getSplitFileIntents())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines fields in the same order as equals, repeatedly multiplying by 1000003 and
        // XORing in the next field. Int overflow simply wraps around.
        int hashCode = ((this.sessionId ^ 1000003) * 1000003 ^ this.status) * 1000003 ^ this.errorCode;
        long j = this.bytesDownloaded;
        long j2 = this.totalBytesToDownload;
        // Each long is folded to an int by XORing its upper and lower halves. For bytesDownloaded
        // = 4294967296 (2^32), j >>> 32 is 1, j ^ 1 is 4294967297, and the cast keeps the low 32
        // bits, giving 1.
        int i = (((((hashCode * 1000003) ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003);
        List list = this.moduleNames;
        // A null field contributes 0, matching equals, which treats two nulls as equal.
        int hashCode2 = i ^ (list == null ? 0 : list.hashCode());
        int i2 = hashCode2 * 1000003;
        List list2 = this.languages;
        int hashCode3 = i2 ^ (list2 == null ? 0 : list2.hashCode());
        int i3 = hashCode3 * 1000003;
        PendingIntent pendingIntent = this.resolutionIntent;
        int hashCode4 = i3 ^ (pendingIntent == null ? 0 : pendingIntent.hashCode());
        int i4 = hashCode4 * 1000003;
        List<Parcelable> list3 = this.splitFileIntents;
        return i4 ^ (list3 != null ? list3.hashCode() : 0);
    }
}
