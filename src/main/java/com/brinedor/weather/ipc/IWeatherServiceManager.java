/*
 * Declares a Binder interface that carries no service calls of its own, only the descriptor
 * handshake. Stub is the server side: its constructor registers the descriptor, and onTransact
 * answers only the interface query, handing every other code to Binder. asInterface is the client
 * entry point. It returns the Stub directly when the binder lives in the same process, and
 * otherwise wraps the binder in Proxy, which only exposes the binder and the descriptor.
 */
package com.brinedor.weather.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWeatherServiceManager extends IInterface {

    abstract class Stub extends Binder implements IWeatherServiceManager
    {
        private static final String DESCRIPTOR = "com.brinedor.weather.ipc.IWeatherServiceManager";

        public Stub() {
            // Registering the descriptor here is what lets queryLocalInterface in asInterface find
            // this object in the same process instead of building a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IWeatherServiceManager asInterface(IBinder obj) {
            if (obj == null) return null;

            // A non-null match means the caller shares the process, so the Stub is returned as is;
            // for a remote binder this is null and the Proxy branch wraps it.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IWeatherServiceManager) {
                return (IWeatherServiceManager)iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result;
            switch (code)
            {
                // Answers the standard descriptor query so clients can check they are talking to
                // this interface; every other code falls through to Binder's default handling.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    result = true;
                    break;

                default:
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }

            return result;
        }


        /**
         * Client-side holder for a remote binder; it forwards no transactions and only reports the
         * binder and the descriptor.
         */
        private static class Proxy implements IWeatherServiceManager
        {
            private IBinder binder;

            Proxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

        }
    }

}
