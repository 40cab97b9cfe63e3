/*
 * Response bean that adds no fields of its own, so it carries only what BaseResponseData holds.
 */
package so.contacts.hub.basefunction.usercenter.bean;

import so.contacts.hub.basefunction.net.bean.BaseResponseData;

public class DeleteHabitDataResponse extends BaseResponseData{

	public DeleteHabitDataResponse(){}
}
