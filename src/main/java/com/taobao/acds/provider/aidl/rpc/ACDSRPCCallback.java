/*
 * Binder interface that delivers RPC outcomes across processes, laid out like an AIDL-generated
 * interface. Stub is the receiving side: onTransact checks the interface token, unparcels the
 * argument and dispatches to onSuccess or onError. Proxy is the sending side: it writes the token,
 * a presence flag and the parcelable, transacts synchronously, then reads the argument back from
 * the reply. Both sides must agree on the transaction codes and on the flag-then-body layout.
 */
package com.taobao.acds.provider.aidl.rpc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.taobao.acds.provider.aidl.ACDSError;

public interface ACDSRPCCallback extends IInterface{
	void onSuccess(ACDSRPCResponse response) throws RemoteException;
	
	void onError(ACDSError error) throws RemoteException;


	public static abstract class Stub extends Binder implements ACDSRPCCallback{
		private static final String DESCRIPTOR = "com.taobao.acds.provider.aidl.rpc.ACDSRPCCallback";

		/**
		 * These codes start at 1, which equals IBinder.FIRST_CALL_TRANSACTION, the lowest code
		 * available for user calls.
		 */
		static final int TRANSACTION_onSuccess = 1;
		static final int TRANSACTION_onError = 2;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an ACDSRPCCallback interface,
		 * generating a proxy if needed.
		 */
		public static ACDSRPCCallback asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			// In the same process the binder returns the Stub itself, so calls skip parceling;
			// across processes a Proxy wraps the remote binder instead.
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof ACDSRPCCallback))) {
				return ((ACDSRPCCallback) iin);
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				// Answers the framework's descriptor query with DESCRIPTOR.
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_onSuccess: {
					data.enforceInterface(DESCRIPTOR);
					ACDSRPCResponse _arg0;
					// A leading int of 0 means the sender passed null; any other value means a
					// parcelled ACDSRPCResponse follows.
					if ((0 != data.readInt())) {
						_arg0 = ACDSRPCResponse.CREATOR.createFromParcel(data);
					} else {
						_arg0 = null;
					}
					this.onSuccess(_arg0);
					// After the handler returns, the argument, possibly changed by the handler, is
					// written back so that Proxy can copy it into the caller's object.
					reply.writeNoException();
					if ((_arg0 != null)) {
						reply.writeInt(1);
						_arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_onError: {
					data.enforceInterface(DESCRIPTOR);
					ACDSError _arg0;
					if ((0 != data.readInt())) {
						_arg0 = ACDSError.CREATOR.createFromParcel(data);
					} else {
						_arg0 = null;
					}
					this.onError(_arg0);
					reply.writeNoException();
					if ((_arg0 != null)) {
						reply.writeInt(1);
						_arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		static class Proxy implements ACDSRPCCallback {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void onSuccess(ACDSRPCResponse response) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					// The token lets Stub's enforceInterface reject parcels that were meant for
					// another interface.
					_data.writeInterfaceToken(DESCRIPTOR);
					if ((response != null)) {
						_data.writeInt(1);
						response.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					// Flags of 0 make this a blocking two-way call that waits for the reply.
					mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
					// Rethrows any exception the remote side recorded in the reply before the body
					// is read.
					_reply.readException();
					// A non-zero flag means Stub echoed the argument back, and its fields then
					// overwrite the caller's object in place.
					if ((0 != _reply.readInt())) {
						response.readFromParcel(_reply);
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onError(ACDSError error) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if ((error != null)) {
						_data.writeInt(1);
						error.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
					_reply.readException();
					if ((0 != _reply.readInt())) {
						error.readFromParcel(_reply);
					}
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
