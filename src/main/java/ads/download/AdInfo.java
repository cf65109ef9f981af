package ads.download;

/**
 * Model class that contains advertising ID and limit ad tracking field.
 */
public final class AdInfo {
    /**
     * This is null until setAdvertisingId is called. The setter stores any value, including null.
     */
    private String advertisingId;
    /**
     * This is false until setLimitAdTracking is called.
     */
    private boolean limitAdTracking;

    public final String getAdvertisingId() {
        return advertisingId;
    }

    public final boolean getLimitAdTracking() {
        return limitAdTracking;
    }

    public final void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public final void setLimitAdTracking(boolean limitAdTracking) {
        this.limitAdTracking = limitAdTracking;
    }
}
