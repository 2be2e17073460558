// Stand-in for the phone that hosts the app: starts a Robolectric device (DeviceSession) that runs the app
// and takes commands from a script file or standard input. Usage: DeviceMain [SCRIPT]
package com.bridario.device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class DeviceMain {

    public static void main(String[] args) {
        // Robolectric loads the app in its own class loader, so the script reaches the session by a property.
        System.setProperty("device.script", args.length > 0 ? args[0] : "");
        Result result = new JUnitCore().run(DeviceSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println("device failed: " + failure.getMessage());
            System.err.println(failure.getTrace());
        }
        // Background threads of the app and the stub server would keep the process alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
