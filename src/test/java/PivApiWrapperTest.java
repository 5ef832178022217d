/*
 * Checks the wrapper from a plain main method, so the asserts run only when assertions are
 * enabled. Passing any argument means constructing the wrapper is expected to fail with the load
 * error. With no arguments, it checks error text, connecting, application selection, a rejected
 * then an accepted login, a data round trip, key generation and a crypt call that reverses itself.
 */
import classes.PIVAPIException;
import classes.PivApiWrapper;
import java.util.Arrays;

public class PivApiWrapperTest {
	public static void main(String[] args) throws Exception {
		PivApiWrapper piv;
		try {
			piv = new PivApiWrapper();
		} catch (PIVAPIException e) {
			assert args.length > 0 && e.getErrorCode() == PivApiWrapper.PIV_UNABLE_TO_LOAD_WRAPPER;
			return;
		}
		assert args.length == 0;
		assert piv.getStringErrorCode(4).equals("Unknown error");
		long h = piv.pivConnect(false, "Reader 1".getBytes());
		byte[] aid = {(byte) 0xA0, 0, 0, 3, 8, 0, 0, 0x10, 0, 1, 0};
		assert Arrays.equals(piv.pivSelectCardApplication(h, aid), aid);
		try {
			piv.pivLogIntoCardApplication(h, "000000".getBytes());
			assert false;
		} catch (PIVAPIException e) {
			assert piv.getStringErrorCode(e.getErrorCode()).equals("PIV_AUTHENTICATION_FAILURE");
		}
		piv.pivLogIntoCardApplication(h, "123456".getBytes());
		String oid = "2.16.840.1.101.3.7.2.48.1";
		byte[] text = "text".getBytes();
		piv.pivPutData(h, oid, text);
		assert Arrays.equals(piv.pivGetData(h, oid), text);
		piv.pivGenerateKeyPair(h, (byte) 0x9A, (byte) 0);
		byte[] once = piv.pivCrypt(h, (byte) 0x9A, (byte) 0, text);
		// With the same slot, the first call must change "text" and the second call must give it
		// back.
		assert !Arrays.equals(once, text) && Arrays.equals(piv.pivCrypt(h, (byte) 0x9A, (byte) 0, once), text);
		piv.pivLogoutOfCardApplication(h);
		piv.pivDisconnect(h);
	}
}
