/*
 * Runs the Screens class outside the test suite against a local weather server and reports the
 * result as the process exit code. All plain and TLS traffic is sent through that server by
 * JVM-wide proxy properties, and the JVM is told to trust its certificate, before JUnitCore
 * starts.
 */
package start;

import com.sun.net.httpserver.HttpServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.WeatherServer;

/**
 * The start: runs the weather stand-in, then lets Robolectric host the app as a device would
 * (the launcher starting RootActivity, and the other components a host starts), saving a
 * picture of each screen to target/screens/.
 */
public final class Launcher {

    public static void main(String[] args) throws Exception {
        // Port 0 lets the system choose a free port, which is then read back for the proxy
        // settings.
        HttpServer server = WeatherServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(WeatherServer.startHttps(server)));
        // Lets TLS connections accept the server's certificate, which the JVM would otherwise
        // reject.
        System.setProperty("javax.net.ssl.trustStore", WeatherServer.trustStore.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "weather");
        try {
            Result result = new JUnitCore().run(Screens.class);
            for (Failure failure : result.getFailures()) {
                System.err.println(failure.getTestHeader() + ": " + failure.getTrace());
            }
            System.out.println("Screens saved to target/screens/ (" + result.getRunCount() + " started, "
                    + result.getFailureCount() + " failed)");
            // Exit code 1 marks any failure, so scripts can tell a failed run.
            System.exit(result.wasSuccessful() ? 0 : 1);
        } finally {
            server.stop(0);
        }
    }
}
