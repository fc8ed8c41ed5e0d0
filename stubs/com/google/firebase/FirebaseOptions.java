// Stand-in for Firebase's FirebaseOptions and its Builder.
package com.google.firebase;

public final class FirebaseOptions {
    public final String apiKey, applicationId, databaseUrl, gcmSenderId, projectId, storageBucket, gaTrackingId;

    FirebaseOptions(Builder b) {
        apiKey = b.apiKey;
        applicationId = b.applicationId;
        databaseUrl = b.databaseUrl;
        gcmSenderId = b.gcmSenderId;
        projectId = b.projectId;
        storageBucket = b.storageBucket;
        gaTrackingId = b.gaTrackingId;
    }

    public static final class Builder {
        String apiKey, applicationId, databaseUrl, gcmSenderId, projectId, storageBucket, gaTrackingId;

        public Builder setApiKey(String v) { apiKey = v; return this; }

        public Builder setApplicationId(String v) { applicationId = v; return this; }

        public Builder setDatabaseUrl(String v) { databaseUrl = v; return this; }

        public Builder setGcmSenderId(String v) { gcmSenderId = v; return this; }

        public Builder setProjectId(String v) { projectId = v; return this; }

        public Builder setStorageBucket(String v) { storageBucket = v; return this; }

        public Builder setGaTrackingId(String v) { gaTrackingId = v; return this; }

        /**
         * There is no check that an application id is set; Firebase's build throws
         * IllegalStateException when it is empty.
         */
        public FirebaseOptions build() {
            return new FirebaseOptions(this);
        }
    }
}
