package com.evtadex.fieldclimate.helper;

/**
 * Callback interface for REST client responses.
 * 
 * <p>
 * All the needed methods are defined inside
 * 
 */
public interface RESTClientResponseHandler {

	/**
	 * Passed to onFailure to tell which kind of problem ended the call, so one callback can cover
	 * every failure.
	 */
	public enum FailStatus {
		NoNetworkConnection, CallTimeout, IOException, ClientProtocolException, JSONException, GeneralException
	};

	/* REST call returns a successful response */
	public void onSuccess(Object response);

	/* REST call fails due to any reasons */
	public void onFailure(FailStatus status);

}
