/*
 * Binder interface of a weather provider service, built from the same Stub and Proxy pair as the
 * listener. Clients join and leave with a token binder, request data, and fetch a config or a
 * minimum supported version. They also register or unregister an IWeatherDataListener that
 * receives the callbacks. Proxy writes each call's arguments into a Parcel and blocks in transact;
 * Stub reads them back in the same order and dispatches to the service's implementation. Only
 * requestWeatherConfig and getSupportMiniVersion put a value in the reply, after the no-exception
 * header. The token is passed through unchanged on every call that takes one.
 */
package com.brinedor.weather.ipc.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.brinedor.weather.ipc.data.WeatherConfig;

public interface IWeatherProviderService extends IInterface {

    abstract class Stub extends Binder implements IWeatherProviderService
    {
        /**
         * Token written first by each Proxy call and checked by each Stub case except the
         * descriptor query; both processes must use the same string.
         */
        private static final String DESCRIPTOR = "com.brinedor.weather.ipc.service.IWeatherProviderService";

        /**
         * Eight consecutive codes from FIRST_CALL_TRANSACTION. Their positions are the wire
         * contract, so inserting or reordering one renumbers every later call on both sides.
         */
        static final int TRANSACTION_join = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_leave = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_requestData = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_requestCustomTypeData = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_requestWeatherConfig = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getSupportMiniVersion = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_registerWeatherDataListener = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_unregisterWeatherDataListener = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the in-process implementation directly when there is one; otherwise it wraps the
         * remote binder in a new Proxy. Null in gives null out.
         */
        public static IWeatherProviderService asInterface(IBinder obj) {
            if (obj == null) return null;

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IWeatherProviderService) {
                return (IWeatherProviderService)iin;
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
            // Known codes check the token, read the arguments in the order Proxy wrote them, call
            // the implementation and write the no-exception header; unknown codes go to Binder's
            // default handling.
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    result = true;
                    break;

                case TRANSACTION_join:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read left to right as token, package name, version, the order
                    // join writes them in.
                    join(data.readStrongBinder(), data.readString(), data.readInt());
                    reply.writeNoException();
                    result = true;
                    break;

                case TRANSACTION_leave:
                    data.enforceInterface(DESCRIPTOR);
                    leave(data.readStrongBinder());
                    reply.writeNoException();
                    result = true;
                    break;

                case TRANSACTION_requestData:
                    data.enforceInterface(DESCRIPTOR);
                    requestData(data.readStrongBinder());
                    reply.writeNoException();
                    result = true;
                    break;

                case TRANSACTION_requestCustomTypeData:
                    data.enforceInterface(DESCRIPTOR);
                    // The token is read before the builder id, mirroring requestCustomTypeData in
                    // Proxy.
                    requestCustomTypeData(data.readStrongBinder(), data.readString());
                    reply.writeNoException();
                    result = true;
                    break;

                case TRANSACTION_requestWeatherConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reply holds the no-exception header, then a 1 or 0 presence flag, then
                    // the config body. PARCELABLE_WRITE_RETURN_VALUE marks the object as a return
                    // value.
                    WeatherConfig config = requestWeatherConfig();
                    reply.writeNoException();
                    if (config != null) {
                        reply.writeInt(1);
                        config.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    result = true;
                    break;
                }

                case TRANSACTION_getSupportMiniVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    // The version int comes after the header, where getSupportMiniVersion in Proxy
                    // reads it.
                    int version = getSupportMiniVersion();
                    reply.writeNoException();
                    reply.writeInt(version);
                    result = true;
                    break;
                }

                case TRANSACTION_registerWeatherDataListener:
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a raw binder and is turned back into an interface:
                    // an in-process listener is used directly, a remote one through a new Proxy,
                    // and a null binder becomes null. The token is read first, matching the write
                    // order.
                    registerWeatherDataListener(data.readStrongBinder(), IWeatherDataListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    result = true;
                    break;

                case TRANSACTION_unregisterWeatherDataListener:
                    data.enforceInterface(DESCRIPTOR);
                    // A remote listener gets a new Proxy on each call, so the object passed here
                    // is not the same Proxy instance that was passed at registration.
                    unregisterWeatherDataListener(data.readStrongBinder(), IWeatherDataListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    result = true;
                    break;

                default:
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }

            return result;
        }


        /**
         * Client-side implementation that forwards each call over the wrapped binder and waits for
         * the reply.
         */
        private static class Proxy implements IWeatherProviderService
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

            @Override
            public void join(IBinder token, String packageName, int version) throws RemoteException {
                // Pooled Parcels; the finally block recycles both even if transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A strong binder reference is written so the same token object reaches the
                    // service.
                    data.writeStrongBinder(token);
                    data.writeString(packageName);
                    data.writeInt(version);
                    // Flag 0 makes this a two-way call that blocks until the service returns.
                    binder.transact(TRANSACTION_join, data, reply, 0);
                    // Rethrows here an exception the service reported in the reply header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void leave(IBinder token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(token);
                    binder.transact(TRANSACTION_leave, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void requestData(IBinder token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(token);
                    binder.transact(TRANSACTION_requestData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void requestCustomTypeData(IBinder token, String builderId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(token);
                    data.writeString(builderId);
                    binder.transact(TRANSACTION_requestCustomTypeData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public WeatherConfig requestWeatherConfig() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    binder.transact(TRANSACTION_requestWeatherConfig, data, reply, 0);
                    reply.readException();
                    // The presence flag is read after the exception header: 0 gives null, and 1
                    // means a config body follows.
                    return reply.readInt() != 0 ? WeatherConfig.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getSupportMiniVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    binder.transact(TRANSACTION_getSupportMiniVersion, data, reply, 0);
                    reply.readException();
                    // The version int is read after the header, mirroring what the Stub writes.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerWeatherDataListener(IBinder token, IWeatherDataListener l) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(token);
                    // The listener goes over as a binder: a Stub sends itself, a Proxy sends the
                    // remote binder it wraps, and null is sent as a null binder.
                    data.writeStrongBinder(l != null ? l.asBinder() : null);
                    binder.transact(TRANSACTION_registerWeatherDataListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterWeatherDataListener(IBinder token, IWeatherDataListener l) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(token);
                    // Same encoding as registration: the listener's binder is sent, never the
                    // Proxy object itself.
                    data.writeStrongBinder(l != null ? l.asBinder() : null);
                    binder.transact(TRANSACTION_unregisterWeatherDataListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void join(IBinder token, String packageName, int version) throws RemoteException;

    void leave(IBinder token) throws RemoteException;

    void requestData(IBinder token) throws RemoteException;

    void requestCustomTypeData(IBinder token, String builderId) throws RemoteException;

    /**
     * Returns null when the service supplies no config.
     */
    WeatherConfig requestWeatherConfig() throws RemoteException;

    int getSupportMiniVersion() throws RemoteException;

    void registerWeatherDataListener(IBinder token, IWeatherDataListener l) throws RemoteException;

    void unregisterWeatherDataListener(IBinder token, IWeatherDataListener l) throws RemoteException;
}
