/*
 * Loads a native library when constructed, declares the native card operations it provides, and
 * turns numeric return codes into readable names. The long returned by pivConnect is the
 * cardHandle argument that the other native methods take. An instance must exist before any native
 * method is called, because the library is loaded only in the constructor.
 */
package classes;

import interfaces.PIVReturnCodes;

public class PivApiWrapper implements PIVReturnCodes {

	/**
	 * Any failure to load the library is rethrown as a PIVAPIException that carries
	 * PIV_UNABLE_TO_LOAD_WRAPPER, with the original exception's text added to the message.
	 */
	public PivApiWrapper()throws PIVAPIException {
		try {					
			com.activcard.java.lang.SystemAccess.getInstance().loadLibrary("aijnipiv");		
		}
		catch (Exception e) {				
			System.out.println("JNIPIVAPI loadLibrary Exception in PivApiWrapper class");	
			throw new PIVAPIException(PIV_UNABLE_TO_LOAD_WRAPPER, "Native Dll access error Exception = "+e.toString());
		}
	}

	/**
	 * Returns the name for a known code and "Unknown error" for any other value. For example, 32
	 * gives "PIV_UNABLE_TO_LOAD_WRAPPER", while 4 and 12 have no case and give "Unknown error".
	 * The cases are not in numeric order, since 7 and 8 come after 11.
	 */
	public String getStringErrorCode(int p_errorCode){
		String stringErrorCode;

		switch (p_errorCode)
		{
			case 0:
				stringErrorCode = "PIV_OK";
			break;

			case 1: 
				stringErrorCode = "PIV_CONNECTION_DESCRIPTION_MALFORMED";
			break;

			case 2:
				stringErrorCode = "PIV_CONNECTION_FAILURE";
			break;

			case 3:
				stringErrorCode = "PIV_CONNECTION_LOCKED";
			break;

			case 5:
				stringErrorCode = "PIV_INVALID_CARD_HANDLE";
			break;

			case 6:
				stringErrorCode = "PIV_CARD_APPLICATION_NOT_FOUND";
			break;

			case 9:
				stringErrorCode = "PIV_INVALID_OID";
			break;
			
			case 10:
				stringErrorCode = "PIV_DATA_OBJECT_NOT_FOUND";
			break;
			
			case 11:
				stringErrorCode = "PIV_SECURITY_CONDITIONS_NOT_SATISFIED";
			break;

			case 7:
				stringErrorCode = "PIV_AUTHENTICATOR_MALFORMED";
			break;

			case 8:
				stringErrorCode = "PIV_AUTHENTICATION_FAILURE";
			break;
		
			case 13:
				stringErrorCode = "PIV_INVALID_KEYREF_OR_ALGORITHM";
			break;
		
			case 15:
				stringErrorCode = "PIV_INPUT_BYTES_MALFORMED";
			break;
		
			case 16:
				stringErrorCode = "PIV_INSUFFICIENT_CARD_RESOURCE";
			break;
		
			case 19:
				stringErrorCode = "PIV_UNSUPPORTED_CRYPTOGRAPHIC_MECHANISM";
			break;
		
			case 20:
				stringErrorCode = "PIV_INSUFFICIENT_BUFFER";
			break;
		
			case 22:
				stringErrorCode = "PIV_CARD_READER_ERROR";
			break;
		
			case 32:
				stringErrorCode = "PIV_UNABLE_TO_LOAD_WRAPPER";
			break;
			
			default:
				stringErrorCode = "Unknown error";
			break;
		}
		return stringErrorCode;
	  }
	
	/**
	 * These methods are implemented in the loaded native library. Calling one without a loaded
	 * library throws an UnsatisfiedLinkError.
	 */
	public native long pivConnect(boolean contactless, byte[] readerName)throws PIVAPIException;
	public native void pivDisconnect(long cardHandle)throws PIVAPIException;
	public native void pivLogIntoCardApplication(long cardHandle, byte[] authenticator)throws PIVAPIException;
	public native byte[] pivSelectCardApplication(long cardHandle, byte[] oid)throws PIVAPIException;
	public native void pivLogoutOfCardApplication(long cardHandle)throws PIVAPIException;
	public native byte[] pivGetData(long cardHandle, String oid)throws PIVAPIException;
	public native byte[] pivCrypt(long cardHandle, byte keyReference, byte algorithm, byte inputData[])throws PIVAPIException;
	/**
	 * The object is named by an OID string, as in pivGetData, and is not by the byte array that
	 * pivSelectCardApplication takes.
	 */
	public native void pivPutData(long cardHandle, String oid, byte objectData[])throws PIVAPIException;
	public native byte[] pivGenerateKeyPair(long cardHandle, byte keyReference, byte algorithm)throws PIVAPIException;
}
