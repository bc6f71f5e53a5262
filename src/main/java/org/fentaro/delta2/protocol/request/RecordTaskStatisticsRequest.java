package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

import org.fentaro.delta2.protocol.so.stats.TaskStatisticsRecord;

public class RecordTaskStatisticsRequest extends Request implements Serializable {
    static final long serialVersionUID = 6886147501339203938L;

    private TaskStatisticsRecord myRecord;

    /**
     * Constructs a task record statistics request.
     *
     */
    public RecordTaskStatisticsRequest () {
        init (null);

    }

    /**
     * Constructs a task statistics request.
     *
     * @param statistics The statistics record.
     */
    public RecordTaskStatisticsRequest (TaskStatisticsRecord statistics) {
        init (statistics);

    }

    private void init (TaskStatisticsRecord statistics) {
        myRecord = statistics;

        // This is a one way communication; no response is expected.
        setResponseRequired (false);

    }

    public void setRecord (TaskStatisticsRecord record) {
        myRecord = record;

    }

    public TaskStatisticsRecord getRecord () {
        return myRecord;

    }
}
