package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.stats.UsageStatisticsRecord;

public class RecordUsageStatisticsRequest extends Request implements Serializable {
    static final long serialVersionUID = 6886147501339203938L;

    private UsageStatisticsRecord myRecord;

    /**
     * Constructs a usage statistics request.
     *
     */
    public RecordUsageStatisticsRequest () {
        init (null);

    }

    /**
     * Constructs a usage statistics request.
     *
     * @param statistics The statistics record.
     */
    public RecordUsageStatisticsRequest (UsageStatisticsRecord statistics) {
        init (statistics);

    }

    private void init (UsageStatisticsRecord statistics) {
        myRecord = statistics;

        // This is a one way communication; no response is expected.
        setResponseRequired (false);

    }

    public void setRecord (UsageStatisticsRecord record) {
        myRecord = record;

    }

    public UsageStatisticsRecord getRecord () {
        return myRecord;

    }
}
