/*
 * Defines a Binder callback interface that carries ACC, reverse, video-input, phone-screen,
 * keyguard, launcher, password and reset notifications between processes. A sender gets an
 * instance from Stub.asInterface. That call returns the receiver's own object when it lives in the
 * same process, and otherwise wraps the IBinder in a Proxy. Each Proxy method writes the interface
 * token and its arguments into a Parcel, sends them under a fixed transaction code and rethrows
 * any exception the receiver reported. On the receiving side, Stub.onTransact checks the token,
 * reads the arguments back in the same order and calls the matching abstract method, which the
 * receiver supplies by subclassing Stub.
 */
package com.ixledor.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface NaviInfoListener extends IInterface
{
	public static abstract class Stub extends Binder implements NaviInfoListener
	{
		/**
		 * This token goes first in every request and is checked by enforceInterface on arrival. It
		 * is also the key for the in-process lookup in asInterface, so both processes must use
		 * exactly the same string.
		 */
		private static final String DESCRIPTOR = "com.ixledor.aidl.NaviInfoListener";

		/**
		 * The codes run consecutively from FIRST_CALL_TRANSACTION, from +0 to +14. Sender and
		 * receiver must agree on every number. If a method is inserted in the middle, every later
		 * code shifts, and a peer using the other numbering would dispatch calls to the wrong
		 * method.
		 */
		static final int TRANSACTION_onACCStatusChange = (IBinder.FIRST_CALL_TRANSACTION + 0);

		static final int TRANSACTION_onFactroyReset = (IBinder.FIRST_CALL_TRANSACTION + 1);

		static final int TRANSACTION_onRequestPassword = (IBinder.FIRST_CALL_TRANSACTION + 2);

		static final int TRANSACTION_onResponsePassword = (IBinder.FIRST_CALL_TRANSACTION + 3);

		static final int TRANSACTION_onRecordEndStatus = (IBinder.FIRST_CALL_TRANSACTION + 4);

		static final int TRANSACTION_onReverseStatus = (IBinder.FIRST_CALL_TRANSACTION + 5);

		static final int TRANSACTION_onInput1Status = (IBinder.FIRST_CALL_TRANSACTION + 6);

		static final int TRANSACTION_onInput2Status = (IBinder.FIRST_CALL_TRANSACTION + 7);

		static final int TRANSACTION_onInput3Status = (IBinder.FIRST_CALL_TRANSACTION + 8);

		static final int TRANSACTION_onInput4Status = (IBinder.FIRST_CALL_TRANSACTION + 9);

		static final int TRANSACTION_onPhoneScreenState = (IBinder.FIRST_CALL_TRANSACTION + 10);

		static final int TRANSACTION_onLauncherOk = (IBinder.FIRST_CALL_TRANSACTION + 11);

		static final int TRANSACTION_onCancelKeyguard = (IBinder.FIRST_CALL_TRANSACTION + 12);

		static final int TRANSACTION_onKeyguardMode = (IBinder.FIRST_CALL_TRANSACTION + 13);

		static final int TRANSACTION_onCancelKeyguardWhiteList = (IBinder.FIRST_CALL_TRANSACTION + 14);

		/**
		 * Cast an IBinder object into an
		 * com.ixledor.aidl.NaviInfoListener interface, generating a proxy if
		 * needed.
		 */
		public static NaviInfoListener asInterface(IBinder obj)
		{
			// A null binder gives null, not a Proxy, so callers must check the result before
			// making calls.
			if (obj == null)
			{
				return null;
			}
			// The lookup succeeds only for an object that the Stub constructor attached under this
			// descriptor in the current process. Calls then go straight to the implementation,
			// with no Parcel copying.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof NaviInfoListener)
			{
				return (NaviInfoListener) iin;
			}
			// Any other binder is wrapped without its descriptor being checked. A mismatch shows
			// up only when a call is made.
			return new Proxy(obj);
		}

		public Stub()
		{
			// Registers this object under DESCRIPTOR, which lets asInterface in the same process
			// return it directly instead of a Proxy.
			this.attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException
		{
			// Each case below must read its arguments in the same order and types that the
			// matching Proxy method writes them. Otherwise the values are misread.
			switch (code)
			{
			// This is the framework's descriptor query. It is answered without a token check,
			// because the caller only wants the interface name.
			case INTERFACE_TRANSACTION:
			{
				reply.writeString(DESCRIPTOR);
				return true;
			}

			case TRANSACTION_onACCStatusChange:
			{
				// enforceInterface throws SecurityException when the token at the start of the
				// Parcel differs from DESCRIPTOR. A request made for another interface therefore
				// never reaches the implementation.
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				this.onACCStatusChange(_arg0);
				// Writes the success header that the Proxy's readException expects. It is reached
				// only if the implementation returned normally.
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onFactroyReset:
			{
				data.enforceInterface(DESCRIPTOR);
				this.onFactroyReset();
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onRequestPassword:
			{
				data.enforceInterface(DESCRIPTOR);
				this.onRequestPassword();
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onResponsePassword:
			{
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.onResponsePassword(_arg0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onRecordEndStatus:
			{
				data.enforceInterface(DESCRIPTOR);
				this.onRecordEndStatus();
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onReverseStatus:
			{
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				this.onReverseStatus(_arg0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onInput1Status:
			{
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				this.onInput1Status(_arg0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onInput2Status:
			{
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				this.onInput2Status(_arg0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onInput3Status:
			{
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				this.onInput3Status(_arg0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onInput4Status:
			{
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				this.onInput4Status(_arg0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onPhoneScreenState:
			{
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				this.onPhoneScreenState(_arg0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onLauncherOk:
			{
				data.enforceInterface(DESCRIPTOR);
				// Booleans travel as ints. Any nonzero value decodes as true, matching the 1 or 0
				// that the Proxy writes in onLauncherOk.
				boolean _arg0 = 0 != data.readInt();
				this.onLauncherOk(_arg0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onCancelKeyguard:
			{
				data.enforceInterface(DESCRIPTOR);
				this.onCancelKeyguard();
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onKeyguardMode:
			{
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				this.onKeyguardMode(_arg0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_onCancelKeyguardWhiteList:
			{
				data.enforceInterface(DESCRIPTOR);
				// Rebuilds the list that writeStringList produced on the sending side. A null list
				// sent by the caller arrives as null.
				List<String> _arg0 = data.createStringArrayList();
				this.onCancelKeyguardWhiteList(_arg0);
				reply.writeNoException();
				return true;
			}
			}
			// Codes not handled above go to Binder's default handling instead of being reported as
			// handled here.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements NaviInfoListener
		{
			/**
			 * This is the remote receiver's binder. Every method sends its transaction through it,
			 * and asBinder returns it so the proxy can be compared with or linked to that binder.
			 */
			private IBinder mRemote;

			Proxy(IBinder remote)
			{
				mRemote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return mRemote;
			}

			/**
			 * This is not part of NaviInfoListener. It just exposes the same descriptor that each
			 * request carries.
			 */
			public String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}

			@Override
			public void onACCStatusChange(int status) throws RemoteException
			{
				// Both Parcels come from a shared pool. The finally block returns them even when
				// transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(status);
					// Flags of 0 make the call synchronous: this thread blocks until the
					// receiver's method has returned and the reply has been filled.
					mRemote.transact(Stub.TRANSACTION_onACCStatusChange, _data,
							_reply, 0);
					// If the receiver's method threw an exception that Binder can carry, it is
					// rethrown here in the caller. Otherwise the success header is simply
					// consumed.
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onFactroyReset() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_onFactroyReset, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onRequestPassword() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_onRequestPassword, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onResponsePassword(String password)
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(password);
					mRemote.transact(Stub.TRANSACTION_onResponsePassword,
							_data, _reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onRecordEndStatus() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_onRecordEndStatus, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onReverseStatus(int status) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(status);
					mRemote.transact(Stub.TRANSACTION_onReverseStatus, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onInput1Status(int status) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(status);
					mRemote.transact(Stub.TRANSACTION_onInput1Status, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onInput2Status(int status) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(status);
					mRemote.transact(Stub.TRANSACTION_onInput2Status, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onInput3Status(int status) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(status);
					mRemote.transact(Stub.TRANSACTION_onInput3Status, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onInput4Status(int status) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(status);
					mRemote.transact(Stub.TRANSACTION_onInput4Status, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onPhoneScreenState(int state) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(state);
					mRemote.transact(Stub.TRANSACTION_onPhoneScreenState,
							_data, _reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onLauncherOk(boolean isOk) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// Encodes the boolean as 1 or 0. The Stub decodes it with a nonzero test.
					_data.writeInt(isOk ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_onLauncherOk, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onCancelKeyguard() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_onCancelKeyguard, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onKeyguardMode(int mode) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(mode);
					mRemote.transact(Stub.TRANSACTION_onKeyguardMode, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onCancelKeyguardWhiteList(List<String> whitelist)
					throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// Writes the list's size and then each string. The Stub reads them back with
					// createStringArrayList.
					_data.writeStringList(whitelist);
					mRemote.transact(
							Stub.TRANSACTION_onCancelKeyguardWhiteList, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	/**
	 * A remote call runs these methods on the receiver's binder thread, through Stub.onTransact.
	 * When asInterface returned the local object, they run directly on the caller's thread.
	 */
	public void onACCStatusChange(int status) throws RemoteException;

	public void onFactroyReset() throws RemoteException;

	public void onRequestPassword() throws RemoteException;

	public void onResponsePassword(String password) throws RemoteException;

	public void onRecordEndStatus() throws RemoteException;

	public void onReverseStatus(int status) throws RemoteException;

	public void onInput1Status(int status) throws RemoteException;

	public void onInput2Status(int status) throws RemoteException;

	public void onInput3Status(int status) throws RemoteException;

	public void onInput4Status(int status) throws RemoteException;

	public void onPhoneScreenState(int state) throws RemoteException;

	public void onLauncherOk(boolean isOk) throws RemoteException;

	public void onCancelKeyguard() throws RemoteException;

	public void onKeyguardMode(int mode) throws RemoteException;

	public void onCancelKeyguardWhiteList(List<String> whiteList)
			throws RemoteException;
}
