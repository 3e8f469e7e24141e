/*
 * Connects the cdss ExceptionReporterAdapter interface to the app's ExceptionReporter, so each
 * throwable passed in is reported with the application instance and the "DORADO_ERROR" tag. The
 * constructor is private, so the single shared instance from getInstance is the only way to get an
 * object.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.dorado;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cdss.utils.ExceptionReporterAdapter;
import com.milavan.wireless.components.crash.ExceptionReporter;

public class GuoGuoExceptionReporterAdapter implements ExceptionReporterAdapter {
    public static transient volatile IpChange $ipChange;
    private static GuoGuoExceptionReporterAdapter instance;

    private GuoGuoExceptionReporterAdapter() {
    }

    /**
     * Creates the shared instance on the first call and returns that same object on later calls;
     * no lock guards the creation.
     */
    public static GuoGuoExceptionReporterAdapter getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (GuoGuoExceptionReporterAdapter) ipChange.ipc$dispatch("8cf7cb2f", new Object[0]);
        }
        if (instance == null) {
            instance = new GuoGuoExceptionReporterAdapter();
        }
        return instance;
    }

    @Override // com.milavan.wireless.cdss.utils.ExceptionReporterAdapter
    public void report(Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b634871a", new Object[]{this, th});
        } else {
            // The tag is fixed, so every error sent through this adapter is grouped under
            // DORADO_ERROR.
            ExceptionReporter.report(MilavanApplication.getInstance(), "DORADO_ERROR", th);
        }
    }
}
