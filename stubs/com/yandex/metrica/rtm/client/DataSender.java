package com.yandex.metrica.rtm.client;

/** Stand-in for AppMetrica's RTM data sender: holds its reporter and descriptor. */
public class DataSender {
    public final IServiceReporter reporter;
    public final ReporterDescriptor descriptor;

    public DataSender(IServiceReporter reporter, ReporterDescriptor descriptor) {
        this.reporter = reporter;
        this.descriptor = descriptor;
    }
}
