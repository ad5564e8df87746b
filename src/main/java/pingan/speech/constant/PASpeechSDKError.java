/*
 * Speech SDK error that keeps its own description text, which getErrorDescription returns in place
 * of the base class's.
 */
package pingan.speech.constant;

import com.iflytek.aipsdk.util.SpeechError;

public class PASpeechSDKError extends SpeechError {
	
	private String errorDescription = "";
	@SuppressWarnings("unused")
	private int mErrorCode = -1;
	
	@Override
	public String getErrorDescription() {
		return errorDescription;
	}

	public PASpeechSDKError(int errorCode, String description) {
		super(errorCode);
		errorDescription = description;
		mErrorCode = errorCode;
	}
}
