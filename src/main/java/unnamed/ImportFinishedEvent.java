package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted when parcels were imported: the mail number / company code pairs, the import source
 * (set as type, source or sourceType) and the batch that finished.
 */
public class ImportFinishedEvent {

    public List<Pair<String, String>> importInfoPairs = new ArrayList<>();
    public int sourceType;
    public String batchId;
    public int status;
    public int resultCode;

    public ImportFinishedEvent() {
    }

    public ImportFinishedEvent(String batchId) {
        this.batchId = batchId;
    }

    public ImportFinishedEvent(List<Pair<String, String>> importInfoPairs) {
        if (importInfoPairs != null) {
            this.importInfoPairs.addAll(importInfoPairs);
        }
    }

    public void add(String mailNo, String cpCode) {
        importInfoPairs.add(new Pair<>(mailNo, cpCode));
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public ImportFinishedEvent setType(int type) {
        this.sourceType = type;
        return this;
    }

    public int getSource() {
        return sourceType;
    }

    public void setSource(int source) {
        this.sourceType = source;
    }
}
