/*
 * Checks AdvertisingIdServiceProxy against a local Binder that plays the service. Each call must
 * write the interface token. Values in the reply must come back as Java results. Failures must
 * reach the caller as the same exception, whether the reply carries them or the binder is dead.
 */
package advertising.identifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Parcel;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdServiceProxyTest {
    static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /** The service side: checks the token and answers as the advertising id service does. */
    static class FakeService extends Binder {
        SecurityException failure;
        /**
         * Stays null until a code 2 transaction is read, so comparing with Boolean.FALSE also
         * fails when the argument was never sent.
         */
        Boolean received;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws SecurityException when the data does not start with
            // DESCRIPTOR, so every passing call also shows that the proxy writes the token first.
            data.enforceInterface(DESCRIPTOR);
            if (failure != null) {
                // Written in place of the no-exception header and any value; the test expects the
                // same type and message to be thrown from the proxy call.
                reply.writeException(failure);
                return true;
            }
            reply.writeNoException();
            switch (code) {
            case 1:
                reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d");
                return true;
            case 6:
                reply.writeInt(1);
                return true;
            case 2:
                received = data.readInt() != 0;
                reply.writeInt(received ? 1 : 0);
                return true;
            }
            return false;
        }
    }

    @Test
    public void readsTheServiceAnswers() throws Exception {
        FakeService service = new FakeService();
        AdvertisingIdServiceProxy proxy = new AdvertisingIdServiceProxy(service);

        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", proxy.getId());
        assertTrue(proxy.isAdTrackingLimited());
        // the proxy sends the argument, and returns the service's echo
        assertFalse(proxy.setAdTrackingLimited(false));
        assertEquals(Boolean.FALSE, service.received);
    }

    @Test
    public void serviceFailuresReachTheCaller() {
        // an exception the service wrote into its reply
        FakeService service = new FakeService();
        service.failure = new SecurityException("not allowed");
        SecurityException e = assertThrows(SecurityException.class, () -> new AdvertisingIdServiceProxy(service).getId());
        assertEquals("not allowed", e.getMessage());

        // a service whose process died
        IBinder dead = (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[]{IBinder.class},
                (p, method, args) -> {
                    // The handler throws for every IBinder method; java.lang.reflect.Proxy
                    // rethrows the checked DeadObjectException unchanged only from methods that
                    // declare RemoteException, such as transact, and wraps it otherwise.
                    throw new DeadObjectException();
                });
        assertThrows(DeadObjectException.class, () -> new AdvertisingIdServiceProxy(dead).isAdTrackingLimited());
    }
}
