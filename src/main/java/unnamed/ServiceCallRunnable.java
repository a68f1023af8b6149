/*
 * Runnable that sends one request to a measurement service through a ServiceClient, with the call
 * chosen by discriminator. 0 sends an app-backgrounded notice and any other value sends consent
 * settings. When the client has no bound service, the send is skipped and a message is logged: a
 * warning for backgrounding, an error for consent. A RemoteException from the service is caught
 * and logged as an error, and a successful send is followed by onServiceCallCompleted on the
 * client.
 */
package unnamed;

import android.os.RemoteException;

import java.util.Objects;

public final class ServiceCallRunnable implements Runnable {
    public final byte discriminator;
    public final ServiceRequestData request;
    public final ServiceClient connection;

    public ServiceCallRunnable(ServiceClient connection, ServiceRequestData request, final byte discriminator) {
        this.discriminator = discriminator;
        // Only discriminator 1 null-checks the connection up front, so a null client fails at
        // construction rather than when run.
        switch (discriminator) {
            case 1: {
                this.request = request;
                Objects.requireNonNull(connection);
                this.connection = connection;
            } break;
            default: {
                this.request = request;
                this.connection = connection;
            } break;
        }
    }

    @Override
    public final void run() {
        switch (discriminator) {
            case 0: {
                ServiceRequestData req = request;
                ServiceClient conn = connection;
                // The client's runtime supplies the logger, and checkInitialized is called on it
                // before each use.
                MeasurementRuntime runtime = (MeasurementRuntime) conn.runtime;
                MeasurementService svc = conn.service;
                if (svc == null) {
                    RuntimeLogger n = runtime.logger;
                    MeasurementRuntime.checkInitialized(n);
                    n.warnings.log("Failed to send app backgrounded");
                    return;
                }
                try {
                    // This constant-false branch never runs; it only makes the RemoteException
                    // catch clause legal.
                    if (false) {
                        throw (RemoteException) null;
                    }
                    svc.sendAppBackgrounded(req);
                    // Completion is reported only after the send returns without throwing.
                    conn.onServiceCallCompleted();
                } catch (RemoteException e) {
                    RuntimeLogger n = runtime.logger;
                    MeasurementRuntime.checkInitialized(n);
                    n.errors.logWithValue(e, "Failed to send app backgrounded to the service");
                }
            } break;
            default: {
                ServiceRequestData req = request;
                ServiceClient conn = connection;
                MeasurementService svc = conn.service;
                MeasurementRuntime runtime = (MeasurementRuntime) conn.runtime;
                if (svc == null) {
                    RuntimeLogger n = runtime.logger;
                    MeasurementRuntime.checkInitialized(n);
                    n.errors.log("Failed to send consent settings to service");
                    return;
                }
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    svc.sendConsentSettings(req);
                    conn.onServiceCallCompleted();
                } catch (RemoteException e) {
                    RuntimeLogger n = runtime.logger;
                    MeasurementRuntime.checkInitialized(n);
                    n.errors.logWithValue(e, "Failed to send consent settings to the service");
                }
            } break;
        }
    }
}
