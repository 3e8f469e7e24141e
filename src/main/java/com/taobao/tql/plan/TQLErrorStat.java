/*
 * Tracks failures of type-100 data sources in static state shared by all requests. Three errors
 * with no type-100 success in between set the downgraded flag and report it once. For example, on
 * errors 1, 2 and 3 the flag is set at the third, and a fourth error only increments the counter.
 * A type-100 success clears both the counter and the flag, and other types change nothing.
 */
package com.taobao.tql.plan;

import com.taobao.tql.monitor.TQLMonitor;

import java.util.List;

/**
 * Utility class of error statistics
 * 
 */

public class TQLErrorStat {

    private final static int MAX_HIT_ERR_COUNT = 3;
    private static int errCount = 0;
    private static boolean bDowngreed = false;

    public static void reportTQLError(int dataTypeSource, List<String> dsName, int errCode, String errMsg){
        switch (dataTypeSource) {
            case 0: {
                break;
            }
            case 100: {
                errCount++;
                if (errCount >= MAX_HIT_ERR_COUNT && bDowngreed == false) {
                    bDowngreed = true;
                    TQLMonitor.monitorUndegree("dOda", errMsg + errCode);
                }
                break;
            }
            default:
                break;
        }
    }

    public static void reportDataSourceSuccess(int dataType, List<String> dsName){
    	switch (dataType) {
		case 0: {
			break;
		}
		case 100: {
			errCount = 0;
			bDowngreed = false;
			break;
		}
		default:
			break;
		}
    	
    }

    /**
     * The name is ignored; the single global flag is returned.
     */
    public static boolean isbDowngreed(String dsName) {
        return bDowngreed;
    }
}
