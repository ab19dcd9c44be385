/*
 * Defines the binder contract for the shell service and both ends of it. Stub turns incoming
 * transactions into calls on a local implementation, and Proxy turns client calls into parcels
 * sent through the remote binder. A client gets its object from Stub.asInterface, which returns
 * the local object in the same process and wraps the binder in a Proxy otherwise. Each call writes
 * the interface token and then its arguments in order; the Stub checks the token, reads the
 * arguments in that same order, runs the method and writes a no-exception marker followed by any
 * result. Codes and argument order must match on both sides, so the two halves always change
 * together.
 */
package com.ixledor.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the vehicle's system shell service (bound by the action
 * com.ixledor.action.ShellAction.AIDL_ACTION), in the same Stub and Proxy shape as
 * NaviInfoListener: the app calls it through XinKeService.iShellService, and the shell answers
 * through the NaviInfoListener given to registerNaviInfoListener.
 */
public interface IShellService extends IInterface
{
	/**
	 * Server half: an implementation subclasses it and supplies the fourteen declared methods, and
	 * the constructor registers this object under DESCRIPTOR so that queryLocalInterface can find
	 * it inside the same process.
	 */
	public static abstract class Stub extends Binder implements IShellService
	{
		/**
		 * Token written first by every Proxy call and checked by every Stub case; it is also the
		 * answer to INTERFACE_TRANSACTION, so a peer using a different string fails every call.
		 */
		private static final String DESCRIPTOR = "com.ixledor.aidl.IShellService";

		/**
		 * Codes are positional from FIRST_CALL_TRANSACTION, in the order of the method list
		 * below; new calls go at the end.
		 */
		static final int TRANSACTION_setAnkeWakelock = (IBinder.FIRST_CALL_TRANSACTION + 0);

		static final int TRANSACTION_cancelAnkeWakelock = (IBinder.FIRST_CALL_TRANSACTION + 1);

		static final int TRANSACTION_continueSleepFromWakelock = (IBinder.FIRST_CALL_TRANSACTION + 2);

		static final int TRANSACTION_goToSleep = (IBinder.FIRST_CALL_TRANSACTION + 3);

		static final int TRANSACTION_wakeUp = (IBinder.FIRST_CALL_TRANSACTION + 4);

		static final int TRANSACTION_sleepShutDownAndroid = (IBinder.FIRST_CALL_TRANSACTION + 5);

		static final int TRANSACTION_cancelSleepShutDownAndroid = (IBinder.FIRST_CALL_TRANSACTION + 6);

		static final int TRANSACTION_getACCState = (IBinder.FIRST_CALL_TRANSACTION + 7);

		static final int TRANSACTION_cancelKeyguard = (IBinder.FIRST_CALL_TRANSACTION + 8);

		static final int TRANSACTION_setCancelKeyguardWhiteList = (IBinder.FIRST_CALL_TRANSACTION + 9);

		static final int TRANSACTION_setRecordEndStatus = (IBinder.FIRST_CALL_TRANSACTION + 10);

		static final int TRANSACTION_setPhoneScreenState = (IBinder.FIRST_CALL_TRANSACTION + 11);

		static final int TRANSACTION_setAdministratorPassword = (IBinder.FIRST_CALL_TRANSACTION + 12);

		static final int TRANSACTION_registerNaviInfoListener = (IBinder.FIRST_CALL_TRANSACTION + 13);

		/**
		 * Cast an IBinder object into an
		 * com.ixledor.aidl.IShellService interface, generating a proxy if
		 * needed.
		 */
		public static IShellService asInterface(IBinder obj)
		{
			// A null binder yields null rather than a Proxy, so callers must check the result
			// before use.
			if (obj == null)
			{
				return null;
			}
			// Inside the implementing process the binder is the Stub itself, found by DESCRIPTOR,
			// so calls go straight to the implementation without any parcels.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IShellService)
			{
				return (IShellService) iin;
			}
			// Otherwise the binder lives in another process and every call is marshalled; no Proxy
			// is cached, so each asInterface call builds a new one.
			return new Proxy(obj);
		}

