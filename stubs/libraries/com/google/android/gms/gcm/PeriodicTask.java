/*
 * Stand-in for Google Play services' GCM PeriodicTask (see GcmNetworkManager): a task run every
 * period, in seconds, by the GcmTaskService it names.
 */
package com.google.android.gms.gcm;

/**
 * Carries whatever its Builder was given; build() checks nothing, where the library rejects a task
 * without a service or tag.
 */
public class PeriodicTask {

    private final String serviceName;
    private final String tag;
    private final long period;

    private PeriodicTask(Builder builder) {
        serviceName = builder.serviceName;
        tag = builder.tag;
        period = builder.period;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTag() {
        return tag;
    }

    public long getPeriod() {
        return period;
    }

    public static class Builder {

        private String serviceName;
        private String tag;
        private long period;

        public Builder setService(Class<? extends GcmTaskService> service) {
            serviceName = service.getName();
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPeriod(long seconds) {
            period = seconds;
            return this;
        }

        public PeriodicTask build() {
            return new PeriodicTask(this);
        }
    }
}
