/*
 * Binder callback interface through which a provider pushes results to a client: a config change,
 * a typed string value, a pager, a weather set or an error code. Stub is the receiving side: it
 * decodes each incoming transaction and calls the matching abstract method. Proxy is the sending
 * side: it writes the same arguments in the same order and blocks in transact until the call
 * finishes. Both sides share the descriptor and the transaction codes, so they must change
 * together. Each Parcelable argument is prefixed by an int flag, 1 when an object follows and 0
 * for null.
 */
package com.brinedor.weather.ipc.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.brinedor.weather.ipc.data.WeatherConfig;
import com.brinedor.weather.ipc.data.WeatherPager;
import com.brinedor.weather.ipc.data.WeatherSetModel;

public interface IWeatherDataListener extends IInterface {

    /**
     * Receivers extend Stub and implement the five callbacks; the Stub instance itself is the
     * Binder handed to the other process.
     */
    abstract class Stub extends Binder implements IWeatherDataListener
    {
        /**
         * Interface token that each Proxy call writes first and each Stub call checks with
         * enforceInterface; both processes must use the same string.
         */
        private static final String DESCRIPTOR = "com.brinedor.weather.ipc.service.IWeatherDataListener";

        /**
         * The codes are consecutive offsets from FIRST_CALL_TRANSACTION, so inserting or
         * reordering one shifts every later code; sender and receiver must agree on each value.
         */
        static final int TRANSACTION_onWeatherConfigSettingChanged = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onLoadedData = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onLoadWeatherPager = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onLoadWeatherData = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onRequestError = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // attachInterface registers this object under the descriptor, so queryLocalInterface
            // finds it when the binder is used inside its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder lives in this process, so no parceling happens;
         * otherwise it wraps the remote binder in a new Proxy. A null binder gives null.
         */
        public static IWeatherDataListener asInterface(IBinder obj) {
            if (obj == null) return null;

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IWeatherDataListener) {
                return (IWeatherDataListener)iin;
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
            // INTERFACE_TRANSACTION answers a descriptor query. Each other known code checks the
            // token, reads the arguments in the order Proxy wrote them, calls the implementation
            // and writes the no-exception header. Unknown codes fall through to Binder's default
            // handling.
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    result = true;
                    break;

                case TRANSACTION_onWeatherConfigSettingChanged:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the presence flag and the config
                    // are read before the type int, matching the order the Proxy writes them in.
                    onWeatherConfigSettingChanged(data.readInt() != 0 ? WeatherConfig.CREATOR.createFromParcel(data) : null, data.readInt());
                    reply.writeNoException();
                    result = true;
                    break;

                case TRANSACTION_onLoadedData:
                    data.enforceInterface(DESCRIPTOR);
                    // The type is read before the value, mirroring onLoadedData in Proxy.
                    onLoadedData(data.readInt(), data.readString());
                    reply.writeNoException();
                    result = true;
                    break;

                case TRANSACTION_onLoadWeatherPager:
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 flag means no body follows and the callback receives null.
                    onLoadWeatherPager(data.readInt() != 0 ? WeatherPager.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    result = true;
                    break;

                case TRANSACTION_onLoadWeatherData:
                    data.enforceInterface(DESCRIPTOR);
                    onLoadWeatherData(data.readInt() != 0 ? WeatherSetModel.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    result = true;
                    break;

                case TRANSACTION_onRequestError:
                    data.enforceInterface(DESCRIPTOR);
                    onRequestError(data.readInt());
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
         * Sending side: each method packs its arguments into a pooled Parcel and makes a
         * synchronous call on the wrapped remote binder.
         */
        private static class Proxy implements IWeatherDataListener
        {
            private IBinder binder;

            Proxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            /**
             * Returns the same token that every call writes first.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onWeatherConfigSettingChanged(WeatherConfig config, int type) throws RemoteException {
                // Parcels come from a pool; the finally block recycles both even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Null is sent as a 0 flag with no body, which the Stub decodes back to null.
                    if (config != null) {
                        data.writeInt(1);
                        config.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(type);
                    // Flag 0 makes the call two-way, so this thread waits until the remote
                    // onTransact has finished.
                    binder.transact(TRANSACTION_onWeatherConfigSettingChanged, data, reply, 0);
                    // Reads the status header from the reply and rethrows here an exception the
                    // remote side reported.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onLoadedData(int type, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    // Written after the type, matching the order the Stub reads in.
                    data.writeString(value);
                    binder.transact(TRANSACTION_onLoadedData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onLoadWeatherPager(WeatherPager pager) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same presence-flag encoding as the config, so a null pager arrives as null.
                    if (pager != null) {
                        data.writeInt(1);
                        pager.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    binder.transact(TRANSACTION_onLoadWeatherPager, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onLoadWeatherData(WeatherSetModel model) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A present model is written with flag 1 followed by its own parcel body.
                    if (model != null) {
                        data.writeInt(1);
                        model.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    binder.transact(TRANSACTION_onLoadWeatherData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onRequestError(int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorCode);
                    // A call with only an int argument needs no presence flag.
                    binder.transact(TRANSACTION_onRequestError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Each callback runs on the caller's thread when reached locally through asInterface, and on a
     * binder thread when reached remotely.
     */
    void onWeatherConfigSettingChanged(WeatherConfig config, int type) throws RemoteException;

    void onLoadedData(int type, String data) throws RemoteException;

    void onLoadWeatherPager(WeatherPager pager) throws RemoteException;

    void onLoadWeatherData(WeatherSetModel model) throws RemoteException;

    void onRequestError(int errorCode) throws RemoteException;
}
