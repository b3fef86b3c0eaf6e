package com.yandex.metrica.impl.telephony;

/** Stand-in for AppMetrica's internal SIM record: country and network codes, roaming, carrier. */
public final class SimSubscription {
    public final Integer mcc;
    public final Integer mnc;
    public final boolean dataRoaming;
    public final String carrierName;

    public SimSubscription(Integer mcc, Integer mnc, boolean dataRoaming, String carrierName) {
        this.mcc = mcc;
        this.mnc = mnc;
        this.dataRoaming = dataRoaming;
        this.carrierName = carrierName;
    }
}
