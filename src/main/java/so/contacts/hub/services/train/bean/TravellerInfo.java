package so.contacts.hub.services.train.bean;

import java.io.Serializable;

/**
 * A traveller's name and postal address, as the train page hands it to the address form.
 */
public class TravellerInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;
	public String address;
}