		public Stub()
		{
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
			// Each case mirrors one Proxy method: it checks the token, reads arguments in the
			// order the Proxy wrote them, calls the implementation, then writes writeNoException
			// and any result; an exception from the implementation leaves onTransact before that
			// marker is written.
			switch (code)
			{
			// Answers a peer asking for the interface name, so no token check applies to it.
			case INTERFACE_TRANSACTION:
			{
				reply.writeString(DESCRIPTOR);
				return true;
			}

			case TRANSACTION_setAnkeWakelock:
			{
				// enforceInterface throws SecurityException when the token differs, so a
				// transaction with the same code meant for another interface never reaches
				// setAnkeWakelock.
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				this.setAnkeWakelock(_arg0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_cancelAnkeWakelock:
			{
				data.enforceInterface(DESCRIPTOR);
				this.cancelAnkeWakelock();
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_continueSleepFromWakelock:
			{
				data.enforceInterface(DESCRIPTOR);
				this.continueSleepFromWakelock();
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_goToSleep:
			{
				data.enforceInterface(DESCRIPTOR);
				this.goToSleep();
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_wakeUp:
			{
				data.enforceInterface(DESCRIPTOR);
				this.wakeUp();
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_sleepShutDownAndroid:
			{
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				this.sleepShutDownAndroid(_arg0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_cancelSleepShutDownAndroid:
			{
				data.enforceInterface(DESCRIPTOR);
				this.cancelSleepShutDownAndroid();
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_getACCState:
			{
				data.enforceInterface(DESCRIPTOR);
				// The result goes after writeNoException because the Proxy reads the exception
				// marker first and only then the int.
				int _result = this.getACCState();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}

			case TRANSACTION_cancelKeyguard:
			{
				data.enforceInterface(DESCRIPTOR);
				this.cancelKeyguard();
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_setCancelKeyguardWhiteList:
			{
				data.enforceInterface(DESCRIPTOR);
				// Rebuilt as a new list from the count-and-strings encoding that writeStringList
				// produced on the caller side.
				List<String> _arg0 = data.createStringArrayList();
				this.setCancelKeyguardWhiteList(_arg0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_setRecordEndStatus:
			{
				data.enforceInterface(DESCRIPTOR);
				this.setRecordEndStatus();
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_setPhoneScreenState:
			{
				data.enforceInterface(DESCRIPTOR);
				int _arg0 = data.readInt();
				this.setPhoneScreenState(_arg0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_setAdministratorPassword:
			{
				data.enforceInterface(DESCRIPTOR);
				String _arg0 = data.readString();
				this.setAdministratorPassword(_arg0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_registerNaviInfoListener:
			{
				data.enforceInterface(DESCRIPTOR);
				// The caller's listener arrives as a binder, and NaviInfoListener.Stub.asInterface
				// wraps it so the implementation can call back into the caller's process.
				NaviInfoListener _arg0 = NaviInfoListener.Stub.asInterface(data.readStrongBinder());
				this.registerNaviInfoListener(_arg0);
				reply.writeNoException();
				return true;
			}
			}
			// Codes not listed above fall through to Binder.onTransact, which handles the
			// platform's own codes and returns false for the rest.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Client half: holds the remote binder and turns each method call into one synchronous
		 * transaction carrying the token and the arguments.
		 */
		private static class Proxy implements IShellService
		{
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

			public String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}

			@Override
			public void setAnkeWakelock(int ms) throws RemoteException
			{
				// Both parcels come from the platform pool and go back to it in finally, even when
				// transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					// Must come first, since the Stub's enforceInterface reads it before any
					// argument.
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(ms);
					// Flags 0 make this a two-way call: the thread blocks until the remote
					// onTransact returns and the reply is filled, and a dead remote makes transact
					// throw a RemoteException.
					mRemote.transact(Stub.TRANSACTION_setAnkeWakelock, _data,
							_reply, 0);
					// Rethrows here an exception the Stub wrote into the reply; after
					// writeNoException it returns quietly.
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void cancelAnkeWakelock() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_cancelAnkeWakelock, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void continueSleepFromWakelock() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_continueSleepFromWakelock, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void goToSleep() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_goToSleep, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void wakeUp() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_wakeUp, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void sleepShutDownAndroid(int ms) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(ms);
					mRemote.transact(Stub.TRANSACTION_sleepShutDownAndroid, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void cancelSleepShutDownAndroid() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_cancelSleepShutDownAndroid, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public int getACCState() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getACCState, _data,
							_reply, 0);
					_reply.readException();
					// Read only after readException, so the int is taken from just past the
					// no-exception marker; when an exception was written this line is never
					// reached.
					_result = _reply.readInt();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public void cancelKeyguard() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_cancelKeyguard, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void setCancelKeyguardWhiteList(List<String> whiteList) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// Has to match the Stub's createStringArrayList: a count and then each string
					// in list order.
					_data.writeStringList(whiteList);
					mRemote.transact(Stub.TRANSACTION_setCancelKeyguardWhiteList, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void setRecordEndStatus() throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_setRecordEndStatus, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void setPhoneScreenState(int state) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(state);
					mRemote.transact(Stub.TRANSACTION_setPhoneScreenState, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void setAdministratorPassword(String password) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(password);
					mRemote.transact(Stub.TRANSACTION_setAdministratorPassword, _data,
							_reply, 0);
					_reply.readException();
				} finally
				{
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void registerNaviInfoListener(NaviInfoListener listener) throws RemoteException
			{
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null listener crosses as a null binder instead of failing on the caller
					// side.
					_data.writeStrongBinder(((listener != null)) ? (listener.asBinder()) : (null));
					mRemote.transact(Stub.TRANSACTION_registerNaviInfoListener, _data,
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
	 * Wake time, in milliseconds, for the next sleep.
	 */
	public void setAnkeWakelock(int ms) throws RemoteException;

	public void cancelAnkeWakelock() throws RemoteException;

	public void continueSleepFromWakelock() throws RemoteException;

	public void goToSleep() throws RemoteException;

	public void wakeUp() throws RemoteException;

	/**
	 * Arms the shutdown that follows ms milliseconds after screen-off or sleep.
	 */
	public void sleepShutDownAndroid(int ms) throws RemoteException;

	public void cancelSleepShutDownAndroid() throws RemoteException;

	/**
	 * ShellAction.ACC.ON (0) or ShellAction.ACC.OFF (1).
	 */
	public int getACCState() throws RemoteException;

	public void cancelKeyguard() throws RemoteException;

	public void setCancelKeyguardWhiteList(List<String> whiteList) throws RemoteException;

	public void setRecordEndStatus() throws RemoteException;

	public void setPhoneScreenState(int state) throws RemoteException;

	public void setAdministratorPassword(String password) throws RemoteException;

	/**
	 * The shell's callbacks (ACC, inputs, password, ...) go to this listener.
	 */
	public void registerNaviInfoListener(NaviInfoListener listener) throws RemoteException;
}
