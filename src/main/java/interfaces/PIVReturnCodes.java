/*
 * Declares the return code for a failure to load the wrapper.
 */
package interfaces;

public interface PIVReturnCodes {
	int PIV_UNABLE_TO_LOAD_WRAPPER = 32;
}
