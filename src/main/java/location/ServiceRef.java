package location;

import com.bit.erp4billingpos.location.LocationForegroundService;

/**
 * Holds one service reference and adds no behavior of its own.
 */
public final class ServiceRef {
    public final LocationForegroundService service;

    public ServiceRef(LocationForegroundService service) {
        this.service = service;
    }
}
