package org.fentaro.delta2.protocol.request;

import java.io.Serializable;

/**
 * Requests the journal list for a Container (collection)
 * optionally after a particular timestamp is reached (exclusive)
 * (only journals with timestamps after the stipulated...)
 *
 */
public class GetJournalsRequest extends Request implements Serializable {

	//
	// serialization support
	//
		
	static final long serialVersionUID = 6895147400339103738L;

	//
	// member variables
	//
	
	private long myTimeStamp;


	/**
	 * default ctor for object state definition, ctor overloads initialize actual values
	 * and SHOULD be used in client code (service code can also use the members
	 * being positioned as indicated so that explicit member initialization can be done
	 * in service code). this default ctor is defined to make the service model
	 * work correctly, though strictly speaking it does not need to be defined.
	 */
	public GetJournalsRequest() {
		init(0L);
	}

	
	/**
	 * the secondary ctor, initialize object from supplied parameters
	 * @param timeStamp the timestamp of the journals list that the client has previously received;
	 * all journal info records with timestamps after the supplied value (exclusive) are returned
	 */
	public GetJournalsRequest(long timeStamp) {
		init(timeStamp);
	}

	/**
	 * initialize object from parameters
	 */
	private void init(long timeStamp) {
		myTimeStamp = timeStamp;
	}

	/**
	 * get the timestamp of the journals list that the client has previously received
	 * @return timestamp of the journals list that the client has previously received
	 */
	@Override
	public long getTimeStamp() {
		return myTimeStamp;
	}

	/**
	 * set the timestamp of the journals list that the client has previously received
	 * @param timeStamp journals list that the client has previously received
	 */
	public void setTimeStamp(long timeStamp) {
		myTimeStamp = timeStamp;
	}
}
