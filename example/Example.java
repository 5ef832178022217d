/*
 * Runs one card session: connects through the reader named by the first argument, selects the
 * application given by the byte array, logs in with the second argument, stores the third under
 * the object identifier, prints what reads back, then logs out and disconnects.
 */
import classes.PIVAPIException;
import classes.PivApiWrapper;

public class Example {
	public static void main(String[] args) throws PIVAPIException {
		PivApiWrapper piv = new PivApiWrapper();
		String oid = "2.16.840.1.101.3.7.2.48.1";
		try {
			// Arguments are read by index, and only PIVAPIException is caught, so a missing
			// argument ends the program with an uncaught out-of-bounds exception.
			long cardHandle = piv.pivConnect(false, args[0].getBytes());
			piv.pivSelectCardApplication(cardHandle, new byte[] {(byte) 0xA0, 0, 0, 3, 8, 0, 0, 0x10, 0, 1, 0});
			piv.pivLogIntoCardApplication(cardHandle, args[1].getBytes());
			piv.pivPutData(cardHandle, oid, args[2].getBytes());
			System.out.println(new String(piv.pivGetData(cardHandle, oid)));
			piv.pivLogoutOfCardApplication(cardHandle);
			piv.pivDisconnect(cardHandle);
		} catch (PIVAPIException e) {
			System.out.println(piv.getStringErrorCode(e.getErrorCode()));
		}
	}
}
