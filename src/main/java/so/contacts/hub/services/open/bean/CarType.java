/*
 * Serializable holder of a car type's id and name, read through getters and printed by toString.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

/**
 * A car type of a series.
 */
public class CarType implements Serializable {
	private static final long serialVersionUID = 1L;

	private int typeId;

	private String typeName;

	public int getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	@Override
	public String toString() {
		return "CarType [typeId=" + typeId + ", typeName=" + typeName + "]";
	}
}
